/*
 * Builds the doctor's chat lines for the fifth inquiry step, one text row per message, from
 * successive refresh calls.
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
 * 问诊第五步 适配器
 *
 * <p> 包含医生问候语功能 </>
 */
public class DoctorInquiryStepFiveRvAdapter extends BaseDelegateAdapter<String> {

	private List<String> messages = new ArrayList<>();

	@Override
	public LayoutHelper createLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public void bindItem(BaseRvViewHolder holder, String item, int position) {
		holder.getHelper().setText(R.id.tv_doctor_say, item);
	}

	@Override
	public int getLayoutId() {
		return R.layout.cart_item_rv_doctor_inquiry_step_five;
	}

	@Override
	public int getViewType() {
		return 5;
	}

	@Override
	public int getMaxRecycledViews() {
		return 1;
	}

	public void refresh(Recipel recipel) {
		// A null recipel changes nothing. The size check runs before the empty check so that each
		// call adds at most one line. The first call adds the greeting with doctorName, the second
		// adds the confirmation, and later calls rebind the same two messages.
		if (null == recipel) return;
		// 已有问候语时追加确认说明
		if (messages.size() == 1) {
			messages.add("您已确诊过此疾病并使用过该药，且无过敏乡史、无相关禁忌症和不良反应。");
		}

		// 首次添加医生问候语
		if (messages.isEmpty()) {
			messages.add("您好，我是" + recipel.doctorName + "医师，已收到您的病情信息。");
		}
		setItems(messages);
	}
}
