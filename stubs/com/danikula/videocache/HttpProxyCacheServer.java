package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for AndroidVideoCache's caching proxy (library not served). The app never asks it for a
 * proxy URL, so no media passes through it and no local server is started: it owns the cache
 * directory, keeps it within the size and file-count limits (building a server drops the least
 * recently modified files beyond them) and keeps the listeners registered for each URL.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        cacheRoot.mkdirs();
        trim(cacheRoot, builder.maxSize, builder.maxCount);
    }

    public void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> forUrl = listeners.get(url);
        if (forUrl == null) {
            forUrl = new ArrayList<>();
            listeners.put(url, forUrl);
        }
        forUrl.add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> forUrl : listeners.values()) {
            forUrl.remove(listener);
        }
    }

    private static void trim(File dir, long maxSize, int maxCount) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        List<File> newestFirst = new ArrayList<>(Arrays.asList(files));
        Collections.sort(newestFirst, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long size = 0;
        int count = 0;
        for (File file : newestFirst) {
            if (!file.isFile()) {
                continue;
            }
            size += file.length();
            count++;
            if (size > maxSize || count > maxCount) {
                file.delete();
            }
        }
    }

    public static final class Builder {

        private File cacheRoot;
        private long maxSize = 512 * 1024 * 1024L;
        private int maxCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
