/*
 * A code-input row that switches between a password field and an SMS code field with a countdown
 * button, and sends the verification code for a phone number. A click on the button goes through
 * g. g wraps the real handler in two closures, so the single-click aspect wraps the network-check
 * aspect, which in turn wraps onGetAuthCodeClick. That handler takes the number from setMobile or
 * from the edit given by setInputMobileEdit, checks it when an edit is attached, and then either
 * requests a code at once or first shows an agreement dialog whose agree button makes the request.
 * A successful send starts the countdown, whose ticks and finish rewrite the button text. The
 * widget registers itself and the countdown view with the host's lifecycle and, on destroy,
 * disposes the last request's observer.
 */
package com.alrizo.nortenix.component_login.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import base.common.aop.annotation.CheckNet;
import base.common.aop.annotation.CheckNetAspect;

import io.reactivex.Observable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.widget.SuperEditText;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.AgreementText;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.CountDownView;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.alrizo.nortenix.component_login.R;

import java.lang.annotation.Annotation;

/**
 * package: com.alrizo.nortenix.component_login.widget
 * class:   AuthCodeEditText
 * desc:    验证码输入框
 */
public class AuthCodeEditText extends LinearLayout implements LifecycleObserver {

    //切面织入所用的连接点描述及注解缓存
    private static org.aspectj.lang.JoinPoint.StaticPart getAuthCodeStaticPart;
    /**
     * Read by reflection from g on the first click and then cached: innerAnnotation holds the
     * CheckNet, outerAnnotation the SingleClick.
     */
    private static Annotation innerAnnotation;
    private static Annotation outerAnnotation;

    private CountDownView countDownView;
    private SuperEditText passwordEdit;
    private EditText authCodeEdit;
    private EditText mobileEdit;
    private Lifecycle lifecycle;
    private ApiService requestRepository;
    /**
     * Observer of the most recent code request; each request replaces it.
     */
    private RequestObserver requestObserver;
    /**
     * When non-null, a click shows the agreement dialog instead of requesting at once, and the
     * callback runs after the user agrees.
     */
    private Runnable agreePrivacyCallback;
    /**
     * Fixed number from setMobile; when non-empty it overrides the text of mobileEdit.
     */
    private String mobile;
    private HintDialog dialog;

    static {
        // The static join point part must exist before any g call builds its join point from it.
        initStaticParts();
    }

    public AuthCodeEditText(Context context) {
        this(context, null);
    }

    public AuthCodeEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthCodeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must implement LifecycleOwner, or this cast throws ClassCastException.
        // lifecycle is set before initView because initView registers the countdown view with it.
        lifecycle = ((LifecycleOwner) context).getLifecycle();
        lifecycle.addObserver(this);
        requestRepository = new ApiService();
        initView(context);
        setupListeners();
    }

    private static void initStaticParts() {
        org.aspectj.runtime.reflect.Factory factory;
        // Built once when the class loads and shared by the join point of every g call.
        getAuthCodeStaticPart = (factory = new org.aspectj.runtime.reflect.Factory("AuthCodeEditText.java", AuthCodeEditText.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("2", "getAuthCode", "com.alrizo.nortenix.component_login.widget.AuthCodeEditText",
                "android.view.View", "v", "", "void"), 143);
    }

    public void initView(Context context) {
        setBackgroundResource(R.drawable.bg_edit);
        setGravity(Gravity.CENTER_VERTICAL);
        // With this as root, the layout's views are attached directly to this LinearLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.login_widget_auth_code_edit_text, this);
        passwordEdit = v.findViewById(R.id.input_password_edit);
        authCodeEdit = v.findViewById(R.id.input_auth_code_edit);
        countDownView = v.findViewById(R.id.get_auth_code_v);
        lifecycle.addObserver(countDownView);
        // Starts in code mode, with the password field hidden and the countdown button shown.
        setAuthCodeEnable(true);
        HintDialog.Builder builder = new HintDialog.Builder(context);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setLeftButton(ResourceUtil.getString(R.string.i_thinking), null);
        builder.setRightButton(ResourceUtil.getString(R.string.agree), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number from setMobile takes precedence over the edit's text. With no edit
                // attached, agreeing does nothing. The code is requested before the callback runs.
                if (mobileEdit != null) {
                    requestAuthCode(!TextUtils.isEmpty(mobile) ? mobile : mobileEdit.getText().toString());
                    if (agreePrivacyCallback != null)
                        agreePrivacyCallback.run();
                }
            }
        });
        dialog = builder.build();
        dialog.getMessageView().setVisibility(VISIBLE);
        AgreementText.setHtmlText(dialog.getMessageView(), AgreementText.getAgreeTipText());
    }

    private void setupListeners() {
        //设置获取验证码回调
        countDownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go through g so the aspects run; calling onGetAuthCodeClick directly
                // would skip them.
                g(v);
            }
        });
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onTick(TextView tv, long millis) {
                // The text grows to 17.5 while counting and returns to 14 on finish. millis / 1000
                // truncates to whole seconds, so 9999 ms shows 9.
                tv.setTextSize(17.5f);
                tv.setText(ResourceUtil.getFormattedString(R.string.after_get_auth_code, millis / 1000));
            }

            @Override
            public void onFinish(TextView tv) {
                tv.setTextSize(14f);
                tv.setText(getResources().getString(R.string.get_auth_code));
            }
        });
    }

    //获取验证码点击，依次经过两个切面后执行 onGetAuthCodeClick
    @CheckNet
    @SingleClick
    private void g(View v) {
        try {
            // The join point records this as both this and target, with v as its only argument,
            // for the aspects to inspect.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(getAuthCodeStaticPart, this, this, v);
            SingleClickAspect outerAspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            org.aspectj.runtime.internal.AroundClosure closure = new AuthCodeAnnotatedInvoker(state);
            // Linking the closure to the join point makes proceed() on it reach
            // AuthCodeAnnotatedInvoker.run.
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
            Annotation annotation = outerAnnotation;
            // The annotation is looked up by reflection on first use and stored in the static
            // field; later clicks reuse it.
            if (annotation == null) {
                annotation = AuthCodeEditText.class.getDeclaredMethod("g", View.class).getAnnotation(SingleClick.class);
                outerAnnotation = annotation;
            }
            SingleClick outer = (SingleClick) annotation;
            try {
                outerAspect.aroundSingleClick(proceedingJoinPoint, outer);
                // unlink() runs whether the aspect returns or throws.
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            // Rethrows any throwable, checked ones included, as it is and without wrapping;
            // sneakyThrow itself throws, so the outer throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks and checks the phone number. Example: mobile "" and edit text "abc" give phone "abc",
     * which fails isPhoneNumber and shows the correct-number toast. With mobile set and no edit,
     * both checks are skipped and mobile is used as it is. With neither source it returns
     * silently.
     */
    static final void onGetAuthCodeClick(AuthCodeEditText text, View view, org.aspectj.lang.JoinPoint joinPoint) {
        if (text.mobileEdit == null && TextUtils.isEmpty(text.mobile)) {
            return;
        }
        String phone = null;
        if (text.mobileEdit != null)
            phone = text.mobileEdit.getText().toString();
        if (!TextUtils.isEmpty(text.mobile)) {
            phone = text.mobile;
        }

        if (text.mobileEdit != null && TextUtils.isEmpty(phone)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_phone_number));
            return;
        }
        if (text.mobileEdit != null && !PhoneUtil.isPhoneNumber(phone)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_correct_phone_number));
            return;
        }
        // A set privacy callback means agreement comes first; the dialog's agree button then
        // requests the code.
        if (text.agreePrivacyCallback != null) {
            text.dialog.show();
        } else {
            text.requestAuthCode(phone);
        }
    }

    /**
     * Same pattern as g, one layer in: it links AuthCodeClickInvoker so the CheckNet aspect's
     * proceed() reaches onGetAuthCodeClick, and it unlinks whether the aspect returns or throws.
     */
    static final void runGetAuthCodeAnnotated(AuthCodeEditText text, View view, org.aspectj.lang.JoinPoint joinPoint) throws NoSuchMethodException {
        CheckNetAspect innerAspect = CheckNetAspect.aspectOf();
        Object[] state = {text, view, joinPoint};
        org.aspectj.runtime.internal.AroundClosure closure = new AuthCodeClickInvoker(state);
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
        Annotation annotation = innerAnnotation;
        if (annotation == null) {
            annotation = AuthCodeEditText.class.getDeclaredMethod("g", View.class).getAnnotation(CheckNet.class);
            innerAnnotation = annotation;
        }
        CheckNet inner = (CheckNet) annotation;
        try {
            innerAspect.aroundCheckNet(proceedingJoinPoint, inner);
            closure.unlink();
            return;
        } catch (Throwable e) {
            closure.unlink();
            throw e;
        }
    }

    private void requestAuthCode(String phoneNumber) {
        Observable<RequestResult> flowable = requestRepository.sendVerificationCode(phoneNumber, 1);
        // The countdown starts only after a successful send; a failed send just shows a toast and
        // leaves the countdown idle.
        flowable.subscribeWith(requestObserver = new RequestObserver() {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                ToastHelper.show(ResourceUtil.getString(com.alrizo.nortenix.framelibrary.R.string.sms_send_success));
                countDownView.start();
            }

            @Override
            public void onRequestFail(String code, String msg) {
                ToastHelper.show(ResourceUtil.getString(com.alrizo.nortenix.framelibrary.R.string.sms_send_fail));
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        //当父View destroy时，销毁请求对象
        if (requestObserver != null && !requestObserver.isDisposed()) {
            requestObserver.dispose();
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Getter Setter">

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setInputMobileEdit(EditText inputMobileEdit) {
        this.mobileEdit = inputMobileEdit;
    }

    public EditText getInputAuthCodeEdit() {
        return authCodeEdit;
    }

    public String getInputAuthCodeStr() {
        // Trimmed, so spaces around the typed code are dropped.
        return getInputAuthCodeEdit().getText().toString().trim();
    }

    public EditText getInputPasswordEdit() {
        return passwordEdit;
    }

    public String getInputPasswordStr() {
        return getInputPasswordEdit().getText().toString().trim();
    }

    public void setAuthCodeEnable(boolean isAuthCode) {
        // true shows the countdown and hides the password field, and false does the reverse; the
        // code edit's visibility is not touched.
        if (isAuthCode) {
            passwordEdit.setVisibility(GONE);
        } else {
            passwordEdit.setVisibility(VISIBLE);
        }
        countDownView.setVisibility(isAuthCode ? VISIBLE : GONE);
    }

    public void setAgreePrivacyCallback(Runnable runnable) {
        agreePrivacyCallback = runnable;
    }
    //</editor-fold>

    //不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown unchanged without a checked declaration; the method never
        // returns normally.
        throw (T) thrown;
    }
}
