/*
 * Builds the profile header at the top of the personal center list. The constructor calls
 * initView, which finds and styles every view, reads the shared UserAccountStore, fills the user
 * area through refreshUserInfo and sets up a four-column icon grid. After that, refreshUserInfo
 * redraws the logged-in or logged-out state and showAccountDetail fills the gold and cash figures.
 * onClick routes taps on the header, the detail entries and the withdraw and copy buttons. The
 * login listener goes to both the login dialog and the icon adapter.
 */
package com.alvetia.shop.mine.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.MineHeadBean;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.main.ClipboardUtils;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.mine.coin.CoinDetailActivity;
import com.alvetia.shop.mine.coin.MoneyDetailActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyActivity;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.user.LoadingListener;
import com.alvetia.shop.user.OptionDialog;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserInfoActivity;

import java.util.ArrayList;

/**
 * 个人中心 顶部控件
 */
public class MineHeaderView extends BaseSubAdapterView implements View.OnClickListener {
    /**
     * Assigned in initView before refreshUserInfo runs; the invite code is read from it each time
     * it is needed.
     */
    private UserAccountStore userInfo;

    private FTCustomImageView avatarView;
    private TextView nameView,subtitleView,copyInviteButton;

    private View loggedInPanel, coinDetailEntry, moneyDetailEntry,headerView;

    private TextView todayGoldText;
    private TextView enableGoldText;
    private TextView todayCashText;
    private TextView monthCashText;
    private TextView enableCashText;
    private TextView withdrawButton;
    private RecyclerView recyclerView;
    private MineHeadIconAdapter iconAdapter;

    /**
     * Stays null until setLoginListener is called; the login dialog opened from onClick gets
     * whatever value it holds at click time.
     */
    private LoadingListener loginListener;

    public MineHeaderView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_header_panel;
    }

    /**
     * Display order is cart, orders, tutorial, about, while MineHeadIconAdapter switches on the
     * types 2, 1, 0, 3. Each title carries its own type, so reordering rows does not change what
     * each one opens.
     */
    private void setupIconList() {
        ArrayList<MineHeadBean> headBeans = new ArrayList<>();
        headBeans.add(new MineHeadBean("购物车", R.drawable.icon_cart, 2));
        headBeans.add(new MineHeadBean("淘宝订单", R.drawable.icon_order, 1));
        headBeans.add(new MineHeadBean("新手教程", R.drawable.icon_help, 0));
        headBeans.add(new MineHeadBean("关于我们", R.drawable.icon_about_us, 3));
        iconAdapter = new MineHeadIconAdapter(mContext, new LinearLayoutHelper());
        iconAdapter.setDatas(headBeans);
        recyclerView.setAdapter(iconAdapter);
    }

    private void initView() {
        headerView = mRootView.findViewById(R.id.head_logout_panel);
        headerView.setBackgroundColor(mContext.getResources().getColor(R.color.mine_head_bg_color));
        headerView.setOnClickListener(this);
        avatarView = mRootView.findViewById(R.id.mine_head_avatar);
        avatarView.setDisplayMode(FTCustomImageView.ImageMode.CIRCLE);
        nameView = mRootView.findViewById(R.id.mine_head_name);
        subtitleView = mRootView.findViewById(R.id.mine_head_subtitle);
        copyInviteButton = mRootView.findViewById(R.id.copy_invite);
        copyInviteButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(copyInviteButton, DensityUtils.dpToPx(1.0F),
                mContext.getResources().getColor(R.color.login_button_bg_stroke_color),
                mContext.getResources().getColor(R.color.login_button_bg_color),
                DensityUtils.dpToPx(10.0F));

        loggedInPanel = mRootView.findViewById(R.id.head_login_panel);
        loggedInPanel.setBackgroundColor(mContext.getResources().getColor(R.color.mine_head_bg_color));
        coinDetailEntry = mRootView.findViewById(R.id.in_coin_entry);
        coinDetailEntry.setOnClickListener(this);
        moneyDetailEntry = mRootView.findViewById(R.id.in_money_entry);
        moneyDetailEntry.setOnClickListener(this);

        todayGoldText = mRootView.findViewById(R.id.today_gold);
        enableGoldText = mRootView.findViewById(R.id.enable_gold);
        todayCashText = mRootView.findViewById(R.id.today_cash);
        monthCashText = mRootView.findViewById(R.id.month_cash);
        enableCashText = mRootView.findViewById(R.id.enable_cash);
        withdrawButton = mRootView.findViewById(R.id.withdraw_button);

        CommonUtils.setStateCornerBackground(mRootView.findViewById(R.id.month_in_layout), 0,
                0, 0, Color.parseColor("#505973"),
                Color.parseColor("#505973"), 0.0F, 0.0F,
                DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(6.0F));
        CommonUtils.setRoundCornerBackground(withdrawButton, 0, 0, mContext.getResources().getColor(R.color.btn_radius_color),
                DensityUtils.dpToPx(13.0F));
        withdrawButton.setOnClickListener(this);

        // The store must be read here, after every text view is found and before refreshUserInfo
        // writes to those views.
        userInfo = UserAccountStore.getInstance(mContext);
        refreshUserInfo();

        recyclerView = mRootView.findViewById(R.id.base_recyclerView);
        // Four columns with scrolling turned off, so the four menu items fill one row and the grid
        // never scrolls by itself inside the page.
        NonScrollGridLayoutManager gridLayoutManager = new NonScrollGridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        setupIconList();
    }

    /**
     * Can be called again after login or logout to redraw the header; with no user id it resets to
     * the default prompt and avatar and hides the logged-in panel.
     */
    public void refreshUserInfo() {
        if (!UserHelper.hasUserId(mContext)) {
            nameView.setText("点击登录，立即省钱");
            subtitleView.setText("聪明人都在用好物优选");
            copyInviteButton.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.mine_head_default);
            loggedInPanel.setVisibility(View.GONE);
        } else {
            // Subtitle precedence: a non-empty invite code wins and shows the copy button.
            // Otherwise the login type picks the text, and an unknown or null type falls back to
            // the default slogan.
            String code = userInfo.getInviteCode();
            if (!TextUtils.isEmpty(code)) {
                subtitleView.setText("我的邀请码:" + code);
                copyInviteButton.setVisibility(View.VISIBLE);
            } else {
                copyInviteButton.setVisibility(View.GONE);
                String loginType = userInfo.getLoginType();
                if (TextUtils.equals(loginType, "taobao")) {
                    subtitleView.setText("淘宝账号登录");
                } else if (TextUtils.equals(loginType, "phone")) {
                    subtitleView.setText("手机号登录");
                } else {
                    subtitleView.setText("聪明人都在用好物优选");
                }
            }
            nameView.setText(userInfo.getUserNick());
            // Casts the context to Activity, so this view must be created with an Activity; the
            // default avatar drawable is passed along with the URL.
            avatarView.setImageUrlCircle((Activity) mContext, userInfo.getAvatar(), R.drawable.mine_head_default);

            loggedInPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null body leaves the previous figures on screen. Gold values go through formatCount, daily
     * and monthly cash through formatYuan, and the withdrawable cash through withYuanSign.
     */
    public void showAccountDetail(AccountDetailBean.AccountDetailBody accountBean) {
        if (accountBean == null) {
            return;
        }
        todayGoldText.setText(PriceFormatter.formatCount(accountBean.today_gold));
        enableGoldText.setText(PriceFormatter.formatCount(accountBean.enable_gold));
        monthCashText.setText(PriceFormatter.formatYuan(accountBean.month_cash));
        todayCashText.setText(PriceFormatter.formatYuan(accountBean.today_cash));
        enableCashText.setText(PriceFormatter.withYuanSign(accountBean.enable_cash));
    }

    @Override
    public void onClick(View v) {
        // Login state is checked at click time, so a header tap opens the login dialog when logged
        // out and the profile screen once a user id exists.
        if (v == headerView) {
            if (!UserHelper.hasUserId(mContext)) {
                OptionDialog optionDialog = new OptionDialog(mContext);
                optionDialog.setListener(loginListener);
                optionDialog.show();
            } else {
                UserInfoActivity.start(mContext);
            }
        } else if (v == moneyDetailEntry) {
            MoneyDetailActivity.start(mContext);
        } else if (v == coinDetailEntry) {
            CoinDetailActivity.start(mContext);
        } else if (v == withdrawButton) {
            WithdrawMoneyActivity.start(mContext);
        } else if (v == copyInviteButton) {
            // Reads the code again rather than relying on the button's visibility; an empty code
            // makes the tap do nothing.
            String code = userInfo.getInviteCode();
            if (!TextUtils.isEmpty(code)) {
                ClipboardUtils.copyToClipboard(mContext, code, "复制成功");
            }
        }
    }

    /**
     * Because the constructor builds iconAdapter through initView, a call on a constructed view
     * forwards the listener to the grid as well.
     */
    public void setLoginListener(LoadingListener loginListener) {
        this.loginListener = loginListener;
        if (iconAdapter != null) {
            iconAdapter.setLoginListener(this.loginListener);
        }
    }
}
