/*
 * Forwards the Recipel stored through setData to the step-three adapter's setItem when run. The
 * data must be set first, otherwise setItem receives null.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepThreeRvAdapter;

/**
 * 任务三:把处方数据交给第三步的适配器
 */
public class TaskThree extends TaskRunnable {
    private DoctorInquiryStepThreeRvAdapter mDoctorInquiryStepThreeRvAdapter;

    public TaskThree(DoctorInquiryStepThreeRvAdapter doctorInquiryStepThreeRvAdapter) {
        this.mDoctorInquiryStepThreeRvAdapter = doctorInquiryStepThreeRvAdapter;
    }

    @Override
    public void run() {
        mDoctorInquiryStepThreeRvAdapter.setItem(mRecipel);
    }
}
