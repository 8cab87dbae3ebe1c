/*
 * Sets message text on a TextView unchanged; both methods ignore the context, alignment and scale
 * arguments.
 */
package com.alvetia.shop.message.chat.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * 消息文字的显示（表情按原文字显示）
 */
public class MoonUtil {

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }

    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value);
    }
}
