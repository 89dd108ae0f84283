/*
 * Hands the Recipel stored by setData to the step-five adapter's refresh when run. Call setData
 * first, or the adapter receives null.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepFiveRvAdapter;

/**
 * 任务五:把处方数据交给第五步的适配器
 */
public class TaskFive extends TaskRunnable {
    private DoctorInquiryStepFiveRvAdapter mDoctorInquiryStepFiveRvAdapter;
    public TaskFive(DoctorInquiryStepFiveRvAdapter doctorInquiryStepFiveRvAdapter) {
        this.mDoctorInquiryStepFiveRvAdapter = doctorInquiryStepFiveRvAdapter;
    }

    @Override
    public void run() {
        mDoctorInquiryStepFiveRvAdapter.refresh(mRecipel);
    }
}
