/*
 * Shows one sub-category's products in a RecyclerView with a loading footer, paging through
 * SubjectRequest. Each load, whether from first display, pull-to-refresh, the empty view's retry
 * or scrolling to the end, goes through loadPage. TabResponseCallback writes the results back into
 * products, pageNum and hasMore. The tab that the activity gives recommend data is filled from its
 * arguments, so loadInitialData sends no first request for it.
 */
package com.alvetia.shop.subject;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.data.bean.subject.SubjectBean;
import com.alvetia.shop.main.LazyLoadBaseFragment;
import com.alvetia.shop.main.adapter.StaggerProductAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class SubjectTabFragment extends LazyLoadBaseFragment {

	RecyclerView recyclerView;
	StaggerProductAdapter productAdapter;
	SmartRefreshLayout refreshLayout;
	LoadingView loadingView;

	private String categoryId;
	private String subCategoryId;
	private SubjectRequest request;
	/**
	 * This is the list given to productAdapter.setDatas. Callbacks mutate it in place and then
	 * notify the adapter.
	 */
	ArrayList<ProductBean> products = new ArrayList<>();

	final void loadPage(boolean isPullToRefresh, int page) {
		// While the inherited loading flag is set the call is dropped, so scroll, refresh and
		// retry triggers cannot overlap.
		if (loading) return;
		startLoading();
		// Each request gets its own callback, which writes its results back into this fragment.
		request.loadSubject(isPullToRefresh, page, categoryId, subCategoryId, new TabResponseCallback(this));
	}

	private void initList() {
		request = new SubjectRequest(mContext);
		VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
		recyclerView.setAdapter(adapter);
		LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
		productAdapter = new StaggerProductAdapter(mContext, null);
		productAdapter.setDatas(products);
		adapters.add(productAdapter);
		// The footer adapter is added after the product adapter, so it renders below the products.
		bottomLoadingView = new LoadingBottomHolder(mContext);
		adapters.add(bottomLoadingView.getAdapter());
		adapter.setAdapters(adapters);


		// 取数据
		Bundle bundle = getArguments();
		if (bundle != null) {
			categoryId = bundle.getString("subject_category_id");
			subCategoryId = bundle.getString("subject_sub_category_id");

			// Only the first tab receives this, reusing data from the activity's request instead
			// of fetching page 1 again.
			SubjectBean recommend = (SubjectBean) bundle.getSerializable("subject_recommend");
			if (recommend != null && recommend.body != null) {
				products.clear();
				products.addAll(recommend.body.list);
				productAdapter.notifyDataSetChanged();
				// For example, page 1 with hasNext true leaves pageNum at 2, the page requested
				// when scrolling reaches the end.
				pageNum = recommend.getPageNum();
				hasMore = recommend.hasNext();
				if (hasMore) {
					pageNum++;
					bottomLoadingView.showNoMoreData(false);
				} else {
					bottomLoadingView.showNoMoreData(true);
				}
				// The recommend body's id replaces the argument's main id for later requests.
				categoryId = recommend.body.id;
			}
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_category_product;
	}

	@Override
	protected void initViews(View rootView) {
		refreshLayout = rootView.findViewById(R.id.refresh_layout);
		refreshLayout.setFooterHeight(0.0F);
		// The refresh layout's own load-more is turned off, and ProductScrollListener requests the
		// next page instead.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		recyclerView = rootView.findViewById(R.id.recycler_view);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.f_5f5f5));
		recyclerView.addOnScrollListener(new ProductScrollListener(this));

		loadingView = rootView.findViewById(R.id.loading_view);
		loadingView.setCallback(new EmptyViewListener(this));

		initList();
	}

	@Override
	protected void loadInitialData() {
		// Tabs already seeded from the recommend data skip the first request.
		if (products.size() <= 0) {
			loadPage(false, 1);
		}
	}
}
