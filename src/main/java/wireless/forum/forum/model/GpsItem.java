/*
 * A latitude/longitude pair as PositionUtil returns it after converting between map datums.
 */
package wireless.forum.forum.model;

public class GpsItem {

    private final double wgLat;

    private final double wgLon;

    public GpsItem(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
