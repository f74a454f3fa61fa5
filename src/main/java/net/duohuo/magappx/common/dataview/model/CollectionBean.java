/*
 * The collection (series) a post belongs to ("collect" of the post detail).
 */
package net.duohuo.magappx.common.dataview.model;

public class CollectionBean {
    public String id;
    public String title;
    public String des;
    public String cover;
    public int count;
    public String link;
}
