/*
 * Step two of changing the phone number. The page takes a new number and a code, and submits both
 * with the token that step one passed through CC navigation params. The submit button runs
 * alterPhoneNumber, which hands the click to SingleClickAspect. alterPhoneNumberAdvice wraps
 * CheckNetAspect, and alterPhoneNumberBody validates the input and calls
 * AlterPhoneNumberViewModel. A successful view model event sets phoneNumberAltered and finishes
 * the page, and onDestroy turns that flag into the CC result that step one waits for.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import base.common.aop.annotation.CheckNet;
import base.common.aop.annotation.CheckNetAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.InputLengthFilter;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_login.R;
import com.alrizo.nortenix.component_login.vm.AlterPhoneNumberViewModel;
import com.alrizo.nortenix.component_login.widget.AuthCodeEditText;

/**
 * 描 述： 修改手机号-第2步
 */

public class AlterPhoneNumberStepTwoActivity extends AppActivity<AlterPhoneNumberViewModel> {

    // 切面连接点：alterPhoneNumber 的点击经 SingleClickAspect、CheckNetAspect 后执行
    private static final JoinPoint.StaticPart alterPhoneNumberStaticPart;

    static {
        // The static part is built once for the class and reused to create each click's join
        // point.
        Factory factory = new Factory("AlterPhoneNumberStepTwoActivity.java", AlterPhoneNumberStepTwoActivity.class);
        alterPhoneNumberStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "alterPhoneNumber",
                "com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepTwoActivity", "android.view.View", "view", "", "void"), 0);
    }

    private EditText newPhoneEdit;
    private AuthCodeEditText authCodeEdit;
    private ShapeButton submitButton;

    /**
     * Id of the CC call that opened this page; when it is null, onDestroy sends nothing.
     */
    private String callId;
    /**
     * The token from step one, defaulting to an empty string when absent, is passed unchanged to
     * alterPhoneNumber.
     */
    private String alterPhoneToken;

    /**
     * Set only by a successful event; onDestroy reads it to choose between success and error.
     */
    private boolean phoneNumberAltered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_alter_phone_number_step_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        callId = CCUtil.getNavigateCallId(this);
        alterPhoneToken = CCUtil.getNavigateParam(this, "KEY_ALTER_PHONE_NUMBER_TOKEN", "");
    }

    @Override
    protected void initListener() {
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // A failed event leaves the flag false and the page open, so the user can correct
                // the input and submit again.
                if (result.isSuccess()) {
                    // The flag must be set before finish() so that onDestroy sees it.
                    phoneNumberAltered = true;
                    finish();
                }
            }
        });

        // The submit button is enabled only while both the new-number field and the code field are
        // reported valid.
        FormValidator.FormValidatorBuilder formBuilder = FormValidator.builder();
        formBuilder.addInput(newPhoneEdit);
        formBuilder.addInput(authCodeEdit.getInputAuthCodeEdit());
        formBuilder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean isFormValid) {
                submitButton.setEnabled(isFormValid);
            }
        });
        formBuilder.build();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterPhoneNumber(v);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.alter_phone_number);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        newPhoneEdit = findViewById(R.id.alter_phone_number_step_two_input_new_phone_number_edit);
        authCodeEdit = findViewById(R.id.alter_phone_number_step_two_input_auth_code_edit);
        submitButton = findViewById(R.id.alter_phone_number_step_two_bind_btn);

        // Links the code widget to the editable new-number field, whereas step one gave it a fixed
        // number with setMobile.
        authCodeEdit.setInputMobileEdit(newPhoneEdit);
        // setFilters replaces existing filters: InputLengthFilter of 11 on the number and of 6 on
        // the code.
        newPhoneEdit.setFilters(new InputFilter[]{new InputLengthFilter(11)});
        authCodeEdit.getInputAuthCodeEdit().setFilters(new InputFilter[]{new InputLengthFilter(6)});
    }

    @SingleClick
    @CheckNet
    public void alterPhoneNumber(View view) {
        // A fresh join point per click carries this activity and the view; the same objects go
        // into the closure.
        JoinPoint joinPoint = Factory.makeJP(alterPhoneNumberStaticPart, this, this, view);
        AroundClosure closure = new AlterStepTwoLimitClickInvoker(new Object[]{this, view, joinPoint});
        try {
            // Reflective lookup on every click, done only to read the SingleClick annotation; its
            // checked exception is wrapped below.
            SingleClickAspect.aspectOf().aroundSingleClick(closure.linkClosureAndJoinPoint(69648),
                    AlterPhoneNumberStepTwoActivity.class.getDeclaredMethod("alterPhoneNumber", View.class).getAnnotation(SingleClick.class));
        } catch (RuntimeException | Error e) {
            // Unchecked throwables are rethrown as they are, and checked ones become
            // IllegalStateException because the method declares none.
            throw e;
        } catch (Throwable thrown) {
            throw new IllegalStateException(thrown);
        } finally {
            // Unlinking in finally undoes linkClosureAndJoinPoint whether the aspect returns or
            // throws.
            closure.unlink();
        }
    }

    /**
     * The CheckNetAspect layer follows the same pattern but declares NoSuchMethodException instead
     * of wrapping it.
     */
    static final void alterPhoneNumberAdvice(AlterPhoneNumberStepTwoActivity activity, View view, JoinPoint joinPoint) throws NoSuchMethodException {
        AroundClosure closure = new AlterStepTwoClickInvoker(new Object[]{activity, view, joinPoint});
        try {
            CheckNetAspect.aspectOf().aroundCheckNet(closure.linkClosureAndJoinPoint(69648),
                    AlterPhoneNumberStepTwoActivity.class.getDeclaredMethod("alterPhoneNumber", View.class).getAnnotation(CheckNet.class));
        } finally {
            closure.unlink();
        }
    }

    static final void alterPhoneNumberBody(AlterPhoneNumberStepTwoActivity activity, View view, JoinPoint joinPoint) {
        String newPhoneNumber = activity.newPhoneEdit.getText().toString();
        String authCode = activity.authCodeEdit.getInputAuthCodeEdit().getText().toString();
        // An empty field ends the click silently; only a non-empty number that fails
        // PhoneUtil.isPhoneNumber gets a toast.
        if (TextUtils.isEmpty(newPhoneNumber) || TextUtils.isEmpty(authCode)) {
            return;
        }
        if (!PhoneUtil.isPhoneNumber(newPhoneNumber)) {
            ToastHelper.show(activity.getString(R.string.please_input_correct_phone_number));
            return;
        }
        // The outcome does not come back as a return value; it arrives later through
        // getMessageEvent, where success sets phoneNumberAltered.
        activity.viewModel.alterPhoneNumber(newPhoneNumber, authCode, activity.alterPhoneToken);
    }

    @Override
    protected void onDestroy() {
        // Every way out of the page, whether back arrow, system back or success, ends here, so the
        // caller receives exactly one result. A destroy for a configuration change sends none: the
        // recreated page answers.
        super.onDestroy();
        if (callId != null && !isChangingConfigurations()) {
            if (phoneNumberAltered) {
                CC.sendCCResult(callId, CCResult.success());
            } else {
                // An error, for example after a back-out, keeps step one open, since it finishes
                // only on success.
                CC.sendCCResult(callId, CCResult.error(null));
            }
        }
    }

}
