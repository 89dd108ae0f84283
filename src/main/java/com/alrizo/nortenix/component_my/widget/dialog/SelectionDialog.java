/*
 * Shows a bottom sheet with two option rows and a cancel row and routes taps to a listener. A
 * single click handler, the dialog object itself, serves all three rows and tells them apart by
 * view id. Option taps call the listener without closing the sheet, while cancel closes it without
 * notifying anything.
 */
package com.alrizo.nortenix.component_my.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_my.R;

/**
 * 通用双选弹窗
 */
public class SelectionDialog implements View.OnClickListener {

    private Context context;
    private BottomSheetDialog dialog;
    private OnSelectionListener listener;
    /*选项值*/
    private String[] options;

    /**
     *
     * @param options 选项值
     */
    public SelectionDialog(Context context, String[] options) {
        this.context = context;
        this.options = options;

        initViews();
    }

    private void initViews() {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.my_dialog_selection);

        TextView zeroTv = (TextView) dialog.getContentView().findViewById(R.id.selection_zero_tv);
        TextView oneTv = (TextView) dialog.getContentView().findViewById(R.id.selection_one_tv);

        if (options != null && options.length >= 2) {
            zeroTv.setText(options[0]);
            oneTv.setText(options[1]);
        }
        // Click handlers are attached even when no option text was set, so taps still reach
        // onClick.
        zeroTv.setOnClickListener(this);
        oneTv.setOnClickListener(this);

        dialog.getContentView().findViewById(R.id.selection_cancel_tv).setOnClickListener(this);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selection_zero_tv) {
            // With no listener set, option taps do nothing and the sheet stays open.
            if (listener != null) {
                listener.onFirstOptionClick();
            }
        } else if (id == R.id.selection_one_tv) {
            if (listener != null) {
                listener.onSecondOptionClick();
            }
        } else if (id == R.id.selection_cancel_tv) {
            dismiss();
        }
    }

    public interface OnSelectionListener {
        /**
         * 选项一点击
         */
        void onFirstOptionClick();

        /**
         * 选项二点击
         */
        void onSecondOptionClick();
    }
}
