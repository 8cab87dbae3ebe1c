/*
 * Shows one category's products as an autoplaying video list inside a ViewPager tab. initViews
 * builds a vlayout RecyclerView with a video adapter followed by a bottom loading row. loadData
 * pages products from ShopApi.loadCategory, using the category passed in the arguments. scrollTo
 * fetches the next page once the target passes the loaded items. postVideoAutoPlay debounces
 * preloadTask by 500 ms, and playVideo starts the video panel of the holder at a product index.
 */
package com.alvetia.shop.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.Logger;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingView;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.home.CategoryBean;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.main.adapter.ProductVideoAdapter;
import com.alvetia.shop.main.adapter.ProductVideoHolder;
import com.alvetia.shop.product.view.ProductVideoPanel;
import com.alvetia.shop.product.view.VideoStatusListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeTabFragment extends LazyLoadBaseFragment {
    /**
     * Handed to videoAdapter in initRecycler, and indexed by playVideo and scrollTo.
     */
    ArrayList<ProductBean> products = new ArrayList<>();
    private ShopApi repository;
    RecyclerView recyclerView;
    ProductVideoAdapter videoAdapter;
    /**
     * Read from the "main_category_tab" argument. Its id drives requests and the adapter's
     * position prefix; its name appears in the pause and resume logs.
     */
    private CategoryBean category;
    LoadingView loadingView;

    /**
     * Sort key sent with every category request.
     */
    private String sortType = "sort_recommend";//排序类型

    /**
     * Takes a product index. While paused, it only cancels any pending preloadTask and plays
     * nothing.
     */
    void playVideo(int position) {
        if (isPause) {
            getHandler().removeCallbacks(preloadTask);
            return;
        }
        // No header adapters are added in this class, so headerCount stays at its inherited 0 and
        // the product index equals the adapter position.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + headerCount);
        // A position that is not laid out yields no holder, and non-video rows fail the type
        // check; both are skipped.
        if (holder instanceof ProductVideoHolder) {
            ProductVideoPanel videoPanel = (ProductVideoPanel) ((ProductVideoHolder) holder).videoView.getControlPanel();
            if (videoPanel != null) {
                videoPanel.playOrResume();
            }
        }
    }

    /**
     * Starts true. The touch listener sets it on every touch and scrollTo clears it, so it tells
     * user scrolls from programmatic ones.
     */
    boolean userTouching = true;

    /**
     * postVideoAutoPlay cancels and reposts it, and playVideo cancels it while paused.
     */
    private final Runnable preloadTask = new HomeTabScrollTask(this);

    void scrollTo(int position, int offset) {
        userTouching = false;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // The jump is applied only under a VirtualLayoutManager, which is the manager initRecycler
        // installs.
        if (lm instanceof VirtualLayoutManager) {
            ((VirtualLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        }
        // load the next page once the target lies past the loaded products
        if (position - headerCount >= products.size()) {
            // For example, with 10 products and headerCount 0, a jump to position 10 or beyond
            // requests pageNum when hasMore is set.
            if (hasMore) {
                loadData(false, pageNum);
            }
        }
    }

    private VideoStatusListener videoPanelListener = new HomeTabProductCallback(this);

    /**
     * integral and pageId go straight to loadCategory. The loading flag blocks a second request
     * until endLoading is called, and nothing is sent while mContext is null.
     */
    void loadData(boolean integral, int pageId) {
        if (!loading && mContext != null) {
            startLoading();
            repository.loadCategory(integral, pageId, category.id, sortType, 0, 0, 0,
                    new HomeTabRequestCallback(this));
        }
    }

    /**
     * Takes the child under the point 130 dp down at the left edge, converted to pixels, and
     * returns its layout position. If no child is there, it falls back to defaultPosition.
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
        // Without arguments it returns at once, leaving the layout manager, adapter, repository
        // and category unset.
        if (bundle == null) {
            return;
        }
        category = bundle.getParcelable("main_category_tab");
        repository = new ShopApi(mContext);
        // The layout manager is set before DelegateAdapter is built around it. Adapters then show
        // in list order: video rows first, the bottom loading row last.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        videoAdapter = new ProductVideoAdapter(mContext, new LinearLayoutHelper());
        videoAdapter.setWindowDetachedListener(new HomeTabVideoListener(this));
        // The prefix includes the category id, so each category tab gets its own prefix.
        videoAdapter.setListPositionPrefix("home_tab_" + category.id + "_");
        videoAdapter.setPlayStatusListener(videoPanelListener);
        videoAdapter.setDatas(products);
        adapters.add(videoAdapter);
        bottomLoadingView = new LoadingBottomHolder(mContext);
        adapters.add(bottomLoadingView.getAdapter());
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.review_video_list_fragment;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.loadMore_recyclerView);
        recyclerView.addOnScrollListener(new HomeTabScrollListener(this));
        // Returning false leaves the event to the RecyclerView, so scrolling still works.
        recyclerView.setOnTouchListener((v, event) -> {
            userTouching = true;
            return false;
        });
        loadingView = rootView.findViewById(R.id.main_loading_view);
        initRecycler();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Reloads page 1 with visible as the integral flag, then jumps to the top. That jump asks
        // for more only when products is empty, and even then the loading flag set here holds it
        // back.
        loadData(visible, 1);
        scrollTo(0, 0);
    }


    @Override
    protected void doOnPause() {
        super.doOnPause();
        Logger.logInfo("devuser", "doOnPause--》" + category.name);
        PlayerManager.getInstance().togglePlayPause();
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        Logger.logInfo("devuser", "doOnResume--" + category.name);
    }

    @Override
    protected String useType() {
        return VIEW_PAGER;
    }

    @Override
    protected void loadInitialData() {
        // Fetches page 1 only while no products are loaded, so a tab that becomes visible again
        // keeps its list.
        if (products.size() <= 0) {
            loadData(false, 1);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the shared player before the base teardown runs.
        PlayerManager.getInstance().release(mContext);
        super.onDestroy();
    }

    /**
     * Does nothing while a video is playing. Otherwise, removing and then reposting preloadTask
     * with a 500 ms delay means repeated calls within that window run it once, 500 ms after the
     * last call.
     */
    final void postVideoAutoPlay() {
        if (PlayerManager.getInstance().isPlaying()) {
            return;
        }
        getHandler().removeCallbacks(preloadTask);
        getHandler().postDelayed(preloadTask, 500);
    }
}
