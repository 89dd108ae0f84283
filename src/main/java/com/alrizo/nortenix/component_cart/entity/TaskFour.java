/*
 * Passes the Recipel stored through setData to the step-four adapter's setItem when run. Without
 * an earlier setData the adapter gets null.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepFourRvAdapter;

/**
 * 任务四:把处方数据交给第四步的适配器
 */
public class TaskFour extends TaskRunnable {
    private DoctorInquiryStepFourRvAdapter mDoctorInquiryStepFourRvAdapter;
    public TaskFour(DoctorInquiryStepFourRvAdapter doctorInquiryStepFourRvAdapter) {
        this.mDoctorInquiryStepFourRvAdapter = doctorInquiryStepFourRvAdapter;
    }

    @Override
    public void run() {
        mDoctorInquiryStepFourRvAdapter.setItem(mRecipel);
    }
}
