/*
 * Loads network images into the view through Glide. Every loading method first rewrites the URL
 * with getThumbnailURL, passing the width from getViewWidth so PicScaleCache can pick a scaled
 * URL. It then starts a Glide request whose options differ by method: lifecycle owner,
 * placeholder, error image, crop, transforms, override size or listener. getViewWidth falls back
 * through the measured width, the layout params, the private ImageView max width read by
 * reflection, and finally the screen width.
 */
package com.alvetia.common.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.alvetia.common.Logger;
import com.alvetia.common.R;
import com.alvetia.common.TransformFactory;
import com.alvetia.common.cache.PicScaleCache;
import com.alvetia.common.util.DensityUtils;

import java.lang.reflect.Field;

public class FTNetImageView extends AppCompatImageView {

    public FTNetImageView(Context context) {
        // Every constructor hands ImageView the context it is given, so the view keeps the
        // theme attributes of that context.
        this(context, null);
    }

    public FTNetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FTNetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * Binding the request to an Activity or Fragment lets Glide pause and clear it with that
     * lifecycle; the variants using getContext() bind to whatever that context resolves to.
     */
    public void setImageUrl(Activity context, String url, int placeHolderRes) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(context)
                .load(url)
                .placeholder(placeHolderRes)
                .centerCrop()
                .into(this);

    }


    public void setImageUrl(Fragment context, String url, int placeHolderRes) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(context)
                .load(url)
                .placeholder(placeHolderRes)
                .centerCrop()
                .into(this);
    }

    /**
     * 加载圆形图片
     */
    public void setImageUrlCircle(Activity activity, String url, int placeHolderRes) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(activity)
                .load(url)
                .placeholder(placeHolderRes)
                .circleCrop()
                .into(this);
    }


    public void setImageUrl(String url, int placeHolderRes) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(getContext())
                .load(url)
                .placeholder(placeHolderRes)
                .into(this);
    }

    /**
     * The override size bounds the decoded image independently of the width used to pick the URL.
     */
    public void setImageUrlInWaterFall(String url, int width, int height, int transformId) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(getContext())
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .transform(TransformFactory.create(transformId))
                .override(width, height)
                .into(this);
    }

    public void setImageUrlRound(String url, int width, int height, int round) {
        setImageUrlRound(url, width, height, 0, round);
    }

    /**
     * The transform for transformId runs first, then the rounded corners, since
     * MultiTransformation applies its transforms in order.
     */
    public void setImageUrlRound(String url, int width, int height, int transformId, int round) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(getContext())
                .load(url)
                .transform(new MultiTransformation<>(TransformFactory.create(transformId),
                        new com.alvetia.common.image.transform.RoundCornerTransform(round, 0)))
                .override(width, height)
                .into(this);
    }

    public void setImageUrl(String url, int placeHolderRes, int errorResId) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(getContext())
                .load(url)
                .placeholder(placeHolderRes)
                .error(errorResId)
                .into(this);
    }

    /**
     * The listener is wrapped in ImageLoadListenerAdapter together with this view before Glide
     * gets it.
     */
    public void setImageUrl(String url, int placeHolderRes, ImageLoadListener listener) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(getContext())
                .load(url)
                .placeholder(placeHolderRes)
                .listener(new ImageLoadListenerAdapter(this, listener))
                .into(this);

    }

    public void setImageUrl(String url, int placeHolderRes, int width, int height) {
        url = getThumbnailURL(url, getViewWidth());
        Glide.with(getContext())
                .load(url)
                .placeholder(placeHolderRes)
                .override(width, height)
                .into(this);
    }

    public void setImageUrl(String url) {

        setImageUrl(url, R.drawable.module_common_default_image_rect);
    }

    // 通过反射读取ImageView的私有int字段, 仅返回有效的正值
    private int getImageViewFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private String getThumbnailURL(String baseUrl, int picSize) {
        // A null or empty URL becomes an empty string without consulting PicScaleCache.
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        // picSize comes from getViewWidth at call time, so a call made before layout passes a
        // fallback width rather than the measured one.
        baseUrl = PicScaleCache.getInstance().getScaledUrl(baseUrl, picSize);
        Logger.logInfo("imageUrl", "imageUrl-->" + baseUrl);
        return baseUrl;
    }

    /**
     * Returns the first positive candidate: measured width, then layoutParams.width (MATCH_PARENT
     * and WRAP_CONTENT are negative and skipped), then mMaxWidth, then DensityUtils.screenWidth.
     * Example: before layout with a width of 300 in the params, the result is 300; with
     * match_parent and no max width, it is the screen width.
     */
    private int getViewWidth() {
        int width = getMeasuredWidth();
        if (width > 0) {
            return width;
        }
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = getMeasuredWidth();
        }
        if (width <= 0 && params != null) {
            width = params.width;
        }
        if (width <= 0) {
            width = getImageViewFieldValue(this, "mMaxWidth");
        }
        if (width <= 0) {
            width = DensityUtils.screenWidth;
        }
        Logger.logInfo("imageUrl", "width-->" + width);
        return width;
    }
}
