package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun Player SDK's URL source (the SDK is not served): the address to play
 * and the cover picture shown before the first frame.
 */
public class UrlSource {

    private String uri;
    private String coverPath;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
