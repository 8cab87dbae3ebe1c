/*
 * Hides the choice between Scroller and OverScroller behind one fling-and-poll interface: callers
 * start a fling, then keep calling computeScrollOffset and reading getCurrX and getCurrY until it
 * returns false. create picks the implementation from the running API level, and each subclass
 * forwards every call to the one scroller it owns.
 */
package com.alvetia.common.view.imageviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerCompat {
    /**
     * Creates and returns the appropriate wrapper for {@link Scroller} (or
     *         {@link OverScroller} on API 9+).
     */
    public static ScrollerCompat create(Context context) {
        // API levels below 9 lack OverScroller, so they get the plain Scroller wrapper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyScroller(context);
        } else {
            return new ApiNineScroller(context);
        }
    };

    /**
     * overX and overY give how far the fling may run past the min and max bounds; only the
     * OverScroller-based implementation uses them.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY, int overX, int overY);

    /**
     * Passing true stops the animation where it is, after which computeScrollOffset reports no
     * further movement.
     */
    public abstract void forceFinished(boolean b);

    public abstract boolean computeScrollOffset();

    public abstract int getCurrX();

    public abstract int getCurrY();

    private static class LegacyScroller extends ScrollerCompat {
        private Scroller scroller;

        public LegacyScroller(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                int overX, int overY) {
            // Scroller has no overscroll, so overX and overY are dropped and the fling stops at
            // the bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static class ApiNineScroller extends ScrollerCompat {
        private OverScroller scroller;

        public ApiNineScroller(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                int overX, int overY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public boolean computeScrollOffset() {
            // Returns true while the fling is still moving, after updating the positions that
            // getCurrX and getCurrY return.
            return scroller.computeScrollOffset();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}
