/** Stand-in for the AMap location SDK's GeoFence (no fence client is used; only the listener type). */
package com.amap.api.fence;

public class GeoFence {
}
