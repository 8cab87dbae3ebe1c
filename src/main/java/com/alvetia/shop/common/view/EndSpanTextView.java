/*
 * Appends a colored suffix after the view's text, using a string and color from styled attributes
 * or their defaults. When the text reaches the maximum line count, it first ellipsizes the last
 * allowed line so the suffix fits beside it. Callers go through setMyText, which collapses
 * whitespace, sets the plain text and then schedules applyEndSpan after a short delay, so a layout
 * and line count exist when the span pass measures them.
 */
package com.alvetia.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alvetia.shop.R;

/**
 * EndSpanTextView 在文本末尾追加一段带颜色的文字，超出最大行数时先截断最后一行
 */
public class EndSpanTextView extends AppCompatTextView {

    private String endText;
    private int spanColor;

    public EndSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndSpanTextView(Context context, @Nullable AttributeSet attrs, int
        defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs,
            R.styleable.EndSpanTextView);
        // Attribute index 0 holds the suffix string resource and index 1 its color; each falls
        // back to its default when the attribute is absent.
        int resourceId = attributes.getResourceId(0, R.string
            .product_more_rebate);
        endText = getResources().getString(resourceId);
        spanColor = attributes.getColor(1, Color.parseColor("#FF285A"));
        attributes.recycle();
    }

    private void applyEndSpan() {
        int maxLines = getMaxLines();
        // A max-lines value of zero or less, or text that lays out in fewer lines than the limit,
        // needs no truncation, so the suffix is just appended; e.g. maxLines 2 with 1 laid-out
        // line takes this branch.
        if (maxLines <= 0 || maxLines > getLineCount()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(getText().toString());
            builder.append(getCustomSpan());
            setText(builder);
            return;
        }
        try {
            // The room left for the last line is the content width minus the width of the
            // space-prefixed suffix; e.g. 300 px of content and a 60 px suffix leave 240 px for
            // TextUtils.ellipsize.
            float width = getPaint().measureText(" " + endText);
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int expectedWidth = getWidth() - horizontalPadding;
            CharSequence lineEndText = getText().subSequence(getLayout().getLineStart
                        (maxLines - 1),
                getLayout().getLineEnd(maxLines - 1));
            lineEndText = TextUtils.ellipsize((lineEndText), getPaint(),
                expectedWidth - width, TextUtils.TruncateAt.END);
            // Lines before the last allowed one are kept as laid out, only that line is shortened,
            // and any text after it is left out of the rebuilt string.
            CharSequence headText = getText().subSequence(0, getLayout()
                .getLineStart(maxLines - 1));
            SpannableStringBuilder builder = new SpannableStringBuilder(headText);
            builder.append(lineEndText);
            builder.append(getCustomSpan());
            setText(builder);
        }catch (Exception e){
        }

    }

    private SpannableString getCustomSpan() {
        // The leading space separates the suffix from the body; the span covers the whole string,
        // space included.
        SpannableString spannableString = new SpannableString(" " + endText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(spanColor);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public void setMyText(int id) {
        setMyText(getContext().getResources().getText(id));
    }

    public void setMyText(CharSequence text) {
        // With no suffix the text is set unchanged and no span pass is scheduled.
        if (TextUtils.isEmpty(endText)) {
            super.setText(text);
        } else {
            // Runs of spaces, carriage returns and newlines become single spaces, so the lines
            // applyEndSpan slices come from one flowing paragraph; the 50 ms delay lets the new
            // text be laid out first.
            super.setText(text.toString().replaceAll("[ \r\n]+", " ").trim());
            postDelayed(() -> applyEndSpan(), 50);
        }

    }
}
