/*
 * Abstract chat screen: onCreate sets the subclass's layout, reads the session id from the
 * Intent's "account" extra, and puts the subclass's MessageFragment into the container id that the
 * fragment itself reports. A subclass must therefore set that container id on the fragment before
 * returning it from fragment().
 */
package com.alvetia.shop.message.chat;

import android.os.Bundle;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.shop.message.chat.fragment.MessageFragment;

/**
 * 聊天界面基类：内容布局由子类给出，会话消息列表放在子类的 MessageFragment 里
 */
public abstract class BaseMessageActivity extends BaseActivity {
    /**
     * 会话 id：单聊为对方账号，群聊为群 id（Intent 的 "account"）
     */
    protected String sessionId;

    protected MessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the fragment transaction, because the container view
        // the fragment goes into lives in it.
        setContentView(getContentViewId());
        sessionId = getIntent().getStringExtra("account");
        messageFragment = fragment();
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of the fragment possibly not being restored.
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract boolean enableSensor();
}
