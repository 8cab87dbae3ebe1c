/*
 * Fragment base for home tabs. It inflates its layout once and hands back the same view on later
 * onCreateView calls. It also holds paging state, a loading flag that startLoading sets and
 * endLoading clears, and an optional LoadingCallback.
 */
package com.alvetia.shop.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.base.fragment.BaseFragment;
import com.alvetia.shop.common.view.LoadingBottomHolder;

public abstract class HomeBaseFragment extends BaseFragment {
    /**
     * Fallback position that subclasses return when no list child sits at their probe point.
     */
    public int defaultPosition;
    public int pendingPosition;
    public LoadingBottomHolder bottomLoadingView;
    public int pageNum;
    public boolean hasMore = false;

    public void setListener(LoadingCallback listener) {
        this.listener = listener;
    }

    protected LoadingCallback listener;

    public void onVisibilityChanged(boolean visible){

    }


    public LoadingCallback getListener() {
        return listener;
    }

    public void endLoading(){
        this.loading = false;

    }

    protected boolean loading = false;
    protected void startLoading() {
        this.loading = true;
    }
    private View rootView = null;
    /**
     * Number of header rows in front of the list items; subclasses add it to a list index to get
     * an adapter position.
     */
    protected int headerCount = 0;

    protected abstract int getLayoutId();
    protected abstract void initViews(View rootView);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a repeat call, a rootView still attached to an old parent is detached so the new
        // container can add it. If rootView is set and has no parent, neither branch runs and the
        // kept view is returned as is.
        try {
            // reuse the already inflated view, detaching it from its old parent
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else if(rootView==null){
                // initViews runs only on the call that inflates, so subclasses set up their views
                // once per instance.
                rootView = inflater.inflate(getLayoutId(),  null);
                initViews(rootView);
            }
        } catch (Exception ex) {
            // If inflation throws, rootView stays null, and null is returned and inflation is
            // tried again on the next call.
            ex.printStackTrace();
        }
        return rootView;
    }

}
