/*
 * Shows recommended products as an autoplaying video list, with optional banner and icon rows
 * above it. initRecycler builds the header rows from the arguments, counting them in headerCount,
 * then adds the video adapter and a bottom loading row. loadInitialData fills the list from the
 * "cache_home_recommend" cache and then, unless the tab is cache-backed, requests page 1 through
 * ShopApi.loadRecommend. scrollTo requests the next page three items before the end,
 * postVideoAutoPlay debounces preloadTask by 500 ms, and playVideo starts a product's video panel.
 */
package com.alvetia.shop.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.Logger;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingView;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.home.ProductListBean;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.main.adapter.ProductVideoAdapter;
import com.alvetia.shop.main.adapter.ProductVideoHolder;
import com.alvetia.shop.main.view.BannerHeaderView;
import com.alvetia.shop.main.view.HomeIconView;
import com.alvetia.shop.product.view.ProductVideoPanel;
import com.alvetia.shop.product.view.VideoStatusListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommendFragment extends LazyLoadBaseFragment {

    /**
     * Backs videoAdapter; an index into this list equals its adapter position minus headerCount.
     */
    ArrayList<ProductBean> products = new ArrayList<>();

    private ShopApi repository;
    RecyclerView recyclerView;
    ProductVideoAdapter videoAdapter;
    LoadingView loadingView;

    /**
     * Takes a product index. While paused, it only cancels the pending preloadTask.
     */
    void playVideo(int position) {
        if(isPause){
            getHandler().removeCallbacks(preloadTask);
            return;
        }
        // headerCount shifts past the banner and icon rows; for example, with both present,
        // product 0 is adapter position 2.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + headerCount);
        if (holder instanceof ProductVideoHolder) {
            ProductVideoPanel videoPanel = (ProductVideoPanel) ((ProductVideoHolder) holder).videoView.getControlPanel();
            if (videoPanel != null) {
                videoPanel.playOrResume();
            }
        }

    }

    /**
     * Starts true. The touch listener sets it on every touch and scrollTo clears it, so it
     * separates user scrolls from programmatic ones.
     */
    boolean userTouching = true;

    /**
     * postVideoAutoPlay cancels and reposts it, and playVideo cancels it while paused.
     */
    private Runnable preloadTask = new RecommendLoadTask(this);

    void scrollTo(int position, int offset) {
        userTouching = false;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof VirtualLayoutManager) {
            ((VirtualLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        }
        // Prefetch margin. For example, with 10 products and headerCount 2, a jump to position 9
        // gives 9 - 2 + 3 = 10, which reaches the size and requests pageNum if hasMore.
        int loadThread = 3;
        if (position - headerCount + loadThread >= products.size()) {
            if (hasMore) {
                loadData(false, pageNum);
            }
        }
    }

    private VideoStatusListener videoPanelListener = new RecommendAutoAdvanceListener(this);

    /**
     * integral and pageId go to loadRecommend with a fixed third argument of 1. The loading flag
     * blocks overlapping requests until endLoading is called, and nothing is sent while mContext
     * is null.
     */
    void loadData(boolean integral, int pageId) {
        if (!loading && mContext != null) {
            startLoading();
            repository.loadRecommend(integral, pageId, 1, new RecommendCallback(this));
        }
    }

    /**
     * Probes the child 130 dp down at the left edge and returns its layout position, which counts
     * header rows, or defaultPosition when nothing is there.
     */
    final int findFirstVisiblePosition() {
        float y = DensityUtils.dpToPx(130.0F);
        View view = recyclerView.findChildViewUnder(0, y);
        if (view != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager != null) {
                return manager.getPosition(view);
            }
        }
        return defaultPosition;
    }

    private void initRecycler() {
        Bundle bundle = getArguments();
        // Without arguments, nothing is built and repository stays unset.
        if (bundle == null) {
            return;
        }
        // Raw lists from the arguments; a header row is added only for a non-empty list.
        ArrayList icons = bundle.getParcelableArrayList("main_recommend_icon");
        ArrayList banners = bundle.getParcelableArrayList("main_recommend_banner");

        repository = new ShopApi(mContext);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Reset before counting, so headerCount ends at 0, 1 or 2 to match the header rows added
        // below.
        headerCount = 0;
        // Adapter order sets display order: banner, then icons, then video rows, then the bottom
        // loading row.
        if (banners != null && banners.size() > 0) {
            BannerHeaderView bannerHeader = new BannerHeaderView(mContext);
            adapters.add(bannerHeader.getAdapter());
            bannerHeader.setIcons(banners);
            headerCount++;
        }

        if (icons != null && icons.size() > 0) {
            HomeIconView iconView = new HomeIconView(mContext);
            adapters.add(iconView.getAdapter());
            iconView.setIcons(icons);
            headerCount++;
        }

        videoAdapter = new ProductVideoAdapter(mContext, new LinearLayoutHelper());
        videoAdapter.setWindowDetachedListener(new RecommendVideoListener(this));
        // The prefix is the same every time, unlike the per-category prefix of the category tabs.
        videoAdapter.setListPositionPrefix("home_rec_");
        videoAdapter.setPlayStatusListener(videoPanelListener);
        videoAdapter.setDatas(products);

        adapters.add(videoAdapter);
        bottomLoadingView = new LoadingBottomHolder(mContext);
        adapters.add(bottomLoadingView.getAdapter());
        delegateAdapter.setAdapters(adapters);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_layout;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.loadMore_recyclerView);
        recyclerView.addOnScrollListener(new RecommendScrollListener(this));
        // Returning false lets the RecyclerView still handle the touch and scroll.
        recyclerView.setOnTouchListener((v, event) -> {
            userTouching = true;
            return false;
        });
        loadingView = rootView.findViewById(R.id.main_loading_view);
        initRecycler();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Reloads page 1 with visible as the integral flag and returns to the top; the jump's own
        // page check is held back by the loading flag set here.
        loadData(visible, 1);
        scrollToTop();
    }


    @Override
    protected void doOnPause() {
        super.doOnPause();
        PlayerManager.getInstance().togglePlayPause();
        Logger.logInfo("devuser", "doOnPause--》首页");

    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        Logger.logInfo("devuser", "doOnResume--》首页");
    }

    @Override
    protected String useType() {
        return VIEW_PAGER;
    }


    @Override
    protected void loadInitialData() {
        // show the cached first page before requesting fresh data
        String json = CacheManager.getInstance(ApplicationManager.appContext).getString("cache_home_recommend");
        // A missing or empty cache string skips straight to the request.
        if (!TextUtils.isEmpty(json)) {
            ProductListBean result = BaseBean.gsonToBean(json, ProductListBean.class);
            // The cached list replaces products only when it parses and holds at least one item.
            if (result != null && result.body != null && result.body.size() > 0) {
                products.clear();
                products.addAll(result.body);
                videoAdapter.notifyDataSetChanged();
                // For example, a cached page 1 with a next page leaves pageNum at 2, so the next
                // load fetches page 2; without a next page, the bottom row shows no more data.
                pageNum = result.getPageNum();
                hasMore = result.hasNext();
                if (hasMore) {
                    pageNum++;
                    bottomLoadingView.showNoMoreData(false);
                } else {
                    bottomLoadingView.showNoMoreData(true);
                }
            }
        }
        // Cache-backed tabs stop at the cached data; other tabs also fetch page 1.
        if (!fromCache) {
            loadData(false, 1);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the shared player before the base teardown runs.
        PlayerManager.getInstance().release(mContext);
        super.onDestroy();
    }

    private void scrollToTop() {
        scrollTo(0, 0);

    }

    /**
     * Skips when a video is already playing. Otherwise the remove-then-post pair collapses calls
     * made within 500 ms into one run, 500 ms after the last call.
     */
    final void postVideoAutoPlay() {
        if (PlayerManager.getInstance().isPlaying()) {
            return;
        }
        getHandler().removeCallbacks(preloadTask);
        getHandler().postDelayed(preloadTask, 500);
    }

}
