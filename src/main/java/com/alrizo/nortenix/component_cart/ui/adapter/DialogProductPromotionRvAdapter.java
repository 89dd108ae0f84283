/*
 * Binds the promotion rows of a product dialog, one per ProductInfo.PromotionsBean, showing the
 * title as a tag and the intro as the body, in a vertical vlayout list spaced 4dp apart.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * 商品促销弹窗 RecyclerView Adapter
 */
public class DialogProductPromotionRvAdapter extends BaseDelegateAdapter<ProductInfo.PromotionsBean> {

	/**
	 * 创建 Layout Helper
	 *
	 * @return LayoutHelper
	 */
	@Override
	public LayoutHelper createLayoutHelper() {
		LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
		layoutHelper.setDividerHeight(DensityUtil.dp2px(4.0F));
		return layoutHelper;
	}

	/**
	 * 绑定 Item 视图
	 */
	@Override
	public void bindItem(BaseRvViewHolder holder, ProductInfo.PromotionsBean item, int position) {
		// No listener or state is set, so rows are display-only and rebinding just overwrites both
		// texts.
		ViewHolderHelper helper = holder.getHelper();
		helper.setText(R.id.item_product_promotion_tag_tv, item.title);
		helper.setText(R.id.item_product_promotion_content_tv, item.intro);
	}

	/**
	 * 获取 View 资源 Id
	 *
	 * @return 布局 Id
	 */
	@Override
	public int getLayoutId() {
		return R.layout.cart_item_lv_dialog_product_promotion;
	}

	/**
	 * 获取视图类型
	 *
	 * @return Item 视图类型
	 */
	@Override
	public int getViewType() {
		// Type 0 keeps promotion rows apart from the discount adapter's type 1 rows.
		return 0;
	}

	/**
	 * 获取最大循环利用数量
	 *
	 * @return 最大数量
	 */
	@Override
	public int getMaxRecycledViews() {
		return 4;
	}

}
