/*
 * A forum circle ("circle" objects): id, name, icon, description and link.
 */
package net.duohuo.magappx.common.dataview.model;

public class CircleItem {
    public String id;
    private String name;
    private String icon;
    private String icon_small;
    private String des;
    private String link;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    /** The small icon; the plain icon when the circle has none. */
    public String getIconSmall() { return icon_small == null || icon_small.isEmpty() ? icon : icon_small; }
    public void setIcon_small(String iconSmall) { this.icon_small = iconSmall; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
