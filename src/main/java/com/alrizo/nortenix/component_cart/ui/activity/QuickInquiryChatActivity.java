/*
 * Runs the chat screen for one quick-inquiry order. The view model holds the messages, the adapter
 * and the session flags, and the activity wires the views, sends text and pictures, and reacts to
 * view-model events. While the screen is resumed, a main-thread Handler polls every 3000 ms with
 * two tasks. One reloads messages until a prescription exists or the session ends, and the other
 * reloads the prescription until the session ends; onPause and onDestroy cancel both. Events
 * scroll to the newest message, stop polling and hide the input bar, or open order submission for
 * a prescribed item, and send clicks pass through the SingleClick aspect first.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryPrescriptionDetail;
import com.alrizo.nortenix.component_cart.vm.QuickInquiryChatViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * 快速问诊聊天页面，用户与医生之间的会话
 */
public class QuickInquiryChatActivity extends AppActivity<QuickInquiryChatViewModel> {

    /**
     * Join-point description built once in the static initializer and reused for every send click.
     */
    private static JoinPoint.StaticPart sendMessageStaticPart;
    /**
     * SingleClick annotation of B0, looked up by reflection on the first click and cached here for
     * later clicks.
     */
    private static Annotation sendMessageAnnotation;

    private String orderSn;
    private QuickInquiryStartInfo startInfo;
    private QuickInquiryDoctorInfo doctorInfo;
    /**
     * When true the screen shows a past session, and leaving it skips the confirmation dialog.
     */
    private boolean isHistory = false;

    private LinearLayout rootLayout;
    private RecyclerView chatRecyclerView;
    private EditText inputEditText;
    private View inputBar;
    private View pictureButton;
    private View sendButton;
    private HintDialog exitDialog;
    /**
     * Bound to the main looper so both polling tasks run on the UI thread, where the view model
     * and views are touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pollMessagesTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once a prescription exists or the session is finished, so
            // message polling ends on its own without a removeCallbacks call.
            if (!viewModel.isPrescriptionCreated() && !viewModel.isSessionFinished()) {
                viewModel.loadMessages();
                handler.postDelayed(this, 3000);
            }
        }
    };
    private Runnable pollStatusTask = new Runnable() {
        @Override
        public void run() {
            // The prescription is reloaded on every tick, and the task keeps rescheduling until
            // the session is finished.
            viewModel.loadPrescription();
            if (!viewModel.isSessionFinished()) {
                handler.postDelayed(this, 3000);
            }
        }
    };

    static {
        // Runs once when the class loads, so the static part exists before any click reaches B0.
        initJoinPointStaticParts();
    }

    @Override
    protected void readExtras(Bundle extras) {
        // Missing extras keep the current field values: null for the order number and false for
        // the history flag.
        orderSn = CCUtil.getNavigateParam(this, "KEY_ORDER_SN", orderSn);
        startInfo = CCUtil.getNavigateParam(this, "KEY_START_INFO", null);
        doctorInfo = CCUtil.getNavigateParam(this, "KEY_DOCTOR_INFO", null);
        isHistory = CCUtil.getNavigateParam(this, "KEY_IS_HISTORY", isHistory);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_quick_inquiry_chat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view model needs the order and participant info before the first message and
        // prescription loads.
        viewModel.init(orderSn, startInfo, doctorInfo);
        viewModel.loadMessages();
        viewModel.loadPrescription();
        // The exit dialog is built once here and only shown later by confirmExit; it is not
        // cancelable, its no button has no listener, and its yes button finishes the activity.
        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage(ResourceUtil.getString(R.string.close_session_yes_or_no));
        builder.setLeftButton(ResourceUtil.getString(R.string.no), null);
        builder.setRightButton(ResourceUtil.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        exitDialog = builder.build();
    }

    @Override
    protected void initListener() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 当键盘弹出时，会调用 onApplyWindowInsets
                if (insets.getSystemWindowInsetBottom() > 0 && viewModel.getAdapter().getItemCount() > 0) {
                    // A bottom inset above zero with at least one item scrolls to the last
                    // position, for example position 4 when the adapter holds 5 messages.
                    chatRecyclerView.scrollToPosition(viewModel.getAdapter().getItemCount() - 1);
                }
                // Passing the insets on keeps the default inset handling for the child views.
                return ViewCompat.onApplyWindowInsets(v, insets);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B0(v);
            }
        });
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Each event code is handled on its own; codes not listed here are ignored.
                String eventCode = resultEvent.getStatus();
                if ("RESULT_CODE_LIST_CHANGED".equals(eventCode) && viewModel.getAdapter().getItemCount() > 0) {
                    chatRecyclerView.scrollToPosition(viewModel.getAdapter().getItemCount() - 1);
                } else if ("RESULT_CODE_PRESCRIPTION_CREATED".equals(eventCode)) {
                    // After a prescription only message polling stops; status polling keeps
                    // running so the end of the session is still detected.
                    stopMessagePolling();
                    hideInputBar();
                } else if ("RESULT_CODE_SESSION_FINISHED".equals(eventCode)) {
                    stopAllPolling();
                    hideInputBar();
                } else if("RESULT_CODE_BUY".equals(eventCode)) {
                    // The buy event carries the prescription detail, whose goods id and taking
                    // number become the item and quantity on the order submission screen; the
                    // order number is sent as the prescription id and the member health id comes
                    // from the start info.
                    QuickInquiryPrescriptionDetail detail = (QuickInquiryPrescriptionDetail) resultEvent.getData();
                    CC.Builder builder = CC.obtainBuilder("CART");
                    builder.setActionName("NAVIGATE_SUBMIT_ORDER");
                    builder.addParam("FROM", QuickInquiryChatActivity.class.getSimpleName());
                    builder.addParam("KEY_ID", detail.goodsId);
                    builder.addParam("KEY_NUMBER", detail.takingNum);
                    builder.addParam("RECIPEL_ID", orderSn);
                    builder.addParam("MEMBER_HEALTHY_ID", startInfo.memberHealthyId);
                    builder.build().call();
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        // Missing doctor info yields an empty name in the title.
        String doctorName = doctorInfo == null ? "" : doctorInfo.name;
        // The bar is inserted at index 0 of the root layout, above the chat list.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForViewAt(this, rootLayout, 0);
        builder.setTitle(getString(R.string.cart_quick_inquiry_room_title, doctorName), 15.0F, Color.WHITE);
        builder.addLeftIcon(R.drawable.ic_left_arrow_white);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                confirmExit();
            }
        });
        builder.setBarBackgroundColor(ResourceUtil.getColor(R.color.color_02b176));
        builder.build();
        StatusBarUtil.restoreLightStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, ResourceUtil.getColor(R.color.color_02b176));
    }

    @Override
    protected void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        chatRecyclerView = (RecyclerView) findViewById(R.id.rv_quick_inquiry_chat);
        inputEditText = (EditText) findViewById(R.id.et_quick_inquiry_chat_input);
        inputBar = findViewById(R.id.ll_quick_inquiry_chat_input);
        pictureButton = findViewById(R.id.iv_quick_inquiry_chat_picture);
        sendButton = findViewById(R.id.tv_quick_inquiry_chat_send);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(8.0F)));
        // The list shows the view model's adapter, so message changes arrive through the view
        // model.
        chatRecyclerView.setAdapter(viewModel.getAdapter());
    }

    @Override
    public void onBackPressedSupport() {
        // Back presses go through the same confirmation as the navigation bar arrow.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        // Pending polling is cancelled before teardown so no task runs against a destroyed
        // activity.
        stopAllPolling();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopAllPolling();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on every resume because onPause cancels it.
        startPolling();
    }

    /**
     * 发送消息，交由 SingleClick 切面处理后再执行 sendTextMessage
     */
    @SingleClick
    private void B0(View view) {
        try {
            // Wraps the click as an AspectJ join point, and the closure gets the activity, the
            // view and the join point, so the aspect can proceed into sendTextMessage or skip it.
            JoinPoint joinPoint = Factory.makeJP(sendMessageStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // SendMessageInvoker.run reads this array back by position, so the order activity,
            // view, join point must stay as is.
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SendMessageInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = sendMessageAnnotation;
            if (annotation == null) {
                annotation = QuickInquiryChatActivity.class.getDeclaredMethod("B0", View.class).getAnnotation(SingleClick.class);
                sendMessageAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the lookup or the aspect is rethrown unchanged, without wrapping.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * 发送输入框中的文本消息
     */
    static final void sendTextMessage(QuickInquiryChatActivity activity, View view, JoinPoint joinPoint) {
        // Whitespace-only text is not sent, but non-blank text goes out untrimmed, so "  hi " is
        // sent as "  hi "; the field is cleared only after a send.
        String message = activity.inputEditText.getText().toString();
        if (!TextUtils.isEmpty(message.trim())) {
            activity.viewModel.sendTextMessage(message);
            activity.inputEditText.setText("");
        }
    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_SELECT_PICTURE");
        // The callback runs on the main thread, so the view model can be called directly.
        builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    // The picked path is the result's unkeyed data item; failed results and empty
                    // paths send nothing.
                    String imagePath = (String) result.getDataItemWithNoKey();
                    if (!TextUtils.isEmpty(imagePath)) {
                        viewModel.sendImageMessage(imagePath, 0, 0);
                    }
                }
            }
        });
    }

    private void confirmExit() {
        if (isHistory) {
            finish();
        } else if (exitDialog != null) {
            exitDialog.show();
        }
    }

    private void startPolling() {
        // Pending tasks are cleared first, so repeated resumes never queue a task twice.
        stopAllPolling();
        // A finished session starts no polling at all.
        if (viewModel.isSessionFinished()) {
            return;
        }
        if (!viewModel.isPrescriptionCreated()) {
            handler.postDelayed(pollMessagesTask, 3000);
        } else {
            // With a prescription already created, the input bar is hidden and only status polling
            // runs.
            inputBar.setVisibility(View.GONE);
        }
        // The first tick of each task comes 3000 ms after resume, not at once.
        handler.postDelayed(pollStatusTask, 3000);
    }

    private void stopAllPolling() {
        stopMessagePolling();
        handler.removeCallbacks(pollStatusTask);
    }

    private void stopMessagePolling() {
        handler.removeCallbacks(pollMessagesTask);
    }

    private void hideInputBar() {
        inputBar.setVisibility(View.GONE);
        // Hiding the keyboard is posted to the input's queue so it runs after the current event
        // has finished.
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.hideKeyboard(inputEditText);
            }
        });
    }

    /**
     * 初始化发送消息切点的静态信息
     */
    private static void initJoinPointStaticParts() {
        Factory factory;
        // Describes the join point as a method execution with the signature that SingleClickAspect
        // receives.
        sendMessageStaticPart = (factory = new Factory("QuickInquiryChatActivity.java", QuickInquiryChatActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("2", "sendMessage", "com.alrizo.nortenix.component_cart.ui.activity.QuickInquiryChatActivity",
                "android.view.View", "view", "", "void"), 190);
    }

    /**
     * 将受检异常原样抛出
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked, so the throwable, checked or not, leaves
        // unchanged; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
