/*
 * A forum post as the detail endpoint sends it ("show"), plus the detail's other top-level
 * parts that the screen copies in (red packets, tags, rewards, collection, ads, circle). isOpen
 * is the expanded state of the applaud list, kept here so it survives rebinding.
 */
package net.duohuo.magappx.common.dataview.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;

import java.util.List;

/**
 * The getters use camel case, while several setters keep the snake_case key names (setIs_applaud,
 * setApplaud_count, setCircle_manage). The top-level parts from red_packet onward are set by the
 * screen rather than read from "show".
 */
public class ShowDetail {
    private String id;
    /** JSON array text of content blocks ({type: "img"|"video"|"text", list: [...]}). */
    private String content;
    private User user;
    private List<Pic> pics;
    private boolean is_applaud;
    private int applaud_count;
    private int comment_count;
    /**
     * This field has no getter. It is read only through getApplaudSpannable.
     */
    private List<User> applaud_list;
    /**
     * Whether the viewer follows the author. ShowDetailHeadDataView draws its follow button from
     * this value on each bind.
     */
    private boolean is_fans;
    private String circle_manage;
    private boolean is_open_share;
    private Sharedata sharedata;

    /**
     * The red packet parts are kept as raw JSON objects. Of the three, only red_packet has a
     * getter.
     */
    private JSONObject red_packet;
    private JSONObject replyTaskRedPacket;
    private JSONObject replyRedPacket;
    /**
     * ShowDetailHeadDataView joins the tags as "#a  #b" and hides the tag line when the list is
     * null or empty.
     */
    private List<String> tags;
    /**
     * releaseReward, collectionBean, topAds, userBehindAds and the two style ints have setters
     * only, so callers can set them here but not read them back.
     */
    private JSONArray releaseReward;
    private CollectionBean collectionBean;
    private JSONArray topAds;
    private int topadsstyle;
    private JSONArray userBehindAds;
    private int userbehindadsstyle;
    private CircleItem circle;
    private boolean open;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public List<Pic> getPics() { return pics; }
    public void setPics(List<Pic> pics) { this.pics = pics; }
    public boolean isApplaud() { return is_applaud; }
    public void setIs_applaud(boolean isApplaud) { this.is_applaud = isApplaud; }
    public int getApplaudCount() { return applaud_count; }
    public void setApplaud_count(int count) { this.applaud_count = count; }
    public int getCommentCount() { return comment_count; }
    public void setComment_count(int count) { this.comment_count = count; }
    public void setApplaud_list(List<User> list) { this.applaud_list = list; }
    public boolean isFans() { return is_fans; }
    public void setIs_fans(boolean isFans) { this.is_fans = isFans; }
    /** "1" when the viewer manages the post's circle. */
    public String getCircleManage() { return circle_manage; }
    public void setCircle_manage(String circleManage) { this.circle_manage = circleManage; }
    public boolean isOpenShare() { return is_open_share; }
    public void setIs_open_share(boolean openShare) { this.is_open_share = openShare; }
    public Sharedata getSharedata() { return sharedata; }
    public void setSharedata(Sharedata sharedata) { this.sharedata = sharedata; }

    public JSONObject getRed_packet() { return red_packet; }
    public void setRed_packet(JSONObject redPacket) { this.red_packet = redPacket; }
    public void setReplyTaskRedPacket(JSONObject jo) { this.replyTaskRedPacket = jo; }
    public void setReplyRedPacket(JSONObject jo) { this.replyRedPacket = jo; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public void setReleaseReward(JSONArray releaseReward) { this.releaseReward = releaseReward; }
    public void setCollectionBean(CollectionBean collectionBean) { this.collectionBean = collectionBean; }
    public void setTopAds(JSONArray topAds) { this.topAds = topAds; }
    public void setTopadsstyle(int style) { this.topadsstyle = style; }
    public void setUserBehindAds(JSONArray ads) { this.userBehindAds = ads; }
    public void setUserbehindadsstyle(int style) { this.userbehindadsstyle = style; }
    public CircleItem getCircle() { return circle; }
    public void setCircle(CircleItem circle) { this.circle = circle; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }

    /**
     * The names of the users who applauded, separated by "、"; a tap on a name opens that user's
     * home page.
     */
    public CharSequence getApplaudSpannable() {
        // This returns an empty builder rather than null, so the result can be handed to setText
        // directly.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (applaud_list == null) {
            return builder;
        }
        for (final User u : applaud_list) {
            // Null users and users without a name are skipped and add no separator. For example,
            // [A, null, B] gives "A、B".
            if (u == null || u.getName() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("、");
            }
            // The span starts after the separator, so only the name is tappable and "、" is not.
            int start = builder.length();
            builder.append(u.getName());
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Each span holds its own user and opens that user's home page with the tapped
                    // view's context. The TextView needs a LinkMovementMethod for the spans to get
                    // taps.
                    UrlSchemeProxy.userHome(widget.getContext()).userId(u.getId()).go();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called here, so ClickableSpan's default link colour and
                    // underline are not applied. The name keeps the TextView's normal colour.
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * What a share of the post carries.
     */
    public static class Sharedata {
        /**
         * These fields hold the title, description, picture URL and link URL a share uses.
         */
        private String title;
        private String des;
        private String picurl;
        private String linkurl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getPicurl() { return picurl; }
        public void setPicurl(String picurl) { this.picurl = picurl; }
        public String getLinkurl() { return linkurl; }
        public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    }
}
