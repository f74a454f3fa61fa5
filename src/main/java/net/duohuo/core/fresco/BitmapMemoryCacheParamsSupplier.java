/*
 * Sizes Fresco's decoded-bitmap memory cache from the heap this process may use: a quarter of it
 * (at most 64 MB) for up to 256 images, with a smaller queue of images waiting for eviction.
 */
package net.duohuo.core.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MAX_CACHE_BYTES = 64 * 1024 * 1024;

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, MAX_CACHE_BYTES);
        return new MemoryCacheParams(
                maxCacheSize,
                MAX_CACHE_ENTRIES,
                maxCacheSize / 4,
                MAX_CACHE_ENTRIES / 4,
                maxCacheSize / 4);
    }
}
