/*
 * Text view that shows an unread count.
 */
package com.alvetia.shop.message.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读数红点
 */
public class RedPointView extends AppCompatTextView {

    public RedPointView(Context context) {
        super(context);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 超过99显示“99+”
     */
    public void setNum(int num) {
        // 100 and above show "99+". Zero and negative numbers are shown as they are, because this
        // view never hides itself.
        setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
