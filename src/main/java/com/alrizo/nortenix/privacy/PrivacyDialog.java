package com.alrizo.nortenix.privacy;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nortenix.framelibrary.util.AgreementText;
import com.alrizo.nortenix.R;

/**
 * 隐私权提示弹窗
 */
public class PrivacyDialog {
    /**
     * Built once in the constructor; show() reuses the same instance.
     */
    private b.c.a.a.a_2 dialog;
    private Listener listener;

    /**
     * Every view id looked up below must exist in dialog_privacy.
     */
    public PrivacyDialog(Context context) {
        final b.c.a.a.a_2.a_3 builder = new b.c.a.a.a_2.a_3(context, R.layout.dialog_privacy);
        builder.m(false);
        builder.n(false);
        builder.o(Gravity.CENTER);
        builder.k();

        dialog = builder.l();

        // 设置隐私声明文本
        final TextView privacyHint = (TextView) dialog.a(R.id.tv_privacy_hint);
        AgreementText.setHtmlText(privacyHint, AgreementText.getWelcomeText());

        // 同意隐私声明
        dialog.a(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called after
                // construction. Clicks before any listener is set are ignored.
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        // 不同意隐私声明
        dialog.a(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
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
        // Replaces any earlier listener; passing null turns both buttons into no-ops.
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
