/*
 * A FrameLayout holding a share poster and the user's invite code, built to be rendered into a
 * bitmap. loadPoster fixes the view's size, measures and lays it out, then starts loading the
 * poster with the caller's listener. captureBitmap draws whatever the view holds at call time into
 * a new ARGB_8888 bitmap. Call loadPoster first, then capture.
 */
package com.alvetia.shop.message.group.invite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvetia.common.image.FTNetImageView;
import com.alvetia.common.image.ImageLoadListener;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;

public class InviteImageShareView extends FrameLayout {

    private FTNetImageView posterImage;

    private Context context;

    public InviteImageShareView(Context context) {
        this(context, null);
    }

    public InviteImageShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteImageShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.invite_image_share_layout, this);
        posterImage = contentView.findViewById(R.id.poster_image);
        TextView inviteCodeText = contentView.findViewById(R.id.invite_code_text);
        // Read once at construction; a code stored later is not shown until a new view is built.
        inviteCodeText.setText(UserAccountStore.getInstance(this.context).getInviteCode());
    }

    public Bitmap captureBitmap() {
        int w = getWidth();
        int h = getHeight();
        // A view that was never laid out reports width 0, so a 320 by 480 dp size is used. Only
        // the width decides whether this fallback applies.
        if (w <= 0) {
            w = DensityUtils.dpToPx(320.0F);
            h = DensityUtils.dpToPx(480.0F);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public void loadPoster(String poster, ImageLoadListener callback) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0) {
            w = DensityUtils.dpToPx(320.0F);
            h = DensityUtils.dpToPx(480.0F);
        }
        // EXACTLY specs fix the size and layout(0, 0, w, h) places the children, so the view can
        // be drawn without being attached to a window.
        int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);
        layout(0, 0, w, h);

        posterImage.setImageUrl(poster, R.drawable.app_logo_image, callback);
    }
}
