/*
 * Tests whether a coordinate falls outside a fixed polygon by counting ray crossings (even-odd
 * rule). The constructor stores the polygon from polygonOfChina once. shareInstance creates one
 * instance on first use and returns it after that, and outOfChina walks every edge of the polygon
 * on each query. Point2D is an inner class, so its objects can only be created through an instance
 * of the outer class.
 */
package com.elviren.app.locator.MyUtils;

public class GPSCountryLocation {

    /**
     * Vertices in boundary order; the last repeats the first, so the loop's closing edge from the
     * last vertex to the first has zero length.
     */
    private Point2D[]               points;


    GPSCountryLocation ( ) {
    points = polygonOfChina ( );
    }
    /**
     * Each Point2D takes latitude as x and longitude as y, matching how outOfChina builds its
     * query point.
     */
    private Point2D[] polygonOfChina() {
        return new Point2D[] {
                new Point2D(49.150669, 87.415081),
                new Point2D(48.366450179, 85.75270853),
                new Point2D(47.0253058185, 85.3847443554),
                new Point2D(45.240655, 82.5214),
                new Point2D(44.8957121295, 79.9392351487),
                new Point2D(43.1166843846, 80.6751253982),
                new Point2D(41.870169, 79.688216),
                new Point2D(39.289619,73.617108),
                new Point2D(34.230343, 78.91553),
                new Point2D(31.023886,79.062708),
                new Point2D(27.998980, 88.702892),
                new Point2D(27.179359,88.997248),
                new Point2D(28.096917,89.733140),
                new Point2D(26.915780,92.161583),
                new Point2D(28.194764,96.098605),
                new Point2D(27.409476,98.674227),
                new Point2D(23.908550,97.570389),
                new Point2D(24.077583,98.784610),
                new Point2D(22.137564,99.189351),
                new Point2D(21.139895,101.764972),
                new Point2D(22.274622,101.728178),
                new Point2D(23.264194,105.370843),
                new Point2D(22.719120,106.695448),
                new Point2D(21.9945711661,106.7256731791),
                new Point2D(21.484705,108.020053),
                new Point2D(20.447844,109.381453),
                new Point2D(18.668985,108.240821),
                new Point2D(17.401734,109.933372),
                new Point2D(19.508567,111.405156),
                new Point2D(21.2716775175,111.2514995205),
                new Point2D(21.9936323233,113.4625292629),
                new Point2D(22.1818312942,113.4258358111),
                new Point2D(22.2249729295,113.5913115),
                new Point2D(22.4501912753,113.894684449),
                new Point2D(22.5959159322,114.3623797842),
                new Point2D(22.433461, 114.519474),
                new Point2D(22.9680954377,116.8326939975),
                new Point2D(25.378822,119.966798),
                new Point2D(28.3261276204,121.7724402562),
                new Point2D(31.988361,123.880823),
                new Point2D(39.875970,124.469537),
                new Point2D(41.735089,126.953172),
                new Point2D(41.514216,128.314572),
                new Point2D(42.984208179,131.0676468344),
                new Point2D(45.269081,131.846853),
                new Point2D(45.060837,133.061074),
                new Point2D(48.448026,135.011188),
                new Point2D(48.005480,131.662880),
                new Point2D(50.227074,127.689064),
                new Point2D(53.351607,125.371004),
                new Point2D(53.417604,119.925404),
                new Point2D(47.559081,115.142107),
                new Point2D(47.133937,119.115923),
                new Point2D(44.825646,111.278675),
                new Point2D(42.529356,109.254972),
                new Point2D(43.259816,97.296729),
                new Point2D(45.424762,90.968059),
                new Point2D(47.807557,90.673702),
                new Point2D(49.150669,87.415081)
        };
    }

    public boolean outOfChina(double lat, double lng){
        // lat goes to x and lng to y, the same order the polygon vertices use.
        Point2D point = new Point2D(lat, lng);
        int  nCount = points.length;
        Boolean inside = false;
        // j trails i by one and starts at the last vertex, so each pass tests the edge between
        // vertices j and i, and every edge is tested exactly once.
        for(int i = 0, j = nCount - 1; i < nCount; j = i++) {
            // An edge counts only if it straddles the line y = point.y, with one end strictly
            // below and the other at or above it. A vertex lying on that line therefore counts for
            // one of its two edges, and a flat or zero-length edge never counts. The x test skips
            // edges wholly to the right of the point.
            if ( ((points[i].y < point.y && points[j].y>=point.y) || (points[j].y < point.y && points[i].y>=point.y)) &&
                    (points[i].x<=point.x || points[j].x<=point.x) ) {
                // Interpolates the x where the edge meets y = point.y and toggles when that
                // crossing lies left of the point. For edge (10,0)-(20,10) and point (18,5): 10 +
                // 5/10*10 = 15 < 18, so it toggles. The straddle test keeps the denominator
                // nonzero.
                if (points[i].x + (point.y-points[i].y)/(points[j].y - points[i].y)*(points[j].x-points[i].x) < point.x) {
                    inside = ! inside;
                }
            }
        }
        // An odd number of crossings means inside, so true is returned for points outside the
        // polygon.
        return !inside;
    }

    public static GPSCountryLocation gpsCountryLocation;

    public static GPSCountryLocation shareInstance() {
        if (gpsCountryLocation == null) {
            gpsCountryLocation = new GPSCountryLocation();
        }
        return gpsCountryLocation;
    }

    public class Point2D {
        public double x;
        public double y;
        Point2D(double px, double py) {
            x = px;
            y = py;
        }
    }
}
