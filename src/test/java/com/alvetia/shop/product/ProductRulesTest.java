/*
 * Checks the product rules under Robolectric, with a local server started before and stopped after
 * each test. The rules covered are which detail rows show for a given server answer, the price
 * label and count texts, which screen the trade navigator opens, and the sort value each sort bar
 * tap sends. The answer helper reads the real detail from the server, edits fields of its JSON
 * body, and feeds it back through the page's web result handler. Each detail assertion therefore
 * runs against a known, changed answer.
 */
package com.alvetia.shop.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.price.TradeNavigator;
import com.alvetia.shop.user.UserLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The rules the product jobs rest on: the detail's branches, price labels, the trade choice, the sort bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProductRulesTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The server's detail for the page's item with some fields changed, handed back as the page's web result. */
    private static void answer(ProductDetailFragment page, String... changes) throws Exception {
        // The detail is always requested with model=1 for the page's own product id, so the edited
        // answer matches the item already open.
        String html = AppHost.fetch(AppHost.server.url() + "/ft/web/goodsdetail?id=" + page.productId + "&model=1");
        // The encoded JSON runs from just past "result=" (seven characters) up to the next double
        // quote. This only works while the embedded value is URL-encoded and holds no raw quote.
        String result = html.substring(html.indexOf("result=") + 7, html.indexOf('"', html.indexOf("result=")));
        JSONObject envelope = new JSONObject(URLDecoder.decode(result, "UTF-8"));
        JSONObject body = envelope.getJSONObject("body");
        // Changes are read as name/value pairs. A null value removes the field and any other value
        // replaces it. An odd count throws at changes[i + 1].
        for (int i = 0; i < changes.length; i += 2) {
            if (changes[i + 1] == null) body.remove(changes[i]);
            else body.put(changes[i], changes[i + 1]);
        }
        page.handleWebResult("ftsq://webreq?result=" + URLEncoder.encode(envelope.toString(), "UTF-8"));
        AppHost.settle(300);
    }

    private static int shown(View root, int id) {
        // Returns the View visibility constant, so callers compare it with View.VISIBLE or
        // View.GONE.
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void detailHidesCouponRedPacketAndVideoItLacksAndTheRedPacketRowAsksForLogin() throws Exception {
        ProductDetailFragment page = ProductJobsTest.openFirstCard(ProductJobsTest.start(), null);
        View root = page.getView();
        assertEquals(View.VISIBLE, shown(root, R.id.coupon_layout));
        // With has_redpacket set to "1", the red packet row appears with its join prompt. Tapping
        // it must start the login screen, which follow waits for.
        answer(page, "has_redpacket", "1");
        assertEquals(View.VISIBLE, shown(root, R.id.red_packet_layout));
        assertEquals("点击加入小组，下单后可得红包", ((TextView) root.findViewById(R.id.apply_red_packet_tv)).getText().toString());
        root.findViewById(R.id.red_packet_layout).performClick();
        AppHost.follow(UserLoginActivity.class);

        // Dropping coupon_amount, video and commission and setting has_redpacket to "0" hides
        // every dependent row. The label then falls back from the coupon form to "现价".
        answer(page, "coupon_amount", null, "has_redpacket", "0", "video", null, "commission", null);
        assertEquals(View.GONE, shown(root, R.id.coupon_layout));
        assertEquals(View.GONE, shown(root, R.id.countText));
        assertEquals(View.GONE, shown(root, R.id.red_packet_layout));
        assertEquals(View.GONE, shown(root, R.id.iconView));
        assertEquals(View.GONE, shown(root, R.id.cashback));
        assertEquals("现价", ((TextView) root.findViewById(R.id.tv_price_more)).getText().toString());

        // A web result that is not a webreq link leaves the loading view showing.
        page.handleWebResult("about:blank");
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
    }

    @Test
    public void priceLabelsAndRebateTexts() {
        android.content.Context c = AppHost.app();
        // The label follows the price strings. A coupon gives "券后价". No coupon with differing
        // prices gives "现价", even for "10" against "10.0", so the comparison is on text. Equal
        // prices or an empty original give "售价".
        assertEquals("券后价", PriceFormatter.getPriceLabel(c, "99.00", "30.00", "129.00"));
        assertEquals("现价", PriceFormatter.getPriceLabel(c, "99.00", "", "129.00"));
        assertEquals("现价", PriceFormatter.getPriceLabel(c, "10", "", "10.0"));
        assertEquals("售价", PriceFormatter.getPriceLabel(c, "99.00", "", "99.00"));
        assertEquals("售价", PriceFormatter.getPriceLabel(c, "99.00", null, ""));
        assertEquals("券后价 ¥20.44", PriceFormatter.buildPriceLabel(c, "20.44", "5", "25.44").toString());
        assertEquals("¥30 优惠券", PriceFormatter.buildCouponText("30").toString());
        assertEquals("12.5元", PriceFormatter.withYuanUnit("12.5"));
        // Counts below 10000 are printed as they are. Larger counts are cut to one decimal of 万
        // without rounding: 12999 is 1.2999, shown as "1.2万". 10999 becomes 1.0 and loses the
        // ".0", giving "1万".
        assertEquals("9999", PriceFormatter.formatCount(9999));
        assertEquals("1.2万", PriceFormatter.formatCount(12999));
        assertEquals("1万", PriceFormatter.formatCount(10999));
        assertEquals("淘宝价 ¥129.00", PriceFormatter.appendStrikethrough(c, "¥129.00").toString());
    }

    @Test
    public void tradeNavigatorOpensTheDetailForAModelElseTheLinkElseTheItem() {
        MainActivity main = ProductJobsTest.start();
        ProductBean bean = new ProductBean();
        bean.item_id = "610001";
        bean.model = "1";
        bean.click_url = "https://uland.taobao.com/coupon/edetail?itemId=610001";
        // With model "1", the navigator starts ProductDetailActivity and passes item_id as
        // product_id.
        TradeNavigator.open(main, bean);
        Intent detail = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("610001", detail.getStringExtra("product_id"));

        // The three-argument form with true opens click_url instead, as the "url" extra of a page
        // started after a short wait.
        TradeNavigator.open(main, bean, true);
        AppHost.settle(100);
        assertEquals(bean.click_url, shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url"));

        // With model and click_url both empty, the navigator falls back to an item page address
        // built from item_id.
        bean.model = "";
        bean.click_url = "";
        TradeNavigator.open(main, bean);
        AppHost.settle(100);
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=610001",
                shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url"));

        UserAccountStore.getInstance(main).setRelationId("7");
        // relationId is added with "&" when a query exists and with "?" otherwise. A link already
        // carrying relationId is left as it is.
        assertEquals("a?x=1&relationId=7", TradeNavigator.appendRelationId(main, "a?x=1"));
        assertEquals("a?relationId=7", TradeNavigator.appendRelationId(main, "a"));
        assertEquals("a?relationId=1", TradeNavigator.appendRelationId(main, "a?relationId=1"));
    }

    @Test
    public void sortBarSendsEachSortAndPriceToggles() throws Exception {
        MainActivity main = ProductJobsTest.start();
        ProductListActivity.start(main, "1", "女装");
        ProductListActivity list = AppHost.follow(ProductListActivity.class);
        AppHost.settle(800);
        // Price toggles ascending then descending. After a sales tap, price starts again at
        // ascending rather than continuing the toggle.
        String[][] taps = {{"price", "price_asc"}, {"price", "price_des"}, {"sales", "total_sales_des"},
                {"price", "price_asc"}, {"recommend", "sort_recommend"}};
        for (String[] tap : taps) {
            // Any tap name other than price or sales maps to the recommend button.
            int id = tap[0].equals("price") ? R.id.tv_sort_price : tap[0].equals("sales") ? R.id.tv_sort_sales : R.id.tv_sort_recommend;
            list.findViewById(id).performClick();
            AppHost.settle(600);
            assertEquals(tap[1], list.sortType);
            List<Double> prices = new ArrayList<>();
            // final_price must parse as a number, or Double.parseDouble throws and the test fails.
            for (ProductBean p : list.products) prices.add(Double.parseDouble(p.final_price));
            // Order is checked only for the two price sorts; sales and recommend taps check just
            // sortType.
            if (tap[1].equals("price_asc")) for (int i = 1; i < prices.size(); i++) assertTrue(prices.get(i - 1) <= prices.get(i));
            if (tap[1].equals("price_des")) for (int i = 1; i < prices.size(); i++) assertTrue(prices.get(i - 1) >= prices.get(i));
        }
    }
}
