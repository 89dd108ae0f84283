/*
 * Wraps a centred dialog that shows the welcome privacy text and forwards its agree and disagree
 * buttons to a Listener. setCancelable(false) blocks the back key and
 * setCanceledOnTouchOutside(false) blocks outside taps. The click handlers only call the listener,
 * so the listener decides what follows. Because each click reads the field when it happens,
 * setListener works before or after show.
 */
package com.alrizo.nortenix.privacy;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nortenix.framelibrary.util.AgreementText;
import com.alrizo.nortenix.R;

import ui.dialog.CommonDialog;

/**
 * 隐私权提示弹窗
 */
public class PrivacyDialog {
    private CommonDialog dialog;
    private Listener listener;

    public PrivacyDialog(Context context) {
        final CommonDialog.Builder builder = new CommonDialog.Builder(context, R.layout.dialog_privacy);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();

        dialog = builder.build();

        // 设置隐私声明文本
        final TextView privacyHint = (TextView) dialog.findView(R.id.tv_privacy_hint);
        AgreementText.setHtmlText(privacyHint, AgreementText.getWelcomeText());

        // 同意隐私声明
        dialog.findView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click made before any listener is set does nothing.
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        // 不同意隐私声明
        dialog.findView(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
    }

    /** 设置回调监听器 */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 显示 */
    public void show() {
        dialog.show();
    }

    /**
     * 隐私声明回调事件
     */
    public interface Listener {
        /** 不同意 */
        void onDisagree();

        /** 同意 */
        void onAgree();
    }
}
