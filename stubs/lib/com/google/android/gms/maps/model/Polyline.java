/*
 * Stand-in for Google Play services' Polyline (the maps client is not served here): a line kept on
 * a GoogleMap stand-in; the stand-in draws nothing, so it keeps no points.
 */
package com.google.android.gms.maps.model;

public final class Polyline {
}
