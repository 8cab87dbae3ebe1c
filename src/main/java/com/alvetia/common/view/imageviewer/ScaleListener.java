package com.alvetia.common.view.imageviewer;

import android.view.ScaleGestureDetector;

/**
 * Reports each pinch step to the handler's GestureListener. Steps with no usable factor (NaN or
 * infinite, from a zero span) are skipped.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final TouchGestureHandler handler;

    ScaleListener(TouchGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        handler.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
