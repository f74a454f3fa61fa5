package com.aliyun.player;

import android.content.Context;

import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Aliyun Player SDK's list player (the SDK is not served and its engine is
 * native): the simulated {@link AliPlayer} plus the list of sources registered by id, so that
 * moveTo switches playback to the source with that id and prepares it.
 */
public class AliListPlayer extends AliPlayer {

    private final Map<String, String> urls = new HashMap<>();

    AliListPlayer(Context context) {
        super(context);
    }

    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    /**
     * Stops the current source and prepares the one registered under uid; an id that was never
     * added is reported through the error listener. The credentials are for STS sources only and
     * are not needed for URLs.
     */
    public void moveTo(String uid, StsInfo stsInfo) {
        String url = urls.get(uid);
        if (url == null) {
            fail(ERROR_SOURCE_NOT_FOUND, "no source added with id " + uid);
            return;
        }
        stop();
        UrlSource source = new UrlSource();
        source.setUri(url);
        setDataSource(source);
        prepare();
    }
}
