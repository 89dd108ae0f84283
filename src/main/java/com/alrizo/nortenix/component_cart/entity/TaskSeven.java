/*
 * Passes the Recipel stored through setData to the step-seven adapter's setItem when run. If
 * setData was not called, the adapter gets null.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepSevenRvAdapter;

public class TaskSeven extends TaskRunnable {
    private DoctorInquiryStepSevenRvAdapter mDoctorInquiryStepSevenRvAdapter;
    public TaskSeven(DoctorInquiryStepSevenRvAdapter doctorInquiryStepSevenRvAdapter) {
        this.mDoctorInquiryStepSevenRvAdapter = doctorInquiryStepSevenRvAdapter;
    }

    @Override
    public void run() {
        mDoctorInquiryStepSevenRvAdapter.setItem(mRecipel);
    }
}
