/*
 * Robolectric tests walk the product jobs that start from the home feed, on a 360dp by 1400dp
 * screen against the stub backend. start closes the daily BigPicDialog. openFirstCard finds the
 * RecommendFragment among the main screen's child fragments, taps the first video card, follows
 * the detail activity and loads its first page through loadPage, which drives the page fragment's
 * private WebView. loginAndAuthorise performs the SMS login and the Taobao authorisation that buy
 * and share require first. serveMoreWomensWear restarts the backend on a temporary data directory
 * named by the alvetia.server.data property, which tearDown clears.
 */
package com.alvetia.shop.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.ImageViewerActivity;
import com.alvetia.shop.common.view.TaobaoWebViewActivity;
import com.alvetia.shop.main.RecommendFragment;
import com.alvetia.shop.main.adapter.ProductVideoHolder;
import com.alvetia.shop.product.view.ProductVideoPanel;
import com.alvetia.shop.subject.SubjectActivity;
import com.alvetia.shop.user.TBOauthWebViewActivity;
import com.alvetia.shop.user.UserLoginActivity;
import com.alvetia.common.storage.UserAccountStore;
import android.app.Activity;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Product jobs from the start: card → detail, buy, share, pictures, category list, subject, Taobao page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProductJobsTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
        // Clears any data directory serveMoreWomensWear set, so it does not carry over into later
        // tests.
        System.clearProperty("alvetia.server.data");
    }

    /** The backend with the seed data plus eight more 女装 products, so that the category has a second page. */
    static void serveMoreWomensWear() throws Exception {
        // The running server is stopped before it is pointed at new data. The temporary directory
        // links every seed file except products.json, which is written out afresh with the extra
        // products.
        AppHost.stopServer();
        java.nio.file.Path seed = java.nio.file.Paths.get("stubs/server/data").toAbsolutePath();
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("shop-data");
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(seed)) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                // Path.endsWith compares whole name elements, so only a file named exactly
                // products.json is skipped.
                if (!f.endsWith("products.json")) java.nio.file.Files.createSymbolicLink(data.resolve(f.getFileName()), f);
            }
        }
        org.json.JSONArray products = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(seed.resolve("products.json")), "UTF-8"));
        for (int i = 1; i <= 8; i++) {
            // Each copy is parsed from the first product's JSON text, so it is a separate object.
            // It gets ids 619001 to 619008 ("61900" + i) and volumes 100 to 800.
            products.put(new org.json.JSONObject(products.getJSONObject(0).toString()).put("id", "61900" + i).put("volume", 100 * i));
        }
        java.nio.file.Files.write(data.resolve("products.json"), products.toString().getBytes("UTF-8"));
        System.setProperty("alvetia.server.data", data.toString());
        AppHost.startServer();
    }

    /** The SMS login, then the Taobao authorisation the app asks for at the next tap on view. */
    static void loginAndAuthorise(Activity activity, View view) throws Exception {
        // The two properties are set before the tap. The first tap after login only toasts 请先授权
        // and starts the authorisation page, which AppHost.authorizeTaobao completes in its
        // WebView.
        AppHost.login(activity, "13800000002");
        System.setProperty("alibc.nick", "琳琳的淘宝");
        System.setProperty("alibc.openid", "tb-openid-0002");
        view.performClick();
        assertEquals("请先授权", ShadowToast.getTextOfLatestToast());
        AppHost.settle(300);
        TBOauthWebViewActivity auth = AppHost.follow(TBOauthWebViewActivity.class);
        AppHost.authorizeTaobao(auth.findViewById(R.id.tao_web_view));
        AppHost.settle(500);
    }

    /** The start, the user closing the daily popup if it shows. */
    static MainActivity start() {
        MainActivity main = AppHost.start();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        // The popup is closed only when the latest dialog is a showing BigPicDialog; otherwise the
        // screen is left as it is.
        if (popup instanceof com.alvetia.shop.main.view.BigPicDialog && popup.isShowing()) popup.findViewById(R.id.btn_close).performClick();
        return main;
    }

    /** The home feed's first card, tapped: the detail activity the app starts, its first page loaded through the hidden WebView. */
    static ProductDetailFragment openFirstCard(MainActivity main, String[] cardTitle) throws Exception {
        // The feed fragment sits one level down, inside a top-level fragment's child manager. If
        // several match, the last one wins; if none match, rec stays null and the next line fails.
        RecommendFragment rec = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof RecommendFragment) rec = (RecommendFragment) c;
        }
        ProductVideoHolder card = holder(rec.getView().findViewById(R.id.loadMore_recyclerView), ProductVideoHolder.class);
        // The title is read from the card's video panel before the tap, so the detail page can be
        // compared against what the card showed.
        if (cardTitle != null) cardTitle[0] = ((ProductVideoPanel) card.videoView.getControlPanel()).titleText.getText().toString();
        card.itemView.performClick();
        ProductDetailActivity detail = AppHost.follow(ProductDetailActivity.class);
        AppHost.settle(500);
        return loadPage(detail, 0);
    }

    static ProductDetailFragment loadPage(ProductDetailActivity detail, int index) throws Exception {
        // The page fragment comes from the activity's pager adapter. Its WebView is a private
        // field, reached through ReflectionHelpers.
        ProductDetailFragment page = (ProductDetailFragment) detail.pagerAdapter.getFragment(index);
        AppHost.loadPage(ReflectionHelpers.getField(page, "webView"));
        AppHost.settle(500);
        return page;
    }

    static <T extends RecyclerView.ViewHolder> T holder(RecyclerView list, Class<T> type) {
        // Only currently laid-out children are searched, so holders scrolled off screen are not
        // found and an AssertionError names the missing type.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(h)) return type.cast(h);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardOpensDetailWithPriceSellerPicturesAndRelatedGoods() throws Exception {
        AppHost.knowMediaLength();
        MainActivity main = start();
        String[] title = new String[1];
        ProductDetailFragment page = openFirstCard(main, title);
        View root = page.getView();
        AppHost.shot(page.getActivity().getWindow().getDecorView(), "product-detail");

        // The expected texts are built from the loaded detail, so these asserts check the
        // formatting: a ¥ prefix on the price, the commission wrapped in 约返…元, and the coupon
        // amount followed by " 优惠券".
        assertEquals(title[0], text(root, R.id.product_title_tv));
        assertEquals("¥" + page.detail.final_price, text(root, R.id.tv_product_price));
        assertEquals("约返" + page.detail.commission + "元", text(root, R.id.product_commission_tv));
        assertEquals("¥" + page.detail.coupon_amount + " 优惠券", text(root, R.id.tv_coupon_amount));
        assertEquals(page.detail.seller.title, text(root, R.id.product_seller_title_tv));
        assertEquals(3, page.picAdapter.getItemCount());
        assertEquals(10, page.staggerAdapter.getItemCount());

        ViewPager pager = page.getActivity().findViewById(R.id.container);
        // The pager holds 11 pages, one more than the 10 related goods.
        assertEquals(11, pager.getAdapter().getCount());
        // the detail video plays to its end, then the pager turns to the next related item
        com.alvetia.ft_video.VideoView video = com.alvetia.ft_video.PlayerManager.getInstance().getCurrentVideoView();
        // Making the texture view's surface available lets the detail video start playing under
        // Robolectric.
        AppHost.showSurface((android.view.TextureView) video.getTextureViewContainer().getChildAt(0));
        // a video the user paused stays paused when the user turns to the next item and back
        android.widget.CheckBox play = video.getControlPanel().findViewById(R.id.play_pause);
        play.performClick();
        assertFalse(com.alvetia.ft_video.PlayerManager.getInstance().isPlaying());
        pager.setCurrentItem(1);
        AppHost.settle(300);
        pager.setCurrentItem(0);
        AppHost.settle(300);
        assertFalse(com.alvetia.ft_video.PlayerManager.getInstance().isPlaying());
        // After the resume, 15.5 seconds of settling lets the video finish, and the pager moves
        // itself to index 1.
        play.performClick();
        AppHost.settle(15500);
        assertEquals(1, pager.getCurrentItem());
        ProductDetailFragment next = loadPage((ProductDetailActivity) page.getActivity(), 1);
        // The next page loads its own product, different from the first, and is wired to advance
        // in turn when its video ends.
        assertEquals(next.productId, next.detail.item_id);
        assertFalse(next.productId.equals(page.productId));
        assertTrue(next.videoListener instanceof AutoAdvanceCallback);
        // 猜你喜欢 pages on: scrolling to its end loads relationgoods page 2
        for (int i = 0; i < 8 && next.products.size() == 10; i++) AppHost.swipeUp(next.recyclerView);
        assertEquals(20, next.products.size());
        assertEquals(20, next.staggerAdapter.getItemCount());
    }

    @Test
    public void buyAsksForLoginThenAuthorisationThenOpensTheClickUrl() throws Exception {
        MainActivity main = start();
        ProductDetailFragment page = openFirstCard(main, null);
        View buy = page.getView().findViewById(R.id.buyButton);
        // Without a login, the buy button only toasts and opens the login page, which the test
        // closes before logging in.
        buy.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppHost.follow(UserLoginActivity.class).finish();

        loginAndAuthorise(page.getActivity(), buy);
        // The authorisation stores a relation id, and the buy URL that is started must end with
        // that id.
        String relationId = UserAccountStore.getInstance(AppHost.app()).getRelationId();
        assertFalse(android.text.TextUtils.isEmpty(relationId));
        buy.performClick();
        AppHost.settle(300);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url").endsWith("relationId=" + relationId));
    }

    @Test
    public void shareCopiesTheTaoPasswordText() throws Exception {
        MainActivity main = start();
        ProductDetailFragment page = openFirstCard(main, null);
        View share = page.getView().findViewById(R.id.shareButton);
        loginAndAuthorise(page.getActivity(), share);
        // Copying puts the title, a newline and the share text on the clipboard and reports the
        // copy in the dialog. By 2.6 seconds later the dialog has closed.
        share.performClick();
        AppHost.settle(300);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_copy).performClick();
        AppHost.settle(1000);
        ClipboardManager clip = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith(page.detail.title + "\n"));
        assertTrue(copied, copied.contains("复制这条信息，"));
        assertEquals("复制成功，请手动分享", ((TextView) dialog.findViewById(R.id.progress_bar_text)).getText().toString());
        AppHost.settle(2600);
        assertFalse(dialog.isShowing());

        // Installing a package under the QQ name enables the QQ button, which sends ACTION_SEND to
        // QQ's JumpActivity carrying the same text that was copied.
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(AppHost.app().getPackageManager()).installPackage(qq);
        share.performClick();
        AppHost.settle(300);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_qq).performClick();
        AppHost.settle(1000);
        Intent send = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", send.getComponent().getClassName());
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());

        // WeChat: the SDK finds no WeChat app on the phone
        share.performClick();
        AppHost.settle(300);
        dialog.findViewById(R.id.share_wechat).performClick();
        AppHost.settle(1000);
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // more: Weibo's share screen with the text and the link (the product picture is no local file)
        share.performClick();
        AppHost.settle(300);
        dialog.findViewById(R.id.share_more).performClick();
        AppHost.settle(1000);
        Intent weibo = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(com.alvetia.shop.common.share.WeiBoShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals(copied, weibo.getStringExtra("text"));
        String relationId = UserAccountStore.getInstance(AppHost.app()).getRelationId();
        // The Weibo link is the product's click_url with the user's relation id appended.
        assertEquals(page.detail.click_url + "&relationId=" + relationId, weibo.getStringExtra("wapUrl"));
        assertEquals(0, weibo.getStringArrayListExtra("img").size());

        // my chat team: a coupon message in the team
        share.performClick();
        AppHost.settle(300);
        // The dialog names the user's team. Tapping it toasts 分享成功 and puts a coupon message into
        // that team's chat.
        assertEquals("望京SOHO小组", text(dialog.getWindow().getDecorView(), R.id.team_name_text));
        dialog.findViewById(R.id.layout_team).performClick();
        AppHost.settle(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        java.util.List<com.netease.nimlib.sdk.msg.model.RecentContact> recents = new java.util.ArrayList<>();
        // Recent contacts arrive asynchronously, so the settle lets the callback fill the list. If
        // no coupon is found, coupon stays null and the next assert fails.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class).queryRecentContacts()
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<java.util.List<com.netease.nimlib.sdk.msg.model.RecentContact>>() {
                    @Override
                    public void onResult(int code, java.util.List<com.netease.nimlib.sdk.msg.model.RecentContact> result, Throwable e) {
                        recents.addAll(result);
                    }
                });
        AppHost.settle(500);
        com.alvetia.shop.message.attachment.CouponAttachment coupon = null;
        for (com.netease.nimlib.sdk.msg.model.RecentContact r : recents) {
            if (r.getAttachment() instanceof com.alvetia.shop.message.attachment.CouponAttachment) coupon = (com.alvetia.shop.message.attachment.CouponAttachment) r.getAttachment();
        }
        assertEquals(page.detail.title, coupon.getTitle());
        // The coupon links into the app's own product detail, carrying the product's item id as
        // pid.
        assertTrue(coupon.getUrl(), coupon.getUrl().startsWith("ftsq://product/detail?") && coupon.getUrl().contains("pid=" + page.detail.item_id));
    }

    @Test
    public void categoryIconListsItsProductsAndSortsBySalesAndPagesOn() throws Exception {
        // The backend is switched to the larger data before the app starts, so every list request
        // the app makes reads the extra 女装 products.
        serveMoreWomensWear();
        MainActivity main = start();
        RecommendFragment rec = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof RecommendFragment) rec = (RecommendFragment) c;
        }
        RecyclerView feed = rec.getView().findViewById(R.id.loadMore_recyclerView);
        RecyclerView icons = feed.findViewById(R.id.rv_icon_list);
        icons.getChildAt(0).performClick();
        ProductListActivity list = AppHost.follow(ProductListActivity.class);
        AppHost.settle(800);
        assertEquals("女装", text(list.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(list.products.size() > 0);
        // Sorting by sales sets sortType to total_sales_des and reloads the list from its first
        // page of 10.
        list.findViewById(R.id.tv_sort_sales).performClick();
        AppHost.settle(800);
        assertEquals("total_sales_des", list.sortType);
        assertEquals(10, list.products.size());
        // scrolling to the end of the grid loads the second page of the same sort
        for (int i = 0; i < 6 && list.products.size() == 10; i++) AppHost.swipeUp(list.recyclerView);
        // The sort holds 13 products, 10 on page one and 3 on page two, after which hasMore turns
        // false and the volumes must not rise down the list.
        assertEquals(13, list.products.size());
        assertFalse(list.hasMore);
        for (int i = 1; i < list.products.size(); i++) {
            assertTrue(list.products.get(i - 1).volume >= list.products.get(i).volume);
        }
    }

    @Test
    public void subjectShowsTitleTabsAndPopup() throws Exception {
        MainActivity main = start();
        // Subject 1 has three tabs. The arrow opens the private categoryPopup, and tapping its
        // third name turns the pager to index 2.
        SubjectActivity.start(main, "1");
        SubjectActivity subject = AppHost.follow(SubjectActivity.class);
        AppHost.settle(800);
        assertEquals("夏日清凉专场", text(subject.getWindow().getDecorView(), R.id.title_view));
        ViewPager pager = subject.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("清凉穿搭", pager.getAdapter().getPageTitle(0));
        subject.findViewById(R.id.arrow_view).performClick();
        AppHost.settle(300);
        android.widget.PopupWindow popup = ReflectionHelpers.getField(subject, "categoryPopup");
        assertTrue(popup.isShowing());
        RecyclerView names = popup.getContentView().findViewById(R.id.recycler_view);
        names.getChildAt(2).performClick();
        AppHost.settle(800);
        assertEquals(2, pager.getCurrentItem());
        // each tab's grid holds that tab's products (subsubid)
        assertEquals(List.of("640005", "640002", "640004"), gridIds(pager, 2));
        assertEquals(List.of("610001", "610002", "620001", "610005", "620003"), gridIds(pager, 0));
    }

    /** The item ids of the products in the subject pager's tab. */
    static List<String> gridIds(ViewPager pager, int tab) {
        // The ids are read by reflection from the tab fragment's products list and keep that
        // list's order.
        Fragment page = ((com.alvetia.shop.common.view.page.FragmentPagerItemAdapter) pager.getAdapter()).getFragment(tab);
        List<String> out = new java.util.ArrayList<>();
        for (com.alvetia.shop.data.bean.product.ProductBean p : ReflectionHelpers.<List<com.alvetia.shop.data.bean.product.ProductBean>>getField(page, "products")) out.add(p.item_id);
        return out;
    }

    @Test
    public void taobaoItemPageOpensTheAppsDetail() throws Exception {
        MainActivity main = start();
        TaobaoWebViewActivity.startActivity(main, "https://item.taobao.com/item.htm?id=610001");
        TaobaoWebViewActivity web = AppHost.follow(TaobaoWebViewActivity.class);
        AppHost.settle(800);
        // The page's script, cached in a static field, must equal what the backend serves for the
        // JS tool path.
        assertEquals(AppHost.fetch(AppHost.server.url() + "/client/webjstool.js"), ReflectionHelpers.getStaticField(TaobaoWebViewActivity.class, "cachedScript"));
        ProductDetailActivity detail = AppHost.follow(ProductDetailActivity.class);
        // A known item id on an item page leads to the app's own detail activity for that id.
        assertEquals("610001", detail.getIntent().getStringExtra("product_id"));
    }

    @Test
    public void taobaoItemPageOfAnUnknownItemOpensTheTaobaoDetail() throws Exception {
        MainActivity main = start();
        TaobaoWebViewActivity.startActivity(main, "https://item.taobao.com/item.htm?id=699999");
        AppHost.follow(TaobaoWebViewActivity.class);
        AppHost.settle(800);
        // the lookup fails: Baichuan's own detail page for the id, not the app's detail
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=699999",
                shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureViewerShowsIndexAndSaves() throws Exception {
        MainActivity main = start();
        // Opening the viewer at index 1 of two pictures makes the indicator read 2/2, a one-based
        // index over the total.
        ImageViewerActivity.open(main, new String[]{AppHost.server.url() + "/img/red.png", AppHost.server.url() + "/img/blue.png"}, 1);
        ImageViewerActivity viewer = AppHost.follow(ImageViewerActivity.class);
        AppHost.settle(500);
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), 2131231344));
        viewer.findViewById(R.id.save_btn).performClick();
        AppHost.settle(1500);
        // Saving the shown picture ends with the saved-to-album toast.
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
