/*
 * Hosts a swipeable pager of product detail pages. start launches it with a product id and model;
 * onCreate registers with EventBus and requests related goods. setupPages builds a first page from
 * the launch extras, then one page per related product. One video listener is shared by every
 * ProductDetailFragment: existing pages get it in setupPages and later ones in onAttachFragment.
 * GroupPosition and RefreshEvent events refresh the group video view and every page's red-packet
 * display. The lifecycle methods suspend, resume and finally release the video view and the
 * EventBus registration.
 */
package com.alvetia.shop.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.page.BundleBuilder;
import com.alvetia.shop.common.view.page.FragmentPagerItemAdapter;
import com.alvetia.shop.common.view.page.FragmentPagerItems;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.message.group.position.GroupPosition;
import com.alvetia.shop.message.group.view.GroupVideoFTView;
import com.alvetia.shop.product.view.VideoStatusListener;
import com.alvetia.shop.user.event.RefreshEvent;

import java.util.ArrayList;

public class ProductDetailActivity extends BaseNetActivity implements MessageCallback {

    private String productId;
    ViewPager viewPager;
    private GroupVideoFTView groupVideoView;
    FragmentPagerItemAdapter pagerAdapter;
    /**
     * Created with this activity, a single listener instance is shared by all detail pages rather
     * than one per page.
     */
    VideoStatusListener videoListener = new AutoAdvanceCallback(this);
    SafeHandler handler = new SafeHandler(this);
    LoadingView loadingView;

    /**
     * Converts the numeric item_id to a string so that both entry points put the same extras into
     * the intent.
     */
    public static void start(Context context, ProductBean product) {
        start(context, String.valueOf(product.item_id), product.model);
    }

    public static void start(Context context, String product_id, String product_model) {
        Intent jumpIntent = new Intent(context, ProductDetailActivity.class);
        jumpIntent.putExtra("product_id", String.valueOf(product_id));
        jumpIntent.putExtra("product_model", product_model);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(jumpIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is undone in onDestroy, and the onEvent methods below receive events
        // only between the two.
        de.greenrobot.event.EventBus.getDefault().register(this);
        setContentView(R.layout.ft_activity_product_detail);

        viewPager = findViewById(R.id.container);
        loadingView = findViewById(R.id.loadingView);
        groupVideoView = findViewById(R.id.group_video_view);

        // Only the id is read here. The model stays in the intent extras and reaches the first
        // page through setupPages.
        productId = getIntent().getStringExtra("product_id");
        loadDetail();
    }

    private void loadDetail() {
        if (isLoading) {
            return;
        }
        loadingStart();
        ProductApi api = new ProductApi(mActivity);
        api.loadRelatedGoods(false, 1, productId, new DetailLoadCallback(this));
    }

    /**
     * Index 0 is always the product the activity was launched for, built from all of the launch
     * extras. Related products follow in list order. With three related products the pager holds
     * four pages and opens on the first; a null or empty list gives the single launch page.
     */
    final void setupPages(ArrayList<ProductBean> products) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(mActivity);
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.putAll(getIntent().getExtras());
        creator.addItem("", ProductDetailFragment.class, bundleBuilder.getBundle());
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                bundleBuilder = new BundleBuilder();
                bundleBuilder.putString("product_id", String.valueOf(products.get(i).item_id));
                bundleBuilder.putString("product_model", products.get(i).model);
                creator.addItem("", ProductDetailFragment.class, bundleBuilder.getBundle());
            }
        }
        FragmentPagerItems pages = creator.create();
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ProductDetailPageListener(this));
        // The video listener is handed to every page that already exists; pages the pager creates
        // later get it in onAttachFragment. The instanceof check also skips slots that return null.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getFragment(i);
            if (fragment instanceof ProductDetailFragment) {
                ((ProductDetailFragment) fragment).setVideoListener(videoListener);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Pages the pager creates after setupPages, and fragments the fragment manager restores,
        // get the shared video listener here.
        super.onAttachFragment(fragment);
        if (fragment instanceof ProductDetailFragment) {
            ((ProductDetailFragment) fragment).setVideoListener(videoListener);
        }
    }

    /**
     * Does nothing before setupPages has run, since pagerAdapter is assigned only there.
     */
    private void refreshPages() {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getFragment(i);
                if (fragment instanceof ProductDetailFragment) {
                    ((ProductDetailFragment) fragment).refreshRedPacket();
                }
            }
        }
    }

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    @Override
    public void handlerMessage(Message msg) {
    }

    public void onEvent(GroupPosition message) {
        // Any non-null GroupPosition triggers a refresh; its contents are not read.
        if (message != null) {
            groupVideoView.refresh();
            refreshPages();
        }
    }

    public void onEvent(RefreshEvent message) {
        if (message != null) {
            // Only values 0 and 1 cause a refresh; every other RefreshEvent value is ignored.
            if (message.value == 0 || message.value == 1) {
                groupVideoView.refresh();
                refreshPages();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        groupVideoView.suspend();
    }

    @Override
    protected void onResume() {
        groupVideoView.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        groupVideoView.unregisterListener();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
