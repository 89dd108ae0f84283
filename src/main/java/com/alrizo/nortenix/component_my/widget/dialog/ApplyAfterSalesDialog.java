/*
 * Shows after-sales reasons as a list in a bottom sheet and reports the one tapped. Callers fill
 * the list with setReasons, register a listener and call show. Tapping a reason notifies the
 * listener and closes the sheet, while the cancel view only closes it.
 */
package com.alrizo.nortenix.component_my.widget.dialog;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.ApplyAfterSalesReasons;
import com.alrizo.nortenix.component_my.ui.adapter.ApplyAfterSalesReasonLvAdapter;

import java.util.List;

/**
 * 申请售后原因弹窗
 */
public class ApplyAfterSalesDialog {

    private Context context;

    private BottomSheetDialog dialog;
    private View contentView;
    private NListView reasonListView;
    private SuperTextView cancelView;
    private ApplyAfterSalesReasonLvAdapter reasonAdapter;

    /**
     * Optional; when it is unset, tapping a reason still dismisses the sheet without reporting
     * anything.
     */
    private OnReasonSelectedListener reasonListener;

    public ApplyAfterSalesDialog(Context context) {
        this.context = context;

        // initViews must run first, because bindListeners dereferences reasonAdapter and
        // cancelView, which are only created there.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        // 原因选择
        reasonAdapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<ApplyAfterSalesReasons.Reason>() {
            @Override
            public void onViewClick(View view, ApplyAfterSalesReasons.Reason reason, int position) {
                if (reasonListener != null) {
                    reasonListener.onReasonSelected(reason);
                }

                // Dismiss runs whether or not a listener is set, so any tap on a reason closes the
                // sheet.
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.my_dialog_apply_after_sales_reason);
        contentView = dialog.getContentView();

        // 原因列表
        reasonListView = (NListView) contentView.findViewById(R.id.apply_after_sales_reason_lv);
        // 取消
        cancelView = (SuperTextView) contentView.findViewById(R.id.apply_after_sales_reason_cancel_tv);

        // 原因适配器
        reasonAdapter = new ApplyAfterSalesReasonLvAdapter(context);

        // 绑定适配器
        reasonListView.setAdapter(reasonAdapter);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setReasons(List<ApplyAfterSalesReasons.Reason> reasons) {
        // Replaces the adapter's data and then notifies it so the list view redraws with the new
        // reasons.
        reasonAdapter.setData(reasons);
        reasonAdapter.notifyDataSetChanged();
    }

    public void setReasonListener(OnReasonSelectedListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives the Reason item bound to the tapped row.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(ApplyAfterSalesReasons.Reason reason);
    }
}
