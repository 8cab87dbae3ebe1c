/*
 * Base for vlayout delegate sub-adapters that hold a list of items of type T together with one
 * LayoutHelper, which is handed back unchanged from onCreateLayoutHelper. The item count follows
 * the list unless hidden() was called, in which case it stays zero until show(). setDatas only
 * swaps the list reference and sends no change notification. onCreateViewHolder here yields a
 * plain empty View with zero minimum height wrapped in BaseSubViewHolder, and clicks are reported
 * through the public ItemClickListener field.
 */
package com.alvetia.base.atapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

public  abstract class BaseSubAdapter<T>  extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>   {

    protected List<T> mValues;

    protected  boolean  hiddenAll = false;

    private LayoutHelper mLayoutHelper;


    public Context mContext;

    protected VirtualLayoutManager.LayoutParams mLayoutParams;

    public BaseSubAdapter(Context context, LayoutHelper helper) {
      this(context,helper,null);
    }

    public BaseSubAdapter(Context context, LayoutHelper helper, @Nullable VirtualLayoutManager.LayoutParams layoutParams){
         this.mContext = context;
         this.mLayoutHelper = helper;
         this.mLayoutParams = layoutParams;
    }

    public List<T> getDatas() {
        return mValues;
    }

    public void setDatas(List<T> datas) {
        this.mValues = datas;
    }

    @Override
    public int getItemCount() {
        if(hiddenAll){
            return  0;
        }
        // A null list counts as zero items, and a three-item list gives 3 while not hidden.
        return mValues != null ? mValues.size():0;
    }

    public   void  hidden(){
        hiddenAll = true;
    }

    public   void  show(){
        hiddenAll = false;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view   = new View(mContext);
        view.setMinimumHeight(0);
        return  new BaseSubViewHolder(view);
    }


    public ItemClickListener  onItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.onItemClickListener = itemClickListener;
    }

    @FunctionalInterface
    public  interface   ItemClickListener{

        /**
         * The value is typed Object, so the listener can receive an item of any T.
         */
        void onItemClicked(int position,Object value);
    }

}
