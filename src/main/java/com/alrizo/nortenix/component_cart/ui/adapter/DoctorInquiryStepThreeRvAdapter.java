/*
 * Binds the one row for step three of the online consultation flow, showing only a time label; the
 * Recipel passed in is not read. It joins a vlayout delegate as a linear section with view type 3.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.Recipel;

import java.util.Calendar;

/**
 * 在线问诊第三页Adapter
 */
public class DoctorInquiryStepThreeRvAdapter extends BaseDelegateAdapter<Recipel> {

    /**
     * Created once with the adapter, so every bind shows the hour and minute taken at
     * construction, not the time of binding. Minutes are not zero-padded: 9:05 shows as 9:5.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_doctor_inquiry_step_three;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Recipel data, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_time, calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

}
