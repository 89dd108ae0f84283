/*
 * Screen where a logged-in user enters a new login password twice. initView binds the views,
 * initListener wires the confirm button, and a tap runs alterPassword. alterPassword checks both
 * fields and hands the trimmed password to the view model's changeLoginPassword. Every failed
 * check shows a toast and sends nothing. The listener relies on confirmButton having been bound by
 * initView first.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import aop.core.lib.aspect.CheckLogin;
import app.common.aop.click.SingleClick;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.SuperEditText;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;

/**
 * 密码修改界面
 */
public class AlterLoginPasswordActivity extends AppActivity<AlterViewModel> {

    private SuperEditText passwordEdit;
    private SuperEditText passwordAgainEdit;
    private ShapeButton confirmButton;

    /**
     * Lower bound on the trimmed password length: a trimmed length of 5 is rejected and 6 is
     * accepted.
     */
    private int minPasswordLength = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_alter_login_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterPassword(v);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View leftView, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        passwordEdit = (SuperEditText) findViewById(R.id.input_password_edit);
        passwordAgainEdit = (SuperEditText) findViewById(R.id.input_password_again_edit);
        confirmButton = (ShapeButton) findViewById(R.id.btn_confirm);
    }

    /**
     * 提交修改
     */
    @CheckLogin
    @SingleClick
    void alterPassword(View v) {
        String passwordText = passwordEdit.getText().toString();
        String passwordAgainText = passwordAgainEdit.getText().toString();

        // The emptiness check runs on the raw text before trimming, so an all-space entry passes
        // here. It is then caught by the length check: for example, "   " in both fields trims to
        // equal empty strings of length 0, which is below 6.
        if (TextUtils.isEmpty(passwordText) || TextUtils.isEmpty(passwordAgainText)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_password));
            return;
        }

        passwordText = passwordText.trim();
        passwordAgainText = passwordAgainText.trim();

        // The mismatch check comes before the length check, so two short, different entries only
        // show the mismatch message.
        if (!passwordText.equals(passwordAgainText)) {
            ToastHelper.show(ResourceUtil.getString(R.string.password_no_equal));
        } else if (passwordText.length() < minPasswordLength) {
            ToastHelper.show(ResourceUtil.getString(R.string.password_length_no_min_six));
        } else {
            // Reached only when both trimmed entries match and are at least minPasswordLength
            // long; the trimmed value is what gets sent.
            viewModel.changeLoginPassword(passwordText);
        }
    }
}
