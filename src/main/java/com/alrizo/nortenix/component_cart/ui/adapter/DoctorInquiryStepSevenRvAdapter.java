/*
 * Shows the seventh inquiry step when a prescription audit is refused. It binds the Recipel's
 * auditReason and two buttons: one returns to the cart tab through AppNavigator and one opens
 * customer-service chat through ImRouter.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.util.navigator.AppNavigator;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.Recipel;

/**
 * 问诊第七步 适配器
 *
 * <p> 审核不通过 </>
 */
public class DoctorInquiryStepSevenRvAdapter extends BaseDelegateAdapter<Recipel> {

	@Override
	public LayoutHelper createLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public void bindItem(BaseRvViewHolder holder, Recipel item, int position) {
		ViewHolderHelper helper = holder.getHelper();
		// Listeners are set on every bind, replacing those of a recycled row. They use no item
		// data, so both buttons act the same for any Recipel.
		helper.setText(R.id.tv_refuse_reason_info, item.auditReason);
		helper.setOnClickListener(R.id.btn_return_cart, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回购物车
				AppNavigator.openCartTab();
			}
		});
		helper.setOnClickListener(R.id.btn_consult_customer_service, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开客服聊天
				ImRouter.openIm();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.cart_item_rv_doctor_inquiry_step_seven;
	}

	@Override
	public int getViewType() {
		return 7;
	}

	@Override
	public int getMaxRecycledViews() {
		return 1;
	}
}
