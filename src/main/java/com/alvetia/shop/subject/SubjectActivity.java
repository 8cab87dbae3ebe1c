/*
 * Shows one subject as a pager of product tabs. start() passes the subject id in the intent, and
 * onCreate binds the views, then requests page 1 of that subject. SubjectActivityCallback takes
 * the reply, sets the title and calls bindSubject. bindSubject builds one SubjectTabFragment per
 * category, or a single fallback tab, and fills the tab strip from categoryNames. The arrow button
 * opens a CategoryPopupWindow built from the same names. CategoryPopupListener and
 * PageChangeListener write back into the package-visible view fields, so those fields must be
 * bound in initView before any callback fires.
 */
package com.alvetia.shop.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.view.LoadingView;
import com.alvetia.common.view.navigator.TabNavigator;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.page.BundleBuilder;
import com.alvetia.shop.common.view.page.FragmentPagerItemAdapter;
import com.alvetia.shop.common.view.page.FragmentPagerItems;
import com.alvetia.shop.data.bean.subject.SubjectBean;
import com.alvetia.shop.data.bean.subject.SubjectCategoryBean;
import com.alvetia.shop.main.view.CategoryPopupWindow;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubjectActivity extends BaseActivity implements View.OnClickListener {

	MagicIndicator indicator;
	ViewPager viewPager;
	TextView titleView;
	ImageView arrowView;
	LoadingView loadingView;
	private View tabContainer;
	/**
	 * Built lazily on the first arrow tap that has categories, then reused; it stays null until
	 * then, so onKeyDown checks for null.
	 */
	private CategoryPopupWindow categoryPopup;

	/**
	 * Tab titles of the bound subject, rebuilt by each bindSubject call and passed to both the
	 * popup and the TabNavigator.
	 */
	private ArrayList<String> categoryNames = new ArrayList<>();
	private BaseNetRequest.DataCallback responseCallback = new SubjectActivityCallback(this);

	private void showCategoryPopup() {
		ArrayList<String> categoryNames = this.categoryNames;
		// With the single fallback tab this list stays empty, so an arrow tap does nothing.
		if (categoryNames != null && categoryNames.size() > 0) {
			if (categoryPopup == null) {
				categoryPopup = new CategoryPopupWindow(mActivity);
				categoryPopup.setListener(new CategoryPopupListener(this));
			}
			// The current pager index is passed as the selected position, anchored on the tab
			// container.
			categoryPopup.showCategories(tabContainer, this.categoryNames, viewPager.getCurrentItem());
			// CategoryPopupListener.onDismiss sets the icon back to arrow_down.
			arrowView.setImageResource(R.drawable.arrow_up);
		}
	}

	/**
	 * Does nothing when subject or its body is null, which leaves the previous tabs and titles in
	 * place.
	 */
	final void bindSubject(SubjectBean subject) {

		if (subject != null && subject.body != null) {

			// 清空之前的标题
			categoryNames.clear();

			FragmentPagerItems.Creator creator = new FragmentPagerItems.Creator(mActivity);
			ArrayList<SubjectCategoryBean> categories = subject.body.subjects;
			if (categories != null && categories.size() > 0) {
				// index counts only non-null beans, so the recommend data goes to the first
				// non-null category even when element 0 is null.
				int index = 0;
				for (SubjectCategoryBean bean : subject.body.subjects) {
					if (bean == null) continue;
					categoryNames.add(bean.name);
					BundleBuilder bundleBuilder = new BundleBuilder();
					if (index == 0) {
						// 第一条默认是推荐数据
						bundleBuilder.putSerializable("subject_recommend", subject);
					}
					// SubjectTabFragment.initList reads these keys, so each tab loads its own
					// sub-category under the shared main id.
					bundleBuilder.putString("subject_category_id", subject.body.id);
					bundleBuilder.putString("subject_sub_category_id", bean.id);
					creator.addItem(bean.name, SubjectTabFragment.class, bundleBuilder.getBundle());
					index++;
				}
			} else {
				// 没有二级分类时走综合推荐
				BundleBuilder bundleBuilder = new BundleBuilder();
				bundleBuilder.putString("subject_category_id", subject.body.id);
				bundleBuilder.putSerializable("subject_recommend", subject);
				creator.addItem("综合", SubjectTabFragment.class, bundleBuilder.getBundle());
			}
			// Only the fallback path leaves the names empty, so the tab strip is hidden when there
			// are no sub-categories.
			if (categoryNames.size() > 0) {
				tabContainer.setVisibility(View.VISIBLE);
				// 加载二级标题
				TabNavigator navigator = new TabNavigator(mActivity);
				navigator.setViewPager(viewPager);
				indicator.setNavigator(navigator);
				navigator.setData(categoryNames);
			} else {
				tabContainer.setVisibility(View.GONE);
			}
			FragmentPagerItems pages = creator.create();
			FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
			// Resets the position to the first tab before the new adapter is installed.
			viewPager.setCurrentItem(0);
			viewPager.setAdapter(adapter);
		}

	}

	private void initParams() {
		// Set by start(), which refuses empty ids.
		String subjectId = getIntent().getStringExtra("subjectId");
		SubjectRequest request = new SubjectRequest(mActivity);
		// Passing false and page 1 makes SubjectRequest call onStart, which shows the loading
		// view. The empty sub id keeps subsubid out of the query.
		request.loadSubject(false, 1, subjectId, "", responseCallback);
	}

	private void initView() {
		setTheme((RelativeLayout) findViewById(R.id.root_view));
		findViewById(R.id.back_view).setOnClickListener(this);
		titleView = findViewById(R.id.title_view);
		titleView.setText("");
		tabContainer = findViewById(R.id.tab_container);
		indicator = findViewById(R.id.tab_indicator);
		viewPager = findViewById(R.id.view_pager);
		loadingView = findViewById(R.id.loading_view);

		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		arrowView = findViewById(R.id.arrow_view);
		arrowView.setOnClickListener(this);
	}

	public static void start(Context context, String subjectId) {
		// Null or empty ids start nothing, so the activity never runs without a subject id.
		if (TextUtils.isEmpty(subjectId)) {
			return;
		}
		Intent intent = new Intent(context, SubjectActivity.class);
		intent.putExtra("subjectId", subjectId);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.arrow_view) {
			showCategoryPopup();
		} else if (i == R.id.back_view) {
			close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject);
		initView();
		initParams();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press first closes an open category popup and consumes the event. Otherwise the
		// normal back handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 判断分类弹窗是否显示
			PopupWindow categoryPopup = this.categoryPopup;
			if (categoryPopup != null && categoryPopup.isShowing()) {
				this.categoryPopup.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
