/*
 * Transparent screen that only shows a hint dialog whose message comes from the "KEY_DATA"
 * navigation parameter. Tapping the root layout or the dialog's confirm button finishes the
 * screen. Enter and exit transitions are set to none, and setPortrait is overridden with an empty
 * body.
 */
package com.alrizo.nortenix.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.alrizo.nortenix.R;

/**
 * 消息提示弹窗界面
 */
public class MessageAlertActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_alter;
    }

    @Override
    protected void applyEnterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void setPortrait() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setTransparentStatusBar(this);

        findViewById(R.id.fl_root).setOnClickListener(v -> {
            // 关闭界面
            finish();
        });
        // If no parameter is passed this defaults to an empty string, and the dialog opens with an
        // empty message.
        String data = CCUtil.getNavigateParam(this, "KEY_DATA", "");
        HintDialog.Builder builder = new HintDialog.Builder(this);
        // Back presses and outside touches do not dismiss the dialog.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage(data);
        builder.setButton(ResourceUtil.getString(R.string.confirm), v -> {
            // 关闭界面
            finish();
        });
        builder.build().show();
    }

    @Override
    protected void initListener() {
    }
}
