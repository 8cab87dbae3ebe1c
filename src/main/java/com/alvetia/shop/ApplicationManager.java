package com.alvetia.shop;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alvetia.base.BaseApplication;
import com.alvetia.common.toast.CustomToast;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.main.ClipboardMonitor;
import com.alvetia.shop.message.MessageFilterManager;
import com.alvetia.shop.message.SdkOptionsFactory;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.helper.SessionHelper;
import com.alvetia.shop.message.chat.online.ChatOnlineStateContentProvider;
import com.alvetia.shop.message.chat.redpacket.RpOpenedMessageFilter;
import com.alvetia.shop.user.UserHelper;
import com.netease.nimlib.sdk.NIMClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationManager extends BaseApplication {

    private CustomToast.ActivityProvider activityProvider = new ActivityProvider(this);

    public static Context appContext;

    public static ExecutorService threadPool;

    public static void execute(Runnable runnable) {
        ExecutorService pool = threadPool;
        if (pool != null && runnable != null) {
            pool.execute(runnable);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        boolean isMainProcess = isMainProcess(appContext);
        if (isMainProcess) {
            DensityUtils.init(appContext);
            //创建线程池
            initThreadPool();
            //初始化阿里电商sdk
            initTradeSdk();
            //注册后台监听
            registerActivityLifecycleCallbacks(ClipboardMonitor.getInstance(this));
            //注册toast处理
            registerActivityProvider();
        }
        NIMClient.init(this, UserHelper.getLoginInfo(this), SdkOptionsFactory.createOptions());
        if (isMainProcess) {
            //禁止撤回消息弹窗提示
            NIMClient.toggleRevokeMessageNotification(false);
            initImKit();
            //初始化消息提取
            MessageFilterManager.getInstance().init(true);
        }
    }

    private void initThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
    }

    private void initTradeSdk() {
        AlibcTradeSDK.asyncInit(this, new TradeInitCallback(this));
    }

    private void registerActivityProvider() {
        ToastUtil.setListener(activityProvider);
    }

    //IM
    private void initImKit() {
        // 监听消息更新
        RpOpenedMessageFilter.startFilter();
        NimUIKit.init(this);
        // 会话窗口的定制初始化。
        SessionHelper.init();
        // 设置在线状态提供者
        NimUIKit.setOnlineStateContentProvider(new ChatOnlineStateContentProvider());
    }
}
