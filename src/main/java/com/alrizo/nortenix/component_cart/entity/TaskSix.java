/*
 * Hands the Recipel stored through setData to the step-six adapter's setItem on run. Calling run
 * before setData passes null.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepSixRvAdapter;

/**
 * 任务六:把处方数据交给第六步的适配器
 */
public class TaskSix extends TaskRunnable {
    private DoctorInquiryStepSixRvAdapter mDoctorInquiryStepSixRvAdapter;
    public TaskSix(DoctorInquiryStepSixRvAdapter doctorInquiryStepSixRvAdapter) {
        this.mDoctorInquiryStepSixRvAdapter = doctorInquiryStepSixRvAdapter;
    }

    @Override
    public void run() {
        mDoctorInquiryStepSixRvAdapter.setItem(mRecipel);
    }
}
