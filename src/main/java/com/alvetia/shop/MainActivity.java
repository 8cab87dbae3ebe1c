package com.alvetia.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alvetia.common.CommonDialog;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.ft_video.VideoView;
import com.alvetia.shop.common.view.TaobaoWebViewActivity;
import com.alvetia.shop.price.LocationHelper;
import com.alvetia.shop.price.PermissionHelper;
import com.alvetia.shop.main.ShopMainFragment;
import com.alvetia.shop.message.MessageListFragment;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.view.RedPointView;
import com.alvetia.shop.message.group.GroupGuideDialog;
import com.alvetia.shop.message.group.VideoPeachManager;
import com.alvetia.shop.message.group.invite.InviteManager;
import com.alvetia.shop.message.module.team.TeamMemberDataChangedObserver;
import com.alvetia.shop.mine.MineFragment;
import com.alvetia.shop.task.TaskDialogHelper;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.event.RefreshEvent;
import com.alvetia.shop.user.event.StatusEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

import java.util.List;

/**
 * 应用首页
 */
public class MainActivity extends BaseVideoActivity implements View.OnClickListener, MessageCallback {

    private ShopMainFragment shopFragment;
    MessageListFragment messageFragment;
    private MineFragment mineFragment;

    //当前选中tab
    private int currentTab = -1;

    private RelativeLayout[] tabLayouts;
    private ImageView[] tabIcons;
    private TextView[] tabTexts;

    //tab选中图片
    private final int[] selectedIconIds = {R.drawable.ic_tab_shop_select, R.drawable.ic_tab_message_select, R.drawable.ic_tab_mine_select};
    //tab常态图片
    private final int[] normalIconIds = {R.drawable.ic_tab_shop, R.drawable.ic_tab_message, R.drawable.ic_tab_mine};

    private RedPointView redPoint;

    private SafeHandler handler = new SafeHandler(this);

    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        initView();
        //延迟初始化一些操作
        handler.postDelayed(new MainInitTask(this), 200);
    }

    final void onLoginReady() {
        //视频播放器处理
        PlayerManager.getInstance().attachTo(new VideoView(mActivity));
        registerObservers(true);
        //检测没有任何群时需要弹加群提示框
        if (UserHelper.hasUserId(mActivity) && TextUtils.isEmpty(UserAccountStore.getInstance(mActivity).getJoinGroupId())
                && !UserAccountStore.getInstance(mActivity).hasJoinedGroup() && !InviteManager.requesting) {
            GroupGuideDialog groupGuideDialog = new GroupGuideDialog(mActivity);
            groupGuideDialog.applyTranslucentStatusBar();
        }
        //权限处理
        RxPermissions permissions = new RxPermissions(this);
        permissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe((Action1<Boolean>) hasPermission -> {
                    if (!hasPermission) {
                        CommonDialog dialog = new CommonDialog(mActivity);
                        dialog.setDesc("为了能正常使用，本应用必须获取设备信息、手机存储权限，请点击确定进行开启。");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOkButton("", v -> PermissionHelper.openManufacturerSettings(mActivity));
                        DialogQueue.getInstance().enqueue(dialog);
                    }
                });
        refreshTaskBadge();
        refreshUnreadCount();
    }

    private void updateTabState(int tab) {
        currentTab = tab;
        int length = tabLayouts.length;
        for (int index = 0; index < length; index++) {
            if (index == currentTab) {
                tabTexts[index].setTextColor(getResources().getColor(com.alvetia.common.R.color.text_color_red));
            } else {
                tabTexts[index].setTextColor(getResources().getColor(com.alvetia.common.R.color.text_color_gray));
            }
        }
        for (int index = 0; index < length; index++) {
            if (index == currentTab) {
                tabIcons[index].setImageResource(selectedIconIds[index]);
            } else {
                tabIcons[index].setImageResource(normalIconIds[index]);
            }
        }
    }

    private void switchTab(int tab, String tag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            restoreFragments(transaction);
            switch (tab) {
                case 0:
                    if (shopFragment == null) {
                        shopFragment = new ShopMainFragment();
                        transaction.add(R.id.main_fragment_layout, shopFragment, tag);
                    }
                    transaction.show(shopFragment);
                    updateTabState(0);
                    break;
                case 1:
                    if (messageFragment == null) {
                        messageFragment = new MessageListFragment();
                        messageFragment.setPageListener(new TabBadgeListener(this));
                        transaction.add(R.id.main_fragment_layout, messageFragment, tag);
                    }
                    transaction.show(messageFragment);
                    updateTabState(1);
                    break;
                case 2:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        transaction.add(R.id.main_fragment_layout, mineFragment, tag);
                    }
                    transaction.show(mineFragment);
                    updateTabState(2);
                    break;
            }
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }
    }

    private void handleTabIntent(Intent intent) {
        int mainTabPos = intent.getIntExtra("main_tab_pos", -1);
        if (mainTabPos >= 0 && mainTabPos <= 2) {
            onClick(tabLayouts[mainTabPos]);
        }
    }

    /**
     * 监听群成员变更
     *
     * @param register
     */
    private void registerTeamObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamObserver, register);
    }

    /**
     * 刷新任务对话框红点
     */
    private void refreshTaskBadge() {
        TaskDialogHelper.loadDialogs(mActivity, true, (value, result, error) -> {
            if (value) {
                int dotNum = 0;
                if (result.body != null && result.body.size() > 0) {
                    for (int i = 0; i < result.body.size(); i++) {
                        dotNum += result.body.get(i).dot_num;
                    }
                }
                //设置红点
                setUnreadBadge(dotNum);
            }
        });
    }

    final void setUnreadBadge(int red) {
        if (red <= 0) {
            redPoint.setVisibility(View.GONE);
        } else {
            redPoint.setVisibility(View.VISIBLE);
            redPoint.setNum(red);
        }
    }

    private void bindViews() {
        RelativeLayout layoutBottom = findViewById(R.id.main_bottom_layout);
        setTheme(layoutBottom);

        tabLayouts = new RelativeLayout[3];
        tabLayouts[0] = findViewById(R.id.layout_tab_shop);
        tabLayouts[0].setOnClickListener(this);
        tabLayouts[1] = findViewById(R.id.layout_tab_message);
        tabLayouts[1].setOnClickListener(this);
        tabLayouts[2] = findViewById(R.id.layout_tab_mine);
        tabLayouts[2].setOnClickListener(this);

        tabIcons = new ImageView[3];
        tabIcons[0] = findViewById(R.id.iv_tab_shop);
        tabIcons[1] = findViewById(R.id.iv_tab_message);
        tabIcons[2] = findViewById(R.id.iv_tab_mine);

        tabTexts = new TextView[3];
        tabTexts[0] = findViewById(R.id.tv_tab_shop);
        tabTexts[1] = findViewById(R.id.tv_tab_message);
        tabTexts[2] = findViewById(R.id.tv_tab_mine);

        //消息未读数
        redPoint = findViewById(R.id.main_unread);
    }

    /**
     * 刷新云信消息未读数
     */
    final void refreshUnreadCount() {
        if (!UserHelper.hasUserId(mActivity)){
            return;
        }
        if (UserHelper.isNimLoggedIn()) {
            NIMClient.getService(MsgService.class).queryRecentContacts()
                    .setCallback(new RecentContactQueryCallback(this));
        } else {
            UserHelper.loginNim(mActivity, false);
        }
    }

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    private void initView() {
        bindViews();
        onClick(tabLayouts[0]);
        handleTabIntent(getIntent());
    }

    /**
     * 注册最近联系人的消息变化和未读数变化
     *
     * @param register
     */
    private void registerObservers(boolean register) {
        registerTeamObserver(register);
        //会话消息变化监听
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactsObserver, register);
        service.observeRecentContactDeleted(recentContactDeletedObserver, register);
    }

    public void restoreFragments(FragmentTransaction transaction) {
        try {
            if (shopFragment != null) {
                transaction.hide(shopFragment);
            } else {
                // 由FragmentManager管理屏幕旋转的fragment恢复
                shopFragment = (ShopMainFragment) getSupportFragmentManager().findFragmentByTag("shopMainFragment");
                if (shopFragment != null) {
                    transaction.remove(shopFragment);
                    shopFragment = null;
                }
            }
            if (messageFragment != null) {
                transaction.hide(messageFragment);
            } else {
                // 由FragmentManager管理屏幕旋转的fragment恢复
                messageFragment = (MessageListFragment) getSupportFragmentManager().findFragmentByTag("messageListFragment");
                if (messageFragment != null) {
                    transaction.remove(messageFragment);
                    messageFragment = null;
                }
            }
            if (mineFragment != null) {
                transaction.hide(mineFragment);
            } else {
                // 由FragmentManager管理屏幕旋转的fragment恢复
                mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mineFragment");
                if (mineFragment != null) {
                    transaction.remove(mineFragment);
                    mineFragment = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        String tag;
        int tabIndex;
        if (v == tabLayouts[0]) {
            if (currentTab == 0) {
                return;
            }
            tag = "shopMainFragment";
            tabIndex = 0;
        } else if (v == tabLayouts[1]) {
            if (currentTab == 1) {
                return;
            }
            tag = "messageListFragment";
            tabIndex = 1;
        } else if (v == tabLayouts[2]) {
            if (currentTab == 2) {
                return;
            }
            tag = "mineFragment";
            tabIndex = 2;
        } else {
            return;
        }
        switchTab(tabIndex, tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放淘宝资源
        TaobaoWebViewActivity.clearData();
        LocationHelper.release();
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        VideoPeachManager.getInstance().reset();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleTabIntent(intent);
    }

    public void onEvent(StatusEvent event) {
        if (event != null) {
            refreshUnreadCount();
        }
    }

    public void onEventMainThread(RefreshEvent status) {
        if (status != null) {
            int value = status.value;
            if (value == 1) {
                //清空任务显示
                setUnreadBadge(0);
            } else if (value == 0) {
                //刷新任务红点
                refreshTaskBadge();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentTab != 0) {
                onClick(tabLayouts[0]);
            } else {
                //先清空菜单
                if (shopFragment != null && shopFragment.dismissTabMenu()) {
                    return true;
                }
                //两次退出
                long curTime = System.currentTimeMillis();
                if ((curTime - lastBackPressTime) > 2000) {
                    String exitHint = getResources().getString(com.alvetia.common.R.string.press_again_exit) + getResources().getString(com.netease.nimlib.R.string.app_name);
                    ToastUtil.showToast(mActivity, exitHint);
                    lastBackPressTime = curTime;
                } else {
                    close();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public boolean openActivityDurationTrack() {
        return false;
    }

    //设置监听器
    private TeamMemberDataChangedObserver teamObserver = new TeamMemberChangeObserver(this);

    /**
     * 监听最近会话删除
     */
    private Observer<RecentContact> recentContactDeletedObserver = new RecentContactDeletedObserver(this);

    /**
     * 监听最近会话
     */
    private Observer<List<RecentContact>> recentContactsObserver = new RecentContactsObserver(this);
}
