/*
 * Input of creating or editing a collection: title, description and cover attachment id.
 */
package net.duohuo.magappx.common.dataview.model;

public class CollectionCreateBean {
    public String id;
    public String collectionTitle;
    public String collectionDes;
    public String coverId;
}
