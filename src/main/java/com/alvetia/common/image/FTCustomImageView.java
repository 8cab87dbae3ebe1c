/*
 * Draws its image through ImageView's normal path in NORMAL mode, or in CIRCLE and ROUNDED modes
 * as a circle or rounded rectangle filled by a BitmapShader over the current bitmap. Every
 * setImage override records the bitmap in mBitmap, converting drawables where needed, and then
 * calls setUpForOnDraw. That method rebuilds the shader, paints, rectangles, radii and center-crop
 * matrix from the view size, and onSizeChanged repeats it when the size changes. mBitmapResId
 * tracks the last resource id, and -1 selects a centered blank image.
 */
package com.alvetia.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.common.R;

/**
 * 自定义的ImageView,支持圆角/圆形/CenterCrop模式
 */

public class FTCustomImageView extends FTNetImageView {

    /**
     * Selected in XML by the integer mode attribute: 0 or any unlisted value is NORMAL, 1 is
     * CIRCLE, 2 is ROUNDED.
     */
    public enum ImageMode {
        NORMAL, CIRCLE, ROUNDED
    }

    private ImageMode mImageMode = ImageMode.NORMAL;
    private Bitmap mBitmap;

    private RectF mDrawableRectF = new RectF();
    private RectF mBorderRectF = new RectF();

    //绘制bitmap的matrix
    private Matrix mShaderMatrix = new Matrix();
    //绘制bitmap的画笔
    private Paint mBitmapPaint = new Paint();
    //绘制borderRect的画笔
    private Paint mBorderPaint = new Paint();

    private BitmapShader mBitmapShader;

    private float mDrawableRadius;
    private float mBorderRadius;

    private int mBitmapWidth;
    private int mBitmapHeight;

    /**
     * Field initializers run only after the super constructor returns, so this flag stays false
     * until initPaint, and setUpForOnDraw ignores any setter call reached during super
     * construction.
     */
    private boolean isHasInitPaint = false;

    @SuppressWarnings("unused")
    public FTCustomImageView(Context context) {
        this(context, null);
    }

    public FTCustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FTCustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initImageView(context, attrs);
    }

    /**
     * BitmapDrawable yields its own bitmap. A ColorDrawable is rendered into a 1x1 bitmap, which
     * the CLAMP shader spreads into a solid fill, and anything else is drawn at its intrinsic
     * size. A drawable without an intrinsic size (-1) makes createBitmap throw
     * IllegalArgumentException, and that or an OutOfMemoryError gives null.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mDrawableRectF = new RectF();
        mBorderRectF = new RectF();
        mShaderMatrix = new Matrix();
        mBitmapPaint = new Paint();
        mBorderPaint = new Paint();
        isHasInitPaint = true;
    }

    //更新matrix,按CenterCrop方式缩放并居中bitmap
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        mShaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. When the bitmap is relatively wider, height
        // decides the scale and the excess width is split on both sides; otherwise width decides.
        // Example: a 400x200 bitmap in a 100x100 rect gives scale 0.5 and dx -50.
        if (mBitmapWidth * mDrawableRectF.height() > mDrawableRectF.width() * mBitmapHeight) {
            scale = mDrawableRectF.height() / (float) mBitmapHeight;
            dx = (mDrawableRectF.width() - mBitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRectF.width() / (float) mBitmapWidth;
            dy = (mDrawableRectF.height() - mBitmapHeight * scale) * 0.5f;
        }

        mShaderMatrix.setScale(scale, scale);
        // mBorderWidth is added because the image rect starts inside the border; (int)(dx + 0.5f)
        // truncates toward zero, so dx -50 becomes -49.
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + mBorderWidth, (int) (dy + 0.5f) + mBorderWidth);
        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }


    public void initImageView(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FTCustomImageView);
        int mode = typedArray.getInteger(R.styleable.FTCustomImageView_mode, 0);
        switch (mode) {
            case 1:
                mImageMode = ImageMode.CIRCLE;
                break;
            case 2:
                mImageMode = ImageMode.ROUNDED;
                // Only ROUNDED reads the radius, defaulting to 0 when the attribute is absent;
                // other modes keep the field default of 16.
                mRoundedPixel = typedArray.getDimensionPixelOffset(R.styleable.FTCustomImageView_round_radius, 0);
                break;
        }
        typedArray.recycle();

        //圆圈或圆角,各自的默认配置
        mBorderColor = context.getResources().getColor(R.color.module_common_color_dadada);
        // The XML mode bypasses setDisplayMode, so the scale type stays as declared.
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Drawing a recycled bitmap throws, so in that case nothing is drawn at all.
            if (mBitmapResId == 0 && mBitmap != null && mBitmap.isRecycled()) {
                return;
            }

            // The blank image is decoded on every draw, centered with integer division and
            // recycled right after. Example: a view 200 wide and a bitmap 50 wide give left 75.
            // Drawing then continues with the mode branches below.
            if (mBitmapResId == -1) {
                Bitmap bitmap;
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.module_common_blank);
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                int left = (viewWidth - bitmap.getWidth()) / 2;
                int top = (viewHeight - bitmap.getHeight()) / 2;
                canvas.drawBitmap(bitmap, left, top, null);
                bitmap.recycle();
            }

            if (mImageMode == ImageMode.CIRCLE) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, mDrawableRadius, mBitmapPaint);
                if (mBorderWidth != 0)
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBorderRadius, mBorderPaint);
            } else if (mImageMode == ImageMode.ROUNDED) {
                canvas.drawRoundRect(mDrawableRectF, mRoundedPixel, mRoundedPixel ,mBitmapPaint);
            } else {
                super.onDraw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setUpForOnDraw();
    }

    //根据模式的不同切换ScaleType
    public void setDisplayMode(ImageMode imageMode) {
        // Only the mode and scale type change here. The shader, radii and matrix stay as they were
        // until the next setImage call or size change, so set the mode before the image.
        mImageMode = imageMode;
        switch (mImageMode) {
            case CIRCLE:
            case ROUNDED:
                //圆形和圆角,CenterCrop
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case NORMAL:
                //暂不做处理
                break;
        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmapResId = 0;
        mBitmap = bm;
        // A null or recycled bitmap is still stored in mBitmap but is neither passed to ImageView
        // nor used to rebuild the shader.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            super.setImageBitmap(bm);
            setUpForOnDraw();
        }
    }

    //设置borderColor和borderWidth
    private int mBorderColor = -1;
    private int mBorderWidth;

    /**
     * Takes effect at the next setUpForOnDraw, where the paint is configured. A non-zero width
     * also insets the image and enables the border circle.
     */
    public void setImageCircleBorderColorAndWidth(int borderColor, int borderWidth) {
        mBorderColor = borderColor;
        mBorderWidth = borderWidth;
    }

    /**
     * 0 means no resource is tracked and -1 selects the blank image. The other setters reset it to
     * 0, so a later setImageResource with the previous id reloads.
     */
    private int mBitmapResId = 0;

    @Override
    public void setImageDrawable(Drawable drawable) {
        mBitmapResId = 0;
        super.setImageDrawable(drawable);
        mBitmap = getBitmapFromDrawable(drawable);
        setUpForOnDraw();
    }

    /**
     * 加载图片资源，已经设置为同一个资源时不进行重绘；resId为-1时显示空白图
     */
    @Override
    public void setImageResource(int resId) {
        if (mBitmapResId == resId) {
            return;
        }
        mBitmapResId = resId;
        mBitmap = null;

        if (mBitmapResId != -1) {
            super.setImageResource(resId);
            Drawable drawable = getDrawable();
            mBitmap = getBitmapFromDrawable(drawable);
        } else {
            // mBitmap stays null here, so setUpForOnDraw below does nothing, and onDraw paints the
            // centered blank image itself.
            super.setImageResource(R.drawable.module_common_blank);
        }
        setUpForOnDraw();
    }

    private int mRoundedPixel = 16;

    public void setImageRoundedPixel(int roundedPixel) {
        mRoundedPixel = roundedPixel;
    }

    @Override
    public void setImageURI(Uri imageUri) {
        mBitmapResId = 0;
        super.setImageURI(imageUri);
        // A failed or empty URI load leaves getDrawable null, so mBitmap becomes null too.
        mBitmap = getBitmapFromDrawable(getDrawable());
        setUpForOnDraw();
    }


    //需要在set之后,或者size变化后,以及draw之前重新计算半径和matrix来正确的显示bitmap
    public void setUpForOnDraw() {
        if (mImageMode == ImageMode.NORMAL) {
            return;
        }

        if (isHasInitPaint && mBitmap != null) {
            mBitmapWidth = mBitmap.getWidth();
            mBitmapHeight = mBitmap.getHeight();

            mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            //圆形bitmap
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setShader(mBitmapShader);

            //圆形border
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);

            mBorderRectF.set(0, 0, getWidth(), getHeight());
            // The stroke is centered on its path, so half the border width comes off each side.
            // Example: a 100x80 view with border 4 gives border radius min(38, 48) = 38, image
            // rect (4,4,96,76) and image radius min(36, 46) = 36, so the stroke spans 36 to 40.
            mBorderRadius = Math.min((mBorderRectF.height() - mBorderWidth) / 2.0f, (mBorderRectF.width() - mBorderWidth) / 2.0f);

            mDrawableRectF.set(mBorderWidth, mBorderWidth, mBorderRectF.width() - mBorderWidth, mBorderRectF.height() - mBorderWidth);
            mDrawableRadius = Math.min(mDrawableRectF.height() / 2.0f, mDrawableRectF.width() / 2.0f);

            updateShaderMatrix();

            invalidate();
        }
    }
}
