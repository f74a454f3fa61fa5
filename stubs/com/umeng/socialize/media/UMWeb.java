package com.umeng.socialize.media;

/**
 * Stand-in for Umeng Share's web page item (Umeng Share is not served by the package registries):
 * link, title, description and thumbnail of the page to share.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
