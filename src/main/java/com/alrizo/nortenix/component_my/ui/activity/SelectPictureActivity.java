/*
 * Works as a picture-upload step for a CC caller. It opens the pick dialog at once, uploads the
 * chosen file through FeedbackViewModel and returns the resulting URL. The screen finishes when
 * the dialog is dismissed or when the upload result arrives. onDestroy then sends the caller a
 * success carrying the URL, or an error when no URL was received. Enter and exit transitions are
 * turned off so the screen opens and closes without an animation.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.helper.ImagePicker;
import com.alrizo.nortenix.component_my.vm.FeedbackViewModel;

import java.io.File;

/**
 * @desc: 选择图片界面
 */
public class SelectPictureActivity extends AppActivity<FeedbackViewModel> {
    /** 图片选择器 */
    private ImagePicker pictureSelector;
    /**
     * Stays null until an upload result arrives. A null or empty value at destroy time makes the
     * caller receive an error.
     */
    private String pictureUrl = null;
    private String callId;

    @Override
    protected void applyEnterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_select_picture;
    }

    @Override
    protected void setPortrait() {

    }

    @Override
    protected void initData(Bundle bundle) {
        StatusBarUtil.setTransparentStatusBar(this);
        callId = CCUtil.getNavigateCallId(this);
        // Created and shown here because initListener reads pictureSelector and its dialog. That
        // requires initData to run before initListener.
        pictureSelector = new ImagePicker(this, false);
        pictureSelector.showPickDialog();
    }

    @Override
    protected void initListener() {
        pictureSelector.setFileCallback(new ImagePicker.FileCallback() {
            @Override
            public void onFileSelected(File file) {
                viewModel.uploadPicture(file);
            }
        });
        pictureSelector.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal of the pick dialog closes this screen.
                finish();
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                String status = resultEvent.getStatus();
                // Only the upload result is acted on, and other statuses fall to the default
                // branch and are ignored.
                switch (status) {
                    case "RESULT_CODE_UPLOAD_PICTURE":  // 上传图片
                        // Stored before finish, so onDestroy can send it to the caller.
                        pictureUrl = (String) resultEvent.getData();
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded so the picker can deliver the chosen file to its
        // FileCallback.
        pictureSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        // Skipping configuration changes means a destroy caused by something like rotation sends
        // nothing. The caller gets a single result when the screen really closes.
        if (!TextUtils.isEmpty(callId) && !isChangingConfigurations()) {
            if (TextUtils.isEmpty(pictureUrl)) {
                CC.sendCCResult(callId, CCResult.error(null));
            } else {
                // The URL is returned as the result's only value, with no key.
                CC.sendCCResult(callId, CCResult.successWithNoKey(pictureUrl));
            }
        }
        super.onDestroy();
    }
}
