/*
 * Rewrites image URLs to size-specific variants by appending a suffix chosen from configured width
 * thresholds, and separately keeps a static cache of picture dimensions. Configuration JSON is
 * kept in CacheManager under "img_config". saveImgConfig stores it, then applyImgConfig parses it
 * into the prefix list and the per-prefix threshold arrays and empties the memo of scaled URLs.
 * Until a configuration has been applied, getScaledUrl returns every URL unchanged. Each scaled
 * result is memoized in an LRU of 500 entries.
 */
package com.alvetia.common.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.config.PicWH;
import com.alvetia.common.bean.config.StaticConfigBodyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片缩放配置缓存
 *
 */
public class PicScaleCache {

    /**
     * Kept in configuration order; getScaledUrl tries prefixes in this order.
     */
    private List<String> urlPrefixes;
    /**
     * Each SparseArray maps a minimum width to a URL suffix; SparseArray keeps keys ascending, so
     * a forward scan finds the smallest threshold that fits.
     */
    private HashMap<String, SparseArray> scaleSizesByUrl;
    private LruCache<String,String> scaledUrlCache;
    /**
     * Static and independent of the image configuration; holds at most 100 entries.
     */
    private static LruCache<String, PicWH> picWHCache = new LruCache<>(100);
    private static PicScaleCache instance;

    private PicScaleCache() {
        urlPrefixes = new ArrayList<>();
        scaleSizesByUrl = new HashMap<>();
        scaledUrlCache = new LruCache<>(500);
    }

    // 按最高位四舍五入，一位数时取10
    private int roundScale(int excepted){
        // The digit count sets the rounding unit. 7 gives 10, 46 gives 50, and 1549 gives 2000,
        // since 1549 / 1000 = 1.549 rounds to 2. 0 also gives 10.
        int width = String.valueOf(excepted).length();
        if (width==1){
            return 10;
        }
        double pow = Math.pow(10,width-1);
        return (int) (pow*Math.round(excepted/pow));
    }

    /**
     * Created lazily on first use; later calls return the same object.
     */
    public static PicScaleCache getInstance() {
        if (instance == null) {
            synchronized (PicScaleCache.class) {
                if (instance == null) {
                    instance = new PicScaleCache();
                }
            }
        }
        return instance;
    }

    public static PicWH getPicWH(String url){
        // A null or empty URL returns null without consulting the cache.
        return TextUtils.isEmpty(url)?null:picWHCache.get(url);
    }

    public static void putPicWH(String url, PicWH picWH){
        picWHCache.put(url,picWH);
    }

    /**
     * 读取缓存的配置
     */
    public StaticConfigBodyBean loadImgConfig(Context context) {
        String s = CacheManager.getInstance(context).getString("img_config");
        if (TextUtils.isEmpty(s)){
            return null;
        }
        return BaseBean.gsonToBean(s,StaticConfigBodyBean.class);
    }

    /**
     * 获取按宽度缩放后的图片地址
     */
    public String getScaledUrl(String url, int width) {
        // The key uses the requested width before rounding, so 46 and 50 are memoized separately
        // though they resolve alike.
        String key = url+"_"+width;
        String s = scaledUrlCache.get(key);
        // Only successful rewrites are memoized; a URL left unchanged is recomputed on each call.
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        for (String prefix : urlPrefixes) {
            if (url.contains(prefix)) {
                width = roundScale(width);
                SparseArray sizes = scaleSizesByUrl.get(prefix);
                if (sizes != null) {
                    final int count = sizes.size();
                    for (int i = 0; i < count; ++i) {
                        int min = sizes.keyAt(i);
                        // For thresholds {100: "_s", 400: "_m"} and width 250: rounding gives 300,
                        // the first key of at least 300 is 400, and the result is url + "_m". A
                        // width above every threshold moves on to the next matching prefix, or
                        // falls through to the original URL.
                        if (min >= width) {
                            s = url + sizes.valueAt(i);
                            scaledUrlCache.put(key, s);
                            return s;
                        }
                    }
                }
            }
        }
        return url;
    }

    public void saveImgConfig(Context context, String json) {
        if (!TextUtils.isEmpty(json)) {
            // The current time is stored along with the JSON; the new configuration is applied
            // straight away.
            CacheManager.getInstance(context).put("img_config", json, System.currentTimeMillis());
            applyImgConfig(context);
        }
    }

    /**
     * 更新图片缩放配置
     */
    public void applyImgConfig(Context context) {
        // The memo is emptied even when no valid configuration loads, while the old prefixes stay
        // in place in that case.
        scaledUrlCache.evictAll();
        StaticConfigBodyBean bodyBean = loadImgConfig(context);
        if (bodyBean != null && bodyBean.imgscale != null) {
            try {
                // The old tables are cleared only once a configuration with an imgscale list
                // exists. An exception partway through leaves the prefixes parsed so far.
                urlPrefixes.clear();
                scaleSizesByUrl.clear();
                List<StaticConfigBodyBean.ImgScaleBean> urlBeans = bodyBean.imgscale;
                for (StaticConfigBodyBean.ImgScaleBean urlBean : urlBeans) {
                    String url = urlBean.url;
                    urlPrefixes.add(url);
                    SparseArray sizeSparseArray = new SparseArray();
                    scaleSizesByUrl.put(url, sizeSparseArray);
                    List<StaticConfigBodyBean.ImgScaleSizeBean> sizeBeans = urlBean.size;
                    // A prefix without sizes is still registered with an empty array, so it
                    // matches URLs but yields no suffix.
                    if (sizeBeans == null) {
                        continue;
                    }
                    for (StaticConfigBodyBean.ImgScaleSizeBean sizeBean : sizeBeans) {
                        // A repeated width replaces the earlier suffix, so the last entry wins.
                        sizeSparseArray.put(sizeBean.w,sizeBean.s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
