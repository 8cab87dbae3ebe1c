/*
 * Robolectric tests of the coin and cash pages reached from the mine tab, run on a 360dp by 1600dp
 * screen against the stub backend. Each test logs in a seeded account through loggedIn and then
 * walks the pages. It uses MineTest's find, tap and root to reach shown text, AppHost.follow to
 * pick up each started activity, and AppHost.settle to wait for replies. Outcomes are told apart
 * by toast text versus dialogText, which reads whichever showing dialog has a text_desc view. The
 * tests cover the exchange and withdraw limits, the bills behind ledger rows, the ID card checks
 * on binding, and the order status tabs.
 */
package com.alvetia.shop.mine;

import static com.alvetia.shop.mine.MineTest.find;
import static com.alvetia.shop.mine.MineTest.mineTab;
import static com.alvetia.shop.mine.MineTest.root;
import static com.alvetia.shop.mine.MineTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.mine.coin.BillDetailActivity;
import com.alvetia.shop.mine.coin.BindAlipayActivity;
import com.alvetia.shop.mine.coin.CoinDetailActivity;
import com.alvetia.shop.mine.coin.CoinExchangeActivity;
import com.alvetia.shop.mine.coin.MoneyDetailActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyProgressActivity;
import com.alvetia.shop.mine.order.OrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coins, cash and orders: their jobs and the exchange, withdraw and ID card checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CoinTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /**
     * Opens the mine tab with its popup closed, then logs in, so the tab's entries are ready to
     * click on the returned activity.
     */
    private static MainActivity loggedIn(String phone) {
        MainActivity main = mineTab();
        AppHost.login(main, phone);
        return main;
    }

    /** The text of the dialog showing now, or null. */
    private static String dialogText() {
        // Scans every dialog shown so far, not only the latest, and skips dismissed ones; the
        // first showing dialog with a text_desc view wins. A null result means no such dialog is
        // up, which is how the refusal checks prove that no outcome dialog appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.text_desc) != null) {
                return ((TextView) d.findViewById(R.id.text_desc)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void coinDetailShowsTheBalanceAndTheCoinLedgerAndOpensTheExchange() {
        MainActivity main = loggedIn("13800000004");
        main.findViewById(R.id.in_coin_entry).performClick();
        CoinDetailActivity detail = AppHost.follow(CoinDetailActivity.class);
        // The summary must be a bare number, since parseLong throws on anything else. It must be
        // at least 100000, matching the +100000 row the ledger lists.
        long balance = Long.parseLong(((TextView) detail.findViewById(R.id.coin_summary)).getText().toString());
        assertTrue(balance >= 100000);
        assertNotNull(find(root(detail), "金币结余"));
        assertNotNull(find(root(detail), "+100000"));
        detail.findViewById(R.id.exchange).performClick();
        AppHost.follow(CoinExchangeActivity.class);
    }

    @Test
    public void exchangeRefusesAnAmountAboveTheBalanceAndExchangesOneWithin() {
        MainActivity main = loggedIn("13800000004");
        main.findViewById(R.id.in_coin_entry).performClick();
        AppHost.follow(CoinDetailActivity.class).findViewById(R.id.exchange).performClick();
        CoinExchangeActivity exchange = AppHost.follow(CoinExchangeActivity.class);
        TextView button = exchange.findViewById(R.id.btn_exchange);
        // The label follows the chosen option: 立即换钱 when the balance covers it, 金币不足 when it does
        // not.
        assertEquals("立即换钱", button.getText().toString());

        // The 180000-coin option costs more than this balance. Pressing the button then gives only
        // the 金币不足 toast and no outcome dialog.
        tap(root(exchange), "需180000金币");
        assertEquals("金币不足", button.getText().toString());
        button.performClick();
        AppHost.settle(500);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertNull(dialogText());

        // The 95000-coin option fits within the balance, so the label returns to 立即换钱 and pressing
        // the button shows the success dialog.
        tap(root(exchange), "需95000金币");
        assertEquals("立即换钱", button.getText().toString());
        button.performClick();
        AppHost.settle(1000);
        assertEquals("恭喜你兑换成功!", dialogText());

        // the cash ledger holds the exchange, and its bill shows the coins it took
        main.findViewById(R.id.in_money_entry).performClick();
        // The exchange appears in the cash ledger as +10.00, and its bill names the coin deduction
        // of 95000.
        MoneyDetailActivity money = AppHost.follow(MoneyDetailActivity.class);
        tap(root(money), "+10.00");
        BillDetailActivity bill = AppHost.follow(BillDetailActivity.class);
        AppHost.settle(500);
        assertNotNull(find(root(bill), "金币扣除"));
        assertNotNull(find(root(bill), "95000"));

        // a bill of another type shows what its row holds; a withdrawal under review (30 minutes
        // old) shows its state and the footer that opens the withdraw progress
        tap(root(money), "+5.00");
        bill = AppHost.follow(BillDetailActivity.class);
        assertNotNull(find(root(bill), "现金结余"));
        assertNotNull(find(root(bill), "已到账"));
        // The -3.00 row is the withdrawal under review; its withdraw_entry footer opens the
        // progress page.
        tap(root(money), "-3.00");
        bill = AppHost.follow(BillDetailActivity.class);
        AppHost.settle(500);
        assertNotNull(find(root(bill), "审核中"));
        bill.findViewById(R.id.withdraw_entry).performClick();
        assertNotNull(find(root(AppHost.follow(WithdrawMoneyProgressActivity.class)), "平台审核中"));
    }

    @Test
    public void moneyDetailListsTheCashLedgerAndAnOrderRowOpensTheOrdersDetail() {
        MainActivity main = loggedIn("13800000001");
        main.findViewById(R.id.in_money_entry).performClick();
        MoneyDetailActivity money = AppHost.follow(MoneyDetailActivity.class);
        // The same 11.88 of cash that the mine tab shows as ¥11.88 appears here rounded to one
        // decimal as 11.9元, while the ledger row keeps two decimals.
        assertEquals("11.9元", ((TextView) money.findViewById(R.id.wallet_balance)).getText().toString());
        assertNotNull(find(root(money), "+11.88"));
        // The +19.60 row is tied to an order; its bill shows the shop, the order price and the
        // order's status.
        tap(root(money), "+19.60");
        BillDetailActivity bill = AppHost.follow(BillDetailActivity.class);
        AppHost.settle(500);
        assertNotNull(find(root(bill), "水润佳人旗舰店"));
        assertNotNull(find(root(bill), "¥98.00"));
        assertNotNull(find(root(bill), "待收货"));
    }

    @Test
    public void withdrawBindsAnAlipayAccountThenWithdrawsWithinTheBalanceAndShowsItsProgress() {
        MainActivity main = loggedIn("13800000001");
        main.findViewById(R.id.withdraw_button).performClick();
        WithdrawMoneyActivity withdraw = AppHost.follow(WithdrawMoneyActivity.class);
        TextView button = withdraw.findViewById(R.id.withdraw_bottom_button);
        // Before an account is bound, the bottom button asks for one and opens the bind page.
        assertEquals("请先设置提现账号", button.getText().toString());
        button.performClick();
        BindAlipayActivity bind = AppHost.follow(BindAlipayActivity.class);
        ((TextView) bind.findViewById(R.id.account_input)).setText("13800000001");
        ((TextView) bind.findViewById(R.id.name_input)).setText("王小明");
        ((TextView) bind.findViewById(R.id.id_card_input)).setText("11010519491231002X");
        // Valid fields give the 绑定成功 toast and finish the bind page, and the withdraw page then
        // shows the bound account.
        bind.findViewById(R.id.btn_submit).performClick();
        AppHost.settle(1000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertNotNull(find(root(withdraw), "13800000001"));

        // 20元 exceeds the 11.9元 balance, so both the label and the toast read 余额不足 and no outcome
        // dialog appears.
        tap(root(withdraw), "20元");
        assertEquals("余额不足", button.getText().toString());
        button.performClick();
        AppHost.settle(500);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(dialogText());

        // 10元 fits, so the withdrawal succeeds and the page shows 11.9 − 10 = 1.9元.
        tap(root(withdraw), "10元");
        assertEquals("立即提现", button.getText().toString());
        button.performClick();
        AppHost.settle(1000);
        assertEquals("恭喜你提现成功!", dialogText());
        assertNotNull(find(root(withdraw), "1.9元"));

        // The title bar's right text opens the progress page, which lists the 10.0元 request as
        // submitted.
        withdraw.findViewById(R.id.title_bar_right_text).performClick();
        WithdrawMoneyProgressActivity progress = AppHost.follow(WithdrawMoneyProgressActivity.class);
        assertNotNull(find(root(progress), "10.0元"));
        assertNotNull(find(root(progress), "提现申请已提交"));

        // the withdrawal's bill shows the account and its review state
        main.findViewById(R.id.in_money_entry).performClick();
        tap(root(AppHost.follow(MoneyDetailActivity.class)), "-10.00");
        BillDetailActivity bill = AppHost.follow(BillDetailActivity.class);
        AppHost.settle(500);
        assertNotNull(find(root(bill), "提现账号"));
        assertNotNull(find(root(bill), "待审核"));
    }

    @Test
    public void bindAlipayRefusesMalformedIdCardNumbersWithoutAsking() {
        MainActivity main = loggedIn("13800000001");
        main.findViewById(R.id.withdraw_button).performClick();
        WithdrawMoneyActivity withdraw = AppHost.follow(WithdrawMoneyActivity.class);
        withdraw.findViewById(R.id.withdraw_bottom_button).performClick();
        BindAlipayActivity bind = AppHost.follow(BindAlipayActivity.class);
        ((TextView) bind.findViewById(R.id.account_input)).setText("13800000001");
        ((TextView) bind.findViewById(R.id.name_input)).setText("王小明");
        // Each pair is an ID card input and the toast it must give. The first has 16 digits, a
        // length that is neither 15 nor 18. The second has 18 characters with a letter before the
        // last one. The third has 15 characters including a letter. isFinishing staying false
        // shows the page stays open after each refusal.
        String[][] refused = {
                {"1101051949123100", "身份证号码长度应该为15位或18位"},
                {"11010519491231A02X", "18位身份证号码除最后一位外，都应为数字"},
                {"11010519491231A", "15位身份证号码都应为数字"}};
        for (String[] c : refused) {
            ((TextView) bind.findViewById(R.id.id_card_input)).setText(c[0]);
            bind.findViewById(R.id.btn_submit).performClick();
            AppHost.settle(500);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(bind.isFinishing());
        }
        // Leaving without binding sends the user back to a withdraw page that still prompts for an
        // account.
        bind.findViewById(R.id.btn_back).performClick();
        AppHost.settle(500);
        assertNotNull(find(root(withdraw), "请先绑定支付宝"));
    }

    @Test
    public void ordersListEachStatusInItsTab() {
        MainActivity main = loggedIn("13800000001");
        // The list opens on a tab that shows all three orders. Tapping 失效 moves the pager to index
        // 3, and that tab lists only the expired order.
        OrderListActivity.start(main);
        OrderListActivity orders = AppHost.follow(OrderListActivity.class);
        AppHost.settle(500);
        assertNotNull(find(root(orders), "夏季新款碎花雪纺连衣裙女中长款"));
        assertNotNull(find(root(orders), "补水保湿面膜玻尿酸滋润20片装"));
        assertNotNull(find(root(orders), "手机支架桌面懒人可折叠"));
        tap(root(orders), "失效");
        AppHost.settle(500);
        androidx.viewpager.widget.ViewPager pager = orders.findViewById(R.id.customer_viewpager);
        assertEquals(3, pager.getCurrentItem());
        // The page view is taken from the adapter's fragment so the search stays inside that one
        // tab and does not reach the others' views.
        View page = ((com.alvetia.shop.common.view.page.FragmentPagerItemAdapter) pager.getAdapter()).getFragment(3).getView();
        assertNotNull(find(page, "手机支架桌面懒人可折叠"));
        assertNull(find(page, "夏季新款碎花雪纺连衣裙女中长款"));
    }
}
