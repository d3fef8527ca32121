#!/usr/bin/env bash
# Host setting for the backend stand-in (stubs/backend): every host name the code names goes to 127.0.0.1.
# Writes target/backend/hosts (for -Djdk.net.hosts.file) and a PKCS12 keystore (the server's certificate, its SAN
# listing every such host) and truststore (for -Djavax.net.ssl.trustStore) under target/backend/.
# Store password: "backend". Re-made only when the host list changes.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/backend
pass=backend
mkdir -p "$out"

# Host names of the URLs in the app's code and in the server's data file (IP literals stay out).
names=$( { grep -rhoE "https?://[a-zA-Z0-9.-]+" src/main/java stubs/backend/data.json 2>/dev/null || true; } \
  | sed -E 's#^https?://##; s#\.$##' | tr 'A-Z' 'a-z' \
  | grep -E '^[a-z0-9-]+(\.[a-z0-9-]+)+$' | grep -vE '^[0-9.]+$' | sort -u)
names=$(printf '%s\n%s\n' localhost "$names" | sed '/^$/d' | sort -u)

{
  echo "# written by build/backend-setup.sh: the app's host names -> the backend stand-in"
  # the bare object-store endpoints stay unresolved (the OSS SDK refuses an endpoint that resolves under
  # Robolectric); the certificate still names them
  for n in $names; do case "$n" in oss-*.aliyuncs.com) ;; *) echo "${BACKEND_ADDR:-127.0.0.1} $n";; esac; done
} > "$out/hosts.new"

if [ -f "$out/keystore.p12" ] && [ -f "$out/truststore.p12" ] && [ -f "$out/hosts" ] && cmp -s "$out/hosts" "$out/hosts.new"; then
  rm -f "$out/hosts.new"
  echo "backend-setup: $(grep -c "^127" "$out/hosts") host names, keystore unchanged"
  exit 0
fi
mv "$out/hosts.new" "$out/hosts"

san=$(for n in $names; do printf 'dns:%s,' "$n"; done | sed 's/,$//')
keytool=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/backend.crt"
"$keytool" -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=backend.example, O=backend stand-in" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$out/keystore.p12" -storepass "$pass" -keypass "$pass" >/dev/null 2>&1
"$keytool" -exportcert -rfc -noprompt -alias backend -keystore "$out/keystore.p12" -storepass "$pass" \
  -file "$out/backend.crt" >/dev/null 2>&1
"$keytool" -importcert -noprompt -alias backend -file "$out/backend.crt" \
  -storetype PKCS12 -keystore "$out/truststore.p12" -storepass "$pass" >/dev/null 2>&1
echo "backend-setup: $(grep -c "^127" "$out/hosts") host names, new keystore in $out"
