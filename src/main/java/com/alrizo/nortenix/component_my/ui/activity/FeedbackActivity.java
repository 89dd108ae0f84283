/*
 * Lets the user write feedback text, attach pictures and submit both through FeedbackViewModel.
 * Each picked picture file goes straight to the view model for upload. Each upload result event
 * adds the returned string to the picture grid, and a commit result event closes the screen. A
 * FormValidator watching the text field switches the commit button on and off. commitFeedback
 * rejects text over 200 characters before submitting the text with the grid's image list. The code
 * relies on initView running before initData and initData before initListener, because each uses
 * fields set by the earlier one.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import aop.core.lib.aspect.CheckLogin;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.helper.ImagePicker;
import com.alrizo.nortenix.component_my.ui.adapter.SelectPictureAdapter;
import com.alrizo.nortenix.component_my.vm.FeedbackViewModel;
import com.alrizo.nortenix.component_my.widget.picture.SelectPictureGridView;

import java.io.File;

public class FeedbackActivity extends AppActivity<FeedbackViewModel> {
    private EditText contentEdit;
    private SelectPictureGridView pictureGrid;
    private ShapeButton commitButton;

    private SuperTextView feedbackTitle;

    /**
     * Created in initData, so initListener can register its file callback; activity results reach
     * it through onActivityResult.
     */
    private ImagePicker pictureHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SpannableString title = new SpannableString(getString(R.string.special_feedback));
        // Only the first character (span 0 to 1) gets the accent color; exclusive-exclusive means
        // text inserted at either edge of that character does not take the color.
        title.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff5900)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackTitle.setText(title);

        pictureHelper = new ImagePicker(this, false);
    }

    @Override
    protected void initListener() {
        // Files are uploaded as soon as they are picked; the grid does not show a picture until
        // the upload event brings back its string.
        pictureHelper.setFileCallback(new ImagePicker.FileCallback() {
            @Override
            public void onFileSelected(File file) {
                viewModel.uploadPicture(file);
            }
        });
        // The grid's change callback serves as the add-picture trigger: it opens the pick dialog
        // rather than reacting to a change already made.
        pictureGrid.setOnSelectPictureListener(new SelectPictureGridView.OnPictureChangedListener() {
            @Override
            public void onChanged() {
                pictureHelper.showPickDialog();
            }
        });

        // The button's enabled state follows every validity report the validator gives for
        // contentEdit.
        FormValidator.FormValidatorBuilder builder = FormValidator.builder();
        builder.addInput(contentEdit);
        builder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean isValid) {
                commitButton.setEnabled(isValid);
            }
        });
        builder.build();
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedback();
            }
        });

        // Observed with the activity as lifecycle owner; statuses other than the two handled here
        // are ignored.
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_UPLOAD_PICTURE":
                        // The upload event's data is cast to String and appended to the grid,
                        // which is what getImageList later returns on commit.
                        pictureGrid.addPicture((String) event.getData());
                        break;
                    case "RESULT_CODE_COMMIT_FEEDBACK":
                        //提交意见反馈成功，结束当前页面
                        finish();
                        break;
                }
            }
        });
    }

    @CheckLogin
    void commitFeedback() {
        String content = contentEdit.getText().toString();
        // A 201-character entry shows the toast and returns without calling the view model; 200
        // characters or fewer goes on to submit.
        if (content.length() > 200) {
            ToastHelper.show(getString(R.string.feedback_content_not_more_than_two_hundred));
            return;
        }
        viewModel.submitFeedback(content, pictureGrid.getImageList());
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.opinion_feedback);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        feedbackTitle = findViewById(R.id.feedback_title_tv);
        contentEdit = findViewById(R.id.feedback_input_content_edit);
        pictureGrid = findViewById(R.id.feedback_picture_gv);
        commitButton = findViewById(R.id.feedback_commit_btn);

        pictureGrid.setSelectPictureGvAdapter(new SelectPictureAdapter(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the picker after the base class
        // has handled it.
        pictureHelper.onActivityResult(requestCode, resultCode, data);
    }
}
