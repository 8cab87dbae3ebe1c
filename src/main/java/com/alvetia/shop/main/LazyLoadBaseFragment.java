/*
 * Delays a fragment's first data load until its view exists and it is visible to the user,
 * whichever happens last. It also calls onBecomeVisible or onBecomeHidden on later visibility
 * changes. Tabs whose arguments mark them as cache-backed keep needLoad set, so they load again on
 * each showing.
 */
package com.alvetia.shop.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LazyLoadBaseFragment extends HomeBaseFragment {
    protected boolean fromCache = false;
    protected boolean visibleToUser;//当前fragment是否展示用户界面
    protected boolean viewCreated;//视图是否初始化完成
    protected boolean needLoad = true;//是否需要去加载数据。

    protected void onBecomeVisible() {
    }

    protected void onBecomeHidden() {
    }

    protected void loadInitialData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // This covers the case where the fragment became visible before its view was created.
        if (visibleToUser && needLoad) {
            loadInitialData();
            // needLoad stays true for cache-backed tabs, so they run loadInitialData each time
            // they are shown; other tabs load once.
            if (!fromCache) {
                needLoad = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        Bundle bundle = getArguments();
        // Without arguments, only visibleToUser is recorded; loading and the visibility hooks are
        // skipped.
        if (null == bundle) {
            return;
        }
        // fromCache is refreshed from the arguments on every visibility change. onViewCreated uses
        // the last value read, or false if none was read.
        fromCache = bundle.getBoolean("main_recommend_is_cache",false);
        if (isVisibleToUser && viewCreated && needLoad) {
            loadInitialData();
            if (!fromCache) {
                needLoad = false;
            }
        }
        // The hooks run only once the view exists.
        if (isVisibleToUser && viewCreated) {
            onBecomeVisible();
        }
        if (!isVisibleToUser && viewCreated) {
            onBecomeHidden();
        }
    }

}
