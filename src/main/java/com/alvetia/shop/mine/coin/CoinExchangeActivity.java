/*
 * Lets the user trade gold coins for cash. A balance header, a list of exchange options and an
 * empty-state section share one DelegateAdapter list, with an exchange button below it. The
 * account load stores the spendable balance in goldBalance, which both updateButton and onClick
 * compare with an option's from_gold_amount. Selecting an option restyles the button, and tapping
 * it checks the selection and balance before exchange sends the request. A successful exchange
 * reloads the balance and options and queues a confirmation dialog; the loading view's retry
 * reloads both.
 */
package com.alvetia.shop.mine.coin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.alvetia.common.view.LoadingView;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.ExchangeItemBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.mine.coin.a.CoinExchangeView;
import com.alvetia.shop.mine.coin.a.EmptyCoinView;
import com.alvetia.shop.mine.coin.a.GoldBalanceView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CoinExchangeActivity extends BaseNetActivity implements View.OnClickListener {
    
    private RecyclerView recyclerView;
    LoadingView loadingView;
    GoldBalanceView headerAdapter;
    CoinExchangeView exchangeAdapter;
    EmptyCoinView footerAdapter;
    TextView exchangeButton;
    
    private CoinApi repository;
    /**
     * Spendable gold from the last account load. It stays 0 until a load returns data, so until
     * then every option with a positive cost counts as unaffordable.
     */
    private int goldBalance;
    
    ArrayList<ExchangeItemBean.ExchangeItemBody> items = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coin_exchange);
        initView();
        initParams();
        loadAccount(true);
        loadExchangeList(false);
    }
    
    /**
     * Only restyles the button for the chosen option; onClick repeats the balance check before
     * sending. Example: with a balance of 500, an option costing 1000 gets the grey insufficient
     * style and one costing 300 gets the red style. A cost equal to the balance counts as enough.
     */
    void updateButton(ExchangeItemBean.ExchangeItemBody item) {
        if (goldBalance < item.from_gold_amount) {
            exchangeButton.setText("金币不足");
            exchangeButton.setTextColor(getResources().getColor(R.color.gray1));
            CommonUtils.setRoundCornerBackground(exchangeButton, 0, 0,
                    getResources().getColor(R.color.bottomBarGray),
                    DensityUtils.dpToPx(4));
        } else {
            exchangeButton.setText("立即换钱");
            exchangeButton.setTextColor(getResources().getColor(R.color.white));
            CommonUtils.setRoundCornerBackground(exchangeButton, 0, 0,
                    getResources().getColor(R.color.red), DensityUtils.dpToPx(4));
        }
    }
    
    private void exchange(String count) {
        // Shares the isLoading guard with loadExchangeList, so a tap while the list is loading is
        // dropped with no message.
        if (isLoading) return;
        loadingStart();
        // The amount is sent as the decimal string of the option's cost; for example, 300 becomes
        // "300".
        repository.exchangeGoldToCash(count, new CoinExchangeCallback(this));
    }
    
    private void loadAccount(boolean showLoading) {
        WithdrawUtils.loadAccountDetail(mActivity, showLoading, false, (isPullToRefresh, data, page) -> {
            headerAdapter.bindBalance(data);
            // A null result leaves goldBalance unchanged, although the header is still given null.
            if (data != null) goldBalance = data.enable_gold;
            EventBus.getDefault().post(new RefreshEvent(1));
        });
    }
    
    final void onExchangeSuccess() {
        // The balance reloads without loading UI, and the option list reload passes isRetry true
        // to its callback.
        loadAccount(false);
        loadExchangeList(true);
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setDesc("恭喜你兑换成功!");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelButton("我知道了", null);
        DialogQueue.getInstance().enqueue(dialog);
    }
    
    /**
     * isRetry is only passed on to CoinExchangeLoadCallback; a call made while a request is in
     * progress is dropped.
     */
    private void loadExchangeList(boolean isRetry) {
        if (isLoading) return;
        loadingStart();
        repository.loadExchangeItems(new CoinExchangeLoadCallback(this, isRetry));
    }
    
    private void initParams() {
        repository = new CoinApi(mActivity);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        LinkedList<DelegateAdapter.Adapter> list = new LinkedList<>();
        headerAdapter = new GoldBalanceView(mActivity);
        list.add(headerAdapter.getAdapter());
        exchangeAdapter = new CoinExchangeView(mActivity);
        list.add(exchangeAdapter.getAdapter());
        // Only ExchangeItemBody data restyles the button; any other click data is ignored.
        exchangeAdapter.setOnItemClickListener((position, data) -> {
            if (data instanceof ExchangeItemBean.ExchangeItemBody) {
                updateButton((ExchangeItemBean.ExchangeItemBody) data);
            }
        });
        footerAdapter = new EmptyCoinView(mActivity);
        list.add(footerAdapter.getAdapter());
        delegateAdapter.setAdapters(list);
    }
    
    private void initView() {
        setTheme((RelativeLayout) findViewById(R.id.title_layout));
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("金币换钱");
        
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        // The retry reloads the balance without loading UI and requests the option list as a first
        // load.
        loadingView.setCallback(() -> {
            loadAccount(false);
            loadExchangeList(false);
        });
        exchangeButton = findViewById(R.id.btn_exchange);
        exchangeButton.setVisibility(View.GONE);
        exchangeButton.setOnClickListener(this);
    }
    
    public static void start(Context context) {
        Intent intent = new Intent(context, CoinExchangeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            close();
        } else if (id == R.id.btn_exchange) {
            // The selection is kept in exchangeAdapter, and null means no option has been chosen
            // yet.
            ExchangeItemBean.ExchangeItemBody item = exchangeAdapter.getSelectedItem();
            if (item == null) {
                ToastUtil.showToast(mActivity, "请先选择兑换金额");
            } else {
                // Same test as updateButton: the request goes out only when goldBalance is at
                // least the option's cost.
                if (goldBalance < item.from_gold_amount) {
                    ToastUtil.showToast(mActivity, "金币不足");
                } else {
                    exchange(String.valueOf(item.from_gold_amount));
                }
            }
        }
    }
}
