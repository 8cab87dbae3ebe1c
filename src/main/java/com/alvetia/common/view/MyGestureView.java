/*
 * Slides the frame's content sideways with a right-swipe that starts near the left edge.
 * onInterceptTouchEvent records the down point and sets dragging once a move qualifies, which
 * routes the following events to onTouchEvent. onTouchEvent moves the content with scrollTo while
 * the finger is down, and on release starts a Scroller animation toward either the closed or the
 * resting position. computeScroll steps that animation each frame and reports the final state. The
 * dragging and closing flags are shared by all three methods, and nothing in this class clears
 * closing once it is set.
 */
package com.alvetia.common.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 手势返回容器: 从左侧区域向右滑动时内容跟随手指, 松手时超过三分之一宽度(或快速滑动)则滑出并通知
 * VIEWCLOSED, 否则弹回并通知 VIEWOPENED。
 */
public class MyGestureView extends FrameLayout {

    /**
     * VIEWSCROLLING is sent on every drag move, while VIEWOPENED or VIEWCLOSED is sent once, when
     * the release animation finishes.
     */
    public enum ScrollState {
        VIEWSCROLLING, VIEWOPENED, VIEWCLOSED
    }

    public interface ScrollListener {
        void onScrollEvent(ScrollState state);
    }

    /**
     * Runs the 250 ms release animation, which computeScroll advances frame by frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ScrollListener scrollListener;

    /**
     * The view width is divided by this value to size the edge area where a drag may start; with 4
     * on a 1080 px view, the down x must be at most 270.
     */
    private int gestureScale = 1;
    private boolean gestureEnabled = true;
    private boolean dragging;
    private boolean closing;
    private float downX;
    private float downY;
    private float lastX;

    public MyGestureView(Activity activity) {
        super(activity);
        scroller = new Scroller(activity);
        ViewConfiguration config = ViewConfiguration.get(activity);
        touchSlop = config.getScaledTouchSlop();
        // Eight times the platform's minimum fling speed, so only a clearly fast throw closes the
        // view without passing one third of the width.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 8;
    }

    /**
     * 可起始手势的区域为左侧 1/scale 宽度, scale为1时整个宽度都可以
     */
    public void setAsGestureViewScale(int scale) {
        // Zero or negative input falls back to 1, which also keeps the edge-area division from
        // dividing by zero.
        gestureScale = scale > 0 ? scale : 1;
    }

    public void setGestureViewEnable(boolean enable) {
        gestureEnabled = enable;
    }

    public void setMyGestureViewChanged(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once closing has been set, every later gesture is left to the children.
        if (!gestureEnabled || closing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mostly horizontal move to the right that began in the edge area starts a
                // drag.
                if (downX <= getWidth() / (float) gestureScale && dx > touchSlop && dx > Math.abs(dy) * 2) {
                    // lastX restarts where the drag was recognized, so the first scroll step does
                    // not jump by the touch-slop distance.
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the children, and they receive
        // ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // offset is positive when the finger moves right; for example, scrollX -100 with a
                // 20 px move gives min(0, -120) = -120, shifting the content further right.
                int offset = (int) (ev.getX() - lastX);
                lastX = ev.getX();
                // Content moves right only, never past its resting place.
                int newScroll = Math.min(0, getScrollX() - offset);
                scrollTo(newScroll, 0);
                notifyState(ScrollState.VIEWSCROLLING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives the velocity in pixels per second; a positive velocityX means a
                // rightward throw.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                // Uses integer division: on a 1080 px view the content must be pulled past 360 px,
                // so 400 px closes the view and 300 px springs it back.
                if (-getScrollX() > getWidth() / 3 || velocityX > minFlingVelocity) {
                    closing = true;
                    // The delta is chosen so the animation ends at scrollX = -width, with the
                    // content fully off to the right.
                    scroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0, 250);
                } else {
                    scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
                }
                // The invalidation triggers the first computeScroll call that starts the
                // animation.
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // The last animated step still returns true and marks the scroller finished, so the end
        // state is reported exactly once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
            if (scroller.isFinished()) {
                notifyState(closing ? ScrollState.VIEWCLOSED : ScrollState.VIEWOPENED);
            }
        }
    }

    /**
     * Without a listener, state changes are dropped.
     */
    private void notifyState(ScrollState state) {
        if (scrollListener != null) {
            scrollListener.onScrollEvent(state);
        }
    }
}
