/*
 * What the comment composer hands back: the text, the kind of media (0 none, 1 pictures,
 * 2 video, 3 voice) with its attachment ids, the @-mentioned user ids, the identity to post as
 * and whether the reply is also reposted.
 */
package net.duohuo.magappx.common.model;

public class InputBean {
    public static final int MEDIA_PIC = 1;

    private String content = "";
    private int mediaType;
    private String picAids = "";
    private String audioAid = "";
    private String atUserIds = "";
    private String vestUserId = "";
    private boolean repost;
    public String videoAid = "";
    public String thumbAid = "";
    /** Length of the voice in seconds. */
    public String duration = "";

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    /** Comma-separated picture attachment ids. */
    public String getPicAids() { return picAids; }
    public void setPicAids(String picAids) { this.picAids = picAids; }
    public String getAudioAid() { return audioAid; }
    public void setAudioAid(String audioAid) { this.audioAid = audioAid; }
    /** Comma-separated ids of the users mentioned with @. */
    public String getAtUserIds() { return atUserIds; }
    public void setAtUserIds(String atUserIds) { this.atUserIds = atUserIds; }
    public String getVestUserId() { return vestUserId; }
    public void setVestUserId(String vestUserId) { this.vestUserId = vestUserId; }
    public boolean isRepost() { return repost; }
    public void setRepost(boolean repost) { this.repost = repost; }
}
