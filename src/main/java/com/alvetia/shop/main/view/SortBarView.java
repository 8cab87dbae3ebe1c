/*
 * Bar with three sort tabs: recommended, sales and price. A click maps to a sort key string.
 * selectSort ignores a key equal to the current one; otherwise it stores the key, reports it to
 * the listener and recolours the tabs, and the price tab also shows an arrow for its direction.
 * Repeated price clicks toggle between price_asc and price_des, starting from ascending when price
 * was not the active sort. initView sets no colours, so the starting look comes from the layout
 * resource.
 */
package com.alvetia.shop.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alvetia.shop.R;

public class SortBarView extends BaseSubAdapterView implements View.OnClickListener{

    /**
     * Holds one of sort_recommend, total_sales_des, price_asc or price_des; these are also the
     * strings passed to SortListener.
     */
    private String sortType= "sort_recommend";
    private TextView recommendView,salesView,priceView;
    private SortListener sortListener;

    public SortBarView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void selectSort(@NonNull String type){
        // Re-selecting the active sort does nothing, so a second click on recommend or sales
        // neither notifies nor redraws.
        if(TextUtils.equals(type,sortType)){
            return;
        }
        sortType=type;
        // The listener is called before the tabs are recoloured, with the new key already stored.
        if(sortListener!=null){
            sortListener.onSortChanged(sortType);
        }
        if(TextUtils.equals("sort_recommend",type)){
            recommendView.setTextColor(mContext.getResources().getColor(R.color.color_FF4040));
            salesView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            updatePriceArrow(false);
        }else if(TextUtils.equals("total_sales_des",type)){
            recommendView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            salesView.setTextColor(mContext.getResources().getColor(R.color.color_FF4040));
            updatePriceArrow(false);
        }else {
            recommendView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            salesView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            updatePriceArrow(true);
        }
    }

    /**
     * Reads the stored sortType, so it must run after sortType is updated. price_des shows
     * app_ic_sort_arrow and price_asc shows app_ic_sort_arrow_up in the highlight colour; an
     * unchosen price tab shows the default arrow with grey text.
     */
    private void updatePriceArrow(boolean chosen){
        Drawable drawable;
        if(chosen){
            priceView.setTextColor(mContext.getResources().getColor(R.color.color_FF4040));
            if(TextUtils.equals("price_des",sortType)){
                drawable = ContextCompat.getDrawable(mContext,R.mipmap.app_ic_sort_arrow);
            }else {
                drawable = ContextCompat.getDrawable(mContext,R.mipmap.app_ic_sort_arrow_up);
            }
        }else {
            drawable = ContextCompat.getDrawable(mContext,R.mipmap.app_ic_sort_arrow_default);
            priceView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        /// 这一步必须要做,否则不会显示.
        priceView.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable,null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_app_view_sort_bar;
    }

    @Override
    public void onClick(View v) {
        if(v == recommendView){
            selectSort("sort_recommend");
        }else if(v == salesView){
            selectSort("total_sales_des");
        }else if(v == priceView){
            // Trace: from recommend, a price click selects price_asc, the next selects price_des,
            // and the one after that price_asc again.
            if(TextUtils.equals("price_des",sortType)||TextUtils.equals("price_asc",sortType)){
                if(TextUtils.equals("price_des",sortType)){
                    selectSort("price_asc");
                }else {
                    selectSort("price_des");
                }
            }else {
                selectSort("price_asc");
            }
        }
    }


    private void initView() {
        recommendView = mRootView.findViewById(R.id.tv_sort_recommend);
        recommendView.setOnClickListener(this);
        salesView = mRootView.findViewById(R.id.tv_sort_sales);
        salesView.setOnClickListener(this);
        priceView = mRootView.findViewById(R.id.tv_sort_price);
        priceView.setOnClickListener(this);
    }
    public void setSortListener(SortListener listener){
        this.sortListener=listener;
    }
    public interface SortListener{
        void onSortChanged(String sort);
    }
}
