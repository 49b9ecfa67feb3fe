// Stand-in for Baidu's location SDK (com.baidu.location.LocationClientOption): how a LocationClient
// locates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    /** "gcj02" for GCJ-02 coordinates, anything else for GPS (WGS-84) ones. */
    String coorType;
    /** Milliseconds between fixes; below 1000 a single fix. */
    int scanSpan;
    boolean openGps;

    /** The one mode there is; GPS or not is setOpenGps. */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
