/*
 * Holds at most one Recipel row for the eighth inquiry step. bindItem is empty, so the row shows
 * only its layout's static content.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.Recipel;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊第八步 适配器
 */
public class DoctorInquiryStepEightRvAdapter extends BaseDelegateAdapter<Recipel> {

	private List<Recipel> recipels = new ArrayList<>();

	@Override
	public LayoutHelper createLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public void bindItem(BaseRvViewHolder holder, Recipel item, int position) {}

	@Override
	public int getLayoutId() {
		return R.layout.cart_item_rv_doctor_inquiry_step_eight;
	}

	@Override
	public int getViewType() {
		return 8;
	}

	public void refresh(Recipel recipel) {
		// refresh toggles. When the adapter already has items, it replaces them with recipels,
		// which is only ever cleared and so is always empty, hiding the row. Otherwise it shows
		// the given recipel. A first call therefore shows it and a second call removes it.
		if (null != getItems() && !getItems().isEmpty()) {
			recipels.clear();
			setItems(recipels);
		} else {
			setItem(recipel);
		}
	}
	@Override
	public int getMaxRecycledViews() {
		return 1;
	}
}
