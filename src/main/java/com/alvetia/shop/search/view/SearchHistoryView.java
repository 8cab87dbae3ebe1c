/*
 * Shows past search keywords as tappable tags inside an AutoTagView, with a button that clears
 * them. setTags rebuilds the tag row from a list, reusing one TextView per position. Each tag tap
 * and the clear button report to the SearchActionListener set through setListener, which this view
 * and TagClickListener both read at click time.
 */
package com.alvetia.shop.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.AutoTagView;
import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;

import java.util.ArrayList;

public class SearchHistoryView extends BaseSubAdapterView implements View.OnClickListener {

    SearchActionListener listener;

    /**
     * Tag TextViews cached by position and kept across setTags calls, so redrawing the same number
     * of tags creates no new views; entries are only ever added.
     */
    private SparseArray<TextView> tagViews = new SparseArray<TextView>(10);

    private AutoTagView tagView;

    private View clearButton;

    public SearchHistoryView(@NonNull Context context) {
        super(context);
        initView();
    }

    private TextView createTagView() {
        int padding = DensityUtils.dpToPx(20.0F);
        int paddingV = DensityUtils.dpToPx(5.0F);
        TextView tagView = new TextView(mContext);
        tagView.setTextColor(ContextCompat.getColor(mContext,
                R.color.tag_view_text_color3));
        tagView.setGravity(Gravity.CENTER);
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        int radius = DensityUtils.dpToPx(3.0F);
        CommonUtils.setRoundCornerBackground(tagView,
                0,
                0,
                ContextCompat.getColor(mContext, R.color.tag_view_bg_color3),
                radius);

        tagView.setPadding(padding, paddingV, padding, paddingV);
        return tagView;
    }

    /**
     * Returns the cached view for the position, creating and storing one on first use.
     */
    private TextView getTagView(int index) {
        TextView tagView;
        if (tagViews.get(index) == null) {
            tagView = createTagView();
            tagViews.put(index, tagView);
        } else {
            tagView = tagViews.get(index);
        }
        return tagView;
    }

    /**
     * Runs from the constructor, so mRootView must already hold the layout with both ids; a
     * missing clear button throws at setOnClickListener.
     */
    private void initView() {
        tagView = mRootView.findViewById(R.id.search_tag_view);
        clearButton = mRootView.findViewById(R.id.search_history_clear);
        clearButton.setOnClickListener(this);
    }

    public void setListener(SearchActionListener listener) {
        this.listener = listener;
    }

    public void setTags(ArrayList<String> tags) {
        setRootViewShow(true);
        int padding = DensityUtils.dpToPx(10.0F);

        // Every child is detached first because the cached TextViews are added again below, and
        // Android refuses to add a view that still has a parent.
        tagView.removeAllViews();
        tagView.setSpacing(padding, padding);
        tagView.setMaxLines(5);
        // A list of three tags after a list of five reuses views 0 to 2 and leaves views 3 and 4
        // cached but detached.
        for (int i = 0; i < tags.size(); ++i) {
            String tag = tags.get(i);
            TextView tagChild = getTagView(i);
            tagChild.setText(tag);
            tagChild.setOnClickListener(new TagClickListener(this, tag));
            tagView.addView(tagChild);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_search_history;
    }

    @Override
    public void onClick(View v) {
        // The cache entry is removed before the listener is told, so the listener already runs
        // against the cleared state.
        if (v == clearButton) {
            CacheManager.getInstance(mContext).remove("cache_search");
            if (listener != null) {
                listener.onClearHistory();
            }
        }
    }

}
