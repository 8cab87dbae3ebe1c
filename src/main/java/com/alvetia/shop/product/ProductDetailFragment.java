/*
 * Shows one product's detail as a single vlayout RecyclerView built from stacked sections: video,
 * price, seller, pictures, a picture list, a recommendation header, a staggered recommendation
 * grid and a loading footer. Each load through loadDetailPage creates a fresh WebView for the
 * detail URL and, alongside it, asks ProductApi for the first page of related goods.
 * handleWebResult turns the web result into detail data and then discards the WebView. Scrolling
 * drives the header fade, the tab selection and video playback, and tab taps scroll the list to
 * the matching sections. Loads run on the initial lazy load, whenever the page becomes visible,
 * and from the loading view's retry.
 */
package com.alvetia.shop.product;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingView;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.shop.R;
import com.alvetia.shop.common.share.ShareDialog;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.main.LazyLoadBaseFragment;
import com.alvetia.shop.main.adapter.StaggerProductAdapter;
import com.alvetia.shop.message.group.VideoPeachManager;
import com.alvetia.shop.price.TradeNavigator;
import com.alvetia.shop.product.adapter.ProductDetailPicAdapter;
import com.alvetia.shop.product.view.ProductPicsView;
import com.alvetia.shop.product.view.ProductPriceView;
import com.alvetia.shop.product.view.ProductSellerView;
import com.alvetia.shop.product.view.ProductTabBar;
import com.alvetia.shop.product.view.ProductTipsView;
import com.alvetia.shop.product.view.ProductVideoView;
import com.alvetia.shop.product.view.VideoStatusListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProductDetailFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    String productModel = "";
    String productId = "";
    RecyclerView recyclerView;
    ProductVideoView videoView;
    ProductPriceView priceView;
    ProductSellerView sellerView;
    ProductPicsView picsView;
    ProductDetailPicAdapter picAdapter;
    private ProductTipsView tipsView;
    StaggerProductAdapter staggerAdapter;
    MagicIndicator tabIndicator;
    LoadingView loadingView;
    ProductDetail detail;
    ArrayList<ProductBean> products = new ArrayList<>();
    VideoStatusListener videoListener;
    TextView labelText;
    TextView countText;
    ImageView iconView;
    /**
     * scrollToTab targets the item just before tab1Position for tab 1 and tab2Position itself for
     * tab 2. syncTabWithScroll also compares against tab2Position.
     */
    int tab1Position = 4;
    int tab2Position = 4;
    private int currentTab;
    private ShareDialog shareDialog;
    private WebView webView;
    private ProductApi api;
    private ProductTabBar tabBar;
    private int topOffset;
    int headerHeight;
    private ViewGroup titleBar;
    private int lastViewType;
    private RecyclerView.OnScrollListener onScrollListener;
    private boolean needRefresh = false;
    int totalCount = 0;
    int contentState;

    private View backButton;
    private View statusBar;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_fragment_product_detail;
    }

    @Override
    protected void initViews(View rootView) {
        // topOffset is the y coordinate used to find the first row under the top bar, and the
        // offset used for tab jumps. The status bar height is added from KitKat on.
        topOffset = getResources().getDimensionPixelSize(R.dimen.top_tab_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topOffset += DensityUtils.statusBarHeight;
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        statusBar = rootView.findViewById(R.id.statusBar);
        tabIndicator = rootView.findViewById(R.id.indicator_tab);
        tabBar = new ProductTabBar(mContext);
        tabBar.setOnTabClick(new TabSelectListener(this));
        tabIndicator.setNavigator(tabBar);
        tabIndicator.setVisibility(View.GONE);

        titleBar = rootView.findViewById(R.id.titleBar);
        backButton = rootView.findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        View buyButton = rootView.findViewById(R.id.buyButton);
        // 绑定购买事件
        buyButton.setOnClickListener(this);
        CommonUtils.setStateCornerBackground(buyButton,
                0, 0, 0,
                getResources().getColor(R.color.orange_f4684a), getResources().getColor(R.color.orange_f4684a),
                0, DensityUtils.dpToPx(20F), DensityUtils.dpToPx(20F), 0);

        View txtBtn = rootView.findViewById(R.id.txtBtn);
        txtBtn.setOnClickListener(this);
        View shareButton = rootView.findViewById(R.id.shareButton);
        // 绑定分享事件
        shareButton.setOnClickListener(this);
        CommonUtils.setStateCornerBackground(shareButton,
                0, 0, 0,
                getResources().getColor(R.color.orange_f13412), getResources().getColor(R.color.orange_f13412),
                DensityUtils.dpToPx(20F), 0, 0, DensityUtils.dpToPx(20F));

        labelText = rootView.findViewById(R.id.cashback);
        countText = rootView.findViewById(R.id.countText);
        iconView = rootView.findViewById(R.id.iconView);

        loadingView = rootView.findViewById(R.id.loadingView);
        // Retry reruns the whole detail load, including rebuilding the WebView and requesting
        // related goods again.
        loadingView.setCallback(() -> loadDetailPage());
        // initData must run after the views above are found. It sizes statusBar, calls
        // updateHeaderAlpha, which touches titleBar, backButton and tabIndicator, and attaches the
        // scroll listener to recyclerView.
        initData();
        setupRecycler();
    }

    /**
     * Each call replaces any earlier listener, so the one set most recently wins.
     */
    public void setVideoListener(VideoStatusListener listener) {
        videoListener = listener;
    }

    void handleWebResult(String ResultUrl) {
        // Returns without destroying the WebView when the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            // Only URLs carrying the custom result prefix hold data. The prefix is stripped and
            // the rest URL-decoded as UTF-8 before ProductApi parses it; for example, a remainder
            // of a%20b becomes a b. Anything else, including null, shows the empty state.
            if (!TextUtils.isEmpty(ResultUrl) && ResultUrl.startsWith("ftsq://webreq?result=")) {
                ResultUrl = ResultUrl.replace("ftsq://webreq?result=", "");
                ResultUrl = URLDecoder.decode(ResultUrl, "utf-8");
                api.handleDetailResult(ResultUrl, new DetailDataCallback(this));
            } else {
                loadingView.showEmpty(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.showEmpty(true);
        }
        // The WebView is single-use: once a result has been handled or rejected it is destroyed,
        // and loadDetailPage builds a new one for the next load.
        destroyWebView();
    }

    final void loadProducts(boolean isNext, int pageNum) {
        // Calls made while a request is in flight return at once, so repeated triggers issue no
        // duplicate request.
        if (loading) {
            return;
        }
        startLoading();
        api.loadRelatedGoods(isNext, pageNum, productId, new DetailPagingCallback(this));
    }

    final void scrollToTab(int tab) {
        setTab(tab);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            // For the first tab the list jumps to the top, but only when videoView.onBackPressed
            // returns false. If it returns true, no scroll happens.
            if (tab == 0) {
                if (!videoView.onBackPressed()) {
                    layoutManager.scrollToPosition(0);
                }
            } else if (tab == 1 || tab == 2) {
                // Both jumps keep the target row below the top bar by offsetting it roughly
                // topOffset from the top; tab 2 uses 10dp less. With the starting value of 4, tab
                // 1 scrolls to position 3.
                if (tab == 1) {
                    ((VirtualLayoutManager) layoutManager).scrollToPositionWithOffset(tab1Position - 1, topOffset);
                } else {
                    ((VirtualLayoutManager) layoutManager).scrollToPositionWithOffset(tab2Position, topOffset - DensityUtils.dpToPx(10F));
                }
            }
        }
    }

    final void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            layoutManager.scrollToPosition(0);
        }
    }

    private void setTab(int tab) {
        // The early return stops repeated scroll callbacks from re-notifying the indicator and tab
        // bar when the tab has not changed. currentTab starts at 0.
        if (currentTab == tab) {
            return;
        }
        currentTab = tab;
        tabIndicator.onPageSelected(tab);
        tabBar.notifyDataSetChanged();
    }

    final void syncTabWithScroll() {
        // Probes the row at x 0 and y topOffset, the first row under the top bar, and maps its
        // view type to a tab. Types 11 to 14 select tab 0, types 15 and 16 select tab 1, and types
        // 17 and 18 select tab 2. Type 11 is the video section registered in setupRecycler.
        View tab2View = recyclerView.findChildViewUnder(0F, topOffset);
        if (tab2View != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(tab2View);
            if (holder != null) {
                int viewType = holder.getItemViewType();
                if (viewType == 11 || viewType == 12 || viewType == 14 || viewType == 13) {
                    setTab(0);
                } else if (viewType == 15 || viewType == 16) {
                    setTab(1);
                } else if (viewType == 18 || viewType == 17) {
                    setTab(2);
                }
                // Playback changes only when the row under the bar switches type. Reaching the
                // video section stops its video, and any other type starts tiny playback.
                if (lastViewType != viewType) {
                    if (viewType == 11) {
                        videoView.stopVideo();
                    } else {
                        videoView.startTinyPlayback();
                    }
                    lastViewType = viewType;
                }
            }
        } else if (defaultPosition > tab2Position) {
            setTab(2);
        }
    }

    final void showRecommendProducts() {
        // Nothing is shown until totalCount is non-zero and at least one product has arrived.
        if (totalCount != 0 && products.size() > 0) {
            boolean noMore = true;
            tipsView.setRootViewShow(true);
            staggerAdapter.setDatas(products);
            staggerAdapter.notifyDataSetChanged();
            // When more pages exist, pageNum advances to the next page, for example from 1 to 2,
            // and the footer stays in load-more mode. Otherwise the footer shows that there is no
            // more data.
            if (hasMore) {
                pageNum++;
                noMore = false;
            }
            bottomLoadingView.showNoMoreData(noMore);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Tearing down the previous WebView first means each load works with one fresh instance.
        destroyWebView();
        webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    private void destroyWebView() {
        if (webView != null) {
            // Loading is stopped and the client detached before destroy. Clearing the field then
            // makes later calls here no-ops.
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    private void showShareDialog() {
        // Sharing needs loaded detail and a logged-in user. The dialog is created once, reused
        // afterwards, and rebound to the current detail before each show.
        if (detail == null) {
            return;
        }

        if (!TradeNavigator.checkLogin(mContext)) {
            return;
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
            shareDialog.setShareCallback(new DetailShareCallback(this));
        }
        shareDialog.bindProduct(detail);
        shareDialog.show();
    }

    private void loadDetailPage() {
        setupWebView();
        loadingView.showLoading();
        // The WebView load and the related-goods request for page 1 are started together, not one
        // after the other.
        String url = api.buildDetailUrl(productId, productModel);
        webView.loadUrl(url);
        loadProducts(false, 1);
    }

    private void setupRecycler() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(16, 100);
        recyclerView.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        // Adapter order fixes section order and adapter positions: video (type 11), price (12),
        // seller (14), pictures (15), the picture list, the tips header (17), the staggered grid
        // (18), then the loading footer. syncTabWithScroll's type mapping relies on these types.
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        videoView = new ProductVideoView(mContext);
        videoView.setVideoListener(new DetailSectionCallback(this));
        adapters.add(videoView.getAdapter(11));
        priceView = new ProductPriceView(mContext);
        adapters.add(priceView.getAdapter(12));
        sellerView = new ProductSellerView(mContext);
        adapters.add(sellerView.getAdapter(14));
        picsView = new ProductPicsView(mContext);
        adapters.add(picsView.getAdapter(15));
        picAdapter = new ProductDetailPicAdapter(mContext, new LinearLayoutHelper());
        adapters.add(picAdapter);
        tipsView = new ProductTipsView(mContext);
        tipsView.setTips("猜你喜欢");
        tipsView.setTipsVisible(true);
        adapters.add(tipsView.getAdapter(17));
        staggerAdapter = new StaggerProductAdapter(mContext, null, 18);
        adapters.add(staggerAdapter);
        bottomLoadingView = new LoadingBottomHolder(mContext);
        adapters.add(bottomLoadingView.getAdapter());
        delegateAdapter.setAdapters(adapters);
    }

    private void initData() {
        api = new ProductApi(mContext);
        Bundle bundle = getArguments();
        if (bundle != null) {
            productModel = bundle.getString("product_model");
            productId = bundle.getString("product_id");
        }
        // headerHeight is the scroll distance over which the header goes from clear to opaque; see
        // updateHeaderAlpha.
        headerHeight = DensityUtils.dpToPx(150F);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.getLayoutParams().height = DensityUtils.statusBarHeight;
        }
        // Passing the full header height starts the title bar background fully opaque and the back
        // button background fully transparent.
        updateHeaderAlpha(headerHeight);
        onScrollListener = new DetailScrollListener(this);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    void updateHeaderAlpha(int scrollY) {
        // Alpha is scrollY divided by headerHeight, capped at 1. For a headerHeight of 450 px and
        // a scrollY of 225, alpha is 0.5, the title bar background gets 127 and the back button
        // background 128. As one fades in, the other fades out.
        float alpha = scrollY * 1.0F / headerHeight;
        if (alpha > 1.0) {
            alpha = 1.0F;
        }
        tabIndicator.setAlpha(alpha);
        int current = (int) (alpha * 255);
        Drawable bg = titleBar.getBackground();
        if (bg != null) {
            bg.setAlpha(current);
        }
        bg = backButton.getBackground();
        if (bg != null) {
            bg.setAlpha(255 - current);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility) {
        // The detail reloads every time the page becomes visible, not only the first time.
        if (isVisibility) {
            loadDetailPage();
        }
    }

    @Override
    protected void doOnPause() {
        super.doOnPause();
        PlayerManager.getInstance().togglePlayPause();
        VideoPeachManager.getInstance().pauseForFunction();
        // videoView is created in setupRecycler, so it is null if the list was never built.
        if (videoView != null) {
            videoView.stopVideo();
        }
    }

    @Override
    protected void doOnResume() {
        // If the video section was the last type seen under the bar, resuming pauses the video
        // instead of leaving it running.
        if (videoView != null && lastViewType == 11) {
            videoView.pauseVideo();
        }
        if (needRefresh) {
            needRefresh = false;
            loadDetailPage();
        }
        if (isPause) {
            VideoPeachManager.getInstance().playVideo(productId);
        }
        super.doOnResume();
    }

    private void releaseResources() {
        // Guards against a list or scroll listener that was never created.
        if (recyclerView != null && onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView.setNestedScrollingEnabled(false);
        }
        PlayerManager.getInstance().release(mContext);
        destroyWebView();
    }

    @Override
    protected void loadInitialData() {
        loadDetailPage();
    }

    public boolean isScrolledToTop() {
        if (recyclerView != null) {
            // Reports the page as at the top when the row under the top bar has adapter position 0
            // or less. A missing list, no row at that point, or another layout manager all give
            // false.
            View view = recyclerView.findChildViewUnder(0, topOffset);
            if (view != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof VirtualLayoutManager) {
                    int position = layoutManager.getPosition(view);
                    return position <= 0;
                }
            }
        }
        return false;
    }

    public void refreshRedPacket() {
        if (priceView != null) {
            // Binds whatever detail is held at the time, and that field starts out null.
            priceView.bindRedPacket(detail);
        }
    }

    @Override
    public void onClick(View view) {
        // Back and the text button both close the host activity. Buy does nothing until detail is
        // set, and share also requires login.
        switch (view.getId()) {
            case R.id.backButton:
            case R.id.txtBtn:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.buyButton:
                if (detail != null) {
                    TradeNavigator.open(mContext, detail);
                }
                break;
            case R.id.shareButton:
                showShareDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Resources are released before the base onDestroy runs.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected String useType() {
        return VIEW_PAGER;
    }
}
