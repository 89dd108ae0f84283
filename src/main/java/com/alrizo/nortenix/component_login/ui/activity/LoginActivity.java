/*
 * Quick-login screen offering phone plus SMS code, phone plus password, or WeChat sign-in through
 * the CC component "SOCIAL". initView finds the views; initListener builds two FormValidators that
 * share the phone field, and the one matching the current mode sets the login button's enabled
 * flag. Tab clicks that change mode are handled directly. Other clicks go through onLimitClick,
 * which runs SingleClickAspect, then CheckNetAspect, then handleLoginClick, each layer carried by
 * an AroundClosure. A success event from the view model sets the push alias and closes the page,
 * and onDestroy reports the login state to the CC call that opened it.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import base.common.aop.annotation.CheckNet;
import base.common.aop.annotation.CheckNetAspect;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.InputLengthFilter;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.util.AgreementText;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_login.R;
import com.alrizo.nortenix.component_login.vm.LoginViewModel;
import com.alrizo.nortenix.component_login.widget.AuthCodeEditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * 快捷登录页
 *
 */

public class LoginActivity extends AppActivity<LoginViewModel> implements View.OnClickListener {

    /**
     * Static part for the execution of onLimitClick(View), built once in the static initializer
     * and shared by every JoinPoint made in onLimitClick.
     */
    private static JoinPoint.StaticPart onLimitClickStaticPart;
    /**
     * CheckNet annotation of onLimitClick; null until the first dispatch looks it up by
     * reflection, then reused.
     */
    private static Annotation guardedClickAnnotation;
    /**
     * SingleClick annotation of onLimitClick, cached the same way on the first click.
     */
    private static Annotation limitClickAnnotation;

    private SuperTextView authCodeLoginTv, passwordLoginTv;
    private EditText userNameEdit;
    private AuthCodeEditText authCodeEdit;
    private CheckBox privacyCheckBox;
    private TextView privacyTextView;
    private ShapeButton loginButton;
    private ImageView weChatLoginIcon;

    /**
     * Only one of these is enabled at a time, matching authCodeMode, so only the active form
     * decides whether login is possible.
     */
    private FormValidator authCodeInputHelper, passwordInputHelper;

    /**
     * onDestroy sends a CC result only when this id is non-empty.
     */
    private String ccComponentName;
    // 标记当前是否是验证码登录，默认是验证码登录
    private boolean authCodeMode = true;

    static {
        // Runs once at class load, so onLimitClickStaticPart is set before any click can build a
        // JoinPoint.
        initJoinPoints();
    }

    // 初始化 onLimitClick 的切面连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        // The signature strings describe public void onLimitClick(View v) and must stay in step
        // with that method if it is renamed or its parameters change.
        onLimitClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLimitClick", "com.alrizo.nortenix.component_login.ui.activity.LoginActivity",
                        "android.view.View", "v", "", "void"), 148);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ccComponentName = CCUtil.getNavigateCallId(this);
    }

    @Override
    protected void initListener() {
        // initListener dereferences views found in initView, so it needs initView to have run
        // first.
        authCodeLoginTv.setOnClickListener(this);
        passwordLoginTv.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weChatLoginIcon.setOnClickListener(this);

        // Agreeing inside the code widget ticks the privacy box, which handleLoginClick checks
        // before every routed click.
        authCodeEdit.setAgreePrivacyCallback(new Runnable() {
            @Override
            public void run() {
                privacyCheckBox.setChecked(true);
            }
        });

        // Shared by both validators, so the enabled one controls the login button.
        FormValidator.ValidityCallback callback = new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean isValid) {
                loginButton.setEnabled(isValid);
            }
        };

        // 初始化验证表单，使登录按钮根据所有表单验证结果决定是否可用
        // 初始化一个表单验证实例给验证码登录方式
        FormValidator.FormValidatorBuilder codeBuilder = FormValidator.builder();
        codeBuilder.addInput(userNameEdit);
        codeBuilder.addInput(authCodeEdit.getInputAuthCodeEdit());
        // Starts enabled to match the default authCodeMode of true; switchLoginMode flips it.
        codeBuilder.setEnabled(true);
        codeBuilder.setValidityListener(callback);
        authCodeInputHelper = codeBuilder.build();

        // 初始化一个表单验证实例给密码登录方式
        FormValidator.FormValidatorBuilder builder = FormValidator.builder();
        builder.addInput(userNameEdit);
        builder.addInput(authCodeEdit.getInputPasswordEdit());
        // Starts disabled because password mode is off at first.
        builder.setEnabled(false);
        builder.setValidityListener(callback);
        passwordInputHelper = builder.build();

        //监听登录成功的事件
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Only success reacts; a failed event leaves the page open for another attempt.
                if (resultEvent.isSuccess()) {
                    //登录成功
                    viewModel.setPushAlias();
                    finish();
                }
            }
        });
    }

    /**
     * 切换登录方式
     *
     * @param authCodeMode true 切换验证码登录，false切换密码登录
     */
    private void switchLoginMode(boolean authCodeMode) {
        // The chosen tab turns black and the other grey. The validators are toggled in opposite
        // directions so exactly one stays active. authCodeMode is stored last, and
        // handleLoginClick reads it to pick the login call.
        authCodeLoginTv.setTextColor(ResourceUtil.getColor(authCodeMode ? R.color.black : R.color.color_999999));
        passwordLoginTv.setTextColor(ResourceUtil.getColor(authCodeMode ? R.color.color_999999 : R.color.black));
        authCodeEdit.setAuthCodeEnable(authCodeMode);
        authCodeInputHelper.setEnabled(authCodeMode);
        passwordInputHelper.setEnabled(!authCodeMode);
        this.authCodeMode = authCodeMode;
    }

    @Override
    protected void initAfterView() {
        //创建头部导航栏
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        authCodeLoginTv = findViewById(R.id.login_by_auth_code_tv);
        passwordLoginTv = findViewById(R.id.login_by_password_tv);
        userNameEdit = findViewById(R.id.login_input_user_name_edit);
        authCodeEdit = findViewById(R.id.login_input_auth_code_edit);
        loginButton = findViewById(R.id.login_by_pw_btn);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        privacyTextView = findViewById(R.id.tv_privacy);
        weChatLoginIcon = findViewById(R.id.iv_login_by_we_chat);

        AgreementText.setHtmlText(privacyTextView, AgreementText.getAgreeText());

        // 设置验证码编辑输入框与手机号关联
        authCodeEdit.setInputMobileEdit(userNameEdit);

        // Caps the phone at 11 characters and the code at 6; the password field gets no filter
        // here.
        userNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(11)});
        authCodeEdit.getInputAuthCodeEdit().setFilters(new InputFilter[]{new InputLengthFilter(6)});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tab click for the mode already active does not return here. It falls through to
        // onLimitClick, where handleLoginClick matches neither id, yet an unticked privacy box
        // still shows the toast. Example: in code mode with the box unticked, tapping the code tab
        // shows the prompt.
        if (id == R.id.login_by_auth_code_tv) {
            // 切换到验证码登录
            if (!authCodeMode) {
                // A mode switch bypasses both click aspects and the privacy check.
                switchLoginMode(!authCodeMode);
                return;
            }
        } else if (id == R.id.login_by_password_tv) {
            // 切换到密码登录
            if (authCodeMode) {
                switchLoginMode(!authCodeMode);
                return;
            }
        }
        onLimitClick(v);
    }

    /**
     * 处理登录事件
     *
     */
    static final void handleLoginClick(LoginActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        // The privacy check comes first for every routed click, WeChat included.
        if (!activity.privacyCheckBox.isChecked()) {
            // 提示需要同意协议
            ToastHelper.show(activity.getString(R.string.please_agree_privacy));
            return;
        }
        if (id == R.id.login_by_pw_btn) {
            // 开始登录
            String mobile = activity.userNameEdit.getText().toString();
            // The phone number is validated only for the login button; the WeChat path skips it.
            if (!PhoneUtil.isPhoneNumber(mobile)) {
                ToastHelper.show(activity.getString(R.string.please_input_correct_phone_number));
                return;
            }
            if (activity.authCodeMode) {
                // 验证码登录
                activity.loginWithAuthCode();
            } else {
                // 密码登录
                activity.viewModel.loginWithPassword(mobile, activity.authCodeEdit.getInputPasswordStr());
            }
        } else if (id == R.id.iv_login_by_we_chat) {
            // 微信登录
            activity.loginByWeChat();
        }
    }

    /**
     * Inner layer that runs CheckNetAspect around handleLoginClick. It is reached from
     * LoginLimitClickInvoker once SingleClickAspect proceeds.
     */
    static final void dispatchOnLimitClick(LoginActivity activity, View v, JoinPoint joinPoint) throws NoSuchMethodException {
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        // Must stay activity, view, join point, in that order, to match the casts in
        // LoginClickInvoker.run.
        Object[] closureState = {activity, v, joinPoint};
        AroundClosure closure = new LoginClickInvoker(closureState);
        // 将闭包与连接点关联
        ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
        Annotation annotation = guardedClickAnnotation;
        if (annotation == null) {
            // The annotation is read from onLimitClick, where @CheckNet is declared.
            annotation = LoginActivity.class.getDeclaredMethod("onLimitClick", View.class).getAnnotation(CheckNet.class);
            guardedClickAnnotation = annotation;
        }
        CheckNet guardedClick = (CheckNet) annotation;
        try {
            aspect.aroundCheckNet(proceedingJoinPoint, guardedClick);
            // unlink runs on both the normal and the throwing path, so the closure is detached
            // whether or not the advice completes.
            closure.unlink();
            return;
        } catch (Throwable e) {
            closure.unlink();
            throw e;
        }
    }

    /**
     * Outer layer: SingleClickAspect wraps this call, its closure leads to dispatchOnLimitClick,
     * then CheckNetAspect, then handleLoginClick. Nothing reaches the handler unless each
     * aspect proceeds.
     */
    @CheckNet
    @SingleClick
    public void onLimitClick(View v) {
        try {
            // A new JoinPoint is made for each click, with this as both this and target and v as
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(onLimitClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = {this, v, joinPoint};
            // This closure leads to dispatchOnLimitClick; its state order matches the casts in
            // LoginLimitClickInvoker.run.
            AroundClosure closure = new LoginLimitClickInvoker(closureState);
            // 将闭包与连接点关联
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            Annotation annotation = limitClickAnnotation;
            if (annotation == null) {
                // Same caching as in dispatchOnLimitClick, but for @SingleClick.
                annotation = LoginActivity.class.getDeclaredMethod("onLimitClick", View.class).getAnnotation(SingleClick.class);
                limitClickAnnotation = annotation;
            }
            SingleClick limitClick = (SingleClick) annotation;
            try {
                aspect.aroundSingleClick(proceedingJoinPoint, limitClick);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            // onLimitClick declares no checked exceptions, so any Throwable from the aspects or
            // reflection is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable propagates as is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...); the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 验证码登录 渠道来源默认为未知
     */
    private void loginWithAuthCode() {
        //登录渠道来源，默认未知
        String source = "unknown";
        // The source is always "unknown" for code login.
        doLogin(source);
    }

    private void doLogin(String source) {
        // Phone and code are read when the call is made, not cached.
        viewModel.loginWithCredentials(userNameEdit.getText().toString(), authCodeEdit.getInputAuthCodeStr(), source);
    }

    /**
     * 微信快捷登录
     */
    private void loginByWeChat() {
        // The dialog is hidden in the callback whether or not the call succeeds.
        showLoadingDialog();
        CC ccResult = CC.obtainBuilder("SOCIAL")
                .setActionName("LOGIN_BY_WX")
                .setContext(this)
                .build();
        // The callback runs on the main thread, so it can touch the dialog and the view model
        // directly.
        ccResult.callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                hideLoadingDialog();
                // A failed WeChat result only hides the dialog and shows no message.
                if (result.isSuccess()) {
                    //微信登录业务
                    SocialUserInfo userInfo = result.getDataItem("KEY_USER_INFO");
                    viewModel.loginWithSocialAccount(userInfo);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Skipping configuration changes stops a rotation from sending a result early. A logged-in
        // session reports success, otherwise an error is sent. This happens before
        // super.onDestroy.
        if (!TextUtils.isEmpty(ccComponentName) && !isChangingConfigurations()) {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                CC.sendCCResult(ccComponentName, CCResult.success());
            } else {
                CC.sendCCResult(ccComponentName, CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
