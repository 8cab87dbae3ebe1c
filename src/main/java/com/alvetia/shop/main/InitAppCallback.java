/*
 * Handles the app-init request for ShopMainFragment by switching the fragment's loading view
 * between loading, empty and hidden. On success it stores the result as initData and, when
 * loginstatus is not 200, logs out and shows an expiry dialog. It then copies group and relation
 * details into UserAccountStore, caches the result and renders it. Empty and failed responses show
 * the empty state only when no initData exists yet.
 */
package com.alvetia.shop.main;

import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.data.bean.home.InitAppBean;
import com.alvetia.shop.user.UserHelper;

class InitAppCallback implements BaseNetRequest.SingleResultCallback {

    final ShopMainFragment fragment;

    InitAppCallback(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReturnNull(Object obj) {
        // With earlier initData present, its content stays on screen and only the loading view is
        // hidden.
        if(fragment.initData==null){
            fragment.loadingView.showEmpty(true);
        }else{
            fragment.loadingView.hideAll();
        }
    }

    /**
     * Pull failures leave the loading view as it is.
     */
    @Override
    public void onPullFail(Object obj) {
    }

    @Override
    public void onFail(Object obj) {
        // Same rule as an empty response: empty state only when there is no earlier data.
        if(fragment.initData==null){
            fragment.loadingView.showEmpty(true);
        }else{
            fragment.loadingView.hideAll();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        fragment.loadingView.hideAll();
        InitAppBean bean = (InitAppBean) obj;
        fragment.initData = bean.body;
        // A login status other than 200 logs the user out and shows the dialog, but the steps
        // below still run with this data.
        if(fragment.initData.loginstatus!=200){
            UserHelper.logout(fragment.mContext);
            fragment.showExpiredDialog(fragment.initData.loginstatus,fragment.initData.logindesc);
        }
        UserAccountStore accountStore = UserAccountStore.getInstance(ApplicationManager.appContext);
        accountStore.setJoinGroup(fragment.initData.joined_groupid,fragment.initData.joined_yxid);
        // Stored as true only when is_joinedgroup equals 1.
        accountStore.setHasJoinedGroup(fragment.initData.is_joinedgroup==1);
        accountStore.setRelationId(fragment.initData.relationid);
        // The JSON is stored with the current time in milliseconds.
        CacheManager.getInstance(ApplicationManager.appContext).put("cache_home_init",fragment.initData.beanToGson(),System.currentTimeMillis());
        fragment.renderInitData(fragment.initData,false);
        fragment.showMainPop(fragment.initData);
    }

    @Override
    public void onStart(Object obj) {
        // The spinner covers only an empty screen; a refresh over existing initData shows none.
        if(fragment.initData==null){
            fragment.loadingView.showLoading();
        }
    }
}
