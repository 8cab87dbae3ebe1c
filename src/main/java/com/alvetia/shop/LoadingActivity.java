package com.alvetia.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.InfoFileStore;
import com.alvetia.common.cache.PicScaleCache;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.config.StaticConfigLoader;
import com.alvetia.shop.price.LocationHelper;
import com.alvetia.shop.user.PrivacyDialog;
import com.alvetia.shop.user.UserHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 引导页面
 */
public class LoadingActivity extends BaseActivity implements MessageCallback {

    private RelativeLayout splashLayout;

    private final int delayMillis = 1000;

    private SafeHandler handler = new SafeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        init();
    }

    private void init() {
        splashLayout = findViewById(com.alvetia.shop.R.id.splash_layout);
        splashLayout.setVisibility(View.GONE);
        if (!AppPreferences.getInstance(mActivity).isShowPrivacy()) {
            PrivacyDialog dialog = new PrivacyDialog(mActivity);
            dialog.setDismissListener(check -> {
                if (check) {
                    //同意隐私获取权限
                    requestPermissionsAndGo();
                } else {
                    //不同意隐私退出
                    close();
                }
            });
            DialogQueue.getInstance().enqueue(dialog);
        } else {
            //之前同意隐私获取权限
            requestPermissionsAndGo();
        }
    }

    private void onSplashShown() {
    }

    private void requestPermissionsAndGo() {
        splashLayout.setVisibility(View.VISIBLE);
        onSplashShown();
        //云信登录如果已经登陆过则进行登录处理
        if (UserHelper.hasUserId(mActivity)) {
            UserHelper.loginNim(mActivity, true);
        }
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe((Action1<Boolean>) result -> {
                    if (!result) {
                        int openTime = AppPreferences.getInstance(ApplicationManager.appContext).getOpenTime();
                        if (openTime <= 1) {
                            ToastUtil.showToast(mActivity, "未全部授权，部分功能可能无法正常运行！");
                        }
                    }
                    handler.sendEmptyMessageDelayed(delayMillis, 500);
                    initAppData();
                });
    }

    @Override
    public void handlerMessage(Message msg) {
        if (msg.what == delayMillis) {
            startActivity(new Intent(mActivity, MainActivity.class));
            close();
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    /**
     * 初始化App数据
     */
    private void initAppData() {
        // 增长应用启动次数
        AppPreferences.getInstance(ApplicationManager.appContext).incrementOpenTimes();
        //开启定位
        LocationHelper.getInstance(getApplicationContext()).startLocation(getLocalClassName());
        //保存设备码
        InfoFileStore.saveDeviceInfo(ApplicationManager.appContext);
        //根据屏幕分辨率创建存放图片的文件夹
        PicScaleCache.getInstance().applyImgConfig(ApplicationManager.appContext);
        //处理静态配置
        StaticConfigLoader.loadStaticConfig(ApplicationManager.appContext);
    }
}
