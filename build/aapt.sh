#!/usr/bin/env bash
# Links the app's resources with those of every unpacked AAR (target/aars) through Debian's aapt:
# writes R for the app's package, the other packages that the code imports and each AAR's package,
# the resource APK, and the test_config.properties through which Robolectric finds them.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
R_OUT=${R_OUT:-$T/generated-sources/r}; APK_OUT=${APK_OUT:-$T/resources.ap_}
mkdir -p "$T/aar-res" "$R_OUT" "$T/test-classes/com/android/tools"
# Each AAR: unpacked once into target/aars/NAME; its classes.jar and libs/*.jar go into the classes.
mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar); dir="$T/aars/$name"
  [ -d "$dir" ] && continue
  mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x "META-INF/*" -d "$T/classes" || [ $? -le 11 ]; fi
  done
done
args=(); pkgs="com.miretia.agent:com.example.baselibrary:com.example.zxing:com.netease.nim.demo:com.netease.nim.uikit:com.yc.video:com.esay.ffmtool:com.netease.yunxin.nertc.ui:com.galvitro.sample.v2sc"
for d in "$T"/aars/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
  if [ ! -d "$d/res" ] || [ -z "$(ls -A "$d/res")" ]; then continue; fi
  out="$T/aar-res/$name"
  if [ ! -d "$out" ]; then
    cp -r "$d/res" "$out"
    # aapt v1 does not read <id name="x"/>; <item type="id" name="x"/> says the same.
    # A framework attr given again with a format reads to it as a second definition; a layout's
    # @id/x that a later view defines wants @+id/x.
    find "$out" -path '*/values*/*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$out" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  args+=(-S "$out")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$R_OUT" --extra-packages "$pkgs" -F "$APK_OUT"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.miretia.agency_im
PROPS
