/*
 * Uploads a picture file for UserInfoActivity and reports through the activity's handler. It sends
 * message 1 first, then uploads to a URL signed with the user token. A successful response with a
 * non-empty url is stored in pendingAvatar, and PicUploadSuccessRunnable is posted to submit it.
 * Otherwise the handler receives message 4 carrying the error text, followed by message 3.
 */
package com.alvetia.shop.user;

import android.os.Message;
import android.text.TextUtils;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.network.HttpClient;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.user.UpLoadPicBean;

import java.util.HashMap;

class PicUploadRunnable implements Runnable{

    final UserInfoActivity activity;
    final String picPath;

    PicUploadRunnable(UserInfoActivity activity,String picPath){
        this.activity=activity;
        this.picPath=picPath;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", activity.userManager.getToken());
        String url = RequestFactory.buildSignedUrl(activity.mActivity, "https://api.shop.example/ucs/api/uploadfile", params);
        String responseContent = HttpClient.getInstance(activity.mActivity).uploadFile(activity.mActivity,
                url, picPath);
        boolean success = false;

        // This default text is kept when the response is empty or unparsable, or when it reports
        // failure without a description.
        String message = activity.mActivity.getResources().getString(R.string.upload_failed_tips);

        if (!TextUtils.isEmpty(responseContent)) {
            UpLoadPicBean bean = BaseBean.gsonToBean(responseContent, UpLoadPicBean.class);

            if (bean != null) {
                if (bean.isSuccess() && bean.body != null && !TextUtils.isEmpty(bean.body.url)) {
                    activity.pendingAvatar = bean.body.url;
                    success = true;
                    activity.handler.post(new PicUploadSuccessRunnable(this));
                } else if (!TextUtils.isEmpty(bean.getDesc())) {
                    message = bean.getDesc();
                }
            }
        }

        // On success neither message 4 nor message 3 is sent from here.
        if (!success) {
            Message msg = activity.handler.obtainMessage(4, message);
            msg.sendToTarget();
            activity.handler.sendEmptyMessage(3);
        }
    }
}
