// Stand-in for the Tencent map SDK's MyLocationStyle (its native renderer can't load on the JVM): how the own position is shown.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
}
