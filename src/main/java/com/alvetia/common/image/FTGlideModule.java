package com.alvetia.common.image;

import android.content.Context;

import com.bumptech.glide.j;
import com.bumptech.glide.load.b.b.i;
import com.bumptech.glide.load.b.b.k;
import com.bumptech.glide.load.c.l;
import com.alvetia.common.PathConfig;

import java.io.InputStream;

public class FTGlideModule extends com.bumptech.glide.c.a_2 {
    public static void clearMemory(Context context) {
        com.bumptech.glide.c_2.a(context).a();
    }


    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(Context context, com.bumptech.glide.e_2 builder) {
        // The base setup runs first, so the settings below are applied after it.
        super.a(context, builder);
        // 内存缓存取计算所得默认大小的一半
        k mk = new k.a_2(context).a() ;
        // Integer division, so an odd size rounds down.
        int memoryCacheSize = (mk.c()) /2  ;
        builder.a(new i(memoryCacheSize)) ;
        // 磁盘缓存200MB
        builder.a(new com.bumptech.glide.load.b.b.e_2(PathConfig.imageDir, 200L * 1024 * 1024)) ;
        builder.a(3) ;
    }

    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, j registry) {
        registry.a(l.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.c_2.a_2()) ;
    }
}
