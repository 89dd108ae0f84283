/*
 * Runs as a task that passes the Recipel stored by setData to the step-eight adapter's refresh.
 * setData must come first, otherwise refresh receives null.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepEightRvAdapter;

/**
 * 任务八:把处方数据交给第八步的适配器
 */
public class TaskEight extends TaskRunnable {
    private DoctorInquiryStepEightRvAdapter mDoctorInquiryStepEightRvAdapter;
    public TaskEight(DoctorInquiryStepEightRvAdapter doctorInquiryStepEightRvAdapter) {
        this.mDoctorInquiryStepEightRvAdapter = doctorInquiryStepEightRvAdapter;
    }

    @Override
    public void run() {
        mDoctorInquiryStepEightRvAdapter.refresh(mRecipel);
    }
}
