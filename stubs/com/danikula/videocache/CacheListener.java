package com.danikula.videocache;

import java.io.File;

/**
 * Stands in for AndroidVideoCache's listener (library not served): told how much of a URL's cache
 * file is available.
 */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
