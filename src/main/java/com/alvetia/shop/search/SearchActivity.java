/*
 * Runs a search screen in three modes kept in state: 0 shows saved history, 1 shows live
 * suggestions, 2 shows product results. Typing calls loadWebUrl, which loads a hidden WebView.
 * SearchWebViewClient routes each navigation to handleWebResult, and the presenter's reply reaches
 * SearchNoticeCallback, which shows the suggestions. Submitting runs doSearch, then loadProducts,
 * then SearchLoadCallback, which fills products and calls showProductList. The listener classes in
 * this package read and write the package-private fields directly, so these fields are shared
 * state. History is stored as JSON in CacheManager under "cache_search".
 */
package com.alvetia.shop.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.data.bean.search.SearchHistoryBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.main.adapter.ProductAdapter;
import com.alvetia.shop.main.view.SortBarView;
import com.alvetia.shop.search.view.SearchHistoryView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class SearchActivity extends BaseNetActivity implements View.OnClickListener{

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    VirtualLayoutManager layoutManager;
    EditText searchEdit;
    ImageView clearButton;
    LoadingView loadingView;

    private SearchHistoryView historyView;
    private SortBarView sortView;
    ProductAdapter productAdapter;
    private WebView webView;
    private SearchRepository presenter;

    /**
     * One list shared by every mode: SearchLoadCallback fills it, and showHistory and
     * SearchNoticeCallback clear it.
     */
    ArrayList<ProductBean> products = new ArrayList<>();
    /**
     * Most recent first; loaded from cache in initParams and reordered by doSearch.
     */
    ArrayList<String> historyList = new ArrayList<>();
    String keyword;
    /**
     * Gates pull-to-refresh, load-more, empty-view retry and the return to history in
     * SearchTextWatcher.
     */
    int state = 0;// 0:输入关键词，1：输入notice，2：搜索结果
    /**
     * Sent with every product load; SearchSortListener replaces it.
     */
    String sortType = "sort_recommend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initParams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void prepareDestroy() {
        // Stops the suggestion WebView and hides the keyboard before teardown.
        destroyWebView();
        if (searchEdit != null){
            searchEdit.clearFocus();
            CommonUtils.hideKeyboard(mActivity, searchEdit);
        }
    }

    private void destroyWebView() {
        if (webView != null){
            webView.stopLoading();
            // The client is cleared before destroy so no later navigation calls handleWebResult;
            // nulling the field lets loadWebUrl build a new WebView if needed.
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    private void initView() {
        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        setTheme(rootLayout);
        findViewById(R.id.search_cancel_btn).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more from the refresh layout is off because SearchScrollListener drives paging
        // instead.
        refreshLayout.setFooterHeight(0f);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        // Must come after refreshLayout is assigned, since setState uses it.
        setState(0);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.addOnScrollListener(new SearchScrollListener(this));

        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        findViewById(R.id.search_submit_btn).setOnClickListener(this);
        searchEdit = findViewById(R.id.search_et);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        loadingView = findViewById(R.id.loading_view);
        loadingView.setCallback(new SearchEmptyRefreshListener(this));
    }

    /**
     * Modes 0 and 1 clear keyword and disable pull-to-refresh; mode 2 enables it. An empty keyword
     * lets SearchTextWatcher request suggestions for any non-blank text.
     */
    void setState(int state){
        this.state = state;
        if (state==0 || state == 1){
            keyword = "";
            refreshLayout.setEnableRefresh(false);
        }else if (state == 2){
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Must run after initView, because it uses recyclerView and searchEdit.
     */
    private void initParams(){
        presenter = new SearchRepository(mActivity);
        String json = CacheManager.getInstance(mActivity).getString("cache_search");
        if (!TextUtils.isEmpty(json)){
            SearchHistoryBean cache = BaseBean.gsonToBean(json, SearchHistoryBean.class);
            if (cache != null && cache.historyStr != null){
                historyList.clear();
                historyList.addAll(cache.historyStr);
            }
        }

        layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // An absent or empty "text" extra opens history with the keyboard; otherwise it searches
        // at once. setText comes after doSearch, so the watcher sees text equal to keyword and
        // does not request suggestions.
        String text = getIntent().getStringExtra("text");
        if (TextUtils.isEmpty(text)){
            CommonUtils.focusAndShowKeyboard(mActivity, searchEdit);
            showHistory();
        }else{
            keyword = text;
            doSearch();
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
    }

    public static void start(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String text){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel_btn:
                close();
                break;
            case R.id.btn_clear:
                // Setting empty text fires SearchTextWatcher, which in mode 1 switches back to
                // history.
                searchEdit.setText("");
                CommonUtils.focusAndShowKeyboard(mActivity, searchEdit);
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.search_submit_btn:
                keyword = searchEdit.getText().toString().trim();
                doSearch();
                break;
        }
    }

    /**
     * Installs a fresh adapter chain holding only the history view. Setting productAdapter to null
     * makes the next showProductList rebuild its chain. The history view is created once and
     * reused.
     */
    void showHistory(){
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        productAdapter = null;
        products.clear();

        if (historyView == null){
            historyView = new SearchHistoryView(mActivity);
            historyView.setListener(new SearchViewListener(this));
        }
        adapters.add(historyView.getAdapter());
        delegateAdapter.setAdapters(adapters);

        historyView.setTags(historyList);
    }

    /**
     * Builds the chain only when productAdapter is null: a sticky sort bar at position 0, then the
     * products, then the bottom loading footer. Later calls only push the current products into
     * the existing adapter.
     */
    void showProductList(){
        if (productAdapter == null){
            LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
            recyclerView.setAdapter(delegateAdapter);
            if (sortView == null){
                sortView = new SortBarView(mActivity);
                sortView.setSortListener(new SearchSortListener(this));
            }
            StickyLayoutHelper sortViewLayoutHelper = new StickyLayoutHelper();
            adapters.add(sortView.getAdapter(sortViewLayoutHelper));

            productAdapter = new ProductAdapter(mActivity, new LinearLayoutHelper());
            adapters.add(productAdapter);
            if (bottomLoadingView == null){
                bottomLoadingView = new LoadingBottomHolder(mActivity);
            }
            adapters.add(bottomLoadingView.getAdapter());
            delegateAdapter.setAdapters(adapters);
        }

        // The sort bar shows only when there is at least one product.
        sortView.setRootViewShow(products.size()>0);
        productAdapter.setDatas(products);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * The WebView is created on first use and never added to a layout here; its navigations carry
     * the suggestion results back.
     */
    void loadWebUrl(String text) {
        if (webView == null){
            initWebView();
        }
        String url = presenter.getNoticeUrl(text);
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //WebView加载web资源
        webView = new WebView(mActivity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        webView.setWebViewClient(new SearchWebViewClient(this));
    }

    void handleWebResult(Uri uri) {
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (TextUtils.equals(host, "webreq") && TextUtils.equals(scheme, "ftsq")){
            String param = uri.getQueryParameter("result");
            presenter.handleNoticeResponse(param, new SearchNoticeCallback(this));
        }
    }

    final void scrollToTop(){
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager){
            ((VirtualLayoutManager) layoutManager).scrollToPosition(0);
        }
    }

    /**
     * Hides the keyboard, switches to results mode, requests page 1, then moves the keyword to the
     * front of history and saves it. For example, [b, a, c] searched with "a" becomes [a, b, c],
     * and a new "d" gives [d, a, b, c].
     */
    final void doSearch(){
        CommonUtils.hideKeyboard(mActivity, searchEdit);
        setState(2);
        loadProducts(false, 1, keyword);
        historyList.remove(keyword);
        historyList.add(0, keyword);

        SearchHistoryBean history = new SearchHistoryBean();
        history.historyStr = historyList;
        CacheManager.getInstance(mActivity).put("cache_search", history.beanToGson(), System.currentTimeMillis());
    }

    final void loadProducts(boolean refresh, int pageNum, String keyword){
        presenter.searchProducts(refresh, pageNum, keyword, sortType, 0, 0, 0, loadCallback);
    }

    /**
     * One callback instance serves first-page, refresh and load-more responses.
     */
    private BaseNetRequest.DataCallback loadCallback = new SearchLoadCallback(this);
}
