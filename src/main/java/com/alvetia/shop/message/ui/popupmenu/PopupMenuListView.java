/*
 * A ListView that sizes its own width to its widest row. onMeasure calls meathureWidthByChilds,
 * which inflates and measures each adapter row without constraints. It then forces an exact width
 * of that maximum plus the left and right padding. An adapter must be set before measurement,
 * because getAdapter() is read directly.
 */
package com.alvetia.shop.message.ui.popupmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 长按消息菜单的listview
 *
 */
public class PopupMenuListView extends ListView {

    public PopupMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PopupMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupMenuListView(Context context) {
        super(context);
    }

    /**
     * 计算每个子节点的宽度以设定menu的宽度
     */
    public int meathureWidthByChilds() {
        int maxWidth = 0;
        View view = null;
        for (int i = 0; i < getAdapter().getCount(); i++) {
            // The previous row is passed back as convertView, so the adapter can reuse one view
            // while each position is measured in turn.
            view = getAdapter().getView(i, view, this);
            if (view != null) {
                // Zero layout params with measure(0, 0) give UNSPECIFIED specs in both directions,
                // so each row reports its natural width.
                view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                view.measure(0, 0);
                if (view.getMeasuredWidth() > maxWidth) {
                    maxWidth = view.getMeasuredWidth();
                }
            }
        }
        // Returns 0 when the adapter has no rows or every getView returns null.
        return maxWidth;
    }

    /**
     * 根据子阶段的宽度和listview本身的padding确认listview的最终宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a widest row of 180 px with 8 px padding on each side gives an EXACTLY
        // width of 196. The height spec is passed through unchanged.
        int widthSpec = MeasureSpec.makeMeasureSpec(meathureWidthByChilds() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

}
