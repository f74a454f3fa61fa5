/*
 * One picture of a post, comment or ad: full URL, thumbnail URL and size.
 */
package net.duohuo.magappx.common.dataview.model;

public class Pic {
    public String url;
    public String tburl;
    public String aid;
    public int width;
    public int height;
    /** When this picture is the cover of a video (video comments): the video's address. */
    public String videoThumbnail;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTburl() { return tburl; }
    public void setTburl(String tburl) { this.tburl = tburl; }
    public String getAid() { return aid; }
    public void setAid(String aid) { this.aid = aid; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getVideoThumbnail() { return videoThumbnail; }
    public void setVideoThumbnail(String videoUrl) { this.videoThumbnail = videoUrl; }
}
