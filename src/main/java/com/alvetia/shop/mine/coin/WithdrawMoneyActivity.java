/*
 * Withdraw screen. One RecyclerView, built from three delegate adapters, shows the balance, the
 * selectable amounts and a tip section; a bottom button's text and colours follow the chosen
 * amount. onCreate wires the views, then the adapters, then loads account detail (cache first) and
 * withdraw info. A tap on the button checks for an account, a chosen amount and enough balance
 * before it submits. Loading withdraw info and submitting both return early while the base
 * activity's isLoading is set. A successful bind elsewhere arrives as a BindSuccessEvent and
 * triggers a reload.
 */
package com.alvetia.shop.mine.coin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alvetia.common.CommonDialog;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.WithdrawAmountBean;
import com.alvetia.shop.data.bean.mine.coin.WithdrawItemBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.mine.coin.a.EmptyWithdrawView;
import com.alvetia.shop.mine.coin.a.WithdrawAccountView;
import com.alvetia.shop.mine.coin.a.WithdrawAmountView;
import com.alvetia.shop.price.PriceFormatter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 提现界面
 */

public class WithdrawMoneyActivity extends BaseNetActivity implements View.OnClickListener {

    /**
     * Created in initParams and used both for loading withdraw info and for submitting.
     */
    private CoinApi withdrawApi;

    private RecyclerView recyclerView;
    LoadingView loadingView;

    WithdrawAccountView accountDelegate;
    WithdrawAmountView amountDelegate;
    EmptyWithdrawView tipDelegate;

    TextView progressLink;
    TextView withdrawButton;

    /**
     * Stays null until withdraw info is set; both the button click and refreshSubmitButton do
     * nothing while it is null.
     */
    WithdrawItemBean.WithdrawItemBody withdrawInfo;

    /**
     * The available balance from the latest account-detail result; it stays 0.0 until
     * loadAccountInfo delivers data.
     */
    private double enableCash;
    ArrayList<WithdrawAmountBean> amounts = new ArrayList<>();

    private void submitWithdraw(String accountId, String amount) {
        // Returns early while another request holds isLoading; otherwise it marks loading, then
        // sends accountId and the unparsed amount string to submitCashOut.
        if (isLoading) return;

        loadingStart();
        withdrawApi.submitCashOut(accountId, amount, new WithdrawSubmitCallback(this));
    }

    /**
     * Restyles the bottom button for the chosen amount. Without an account id the button asks the
     * user to set one up. An amount the balance does not cover gets the insufficient-balance
     * style; any other amount gets the submit style.
     */
    void refreshSubmitButton(WithdrawAmountBean amountBean) {
        if (withdrawInfo == null) {
            return;
        }
        if (withdrawInfo.account == null
                || TextUtils.isEmpty(withdrawInfo.account.cashout_account_id)) {
            withdrawButton.setText("请先设置提现账号");
            withdrawButton.setTextColor(getResources().getColor(R.color.color_white1_ffffff));
            CommonUtils.setRoundCornerBackground(withdrawButton, 0, 0, getResources().getColor(R.color.color_orange4_ff814a), DensityUtils.dpToPx(4f));
        } else {
            double withdrawAmount = PriceFormatter.parseDoubleSafe(amountBean.amount);
            int compare = PriceFormatter.compareDoubles(enableCash, withdrawAmount);
            // Only a result of -1 counts as insufficient. onClick uses the same test, so the label
            // and the click agree.
            if (compare == -1) {
                withdrawButton.setText("余额不足");
                withdrawButton.setTextColor(getResources().getColor(R.color.color_red5_ff3764));
                CommonUtils.setRoundCornerBackground(withdrawButton, 0, 0, getResources().getColor(R.color.color_red7_fffbfd), DensityUtils.dpToPx(4f));
            } else {
                withdrawButton.setText("立即提现");
                withdrawButton.setTextColor(getResources().getColor(R.color.color_white1_ffffff));
                CommonUtils.setRoundCornerBackground(withdrawButton, 0, 0, getResources().getColor(R.color.color_orange4_ff814a), DensityUtils.dpToPx(4f));
            }
        }
    }

    private void loadAccountInfo(boolean useCache) {
        // onlyCache is false, so with useCache true the callback can fire twice: once with the
        // cached body and once with the network result. Nothing runs at all when no user id is
        // stored.
        WithdrawUtils.loadAccountDetail(mActivity, useCache, false, (res, data, code) -> {
            // a failed request reports no data
            if (!res || data == null) {
                return;
            }
            // The balance view and enableCash are updated from every result, cached or fresh, and
            // each result posts RefreshEvent(1).
            accountDelegate.bindBalance(data);
            enableCash = data.enable_cash;
            EventBus.getDefault().post(new RefreshEvent(1));
        });
    }

    /**
     * Hides every section and the button. onEvent uses it after a bind, so the old unbound state
     * is not shown while withdraw info reloads.
     */
    final void hideViews() {
        accountDelegate.setRootViewShow(false);
        withdrawButton.setVisibility(View.GONE);
        amountDelegate.setRootViewShow(false);
        tipDelegate.setRootViewShow(false);
        progressLink.setVisibility(View.GONE);
    }

    /**
     * silent is passed to WithdrawInfoCallback: the first load, the retry and the post-bind reload
     * pass false, and the reload after a withdrawal passes true. Like submitWithdraw, it returns
     * early while isLoading is set.
     */
    private void loadWithdrawInfo(boolean silent) {
        if (isLoading) return;

        loadingStart();
        withdrawApi.loadWithdrawItem(new WithdrawInfoCallback(this, silent));
    }

    final void onWithdrawSuccess() {
        // The balance is refreshed from the network only, because useCache is false.
        loadAccountInfo(false);
        loadWithdrawInfo(true);

        CommonDialog commonDialog = new CommonDialog(mActivity);
        commonDialog.setDesc("恭喜你提现成功!");
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelButton("我知道了", null);
        // The success dialog is handed to DialogQueue rather than shown directly; touching outside
        // it does not dismiss it.
        DialogQueue.getInstance().enqueue(commonDialog);
    }

    /**
     * 初始化请求参数、适配器参数
     */
    private void initParams() {
        withdrawApi = new CoinApi(mActivity);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // The order of this list is the on-screen order: account section, amount choices, tip
        // section.
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        accountDelegate = new WithdrawAccountView(mActivity);
        adapters.add(accountDelegate.getAdapter());
        amountDelegate = new WithdrawAmountView(mActivity);
        adapters.add(amountDelegate.getAdapter());
        // Each tap on an amount restyles the button; data that is not a WithdrawAmountBean is
        // ignored.
        amountDelegate.setOnItemClickListener((position, data) -> {
            if (data instanceof WithdrawAmountBean) {
                refreshSubmitButton((WithdrawAmountBean) data);
            }
        });
        tipDelegate = new EmptyWithdrawView(mActivity);
        adapters.add(tipDelegate.getAdapter());

        delegateAdapter.setAdapters(adapters);
    }
    /**
     * 初始化控件
     */
    private void initView() {
        RelativeLayout titleBar = findViewById(R.id.mine_title_bar);
        setTheme(titleBar);

        findViewById(R.id.title_bar_left_image).setOnClickListener(this);

        TextView title = findViewById(R.id.title_bar_title_text);
        title.setText("申请提现");
        progressLink = findViewById(R.id.title_bar_right_text);
        progressLink.setText("提现进度");
        progressLink.setOnClickListener(this);

        recyclerView = findViewById(R.id.data_list);
        loadingView = findViewById(R.id.loading_container);
        // A retry from the loading view reloads account detail from the network and reloads
        // withdraw info with the loading view shown.
        loadingView.setCallback(() -> {
            loadAccountInfo(false);
            loadWithdrawInfo(false);
        });
        withdrawButton = findViewById(R.id.withdraw_bottom_button);
        withdrawButton.setOnClickListener(this);
        withdrawButton.setVisibility(View.GONE);
    }
    /**
     * 跳转到当前页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawMoneyActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sale);

        // Matched by the EventBus.getDefault().unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);

        // Order matters. initView finds recyclerView, which initParams needs, and both must run
        // before the loads, because the account callback writes to accountDelegate.
        initView();
        initParams();
        // A cached body can fill the balance at once; the network result follows and overwrites
        // it.
        loadAccountInfo(true);
        loadWithdrawInfo(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_image:
                close();
                break;
            case R.id.title_bar_right_text:
                WithdrawMoneyProgressActivity.start(mActivity);
                break;
            case R.id.withdraw_bottom_button:
                // Taps are ignored until withdraw info exists.
                if (withdrawInfo == null) {
                    break;
                }

                // Without an account id the tap opens the binding screen instead; a successful
                // bind comes back through onEvent.
                if (withdrawInfo.account == null
                        || TextUtils.isEmpty(withdrawInfo.account.cashout_account_id)) {
                    BindAlipayActivity.start(mActivity);
                    break;
                }

                WithdrawAmountBean amountBean = amountDelegate.getSelectedAmount();
                // No amount selected yet: a toast is shown and nothing is sent.
                if (amountBean == null) {
                    ToastUtil.showToast(mActivity, "请先选择金额");
                    break;
                }

                double withdrawAmount = PriceFormatter.parseDoubleSafe(amountBean.amount);
                // Same test as in refreshSubmitButton: a -1 from compareDoubles stops the tap with
                // a toast.
                int compare = PriceFormatter.compareDoubles(enableCash, withdrawAmount);
                if (compare == -1) {
                    ToastUtil.showToast(mActivity, "余额不足");
                    break;
                }

                // The amount goes out as the selected string, not as the parsed double.
                submitWithdraw(withdrawInfo.account.cashout_account_id, amountBean.amount);
                break;
        }
    }

    /**
     * BindAlipayCallback hands a BindSuccessEvent to EventBus.getDefault().post after a successful bind.
     */
    public void onEvent(BindSuccessEvent event) {
        // All sections are hidden before the reload, so the screen does not keep showing the
        // unbound account. The reload is still dropped if another request holds isLoading.
        if (event != null) {
            hideViews();
            loadWithdrawInfo(false);
        }
    }
}
