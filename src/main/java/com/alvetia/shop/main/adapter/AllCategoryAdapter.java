/*
 * Binds a list of category label strings into vlayout sub-adapter rows. The row whose position
 * equals the stored selected index gets highlight-coloured text and a rounded background built
 * from the highlight colour; every other row gets grey text on a plain grey rounded background.
 * Taps only report the row position to the registered listener, which decides what selection
 * means. Changing the index does not refresh any row by itself, so the caller must notify the
 * adapter afterwards for the highlight to move.
 */
package com.alvetia.shop.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;

public class AllCategoryAdapter extends BaseSubAdapter<String> {
    /**
     * Defaults to 0, so the first row is highlighted until another index is set; an index outside
     * the list highlights no row.
     */
    private int mSelectedIndex;
    OnCategoryClickListener listener;


    public AllCategoryAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    public void setSelectedIndex(int index){
        this.mSelectedIndex =index;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CategoryHolder){
            CategoryHolder categoryHolder = (CategoryHolder)holder;
            // mValues is the list held by the base adapter; position indexes it directly.
            categoryHolder.label.setText(mValues.get(position));
            // Both branches set the text colour and the background on every bind, because a
            // recycled holder keeps whatever style the previous row left on it.
            if (position == mSelectedIndex) {
                categoryHolder.label.setTextColor(mContext.getResources().getColor(R.color.color_FF4040));
                CommonUtils.setRoundCornerBackground(categoryHolder.label, DensityUtils.dpToPx(1), mContext.getResources().getColor(R.color.color_FF4040), mContext.getResources().getColor(R.color.color_EEEEFF), DensityUtils.dpToPx(3));
            } else {
                categoryHolder.label.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                CommonUtils.setRoundCornerBackground(categoryHolder.label, 0, 0, mContext.getResources().getColor(R.color.color_EEEEEE), DensityUtils.dpToPx(3));
            }
            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // position is the value captured at bind time, so it matches the data only
                        // while the list is not changed without rebinding.
                        listener.onCategoryClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ft_app_view_all_category_item,parent,false);
        return new CategoryHolder(itemView);
    }
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    private class  CategoryHolder extends BaseSubViewHolder{
        public final TextView label;
        public CategoryHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_title);
        }
    }
}
