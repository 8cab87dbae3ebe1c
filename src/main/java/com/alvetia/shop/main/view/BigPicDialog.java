/*
 * Full-screen dialog that shows one promotional picture, each picture id at most once per day.
 * showBigPic returns early when the open count is below 1. It clears the shown-id cache when the
 * stored day differs from today, and otherwise skips ids already recorded. A new id is recorded,
 * its image loaded, the dialog queued with DialogQueue, and a tap on the picture follows the
 * bean's url. BigPicCache is the JSON form of the day's shown-id list.
 */
package com.alvetia.shop.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.image.FTNetImageView;
import com.alvetia.common.util.DateFormatUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.common.view.TaobaoWebViewActivity;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.home.HomeIconBean;
import com.alvetia.shop.scheme.SchemeRouter;

import java.util.ArrayList;

public class BigPicDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeView;
    private FTNetImageView picView;


    public BigPicDialog(Context context) {
        super(context, R.style.dialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.v_popup_pic, (ViewGroup) null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.initViews(contentView);
        this.setContentView(contentView);
    }

    private void initViews(View view) {
        ViewGroup rootLayout = view.findViewById(R.id.root_content);
        this.restoreInsets(rootLayout);
        this.closeView = view.findViewById(R.id.btn_close);
        this.closeView.setOnClickListener(this);
        this.picView = view.findViewById(R.id.pic_view);
        // The picture height is 5/4 of the screen width minus 80 dp; e.g. 1080 px with 240 px for
        // 80 dp gives 840*5/4 = 1050 px.
        this.picView.getLayoutParams().height = (DensityUtils.screenWidth - DensityUtils.dpToPx(80.0F)) * 5 / 4;
    }

    public void showBigPic(final HomeIconBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.pic)) {
            String cache;
            String lastTime;
            String today;
            BigPicDialog.BigPicCache cacheBean;
            AppPreferences pref = AppPreferences.getInstance(this.context);
            int openTime = pref.getOpenTime();
            // This check comes before any cache or preference change, so an early return leaves
            // the stored day and id list untouched.
            if (openTime < 1) {
                return;
            }

            lastTime = pref.getHomeBigPicTime();
            today = DateFormatUtil.format(System.currentTimeMillis(), "yyyyMMdd");
            cacheBean = null;
            // On a new day the cache entry is removed and today is saved, so cacheBean stays null
            // and a fresh list is started below.
            if (!TextUtils.equals(today, lastTime)) {
                CacheManager.getInstance(this.context).remove("cache_home_big_pic");
                pref.setHomeBigPicTime(today);
            } else {
                cache = CacheManager.getInstance(this.context).getString("cache_home_big_pic");
                if (!TextUtils.isEmpty(cache)) {
                    cacheBean = BaseBean.gsonToBean(cache, BigPicCache.class);
                    // Membership is checked by bean.id even though the list is named urls; a match
                    // returns without showing or writing anything.
                    if (cacheBean != null && cacheBean.urls != null && cacheBean.urls.contains(bean.id)) {
                        return;
                    }
                }
            }

            if (cacheBean == null) {
                cacheBean = new BigPicDialog.BigPicCache();
            }

            if (cacheBean.urls == null) {
                cacheBean.urls = new ArrayList<>();
            }

            // The id is recorded and saved as soon as the dialog is queued, whether or not the
            // image loads or the dialog is ever seen.
            cacheBean.urls.add(bean.id);
            cache = cacheBean.beanToGson();
            this.picView.setImageUrl(bean.pic, R.drawable.default_img, new BigPicLoadCallback(this));
            // The dialog is handed to DialogQueue rather than shown directly, so the queue decides
            // when it appears.
            DialogQueue.getInstance().enqueue(this);
            CacheManager.getInstance(this.context).put("cache_home_big_pic", cache, System.currentTimeMillis());
            // A tap on the picture with an empty url does nothing; the close button is handled
            // separately in onClick.
            this.picView.setOnClickListener((view) -> {
                if (!TextUtils.isEmpty(bean.url)) {
                    // The same routing as the banner: a handled scheme ends here, then "tbweb=1"
                    // picks the dedicated web activity and any other url opens WebViewActivity.
                    if (SchemeRouter.handleScheme(this.context, bean.url)) {
                        return;
                    }

                    if (bean.url.contains("tbweb=1")) {
                        TaobaoWebViewActivity.startActivity(this.context, bean.url);
                    } else {
                        WebViewActivity.startActivity(this.context, bean.url);
                    }
                }

            });
        }
    }

    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == this.closeView) {
            this.dismiss();
        }

    }

    /**
     * Written with beanToGson and read back with gsonToBean under "cache_home_big_pic"; urls holds
     * the ids shown on the stored day.
     */
    private class BigPicCache extends BaseBean {
        ArrayList<String> urls;
    }


}
