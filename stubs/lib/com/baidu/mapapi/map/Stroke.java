/*
 * Stand-in for the Baidu map SDK's Stroke (the SDK is not served here): an outline's width and
 * colour, which the stand-in, drawing nothing, does not keep.
 */
package com.baidu.mapapi.map;

public final class Stroke {
    public Stroke(int strokeWidth, int color) {
    }
}
