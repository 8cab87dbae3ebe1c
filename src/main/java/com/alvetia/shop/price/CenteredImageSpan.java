/*
 * ImageSpan that draws its drawable vertically centered on the line's text instead of resting it
 * on the baseline.
 */
package com.alvetia.shop.price;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's vertical middle is the baseline y plus the average of ascent and descent;
        // subtracting half the drawable's bounds bottom centers the image there. For y=100, ascent
        // -30, descent 8 and bounds bottom 20: (108+70)/2 = 89, minus 10 gives a top of 79.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
