/*
 * All three constructors end in init, so the strike-through line appears whether the view is
 * created in code or inflated from a layout.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带删除线的文字(原价)
 */
public class StrikeTextView extends AppCompatTextView {

    public StrikeTextView(Context context) {
        super(context);
        init();
    }

    public StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // OR-ing into the current flags keeps whatever flags the paint already had.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
