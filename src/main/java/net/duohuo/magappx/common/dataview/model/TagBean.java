/*
 * A tag shown under a post: its circle, its collection or its location (with coordinates).
 */
package net.duohuo.magappx.common.dataview.model;

public class TagBean {
    /**
     * Values for type: 1 is a circle, 2 is a collection and 3 is a location.
     */
    public static final int TYPE_CIRCLE_NAME = 1;
    public static final int TYPE_CIRCLE_COLLECTION = 2;
    public static final int TYPE_CIRCLE_LOCATION = 3;

    /**
     * Compare this field with the TYPE_ constants. Nothing here checks that it holds one of them.
     */
    private int type;
    private String name;
    private String link;
    /**
     * lat and lng are the location's coordinates. The class itself does not tie them to type, so
     * they keep any value set on other tag types.
     */
    private double lat;
    private double lng;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
