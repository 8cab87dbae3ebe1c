/*
 * Delegate sub-adapter that shows at most one view, supplied through setView, with a fixed
 * LayoutHelper. It reports one item once a view is set and not hidden, and zero otherwise.
 * getItemViewType returns the configured viewType when it is positive and 0 otherwise.
 * onCreateViewHolder maps 0 to a blank placeholder View and the configured type to the stored
 * view, so onBindViewHolder has nothing to do.
 */
package com.alvetia.base.atapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class SingleViewSubAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> implements SubAdapterMarker  {

    protected  boolean  hiddenAll = false;

    private LayoutHelper mLayoutHelper;

    protected Context mContext;

    private View view;

    protected VirtualLayoutManager.LayoutParams mLayoutParams;

    private  int viewType;

    /**
     * When the constructor received layout params, they replace the view's own params here, so
     * setView is where they take effect.
     */
    public  void  setView(View view){
        this.view = view;
        if(mLayoutParams != null){
            this.view.setLayoutParams(this.mLayoutParams);
        }
    }

    public SingleViewSubAdapter(@NonNull Context context,@NonNull  LayoutHelper helper,int viewType) {
        this(context,helper,null,viewType);
    }

    public SingleViewSubAdapter(@NonNull Context context, @NonNull LayoutHelper helper, @Nullable VirtualLayoutManager.LayoutParams layoutParams,int viewType){
         this.mContext = context;
         this.mLayoutHelper = helper;
         this.mLayoutParams = layoutParams;
         this.viewType = viewType;
    }


    @Override
    public int getItemCount() {
        if(hiddenAll){
            return  0;
        }

        return  view != null? 1:0;
    }

    @Override
    public int getItemViewType(int position) {
         // A viewType of zero or less falls back to 0, which onCreateViewHolder maps to the blank
         // placeholder instead of the supplied view. For example, viewType -1 reports type 0.
         if(viewType > 0){
             return viewType;
         }
        return 0;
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
        if(viewType == 0){
            View viewe   = new View(mContext);
            return  new BaseSubViewHolder(viewe);
        }if(viewType == this.viewType){
            // The same stored view instance backs every holder created for this type.
            return  new BaseSubViewHolder(view);
        }
        return  null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
