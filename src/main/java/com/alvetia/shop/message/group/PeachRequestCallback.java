/*
 * Handles the server reply to a viewing-cycle report from VideoPeachManager. It saves the next
 * cycle length, server key and description in AppPreferences. Then it either restarts the
 * countdown or marks the day as done, and finally tells each listener which status came back.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.Logger;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.util.DateFormatUtil;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.message.group.GroupVideoBean;

class PeachRequestCallback implements BaseNetRequest.TaskCallback{
    final VideoPeachManager owner;

    PeachRequestCallback(VideoPeachManager owner) {
        this.owner=owner;
    }

    @Override
    public void onStart(Object response) {
    }

    @Override
    public void onSuccess(Object response) {
        Logger.logInfo("devlog","视频统计--->sendGroupVideoPeach");
        GroupVideoBean.GroupVideoBody body=(GroupVideoBean.GroupVideoBody)response;
        // Play time and total are both set to next_cycle, so the next countdown starts from a full
        // cycle. For example, next_cycle 60 gives a 60-second timer that reports stage 60.
        AppPreferences sp=AppPreferences.getInstance(null);
        sp.setProductPlayTime(body.next_cycle);
        sp.setProductPlayTotalTime(body.next_cycle);
        sp.setLastProductServerKey(body.serverkey);
        sp.setProductVideoDesc(body.desc);
        // Status 0 or 1 restarts the countdown. Status 2 saves today's date as yyyyMMdd, so
        // isPeachDoneToday stays true until the date changes. Any other status does neither.
        if(body.status==1||body.status==0){
            owner.startPeachCountdown("一个周期完成开始下个周期");
        }else if(body.status==2){
            sp.setProductVideoDoneDate(DateFormatUtil.format(System.currentTimeMillis(),"yyyyMMdd"));
            owner.isPeachDone=true;
        }
        for(int i=0;i<owner.listeners.size();i++){
            int subStatus=body.status;
            if(subStatus==1){
                owner.listeners.get(i).onRetry();
            }else if(subStatus==2){
                owner.listeners.get(i).onLoadMore();
            }else if(subStatus==0){
                owner.listeners.get(i).onRefreshStart();
            }
        }
    }

    @Override
    public void onFail(Object data) {

    }
}
