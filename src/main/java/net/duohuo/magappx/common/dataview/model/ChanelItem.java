/*
 * One tab of a channel ("info_config" entries): its page link, category id and name.
 */
package net.duohuo.magappx.common.dataview.model;

public class ChanelItem {
    private String link;
    private String cat_id;
    private String cat_name;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getCatId() { return cat_id; }
    public void setCat_id(String catId) { this.cat_id = catId; }
    public String getCatName() { return cat_name; }
    public void setCat_name(String catName) { this.cat_name = catName; }
}
