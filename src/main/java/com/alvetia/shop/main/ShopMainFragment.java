/*
 * Home screen fragment that builds its tab pager from init data. onViewCreated registers with
 * EventBus and calls loadLocalCache, which renders cached InitAppDataBean JSON with isCache true
 * and then requests fresh data through ShopApi and InitAppCallback. renderInitData puts a
 * RecommendFragment first, given icons, banners and the cache flag, then one HomeTabFragment per
 * category. tabTitles keeps the same order for the indicator and the category popup. Pause and
 * resume drive page analytics, the shared PlayerManager and the group video view, while EventBus
 * events refresh the login guide and the group video.
 */
package com.alvetia.shop.main;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.common.CommonDialog;
import com.alvetia.common.Logger;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.common.view.LoadingView;
import com.alvetia.common.view.navigator.TabNavigator;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.page.BundleBuilder;
import com.alvetia.shop.common.view.page.FragmentPagerItemAdapter;
import com.alvetia.shop.common.view.page.FragmentPagerItems;
import com.alvetia.shop.data.bean.home.CategoryBean;
import com.alvetia.shop.data.bean.home.InitAppDataBean;
import com.alvetia.shop.main.view.BigPicDialog;
import com.alvetia.shop.main.view.CategoryPopupWindow;
import com.alvetia.shop.message.group.position.GroupPosition;
import com.alvetia.shop.message.group.view.GroupVideoFTView;
import com.alvetia.shop.search.SearchActivity;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;
import com.alvetia.shop.user.event.RefreshEvent;
import com.alvetia.shop.user.view.GuideLoginView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 首页的页面
 * 每个Tab为一个Fragment，多Tab的实现类是FragmentPagerItemAdapter。
 * <p>
 * 初始化数据InitAppDataBean，有分类列表categories，有图标列表icons，也有轮播图列表banners
 * 其中图标列表和轮播图列表会传给第一个推荐的Tab，分类列表各显示为一个tab。
 */
public class ShopMainFragment extends HomeBaseFragment implements View.OnClickListener {

    LoadingView   loadingView;
    MagicIndicator magicIndicator;
    ImageView      menuButton;
    ViewPager      viewPager;

    SmartRefreshLayout refreshLayout;

    /**
     * 分类解数据list，顶部Tab将用到。
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * 首页初始化数据的请求类
     */
    private ShopApi dataLoader;

    /**
     * Pager的适配器
     */
    FragmentPagerItemAdapter pagerAdapter;

    /**
     * Made visible by renderInitData and used as the anchor for the category popup.
     */
    private View tabContainer;

    /**
     * tabMenuPopup 点击菜单按钮时，弹出全部分类Tab的弹窗
     */
    private CategoryPopupWindow tabMenuPopup;

    /**
     * Filled from the cached JSON by loadLocalCache before the network refresh starts.
     */
    InitAppDataBean initData;

    /**
     * Visible only while no user id is stored; see updateGuideLogin.
     */
    private GuideLoginView guideLoginView;

    /**
     * Suspended, resumed, refreshed and unregistered in step with this fragment's lifecycle and
     * its EventBus events.
     */
    private GroupVideoFTView groupVideoView;

    void showExpiredDialog(int code, String msg) {
        // Without a context no dialog can be built, so the expired notice is dropped.
        if (mContext == null) {
            return;
        }
        String content = "当前您的账号登录已过期，请重新登录";
        // Code 205 with a non-empty message shows the server's message; every other case keeps the
        // default re-login text.
        if (code == 205 && !TextUtils.isEmpty(msg)) {
            content = msg;
        }
        CommonDialog expiredDialog = new CommonDialog(mContext);
        expiredDialog.setDesc(content);
        // Touching outside does not cancel it. The OK button opens UserLoginActivity, and the
        // dialog goes through DialogQueue like the clipboard search dialog.
        expiredDialog.setCanceledOnTouchOutside(false);
        expiredDialog.setOkButton("", v -> UserLoginActivity.start(mContext));
        DialogQueue.getInstance().enqueue(expiredDialog);
    }

    void showMainPop(InitAppDataBean initData) {
        // Nothing is shown without data or a context; mainpop is passed to BigPicDialog as it is.
        if (initData != null && mContext != null) {
            new BigPicDialog(mContext).showBigPic(initData.mainpop);
        }
    }

    /**
     * 渲染初始化接口的数据，包括分类列表categories，有图标列表icons，也有轮播图列表banners
     *
     * @param initData 初始化接口的bean,InitAppDataBean。
     * @param isCache  表明数据是否来至缓存
     */
    void renderInitData(InitAppDataBean initData, boolean isCache) {
        if (initData == null) {
            return;
        }

        // 第一个tab为推荐
        tabTitles.clear();
        // tabTitles was just cleared, so a second render replaces the titles instead of appending.
        // The same string resource id also names the first pager item, keeping the title index and
        // the page index equal.
        tabTitles.add(getResources().getString(2131558721));
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        BundleBuilder builder = new BundleBuilder();

        // Icons and banners go into the bundle only when present, while the cache flag is always
        // set.
        if (initData.icons != null) {
            builder.putParcelableArrayList("main_recommend_icon", initData.icons);
        }
        if (initData.banners != null) {
            builder.putParcelableArrayList("main_recommend_banner", initData.banners);
        }
        builder.putBoolean("main_recommend_is_cache", isCache);
        creator.addStringItem(2131558721, RecommendFragment.class, builder.getBundle());

        if (initData.categories != null && initData.categories.size() > 0) {
            for (CategoryBean category : initData.categories) {
                // A null category is skipped for both the title list and the pager, so their
                // indices still match.
                if (category == null) {
                    continue;
                }
                tabTitles.add(category.name);
                BundleBuilder builder2 = new BundleBuilder();
                // Each category tab receives its own bean in the bundle under main_category_tab.
                builder2.putParcelable("main_category_tab", (Parcelable) category);
                Bundle args = builder2.getBundle();
                creator.addItem(category.name, HomeTabFragment.class, args);
            }
        }

        // The navigator is tied to the pager before its titles are set, and it gets the same
        // tabTitles list that the popup uses.
        tabContainer.setVisibility(View.VISIBLE);
        TabNavigator navigator = new TabNavigator(mContext);
        navigator.setViewPager(viewPager);
        magicIndicator.setNavigator(navigator);
        navigator.setData(tabTitles);
        FragmentPagerItems fragmentPagerItems = creator.create();
        // On a re-render, the old adapter is detached and the old RecommendFragment and
        // HomeTabFragment children are removed at once. This way the new adapter does not meet
        // pages still attached from the previous data. commitNowAllowingStateLoss finishes the
        // removal before the new adapter is set, even after state has been saved.
        if (pagerAdapter != null) {
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment page : getChildFragmentManager().getFragments()) {
                if (page instanceof RecommendFragment || page instanceof HomeTabFragment) {
                    transaction.remove(page);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), fragmentPagerItems);
        viewPager.setAdapter(pagerAdapter);
        // Each render returns the pager to the recommend tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * 刷新初始化数据，结果回调到InitAppCallback里
     */
    final void refreshInitData() {
        // Skipped while a load is running or without a context; the loader is created once and
        // then reused.
        if (loading || mContext == null) {
            return;
        }

        if (dataLoader == null) {
            dataLoader = new ShopApi(mContext);
        }
        // Results arrive in InitAppCallback, which is given this fragment.
        dataLoader.loadInitApp(false, new InitAppCallback(this));
    }

    /**
     * 先加载缓存数据，然后刷新初始化数据
     */
    private void loadLocalCache() {
        CacheManager cacheManager = CacheManager.getInstance(ApplicationManager.appContext);
        // A cached init response is rendered at once with isCache true; the network refresh runs
        // whether or not a cache existed.
        String result = cacheManager.getString("cache_home_init");
        if (!TextUtils.isEmpty(result)) {
            initData = BaseBean.gsonToBean(result, InitAppDataBean.class);
            renderInitData(initData, true);
        }
        refreshInitData();
    }

    private void updateGuideLogin() {
        // The guide is hidden once a user id exists.
        guideLoginView.setVisibility(UserHelper.hasUserId(mContext) ? View.GONE : View.VISIBLE);
    }

    private void showTabMenu() {
        // An empty title list means no tabs have been built yet, so the popup is not opened.
        if (getActivity() == null || mContext == null || tabTitles == null
                || tabTitles.size() <= 0) {
            return;
        }

        // The popup and its TabSwitchListener are created once and reused.
        if (tabMenuPopup == null) {
            tabMenuPopup = new CategoryPopupWindow(mContext);
            tabMenuPopup.setListener(new TabSwitchListener(this));
        }

        // The current pager index is passed with the titles, and the menu button image is switched
        // after the popup is shown.
        tabMenuPopup.showCategories(tabContainer, tabTitles, viewPager.getCurrentItem());
        menuButton.setImageResource(2131165425);
    }

    @Override
    protected String useType() {
        return HIDE_SHOW;
    }

    @Override
    protected int getLayoutId() {
        return 2131427460;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.shop_main_refresh_layout);
        // Only pull-to-refresh is used: load-more is disabled and the footer has no height.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setOnRefreshListener(new ShopMainRefreshListener(this));

        tabContainer = view.findViewById(R.id.shop_main_tab_container);
        magicIndicator = view.findViewById(R.id.shop_main_tab);
        viewPager = view.findViewById(R.id.shop_main_pager);
        view.findViewById(R.id.shop_main_search).setOnClickListener(this);

        loadingView = view.findViewById(R.id.load_view);
        loadingView.setCallback(new EmptyRetryListener(this));

        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        menuButton = view.findViewById(R.id.shop_main_menu);
        menuButton.setOnClickListener(this);

        guideLoginView = view.findViewById(R.id.shop_main_guide_login);
        // The guide state is set here and again on RefreshEvent values 0 and 1.
        updateGuideLogin();

        groupVideoView = view.findViewById(R.id.shop_main_video);
    }

    @Override
    protected void doOnPause() {
        Logger.logInfo("devuser","11111--->doOnPause");
        com.umeng.analytics.MobclickAgent.onPageEnd("alvetia.shop.main");

        // Pausing toggles the shared player and suspends the group video view.
        PlayerManager.getInstance().togglePlayPause();

        groupVideoView.suspend();
    }

    @Override
    protected void doOnResume() {
        Logger.logInfo("devuser","11111--->doOnResume");
        com.umeng.analytics.MobclickAgent.onPageStart("alvetia.shop.main");

        // Only the group video view is resumed here; PlayerManager is not touched.
        groupVideoView.resume();
    }

    public boolean dismissTabMenu() {
        // Returns true only when a visible popup was closed, so the caller can tell whether
        // anything was dismissed.
        if (tabMenuPopup != null && tabMenuPopup.isShowing()) {
            tabMenuPopup.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.shop_main_menu) {
            showTabMenu();
        } else if (vid == R.id.shop_main_search) {
            SearchActivity.start(mContext);
        }
    }

    @Override
    public void onDestroy() {
        // This unregistration pairs with the registration in onViewCreated. The player is released
        // and the group video listener removed before the base class runs.
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        PlayerManager.getInstance().release(mContext);
        groupVideoView.unregisterListener();

        super.onDestroy();
    }

    public void onEvent(GroupPosition event) {
        // Any non-null GroupPosition refreshes the group video. EventBus calls onEvent on the
        // posting thread, unlike onEventMainThread below.
        if (event != null) {
            groupVideoView.refresh();
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        if (event == null) {
            return;
        }
        // Only values 0 and 1 update the login guide and refresh the group video; other values are
        // ignored.
        if (event.value == 0 || event.value == 1) {
            updateGuideLogin();
            groupVideoView.refresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Undone in onDestroy; loadLocalCache runs right after, so events can already reach this
        // fragment during the first render.
        de.greenrobot.event.EventBus.getDefault().register(this);

        loadLocalCache();
    }
}
