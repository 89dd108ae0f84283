/*
 * Shows a single product's introduction: image, full name, specification, manufacturer and a list
 * of parameter entries. bindItem uses only the entries of the first goodsParameterValues group.
 * With no entries, the list and both dividers are hidden; otherwise they are shown and backed by a
 * fresh ProductInfoAdapter. replaceItem swaps in another product by making it the adapter's only
 * item and rebinding row 0.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import image.loader.ImageLoader;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 商品简介Part
 */
public class CombinationProductIntroductionRvAdapter extends BaseDelegateAdapter<CombinationDetail.CombinationItem> {

	/**
	 * 12dp converted to pixels; used as the section's top margin.
	 */
	private int padding = DensityUtil.dp2px(12);

	@Override
	public LayoutHelper createLayoutHelper() {
		BaseLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
		singleLayoutHelper.setMarginTop(padding);
		return singleLayoutHelper;
	}

	@Override
	public int getLayoutId() {
		return R.layout.cart_item_rv_combination_product_introduction;
	}

	@Override
	public void bindItem(BaseRvViewHolder holder, final CombinationDetail.CombinationItem data, int position) {
		ViewHolderHelper viewHolderHelper = holder.getViewHelper();

		// The image is loaded with no placeholder or error drawable set here.
		viewHolderHelper.setImage(R.id.iv_product, data.image, new ViewHolderHelper.ImageLoadCallback() {
			@Override
			public void loadImage(ImageView imageView, String url) {
				ImageLoader builder = ImageLoader.create();
				builder.load(url);
				builder.into(imageView);
			}
		});

		viewHolderHelper.setText(R.id.tv_product_name, data.fullname);
		viewHolderHelper.setText(R.id.tv_product_specification, data.specification);
		viewHolderHelper.setText(R.id.tv_product_manufacturer, data.manufacturer);

		// A new ProductInfoAdapter is built on every bind, so no rows from an earlier bind carry
		// over.
		ListView listView = (NListView) holder.getViewHelper().getView(R.id.product_info_lv);
		BaseListAdapter<ProductInfo.ParameterValuesBean.EntriesBean> adapter = new ProductInfoAdapter(holder.getItemView().getContext());
		List<ProductInfo.ParameterValuesBean> values = data.goodsParameterValues;

		// The checks run in order, so a null list or empty group never reaches
		// values.get(0).entries. A null list, an empty list, null entries or empty entries all
		// take the hidden branch.
		if (values == null || values.size() == 0 || values.get(0).entries == null || values.get(0).entries.size() == 0) {
			viewHolderHelper.setVisibility(R.id.v_divide_0, View.GONE);
			viewHolderHelper.setVisibility(R.id.v_divide_1, View.GONE);
			viewHolderHelper.setVisibility(R.id.product_info_lv, View.GONE);
		} else {
			// Only the first parameter group's entries are listed; any further groups are ignored.
			adapter.setDataAndNotify(values.get(0).entries);
			viewHolderHelper.setVisibility(R.id.v_divide_0, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.v_divide_1, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.product_info_lv, View.VISIBLE);
		}

		listView.setAdapter(adapter);
	}

	/**
	 * When getItems() returns a list, it is cleared and the given product becomes its only entry;
	 * with no list yet, a new one is set on the adapter. Row 0 is then rebound.
	 */
	public void replaceItem(CombinationDetail.CombinationItem product) {
		List<CombinationDetail.CombinationItem> products = getItems();
		if (products == null) {
			products = new ArrayList<>();
			setItems(products);
		} else {
			products.clear();
		}
		products.add(product);
		// The list now holds exactly one product, so refreshing row 0 covers it.
		notifyItemChanged(0);
	}

	@Override
	public int getViewType() {
		// Differs from the view types returned by the other section adapters in this package.
		return 3;
	}

	@Override
	public int getMaxRecycledViews() {
		return 1;
	}
}
