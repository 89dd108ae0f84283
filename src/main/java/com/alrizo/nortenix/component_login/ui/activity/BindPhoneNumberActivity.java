/*
 * Binds a phone number for a social login. The user enters a number and a code, and
 * BindPhoneViewModel receives both together with the SocialUserInfo passed in through CC
 * navigation params. The bind button runs bindPhoneNumber, which hands the click to
 * SingleClickAspect. bindPhoneNumberAdvice wraps CheckNetAspect, and bindPhoneNumberBody checks
 * the input and sends the request. Any view model event stores its data as userInfo and finishes
 * the page, and onDestroy returns that UserInfo to the CC caller, or an error when there is none.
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
import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_login.R;
import com.alrizo.nortenix.component_login.vm.BindPhoneViewModel;
import com.alrizo.nortenix.component_login.widget.AuthCodeEditText;

/**
 * 描 述： 绑定手机号
 */

public class BindPhoneNumberActivity extends AppActivity<BindPhoneViewModel> {

    // 切面连接点：bindPhoneNumber 的点击经 SingleClickAspect、CheckNetAspect 后执行
    private static final JoinPoint.StaticPart bindPhoneNumberStaticPart;

    static {
        // Built once for the class; each click creates its join point from this static part.
        Factory factory = new Factory("BindPhoneNumberActivity.java", BindPhoneNumberActivity.class);
        bindPhoneNumberStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bindPhoneNumber",
                "com.alrizo.nortenix.component_login.ui.activity.BindPhoneNumberActivity", "android.view.View", "view", "", "void"), 0);
    }

    private EditText phoneEdit;
    private AuthCodeEditText authCodeEdit;
    private ShapeButton bindButton;

    /**
     * Id of the opening CC call; onDestroy sends a result only when it is non-empty.
     */
    private String callId;
    /**
     * Read under CC_NULL_KEY with null as the default, and forwarded unchanged to bindPhone, so it
     * may be null there.
     */
    private SocialUserInfo socialUserInfo;

    /**
     * Filled only by a view model event; whether it is non-null is what makes onDestroy report
     * success or error.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_bind_phone_number;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        callId = CCUtil.getNavigateCallId(this);
        //获取绑定手机所用的用户信息
        socialUserInfo = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
    }

    @Override
    protected void initListener() {
        // The bind button is enabled only while both the phone field and the code field are
        // reported valid.
        FormValidator.FormValidatorBuilder formBuilder = FormValidator.builder();
        formBuilder.addInput(phoneEdit);
        formBuilder.addInput(authCodeEdit.getInputAuthCodeEdit());
        formBuilder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean isFormValid) {
                bindButton.setEnabled(isFormValid);
            }
        });
        formBuilder.build();

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhoneNumber(v);
            }
        });

        // Unlike the alter-number pages, this observer does not check isSuccess; it casts the
        // event data to UserInfo and finishes on every event.
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                userInfo = (UserInfo) result.getData();
                finish();
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        // No title is set here, unlike the alter pages; the back arrow finishes with userInfo
        // still null, so the caller gets an error.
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
        phoneEdit = findViewById(R.id.login_input_phone_number_tv);
        authCodeEdit = findViewById(R.id.login_input_auth_code_edit);
        bindButton = findViewById(R.id.login_bind_btn);

        // Links the code widget to the phone field the user types into.
        authCodeEdit.setInputMobileEdit(phoneEdit);

        // setFilters replaces existing filters: InputLengthFilter of 11 on the number and of 6 on
        // the code.
        phoneEdit.setFilters(new InputFilter[]{new InputLengthFilter(11)});
        authCodeEdit.getInputAuthCodeEdit().setFilters(new InputFilter[]{new InputLengthFilter(6)});
    }

    @SingleClick
    @CheckNet
    public void bindPhoneNumber(View view) {
        // Each click gets a new join point holding this activity and the view, and the same
        // objects are packed into the closure.
        JoinPoint joinPoint = Factory.makeJP(bindPhoneNumberStaticPart, this, this, view);
        AroundClosure closure = new BindPhoneLimitClickInvoker(new Object[]{this, view, joinPoint});
        try {
            // The annotation is read through a reflective lookup on every click; a failed lookup
            // reaches the catch that wraps checked exceptions.
            SingleClickAspect.aspectOf().aroundSingleClick(closure.linkClosureAndJoinPoint(69648),
                    BindPhoneNumberActivity.class.getDeclaredMethod("bindPhoneNumber", View.class).getAnnotation(SingleClick.class));
        } catch (RuntimeException | Error e) {
            // Unchecked throwables are rethrown unchanged, and checked ones are wrapped in
            // IllegalStateException because this method declares none.
            throw e;
        } catch (Throwable thrown) {
            throw new IllegalStateException(thrown);
        } finally {
            // Unlinking in finally pairs with linkClosureAndJoinPoint on every exit.
            closure.unlink();
        }
    }

    /**
     * The CheckNetAspect layer uses the same closure pattern and declares NoSuchMethodException
     * instead of wrapping it.
     */
    static final void bindPhoneNumberAdvice(BindPhoneNumberActivity activity, View view, JoinPoint joinPoint) throws NoSuchMethodException {
        AroundClosure closure = new BindPhoneClickInvoker(new Object[]{activity, view, joinPoint});
        try {
            CheckNetAspect.aspectOf().aroundCheckNet(closure.linkClosureAndJoinPoint(69648),
                    BindPhoneNumberActivity.class.getDeclaredMethod("bindPhoneNumber", View.class).getAnnotation(CheckNet.class));
        } finally {
            closure.unlink();
        }
    }

    static final void bindPhoneNumberBody(BindPhoneNumberActivity activity, View view, JoinPoint joinPoint) {
        String phoneNumber = activity.phoneEdit.getText().toString();
        String authCode = activity.authCodeEdit.getInputAuthCodeEdit().getText().toString();
        // Either field being empty ends the click with no message.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(authCode)) {
            return;
        }
        // A non-empty number that fails PhoneUtil.isPhoneNumber shows a toast and sends nothing.
        if (!PhoneUtil.isPhoneNumber(phoneNumber)) {
            ToastHelper.show(activity.getString(R.string.please_input_correct_phone_number));
            return;
        }
        // The result comes back later through getMessageEvent, not from this call.
        activity.viewModel.bindPhone(phoneNumber, authCode, activity.socialUserInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TextUtils.isEmpty also covers a null callId; destroys for a configuration change are
        // skipped, so only the recreated page answers.
        if (!TextUtils.isEmpty(callId) && !isChangingConfigurations()) {
            if (userInfo != null) {
                // For example, a back-out before any event leaves userInfo null and sends
                // error(null); after an event, its UserInfo is sent with successWithNoKey.
                CC.sendCCResult(callId, CCResult.successWithNoKey(userInfo));
            } else {
                CC.sendCCResult(callId, CCResult.error(null));
            }
        }
    }

}
