/*
 * Turns raw touch events into drag and fling callbacks on a GestureListener, and on newer
 * platforms also feeds a pinch-scale detector. create picks one of three nested handlers by API
 * level and sets the listener after construction. The handlers stack by inheritance: the scale
 * handler passes each event to a ScaleGestureDetector, then to the multi-touch handler, which
 * tracks the active pointer before the single-pointer base handler measures drags and flings.
 * Callers pass every MotionEvent to onTouchEvent and can check isInProgress for an ongoing scale
 * gesture.
 */
package com.alvetia.common.view.imageviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchGestureHandler {
    public interface GestureListener {
        void onDrag(float dx, float dy);

        void onScale(float scaleFactor, float focusX, float focusY);

        void onFling(float startX, float startY, float velocityX, float velocityY);
    }

    /**
     * Set by create after the handler is built, and read on each detected drag and fling.
     */
    GestureListener listener;

    public static TouchGestureHandler create(Context context, GestureListener listener) {
        TouchGestureHandler handler;
        // Below API 5 there is no multi-pointer support and below API 8 no ScaleGestureDetector,
        // so each level gets the richest handler it can run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            handler = new BaseGestureHandler(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            handler = new MultiTouchHandler(context);
        } else {
            handler = new ScaleGestureHandler(context);
        }
        handler.listener = listener;
        return handler;
    }

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent ev);

    private static class BaseGestureHandler extends TouchGestureHandler {
        /**
         * Last reported pointer position; after each drag step it moves to the current point, so
         * drag deltas are incremental rather than measured from the first touch.
         */
        float downX;
        float downY;
        final float touchSlop;
        final float minFlingVelocity;
        private boolean dragging;
        private VelocityTracker velocityTracker;

        public BaseGestureHandler(Context context) {
            ViewConfiguration config = ViewConfiguration.get(context);
            minFlingVelocity = config.getScaledMinimumFlingVelocity();
            touchSlop = config.getScaledTouchSlop();
        }

        @Override
        public boolean isInProgress() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    downX = getX(ev);
                    downY = getY(ev);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = getX(ev), y = getY(ev);
                    float dx = x - downX;
                    float dy = y - downY;

                    // Don't start dragging until the user moves a set distance
                    if (!dragging) {
                        // Example: with a slop of 8 px, a move of (6, 6) from the down point is
                        // about 8.49 px away, so dragging starts and that same move is reported as
                        // onDrag(6, 6).
                        if (Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop) {
                            dragging = true;
                        }
                    }

                    // Send move events
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        downX = x;
                        downY = y;

                        // Keep the velocity tracker updated
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging && velocityTracker != null) {
                        downX = getX(ev);
                        downY = getY(ev);

                        // Add the last position to the velocity tracker
                        velocityTracker.addMovement(ev);

                        // Units of 1000 give velocities in pixels per second, the same unit as the
                        // scaled minimum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // Only one axis has to reach the minimum for a fling; both velocities are
                        // negated before being passed on.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(downX, downY, -vX, -vY);
                        }
                    }
                    // fall through: the tracker is released on up as well as on cancel
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
            }

            // Always true, also for actions that match no case here, such as unmasked pointer down
            // and up values carrying an index.
            return true;
        }

        float getX(MotionEvent e) {
            return e.getX();
        }

        float getY(MotionEvent e) {
            return e.getY();
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static class MultiTouchHandler extends BaseGestureHandler {
        /**
         * Id of the pointer driving the drag, reset to invalid on up or cancel; activePointerIndex
         * is looked up from it on every event because indices shift as fingers come and go.
         */
        private int activePointerId = MotionEvent.INVALID_POINTER_ID;
        private int activePointerIndex = 0;

        public MultiTouchHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Masking strips the pointer index bits so secondary-pointer actions match the cases
            // below.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        // The other pointer takes over, and downX and downY move to it so the next
                        // move delta starts from the new finger instead of jumping by the distance
                        // between the two fingers.
                        activePointerId = ev.getPointerId(newPointerIndex);
                        downX = ev.getX(newPointerIndex);
                        downY = ev.getY(newPointerIndex);
                    }
                    break;
            }

            // Computed before delegating so the base handler's getX and getY read the active
            // pointer; with no active id the first pointer is used, and an id missing from the
            // event yields -1.
            activePointerIndex = ev.findPointerIndex(
                    activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId
                            : 0);
            return super.onTouchEvent(ev);
        }

        @Override
        float getX(MotionEvent e) {
            // An index that is invalid for this event makes getX(int) throw, so the first
            // pointer's coordinate is used instead.
            try {
                return e.getX(activePointerIndex);
            } catch (Exception ex) {
                return e.getX();
            }
        }

        @Override
        float getY(MotionEvent e) {
            try {
                return e.getY(activePointerIndex);
            } catch (Exception ex) {
                return e.getY();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static class ScaleGestureHandler extends MultiTouchHandler {
        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the detector is built from it.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

        private final ScaleGestureDetector scaleDetector;

        public ScaleGestureHandler(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isInProgress() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first; drag tracking still runs on the same event
            // afterwards.
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }
}
