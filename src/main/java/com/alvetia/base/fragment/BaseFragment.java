/*
 * Turns three hosting modes, chosen by useType (ViewPager paging, hide/show and plain replace),
 * into doOnResume and doOnPause calls that follow when the fragment is really shown. Private flags
 * record how far each mode has got in its lifecycle, and isPause mirrors the last of those calls.
 * In VIEW_PAGER mode initPrepare has to be reached twice, from onActivityCreated and from the
 * first visible hint, in either order, before the first doOnResume. The fragment also owns a
 * SafeHandler bound to itself and posts runnables wrapped in SafeRunnable.
 */
package com.alvetia.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;

public class BaseFragment extends Fragment implements MessageCallback {

    public static final String VIEW_PAGER = "view_pager";

    public static final String HIDE_SHOW = "hide_show";

    public static final String REPLACE = "replace";

    public Context mContext;

    private boolean isUserVisible = false;

    private boolean isRuningHiddenChanged = false;

    private boolean isFirstResume = true;

    private boolean isFirstVisible = true;

    private boolean isPrepared = false;

    protected boolean isPause = false;

    private int containerId;

    private final SafeHandler handler = new SafeHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (TextUtils.equals(useType(), VIEW_PAGER)) {
            initPrepare();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these flags makes a recreated view go through the skipped first resume/pause
        // and the two-step initPrepare again.
        if (TextUtils.equals(useType(), VIEW_PAGER)) {
            isFirstResume = true;
            isFirstVisible = true;
            isUserVisible = false;
            isPrepared = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.equals(useType(), HIDE_SHOW)) {
            if (!isUserVisible) {
                return;
            }
        } else if (TextUtils.equals(useType(), VIEW_PAGER)) {
            // Whichever of onResume or onPause comes first in VIEW_PAGER mode only clears
            // isFirstResume. The initial visible state is delivered through initPrepare instead.
            if (isFirstResume) {
                isFirstResume = false;
                return;
            }
            // Pauses only the current page that was marked visible, so off-screen pages pausing
            // along with the activity report nothing.
            if (getUserVisibleHint() && isUserVisible) {
                isUserVisible = false;
            } else {
                return;
            }
        }
        doOnPause();
    }

    protected void doOnPause() {
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.equals(useType(), HIDE_SHOW)) {
            // The first onResume in HIDE_SHOW mode marks the fragment visible. Once
            // onHiddenChanged has run, a resume while hidden is ignored.
            if (isRuningHiddenChanged) {
                if (!isUserVisible) {
                    return;
                }
            } else {
                isRuningHiddenChanged = true;
                isUserVisible = true;
            }  //可见
        } else if (TextUtils.equals(useType(), VIEW_PAGER)) {
            if (isFirstResume) {
                isFirstResume = false;
                return;
            }
            // Off-screen pages resumed along with the activity do not get doOnResume.
            if (!getUserVisibleHint()) {
                return;
            }
            isUserVisible = true;
        }
        doOnResume();
    }

    protected void doOnResume() {
        isPause = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (TextUtils.equals(useType(), HIDE_SHOW)) {
            if (hidden) {  //hide
                if (isUserVisible) {
                    isUserVisible = false;
                    doOnPause();
                }
            } else {   //show
                // Showing always calls doOnResume, while hiding pauses only when the fragment was
                // visible.
                doOnResume();
                isUserVisible = true;
            }
            isRuningHiddenChanged = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (TextUtils.equals(useType(), VIEW_PAGER)) {
            // The first visible hint goes through initPrepare, and later ones resume directly.
            // Losing visibility pauses only if the fragment was visible.
            if (isVisibleToUser) {
                if (isFirstVisible) {
                    isFirstVisible = false;
                    initPrepare();
                } else {
                    isUserVisible = true;
                    doOnResume();
                }
            } else {
                if (isUserVisible) {
                    isUserVisible = false;
                    doOnPause();
                }
            }
        }
    }

    /**
     * With the default REPLACE, onResume and onPause call doOnResume and doOnPause directly with
     * no extra checks.
     */
    protected String useType() {
        return REPLACE;
    }

    private void initPrepare() {
        if (isPrepared) {
            isUserVisible = true;
            doOnResume();
        } else {
            isPrepared = true;
        }
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public final Handler getHandler(){
        return handler;
    }


    /**
     * Hook required by MessageCallback. This fragment is passed to the SafeHandler, and the hook
     * is empty here.
     */
    @Override   //子类override
    public void handlerMessage(Message msg) {

    }

    /**
     * Wrapping in SafeRunnable drops the task if the fragment is no longer added when the delay
     * ends.
     */
    protected final void postDelayed(Runnable runnable,long delayMillis){
      handler.postDelayed(new SafeRunnable(this,runnable),delayMillis);
    }

    protected final void postRunnable(Runnable runnable){
        postDelayed(runnable,0);
    }

}
