/*
 * Centered dialog that collects one illness name and hands it to an IllnessAddListener. show()
 * clears the input and opens the keyboard. The add button goes on only when a listener is set, the
 * text is not empty and it contains at least one Chinese character; it then passes the raw text on
 * and dismisses.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.dialog.CommonDialog;

public class IllnessDialog {

    private CommonDialog mDialog;
    private EditText mInputView;

    private IllnessAddListener mListener;

    public IllnessDialog(Context context) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context, R.layout.cart_dialog_add_illness);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();

        mDialog = builder.build();
        mInputView = (EditText) mDialog.findView(R.id.et_illness);
        mDialog.findView(R.id.btn_add_illness).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open.
                if (mListener == null) {
                    return;
                }

                String text = mInputView.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                // One Chinese character anywhere is enough: "abc病" passes, while "flu" is rejected
                // with a toast. The text is passed on untrimmed.
                if (!containsChinese(text)) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_input_correct_case_name));
                    return;
                }

                mListener.onIllnessAdded(text);
                mDialog.dismiss();
            }
        });
    }

    public boolean containsChinese(String str) {
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public void setListener(IllnessAddListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        mInputView.setText("");
        // Posting defers the keyboard request until the input's pending layout has run after
        // show(), so the view is attached when focus is asked for.
        mInputView.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(mInputView);
            }
        });
    }

    public interface IllnessAddListener {
        void onIllnessAdded(String illness);
    }
}
