/*
 * Screen for editing the current member's nickname. initData prefills the field from the session.
 * A FormValidator enables the confirm button only while the input is valid. alterNickname sends
 * the trimmed name to the view model's changeNickname when it is within Constant.MAX_NAME_LENGTH.
 * The validator and the click listener both use views that initView must have bound already.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import aop.core.lib.aspect.CheckLogin;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;

/**
 * 修改昵称
 */
public class AlterNicknameActivity extends AppActivity<AlterViewModel> {

    private EditText nicknameEdit;
    private ShapeButton confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_alter_nickname;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserInfo.MemberInfo user = UserSessionManager.getInstance().getMember();
        String nickname;
        // A null or empty stored nickname becomes "", so setText and the caret position below work
        // on a non-null string.
        nickname = TextUtils.isEmpty(user.nickname) ? "" : user.nickname;

        nicknameEdit.setText(nickname);
        // Places the caret after the last character, for example at index 4 for a 4-character
        // nickname.
        nicknameEdit.setSelection(nickname.length());
    }

    @Override
    protected void initListener() {
        // The validator watches nicknameEdit and toggles confirmButton's enabled state whenever
        // validity changes, so confirm can only be tapped while the input passes the validator's
        // rules.
        FormValidator.FormValidatorBuilder builder = FormValidator.builder();
        builder.addInput(nicknameEdit);
        builder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean validity) {
                confirmButton.setEnabled(validity);
            }
        });
        builder.build();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterNickname(v);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.alter_nickname);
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
        nicknameEdit = (EditText) findViewById(R.id.alter_nickname_edit);
        confirmButton = (ShapeButton) findViewById(R.id.alter_nickname_btn);
    }

    @CheckLogin
    void alterNickname(View v) {
        // Trimmed before the length check, so surrounding spaces neither count toward the limit
        // nor get sent.
        String nickname = nicknameEdit.getText().toString().trim();

        // A name longer than the limit shows a toast and stops; a length exactly equal to
        // MAX_NAME_LENGTH is accepted.
        if (nickname.length() > Constant.MAX_NAME_LENGTH) {
            ToastHelper.show(getString(R.string.nickname_not_more_than_twenty));
        } else {
            viewModel.changeNickname(nickname);
        }
    }
}
