/*
 * An uploaded video: its address, attachment id and cover.
 */
package net.duohuo.magappx.common.service.file;

public class Video {
    public String url;
    public String aid;
    public String thumbUrl;
    public String thumbAid;
    public int duration;
}
