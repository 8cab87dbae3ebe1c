/*
 * Drives an ImageView through its image matrix. The constructor switches the view to MATRIX
 * scaling and registers this object as the view's touch and pre-draw listener. onPreDraw refits
 * the image whenever the drawable or view size changes. Touches feed TouchGestureHandler, which
 * calls back onDrag, onScale and onFling, and also a GestureDetector for taps. The drawn matrix is
 * baseMatrix (the centred fit) followed by suppMatrix (the user's zoom and pan), and every change
 * to suppMatrix goes through checkAndDisplayMatrix, which corrects edges and applies the result. A
 * fling runs as a FlingTask reposted each frame until it finishes or is replaced.
 */
package com.alvetia.common.view.imageviewer;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 图片缩放手势: 双指缩放(1到3倍)、拖动和惯性滑动, 单击回调OnPhotoTapListener。
 * 图片按比例居中显示; 拖到左右边缘时把触摸交还给外层(ViewPager翻页)。
 */
public class ImageViewAttacher implements View.OnTouchListener, TouchGestureHandler.GestureListener,
        ViewTreeObserver.OnPreDrawListener {

    public interface OnPhotoTapListener {
        /**
         * x, y: 点击位置在图片显示区域内的比例(0到1)
         */
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final TouchGestureHandler gestureHandler;
    /**
     * Kept separate from the zoom and drag handling, so single taps are reported only once
     * confirmed.
     */
    private final GestureDetector tapDetector;
    /**
     * Fit-centre transform from drawable pixels to the view's content area.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix; its scale is what getScale reports.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer for baseMatrix × suppMatrix, so nothing is allocated per frame.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private OnPhotoTapListener photoTapListener;
    private FlingTask currentFling;

    /**
     * The last drawable and size seen by onPreDraw, used to detect when a refit is needed.
     */
    private Drawable lastDrawable;
    private int lastWidth;
    private int lastHeight;

    public ImageViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX scale type is required for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        gestureHandler = TouchGestureHandler.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) {
                    return false;
                }
                RectF rect = getDisplayRect();
                // For example, with the image shown at left 100 and width 800, a tap at x 500
                // gives 0.5; a zero-width rect yields 0 instead of dividing by zero.
                float x = rect.width() > 0 ? (e.getX() - rect.left) / rect.width() : 0;
                float y = rect.height() > 0 ? (e.getY() - rect.top) / rect.height() : 0;
                photoTapListener.onPhotoTap(ImageViewAttacher.this.imageView, x, y);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * 当前缩放倍数(相对按比例居中的大小)
     */
    public float getScale() {
        // Combines MSCALE_X with MSKEW_Y, so the result is the horizontal scale length; for a
        // plain 2× zoom the values are 2 and 0, giving 2.
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    @Override
    public boolean onPreDraw() {
        // A new drawable (placeholder, then the loaded image) or a new view size refits the image.
        Drawable drawable = imageView.getDrawable();
        int width = viewWidth();
        int height = viewHeight();
        if (drawable != lastDrawable || width != lastWidth || height != lastHeight) {
            lastDrawable = drawable;
            lastWidth = width;
            lastHeight = height;
            updateBaseMatrix(drawable);
        }
        // Returning true lets the pending draw go ahead, with the refitted matrix already applied.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The pager must not steal the gesture until a drag reaches an edge.
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A new touch stops any running fling, so the image stays under the finger.
            cancelFling();
        }
        gestureHandler.onTouchEvent(ev);
        tapDetector.onTouchEvent(ev);
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this listener.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags are ignored while the gesture handler reports a gesture in progress, so pinch
        // movement does not also pan the image.
        if (gestureHandler.isInProgress()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        RectF rect = getDisplayRect();
        boolean atLeft = rect.left >= 0;
        boolean atRight = rect.right <= viewWidth();
        // Lets the parent (the pager) intercept again when the image fits the width, or when it is
        // at its left edge and dragged right by at least 1 px, or at its right edge and dragged
        // left; for example, a zoomed image with left at 0 and dx = 5 lets the pager turn back.
        if ((atLeft && atRight) || (atLeft && dx >= 1f) || (atRight && dx <= -1f)) {
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps to 1–3×; for example, scale 2.8 times factor 1.2 would give 3.36, so the target
        // is 3 and the applied factor is 3 / 2.8 ≈ 1.071.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        float factor = target / scale;
        // Scaling around the focus keeps the point between the fingers in place.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Replacing currentFling makes an older task stop at its identity check in run.
        currentFling = new FlingTask();
        currentFling.fling((int) velocityX, (int) velocityY);
        imageView.post(currentFling);
    }

    private void cancelFling() {
        if (currentFling != null) {
            // Forcing the scroller to finish and clearing the field together stop any frame that
            // is already posted.
            currentFling.scroller.forceFinished(true);
            currentFling = null;
        }
    }

    private int viewWidth() {
        // Sizes exclude padding, so fitting and edge checks use the content area only.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private void updateBaseMatrix(Drawable drawable) {
        // Resetting suppMatrix as well means each new image or size starts unzoomed.
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a sized drawable or a laid-out view, baseMatrix stays the identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth() > 0 && viewHeight() > 0) {
            // For example, a 2000×1000 image in a 1000×1000 view is scaled by 0.5 to 1000×500 and
            // shifted down 250.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth(), viewHeight()), Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after the fit, so its translations are in view pixels.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * 图片在视图中的显示区域; 没有尺寸的图片占满视图
     */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            displayRect.set(0, 0, viewWidth(), viewHeight());
        }
        // mapRect transforms the shared displayRect in place, so each call overwrites the rect
        // returned by the previous one.
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * 比视图小的一边居中, 比视图大的一边不留空白
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        int width = viewWidth();
        int height = viewHeight();
        float dx = 0;
        float dy = 0;
        if (rect.height() <= height) {
            // For example, with height 1000, rect height 500 and top 100, dy = 250 − 100 = 150,
            // which centres the image.
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            // An image taller than the view cannot leave a gap at the top; it is pulled up to 0.
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        // The correction is folded into suppMatrix, so the corrected position persists through
        // later gestures.
        suppMatrix.postTranslate(dx, dy);
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * 惯性滑动: 在图片超出视图的范围内继续移动
     */
    private class FlingTask implements Runnable {
        final ScrollerCompat scroller = ScrollerCompat.create(imageView.getContext());
        int currentX;
        int currentY;

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            int width = viewWidth();
            int height = viewHeight();
            // Scroller coordinates are how far the view has moved into the image; for example, a
            // 3000 px wide image at left −500 in a 1000 px view gives startX 500 and a range of 0
            // to 2000.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // On an axis where the image is not larger than the view, min and max equal the start,
            // so that axis does not move.
            int maxX = width < rect.width() ? Math.round(rect.width() - width) : startX;
            int minX = width < rect.width() ? 0 : startX;
            int maxY = height < rect.height() ? Math.round(rect.height() - height) : startY;
            int minY = height < rect.height() ? 0 : startY;
            currentX = startX;
            currentY = startY;
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }

        @Override
        public void run() {
            // The task stops once it has been replaced or cancelled, or when the scroller has
            // finished.
            if (currentFling != this || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The difference is negated because a growing scroller position means the image moves
            // left or up.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            checkAndDisplayMatrix();
            currentX = newX;
            currentY = newY;
            // Reposting on the animation timer gives one step per frame.
            imageView.postOnAnimation(this);
        }
    }
}
