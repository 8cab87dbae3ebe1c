/*
 * Shows the details of one bill passed in the launching Intent. initView wires the title bar and
 * list, and initParams reads the bill and stacks a header, a detail list and a withdraw footer in
 * one DelegateAdapter. The bill type then picks either an immediate local display or a request for
 * order, cash-out or exchange details. The request callbacks call loadingFinish and one of the
 * show methods, passing null on failure. Each show method fills the header and appends rows to
 * detailItems before handing the list to the detail adapter.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.BillCashOutDetailBean;
import com.alvetia.shop.data.bean.mine.coin.BillDetailBean;
import com.alvetia.shop.data.bean.mine.coin.BillExchangeDetailBean;
import com.alvetia.shop.data.bean.mine.coin.CoinMoneyListBody;
import com.alvetia.shop.data.bean.mine.order.OrderBody;
import com.alvetia.shop.data.bean.mine.order.OrderListBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.mine.coin.a.AccountHeaderView;
import com.alvetia.shop.mine.coin.a.WithdrawEntryView;
import com.alvetia.shop.mine.coin.adapter.BillDetailAdapter;
import com.alvetia.shop.mine.order.OrderApi;
import com.alvetia.shop.price.PriceFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 账单详情
 */
public class BillDetailActivity extends BaseNetActivity implements View.OnClickListener {

    LoadingView loadingView;

    private RecyclerView recyclerView;

    private AccountHeaderView headerAdapter;
    //账单明细
    private BillDetailAdapter detailAdapter;

    private WithdrawEntryView footerAdapter;

    /**
     * Bill read from the Intent extra; every show method reads its fields, so it must be set
     * before any of them runs.
     */
    private CoinMoneyListBody billBean;

    /**
     * Shared row list that every show method appends to without clearing, so a second show call
     * would add its rows after the first set.
     */
    private ArrayList<BillDetailBean> detailItems=new ArrayList<>();

    private void initView() {
        RelativeLayout rootView = findViewById(R.id.root_view);
        setTheme(rootView);
        findViewById(R.id.title_left_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_centre_tv)).setText("账单详情");
        recyclerView = findViewById(R.id.base_recyclerView);
        recyclerView.setBackgroundColor(mActivity.getResources().getColor(R.color.login_button_bg_stroke_color));
        loadingView = findViewById(R.id.loading_layout);
        loadingView.setCallback(() -> {});
    }

    private void initParams() {
        // A missing extra yields null, and close ends the screen before any adapter is built,
        // which is why onCreate checks billBean again.
        billBean = (CoinMoneyListBody) getIntent().getSerializableExtra("billBean");
        if (billBean == null) {
            close();
            return;
        }
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        // Insertion order sets on-screen order: the account header on top, the detail rows in the
        // middle and the withdraw entry at the bottom.
        final LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        headerAdapter=new AccountHeaderView(mActivity);
        adapters.add(headerAdapter.getAdapter());

        //账单明细
        detailAdapter =new BillDetailAdapter(mActivity,new LinearLayoutHelper());
        adapters.add(detailAdapter);

        footerAdapter=new WithdrawEntryView(mActivity);
        adapters.add(footerAdapter.getAdapter());
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when called from a non-Activity context, which Android requires
     * to start an activity outside an existing task.
     */
    public static void start(Context context, CoinMoneyListBody coinMoneyListBody) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("billBean", coinMoneyListBody);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_button) {
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_bill_detail_layout);
        initView();
        initParams();
        // initParams may have closed the screen; returning here keeps the type dispatch from
        // reading a null bill.
        if (billBean == null) {
            return;
        }
        // Types 200, 20 and 12 each need a server lookup keyed by out_order_id; every other type
        // is drawn from the Intent data alone. For example, bill_type 20 calls loadCashOutDetail,
        // while bill_type 5 goes straight to showDefaultDetail.
        if (billBean.bill_type == 200) {//查询订单详情
            loadOrderDetail();
        } else if (billBean.bill_type == 20) {//现金提现
            loadCashOutDetail();
        } else if(billBean.bill_type == 12){//金币兑换现金
            loadExchangeDetail();
        }else {
            showDefaultDetail();
        }
    }

    /**
     * Four rows built only from the bill: description, order id, creation time and an arrival
     * status derived from is_confirm.
     */
    private void showDefaultDetail() {
        // Every show method starts this way, filling the header from the same three bill fields,
        // so the header looks the same whether or not a request succeeded.
        headerAdapter.setRootViewShow(true);
        headerAdapter.showAccountInfo(billBean.income_or_expend, billBean.amount_str, billBean.is_confirm);
        BillDetailBean itemBean0=new BillDetailBean("类型", billBean.description, 0);
        detailItems.add(itemBean0);
        BillDetailBean itemBean1=new BillDetailBean("交易单号", billBean.out_order_id, 0);
        detailItems.add(itemBean1);

        BillDetailBean itemBean=new BillDetailBean("交易时间", billBean.create_time, 0);
        detailItems.add(itemBean);

        BillDetailBean itemBean3=new BillDetailBean("账单状态",WithdrawUtils.getArrivalStatusText(billBean.is_confirm), 0);
        detailItems.add(itemBean3);

        detailAdapter.setDatas(detailItems);
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail() {
        // The isLoading guard makes a second call do nothing while a request is pending.
        // loadingStart runs before the request so the state is set before a callback's
        // loadingFinish can clear it.
        if (isLoading)
            return;
        loadingStart();
        // The top-level callback shows the loading view and hands the order, or null on failure, to
        // showOrderDetail.
        new OrderApi(mActivity).loadOrderDetail(billBean.out_order_id, new com.alvetia.shop.mine.coin.BillDetailOrderCallback(this));
    }

    /**
     * 金币兑换现金
     */
    private void loadExchangeDetail(){
        if (isLoading)
            return;
        loadingStart();
        // A fresh CoinApi is built per request, and the bill type is sent as a string, so 12 goes
        // out as "12".
        CoinApi accountApi = new CoinApi(mActivity);
        accountApi.loadExchangeDetail(billBean.out_order_id, String.valueOf(billBean.bill_type), new com.alvetia.shop.mine.coin.BillExchangeDetailCallback(this));
    }

    /**
     * 获取提现信息
     */
    private void loadCashOutDetail() {
        if (isLoading)
            return;
        loadingStart();
        CoinApi accountApi = new CoinApi(mActivity);
        accountApi.loadCashOutDetail(billBean.out_order_id, String.valueOf(billBean.bill_type), new com.alvetia.shop.mine.coin.BillCashOutDetailCallback(this));
    }

    /**
     * A null orderBody, which the callbacks pass on failure or an empty result, still gives type,
     * order id, time and status rows. The shop, paid amount, cashback, receipt state and product
     * rows appear only when an order is present.
     */
    void showOrderDetail(OrderBody orderBody) {
        headerAdapter.setRootViewShow(true);
        headerAdapter.showAccountInfo(billBean.income_or_expend, billBean.amount_str, billBean.is_confirm);
        BillDetailBean itemBean0=new BillDetailBean("类型","订单返现", 0);
        detailItems.add(itemBean0);

        BillDetailBean itemBeanO=new BillDetailBean("交易单号", billBean.out_order_id, 0);
        detailItems.add(itemBeanO);

        BillDetailBean item1=new BillDetailBean("交易时间", billBean.create_time, 0);
        detailItems.add(item1);
        if(orderBody!=null) {
            BillDetailBean item2 = new BillDetailBean("店铺", orderBody.shop_title, 0);
            detailItems.add(item2);
            BillDetailBean item3=new BillDetailBean("实付款",PriceFormatter.withYuanSign( orderBody.total_alipay), 0);
            detailItems.add(item3);
            BillDetailBean itemBeanA=new BillDetailBean("返现",PriceFormatter.withYuanSign( orderBody.fee), 0);
            detailItems.add(itemBeanA);
        }

        BillDetailBean itemBean3=new BillDetailBean("账单状态",WithdrawUtils.getArrivalStatusText(billBean.is_confirm), 0);
        detailItems.add(itemBean3);
        if (orderBody!= null) {
            BillDetailBean itemBean4 = null;
            // Order status 3 reads as received and 13 as expired. Any other status, for example
            // 12, shows as awaiting receipt with an extra note on when the cashback arrives.
            if (orderBody.order_status == 3) {
                itemBean4 = new BillDetailBean("收货时间", "已收货", 0);
            } else if (orderBody.order_status == 13) {
                itemBean4 = new BillDetailBean("收货时间", "已失效", 0);
            } else {
                itemBean4=new BillDetailBean("收货时间", "待收货", "预计签收后次月25日，返现到账", 0);
            }
            detailItems.add(itemBean4);

            // This is the only row built with type 1 and the only one given the product title and
            // picture URL; all other rows use type 0.
            BillDetailBean item5=new BillDetailBean("商品信息","", 1, orderBody.title, orderBody.pic_url);
            detailItems.add(item5);
        }
        detailAdapter.setDatas(detailItems);
        detailAdapter.notifyDataSetChanged();

    }

    /**
     * Without exchange data only the gold-deducted row is missing; the cash amount and status rows
     * still come from the bill itself.
     */
    void showExchangeDetail(BillExchangeDetailBean.BillExchangeDetailBody exchangeDetail){
        headerAdapter.setRootViewShow(true);
        headerAdapter.showAccountInfo(billBean.income_or_expend, billBean.amount_str, billBean.is_confirm);

        BillDetailBean itemBean0=new BillDetailBean("类型", billBean.description, 0);
        detailItems.add(itemBean0);

        BillDetailBean itemBeanO=new BillDetailBean("交易单号", billBean.out_order_id, 0);
        detailItems.add(itemBeanO);

        BillDetailBean item1=new BillDetailBean("交易时间", billBean.create_time, 0);
        detailItems.add(item1);

        if(exchangeDetail!=null) {
            BillDetailBean item2 = new BillDetailBean("金币扣除", String.valueOf(exchangeDetail.from_amount), 0);
            detailItems.add(item2);
        }
        BillDetailBean item3=new BillDetailBean("现金到账", billBean.amount_str, 0);
        detailItems.add(item3);


        BillDetailBean item4=new BillDetailBean("账单状态",WithdrawUtils.getArrivalStatusText(billBean.is_confirm), 0);
        detailItems.add(item4);

        detailAdapter.setDatas(detailItems);
        detailAdapter.notifyDataSetChanged();

    }

    /**
     * When present, the cash-out status drives three things: the header amount, the status row
     * text and the footer. With null details the header keeps the bill-based info and no status
     * row is added.
     */
    void showCashOutDetail(BillCashOutDetailBean.BillECashOutDetailBody cashOutDetail) {
        headerAdapter.setRootViewShow(true);
        headerAdapter.showAccountInfo(billBean.income_or_expend, billBean.amount_str, billBean.is_confirm);
        if(cashOutDetail!=null) {
            headerAdapter.showAmount(cashOutDetail.status);
        }
        BillDetailBean itemBean0=new BillDetailBean("类型", billBean.description, 0);
        detailItems.add(itemBean0);

        BillDetailBean itemBeanO=new BillDetailBean("交易单号", billBean.out_order_id, 0);
        detailItems.add(itemBeanO);

        BillDetailBean item1=new BillDetailBean("交易时间", billBean.create_time, 0);
        detailItems.add(item1);

        if(cashOutDetail!=null){
            BillDetailBean item2=new BillDetailBean("提现账号", cashOutDetail.cash_out_account, 0);
            detailItems.add(item2);
        }

        BillDetailBean item3=new BillDetailBean("提现金额",billBean.amount_str, 0);
        detailItems.add(item3);


        if(cashOutDetail!=null) {
            BillDetailBean item4 = new BillDetailBean("账单状态",WithdrawUtils.getWithdrawStatusText( cashOutDetail.status), 0);
            detailItems.add(item4);
        }

        detailAdapter.setDatas(detailItems);
        detailAdapter.notifyDataSetChanged();

        // Only status 1 turns the withdraw footer on; other statuses and null details leave it as
        // built.
        if(cashOutDetail!=null&&cashOutDetail.status==1){
            footerAdapter.setRootViewShow(true);
        }
    }

    /**
     * 获取订单详情回调
     */
    static class BillDetailOrderCallback extends  RequestFactory.BeanCallback<OrderListBean> {

        /**
         * Held weakly so a pending request does not keep a closed activity alive; once it is
         * cleared, responses are dropped without touching any view.
         */
        private WeakReference<BillDetailActivity> mActivity;

        BillDetailOrderCallback(BillDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onAsyncResponse(OrderListBean response) {

        }

        @Override
        public void onResponse(OrderListBean response) {
            super.onResponse(response);
            if (mActivity.get() == null) {
                return;
            }

            mActivity.get().loadingFinish();
            // Only the first order in the body is shown; a failed flag, a null body or an empty
            // list all fall back to showOrderDetail(null).
            if (response.isSuccess() && response.body != null && response.body.size() > 0) {
                mActivity.get().showOrderDetail(response.body.get(0));
            } else {
                mActivity.get().showOrderDetail(null);
            }
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            if (mActivity.get() == null) {
                return;
            }
            // Network errors also end loading and still draw the rows that come from the bill.
            mActivity.get().loadingFinish();
            mActivity.get().showOrderDetail(null);
        }
    }

    /**
     * 获取现金提现详情回调
     */
    static class BillCashOutDetailCallback extends  RequestFactory.BeanCallback<BillCashOutDetailBean> {

        private WeakReference<BillDetailActivity> mActivity;

        BillCashOutDetailCallback(BillDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onResponse(BillCashOutDetailBean response) {
            super.onResponse(response);
            if (mActivity.get() == null) {
                return;
            }

            mActivity.get().loadingFinish();
            // Any unsuccessful or bodyless response becomes null, which showCashOutDetail renders
            // without a status row or footer.
            if (response.isSuccess() && response.body != null) {
                mActivity.get().showCashOutDetail(response.body);
            } else {
                mActivity.get().showCashOutDetail(null);
            }
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().loadingFinish();
            mActivity.get().showCashOutDetail(null);
        }

        @Override
        public void onAsyncResponse(BillCashOutDetailBean response) {
        }
    }

    /**
     * 获取金币兑换现金详情回调
     */
    static class BillExchangeDetailCallback2 extends  RequestFactory.BeanCallback<BillExchangeDetailBean> {

        private WeakReference<BillDetailActivity> mActivity;
        BillExchangeDetailCallback2(BillDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onAsyncResponse(BillExchangeDetailBean response) {

        }

        @Override
        public void onResponse(BillExchangeDetailBean response) {
            super.onResponse(response);
            if (mActivity.get() == null) {
                return;
            }

            mActivity.get().loadingFinish();
            // Mirrors the cash-out callback: a failed or empty response and a network error both
            // hand null to showExchangeDetail.
            if (response.isSuccess() && response.body != null) {
                mActivity.get().showExchangeDetail(response.body);
            } else {
                mActivity.get().showExchangeDetail(null);
            }
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().loadingFinish();
            mActivity.get().showExchangeDetail(null);
        }
    }

}
