/*
 * Coordinate conversion between the map datums in use: GCJ-02 (what the app stores) and BD-09
 * (what the Baidu map app expects).
 */
package net.duohuo.magappx.common.util;

import wireless.forum.forum.model.GpsItem;

public class PositionUtil {

    static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02 lat/lon as BD-09 (reverse true: the given point is BD-09 and GCJ-02 is returned).
     */
    public static GpsItem convertLatLongFromGC(boolean reverse, double lat, double lon) {
        double x;
        double y;
        if (!reverse) {
            double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
            double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
            x = z * Math.cos(theta) + 0.0065;
            y = z * Math.sin(theta) + 0.006;
        } else {
            double bx = lon - 0.0065;
            double by = lat - 0.006;
            double z = Math.sqrt(bx * bx + by * by) - 0.00002 * Math.sin(by * X_PI);
            double theta = Math.atan2(by, bx) - 0.000003 * Math.cos(bx * X_PI);
            x = z * Math.cos(theta);
            y = z * Math.sin(theta);
        }
        return new GpsItem(y, x);
    }
}
