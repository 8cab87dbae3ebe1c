package com.alvetia.shop;

/**
 * 主页面初始化操作
 */
class MainInitTask implements Runnable {

    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLoginReady();
    }

}
