/*
 * Shows the user's orders as swipeable tabs, one OrderListFragment per order status, with a
 * MagicIndicator tab strip above the pager. onCreate inflates the layout, then initView finds the
 * views and attaches ActivityPageListener, then initData builds the fragments and the tab
 * navigator from one status list. initData relies on the fields that initView has already set. The
 * pager and the tab strip stay in step in both directions: the navigator is given the pager, and
 * the listener forwards page events back to the indicator.
 */
package com.alvetia.shop.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.view.navigator.TabNavigator;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.page.BundleBuilder;
import com.alvetia.shop.common.view.page.FragmentPagerItemAdapter;
import com.alvetia.shop.common.view.page.FragmentPagerItems;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListActivity extends BaseActivity implements MessageCallback,
    View.OnClickListener {

  /**
   * Package-private so ActivityPageListener can forward page events to it.
   */
  MagicIndicator indicator;

  private ViewPager viewPager;

  private ImageView backButton;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_order_list);

    initView();

    initData();
  }

  private void initView() {
    RelativeLayout headLayout = findViewById(R.id.head);
    setTheme(headLayout);

    backButton = findViewById(R.id.back);
    backButton.setOnClickListener(this);

    TextView title = findViewById(R.id.title);
    title.setText("返现订单");

    indicator = findViewById(R.id.navigator_container);

    viewPager = findViewById(R.id.customer_viewpager);
    viewPager.addOnPageChangeListener(new ActivityPageListener(this));
  }

  /**
   * Pairs a status code sent to the server with the tab title shown for it.
   */
  class StatusTab {
    int id;
    String title;

    StatusTab(int id, String title) {
      this.id = id;
      this.title = title;
    }
  }

  /**
   * The list order is the tab order; the first entry becomes page 0, which is the page shown on
   * open.
   */
  private ArrayList<StatusTab> createStatusTabs() {
    ArrayList<StatusTab> orderTabs = new ArrayList<>();
    orderTabs.add(new StatusTab(1, "全部"));
    orderTabs.add(new StatusTab(12, "未到账"));
    orderTabs.add(new StatusTab(3, "已到账"));
    orderTabs.add(new StatusTab(13, "失效"));
    return orderTabs;
  }

  private void initData() {
    ArrayList<StatusTab> orderTabs = createStatusTabs();

    ArrayList<String> data = new ArrayList<>();

    FragmentPagerItems.Creator creator = FragmentPagerItems.with(mActivity);
    for (int i = 0; i < orderTabs.size(); i++) {
      StatusTab orderTab = orderTabs.get(i);
      BundleBuilder bundleBuilder = new BundleBuilder();
      // Each fragment receives its status code through its arguments and reads it back under the
      // same key.
      bundleBuilder.putInt(OrderListFragment.ORDER_LIST_STATUS, orderTab.id);
      creator.addItem(orderTab.title, OrderListFragment.class, bundleBuilder.getBundle());
      // Titles are added in the same loop, so navigator entry i matches pager page i.
      data.add(orderTab.title);
    }

    TabNavigator.Config config = new TabNavigator.Config(16, 16,
        mActivity.getResources().getColor(R.color.fte_txt_listactivity_tabnavigator_text_normal),
        mActivity.getResources().getColor(R.color.fte_txt_listactivity_tabnavigator_text_select),
        true, false);

    TabNavigator tabNavigator = new TabNavigator(mActivity, config);
    tabNavigator.setAdjustMode(true);
    tabNavigator.setData(data);
    tabNavigator.setViewPager(viewPager);
    indicator.setNavigator(tabNavigator);

    FragmentPagerItems pages = creator.create();
    FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(this.getSupportFragmentManager(), pages);

    viewPager.setAdapter(pagerAdapter);

    viewPager.setCurrentItem(0);
  }

  @Override public void handlerMessage(Message msg) {

  }

  @Override public void onClick(View view) {
    if (view == backButton) {
      close();
    }
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, OrderListActivity.class);

    // Starting an activity from a context that is not an Activity, such as an application context,
    // needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(intent);
  }
}
