/*
 * Full-screen drop-down popup that lists category names in a four-column grid. Each showCategories
 * call builds a fresh AllCategoryAdapter and vlayout DelegateAdapter, marks the selected index and
 * anchors the popup below pinView. A tap on an item or on either of two background views dismisses
 * it. The optional CategoryPopupListener receives the tapped position and is told about every
 * dismissal that goes through dismiss().
 */
package com.alvetia.shop.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.main.adapter.AllCategoryAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public class CategoryPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private RecyclerView recyclerView;
    private View dismissView;
    private View overlayView;

    /**
     * Package-private so CategoryPopupItemListener can read it; null means no notifications are
     * sent.
     */
    CategoryPopupListener listener;

    public CategoryPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.w_popup_category, null, false);
        this.initViews(contentView);
        this.setContentView(contentView);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    private void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.dismissView = view.findViewById(R.id.identity);
        this.dismissView.setOnClickListener(this);
        this.overlayView = view.findViewById(R.id.handle_view);
        this.overlayView.setOnClickListener(this);
    }

    public void showCategories(View pinView, ArrayList<String> items, int selectPosition) {
        GridLayoutHelper helper = new GridLayoutHelper(4);
        // The same 10 dp value is used for the row and column gaps and for both side margins.
        int margin = DensityUtils.dpToPx(10.0F);
        helper.setVGap(margin);
        helper.setHGap(margin);
        helper.setMarginLeft(margin);
        helper.setMarginRight(margin);
        helper.setAutoExpand(false);
        AllCategoryAdapter adapter = new AllCategoryAdapter(this.context, helper);
        adapter.setSelectedIndex(selectPosition);
        adapter.setOnCategoryClickListener(new CategoryPopupItemListener(this));
        adapter.setDatas(items);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        this.recyclerView.setAdapter(delegateAdapter);
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(adapter);
        delegateAdapter.setAdapters(adapters);
        // The popup is anchored directly below pinView with no x or y offset.
        this.showAsDropDown(pinView, 0, 0);
    }

    public void setListener(CategoryPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The listener is notified before super.dismiss(), on every path that goes through this
        // method, including item taps.
        if (this.listener != null) {
            this.listener.onDismiss();
        }

        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only these two views dismiss the popup; clicks from any other view are ignored.
        if (v == this.overlayView || v == this.dismissView) {
            this.dismiss();
        }

    }

    public interface CategoryPopupListener {
        void onItemSelected(int pos);

        void onDismiss();
    }



}
