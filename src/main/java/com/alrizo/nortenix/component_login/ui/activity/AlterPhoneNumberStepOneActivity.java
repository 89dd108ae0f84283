/*
 * Step one of changing the account's phone number. The page shows the current number from the user
 * session, takes a verification code for it, and asks AlterPhoneNumberViewModel to check the pair.
 * A tap on the next button is passed to SingleClickAspect through checkMobileAuthCodeIsMatch.
 * checkMobileAuthCodeIsMatchAdvice wraps the request in CheckNetAspect, and
 * checkMobileAuthCodeIsMatchBody sends it. On a successful event the countdown stops and step two
 * opens through CC with the returned token; this page closes only after step two reports success.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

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
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.InputLengthFilter;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ResendCountdown;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_login.R;
import com.alrizo.nortenix.component_login.vm.AlterPhoneNumberViewModel;
import com.alrizo.nortenix.component_login.widget.AuthCodeEditText;

/**
 * 描 述： 修改手机号-第1步
 */

public class AlterPhoneNumberStepOneActivity extends AppActivity<AlterPhoneNumberViewModel> {

    // 切面连接点：checkMobileAuthCodeIsMatch 的点击经 SingleClickAspect、CheckNetAspect 后执行
    private static final JoinPoint.StaticPart checkMobileAuthCodeIsMatchStaticPart;

    static {
        // The static part is built once for the class, and every click reuses it to create its own
        // join point.
        Factory factory = new Factory("AlterPhoneNumberStepOneActivity.java", AlterPhoneNumberStepOneActivity.class);
        checkMobileAuthCodeIsMatchStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkMobileAuthCodeIsMatch",
                "com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepOneActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * The three view fields are bound in initView and stay null until then.
     */
    private SuperTextView tipTextView;
    private AuthCodeEditText authCodeEditText;
    private ShapeButton nextButton;

    /**
     * Read once in initData; the same value is shown to the user and sent with the code, so the
     * code is checked against the displayed number.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_alter_phone_number_step_one;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses tipTextView and authCodeEditText, so initView must already have bound them when
        // this runs.
        mobile = UserSessionManager.getInstance().getMobile();
        tipTextView.setText(PhoneUtil.format(mobile));
        // The code widget gets a fixed number here, while step two links it to an editable field
        // with setInputMobileEdit.
        authCodeEditText.setMobile(mobile);
    }

    @Override
    protected void initListener() {
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // Failed events are ignored, so the page and the countdown stay as they are and
                // the user can try again.
                if (!result.isSuccess()) {
                    return;
                }
                // ResendCountdown is one shared instance, so it is stopped before the next step
                // opens.
                ResendCountdown.getInstance().stop();
                // 获取token
                Object token = result.getData();
                // 打开第2步页面
                CC.obtainBuilder("LOGIN")
                        .setActionName("NAVIGATE_ALTER_PHONE_NUMBER_STEP_TWO")
                        .addParam("KEY_ALTER_PHONE_NUMBER_TOKEN", token)
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // Step two sends success from its onDestroy only after its view model
                        // reported success, so backing out of step two leaves this page open for
                        // another try.
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
            }
        });

        // The validity callback enables the next button only while the single code field is
        // reported valid.
        FormValidator.FormValidatorBuilder formBuilder = FormValidator.builder();
        formBuilder.addInput(authCodeEditText.getInputAuthCodeEdit());
        formBuilder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean isFormValid) {
                nextButton.setEnabled(isFormValid);
            }
        });
        formBuilder.build();

        // 下一步
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the annotated method so both aspects apply; calling the body directly
                // would skip them.
                checkMobileAuthCodeIsMatch(v);
            }
        });
    }

    @Override
    protected void initAfterView() {
        // This page has no CC caller, so the back arrow just finishes without sending any result.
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
        tipTextView = findViewById(R.id.alter_phone_number_step_one_tv);
        authCodeEditText = findViewById(R.id.alter_phone_number_step_one_edit);
        nextButton = findViewById(R.id.alter_phone_number_step_one_next_step_btn);

        // setFilters replaces any filters already on the code field with one InputLengthFilter of
        // 6.
        authCodeEditText.getInputAuthCodeEdit().setFilters(new InputFilter[]{new InputLengthFilter(6)});
    }

    // Both annotations are woven in by aspects around the click handler
    @SingleClick
    @CheckNet
    private void checkMobileAuthCodeIsMatch(View v) {
        // Each click gets a fresh join point carrying this activity and the view, and the same
        // objects are packed into the closure handed to the aspect.
        JoinPoint joinPoint = Factory.makeJP(checkMobileAuthCodeIsMatchStaticPart, this, this, v);
        AroundClosure closure = new AlterStepOneLimitClickAspectInvoker(new Object[]{this, v, joinPoint});
        try {
            // The method is looked up reflectively on every click only to read its SingleClick
            // annotation; a NoSuchMethodException from that lookup is caught by the second catch.
            SingleClickAspect.aspectOf().aroundSingleClick(closure.linkClosureAndJoinPoint(69648),
                    AlterPhoneNumberStepOneActivity.class.getDeclaredMethod("checkMobileAuthCodeIsMatch", View.class).getAnnotation(SingleClick.class));
        } catch (RuntimeException | Error e) {
            // Unchecked throwables pass through unchanged, and checked ones are wrapped in
            // IllegalStateException because this method declares none.
            throw e;
        } catch (Throwable thrown) {
            throw new IllegalStateException(thrown);
        } finally {
            // The closure is unlinked in finally so it is undone on both normal and failing exits.
            closure.unlink();
        }
    }

    /**
     * Same pattern for the CheckNetAspect layer, except that NoSuchMethodException is declared
     * here rather than wrapped.
     */
    static final void checkMobileAuthCodeIsMatchAdvice(AlterPhoneNumberStepOneActivity activity, View v, JoinPoint joinPoint) throws NoSuchMethodException {
        AroundClosure closure = new AlterStepOneLimitClickInvoker(new Object[]{activity, v, joinPoint});
        try {
            CheckNetAspect.aspectOf().aroundCheckNet(closure.linkClosureAndJoinPoint(69648),
                    AlterPhoneNumberStepOneActivity.class.getDeclaredMethod("checkMobileAuthCodeIsMatch", View.class).getAnnotation(CheckNet.class));
        } finally {
            closure.unlink();
        }
    }

    static final void checkMobileAuthCodeIsMatchBody(AlterPhoneNumberStepOneActivity activity, View v, JoinPoint joinPoint) {
        // Unlike step two and the bind page, this body does no empty or format check of its own
        // before calling the view model.
        activity.viewModel.verifyOldPhoneNumber(activity.mobile, activity.authCodeEditText.getInputAuthCodeStr());
    }
}
