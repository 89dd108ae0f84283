/*
 * Binds the doctor's name and department from each Recipel into the fourth inquiry step layout; it
 * sets no listeners and keeps no state.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.Recipel;

/**
 * 问诊第四步 适配器
 *
 * <p> 显示医生信息 </>
 */
public class DoctorInquiryStepFourRvAdapter extends BaseDelegateAdapter<Recipel> {

	@Override
	public LayoutHelper createLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public void bindItem(BaseRvViewHolder holder, Recipel item, int position) {
		ViewHolderHelper helper = holder.getHelper();
		// Both fields are written straight from the Recipel without formatting.
		helper.setText(R.id.tv_doctor_name, item.doctorName);
		helper.setText(R.id.tv_department, item.departName);
	}

	@Override
	public int getLayoutId() {
		return R.layout.cart_item_rv_doctor_inquiry_step_four;
	}

	@Override
	public int getViewType() {
		return 4;
	}


	@Override
	public int getMaxRecycledViews() {
		return 1;
	}
}
