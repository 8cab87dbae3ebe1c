/*
 * Configures the app's Glide instance. Manifest module parsing is off, and the memory cache is
 * half the size Glide computes for the device. The disk cache holds up to 200 MB under
 * PathConfig.imageDir, and GlideUrl loads go through the OkHttp loader, which replaces the one
 * registered before.
 */
package com.alvetia.common.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.alvetia.common.PathConfig;

import java.io.InputStream;

public class FTGlideModule extends com.bumptech.glide.module.AppGlideModule
        implements com.bumptech.glide.module.GlideModule {
    /**
     * Glide requires clearMemory to run on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }


    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 内存缓存取计算所得默认大小的一半
        MemorySizeCalculator mk = new MemorySizeCalculator.Builder(context).build() ;
        int memoryCacheSize = (mk.getMemoryCacheSize()) /2  ;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize)) ;
        // 磁盘缓存200MB
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(PathConfig.imageDir, 200L * 1024 * 1024)) ;
        // 3 equals android.util.Log.DEBUG.
        builder.setLogLevel(3) ;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory()) ;
    }
}
