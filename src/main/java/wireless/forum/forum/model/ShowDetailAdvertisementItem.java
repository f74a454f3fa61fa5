/*
 * One ad of the carousel on the post detail page ("ads" of showViewv2): its pictures (the first
 * is shown), the link a tap opens, and whether the "ad" tag is shown and may close the ad.
 */
package wireless.forum.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;

public class ShowDetailAdvertisementItem {

    @JSONField(name = "pic_arr")
    private List<Pic> picArr;

    private String link;

    /** Shows the "ad" tag on the picture. */
    public boolean showLabel;

    /** The tag offers closing the ad. */
    @JSONField(name = "canclose")
    public boolean isCanclose;

    public List<Pic> getPic_arr() {
        return picArr;
    }

    public void setPic_arr(List<Pic> picArr) {
        this.picArr = picArr;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
