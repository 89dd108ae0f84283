/*
 * Shows a prescription inquiry as a growing list of steps and polls the order behind it until it
 * is created or refused. onLoadRetry asks the view model for the order, and the reply arrives as a
 * message event. refreshOrderStatus then compares the reply's status with orderStatus and either
 * polls again or queues step tasks on TasksManager. Each task is built around one step adapter
 * inside a single VLayoutHelper list. When the queue completes, orderStatus advances and polling
 * resumes unless the state is terminal. Leaving the screen is gated by the order's current state.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.navigator.AppNavigator;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.entity.Recipel;
import com.alrizo.nortenix.component_cart.entity.RxOrderStatus;
import com.alrizo.nortenix.component_cart.entity.TaskEight;
import com.alrizo.nortenix.component_cart.entity.TaskFive;
import com.alrizo.nortenix.component_cart.entity.TaskFour;
import com.alrizo.nortenix.component_cart.entity.TaskSeven;
import com.alrizo.nortenix.component_cart.entity.TaskSix;
import com.alrizo.nortenix.component_cart.entity.TaskThree;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepEightRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepFiveRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepFourRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepOneRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepSevenRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepSixRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepThreeRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DoctorInquiryStepTwoRvAdapter;
import com.alrizo.nortenix.component_cart.util.TasksManager;
import com.alrizo.nortenix.component_cart.vm.InputRxInfoViewModel;

/**
 * 问诊界面：按处方单的订单状态逐步展示问诊步骤，
 * 状态未到终态（已创建/拒单）时继续查询。
 */
public class DoctorInquiryActivity extends AppActivity<InputRxInfoViewModel> {
    private RecyclerView rvInquiry;
    private DrugUserInfo drugUserInfo;
    private Recipel recipel;
    private VLayoutHelper delegateAdapter;
    /**
     * Holds the queued step tasks and reports each task's finish and the whole queue's completion
     * to the listener set in refreshOrderStatus.
     */
    private TasksManager tasksManager;
    /**
     * Task objects are created once in initData and reused; setData replaces their recipel before
     * each time they are queued.
     */
    private TaskThree taskThree;
    private TaskFour taskFour;
    private TaskFive taskFive;
    private TaskSix taskSix;
    private TaskSeven taskSeven;
    private TaskEight taskEight;

    private HintDialog waitingDialog;
    /**
     * The step one and two adapters have no task; step two is filled once in initView from the
     * launch extras.
     */
    private DoctorInquiryStepOneRvAdapter stepOneAdapter = new DoctorInquiryStepOneRvAdapter();
    private DoctorInquiryStepTwoRvAdapter stepTwoAdapter = new DoctorInquiryStepTwoRvAdapter();
    private DoctorInquiryStepThreeRvAdapter stepThreeAdapter = new DoctorInquiryStepThreeRvAdapter();
    private DoctorInquiryStepFourRvAdapter stepFourAdapter = new DoctorInquiryStepFourRvAdapter();
    private DoctorInquiryStepFiveRvAdapter stepFiveAdapter = new DoctorInquiryStepFiveRvAdapter();
    private DoctorInquiryStepSixRvAdapter stepSixAdapter = new DoctorInquiryStepSixRvAdapter();
    private DoctorInquiryStepSevenRvAdapter stepSevenAdapter = new DoctorInquiryStepSevenRvAdapter();
    private DoctorInquiryStepEightRvAdapter stepEightAdapter = new DoctorInquiryStepEightRvAdapter();
    /**
     * Status of the last reply whose tasks have completed, not of the latest reply; new replies
     * are compared against it, and only onComplete advances it.
     */
    private RxOrderStatus orderStatus = RxOrderStatus.WAITING_ORDER;

    /**
     * 打开问诊界面
     */
    public static void launch(Context context, DrugUserInfo drugUserInfo, Recipel recipel) {
        // The keys here must match readExtras. The recipel must not be null, because onLoadRetry
        // reads its id.
        Bundle bundle = new Bundle();
        bundle.putParcelable("DRUG_USER_INFO", drugUserInfo);
        bundle.putParcelable("KEY_DATA", recipel);
        Intent intent = new Intent(context, DoctorInquiryActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 开始提交支付单
     */
    private void startSubmitOrder() {
        // Uses the simple class names "DrugUserInfo" and "Recipel" as keys, unlike launch, so the
        // submit screen must read those keys; this activity stays on the stack.
        Intent submitIntent = new Intent(this, SubmitOrderActivity.class);
        submitIntent.putExtra(DrugUserInfo.class.getSimpleName(), drugUserInfo);
        submitIntent.putExtra(Recipel.class.getSimpleName(), recipel);
        startActivity(submitIntent);
    }

    /**
     * Decides from the latest recipel, not from the orderStatus field. Each of the four listed
     * states redirects (submit page, cart tab) or shows the waiting dialog instead of leaving;
     * only other states, or a missing recipel, let the caller finish.
     */
    private boolean canLeave() {
        if (recipel == null) {
            return true;
        }
        // This local shadows the orderStatus field and reflects the most recent query reply.
        RxOrderStatus orderStatus = viewModel.getRxOrderStatus(recipel);
        switch (orderStatus) {
            case CREATED_ORDER: // 待提交订单
                startSubmitOrder();
                return false;
            case CREATING_ORDER: // 创建中
            case WAITING_ORDER: // 待创建
                waitingDialog.show();
                return false;
            case REFUSE_ORDER: // 拒单
                AppNavigator.openCartTab();
                return false;
            default:
                return true;
        }
    }

    @Override
    protected void readExtras(Bundle extras) {
        drugUserInfo = extras.getParcelable("DRUG_USER_INFO");
        recipel = extras.getParcelable("KEY_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_doctor_inquiry;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The tasks must exist before the query reply arrives, because the reply reaches
        // refreshOrderStatus, which queues them.
        taskThree = new TaskThree(stepThreeAdapter);
        taskFour = new TaskFour(stepFourAdapter);
        taskFive = new TaskFive(stepFiveAdapter);
        taskSix = new TaskSix(stepSixAdapter);
        taskSeven = new TaskSeven(stepSevenAdapter);
        taskEight = new TaskEight(stepEightAdapter);
        tasksManager = new TasksManager(getLifecycle());
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        // Selecting the step six item, which is queued only for a created order, opens the submit
        // page.
        stepSixAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<Recipel>() {
            @Override
            public void onItemSelected(View view, Recipel data, int position) {
                startSubmitOrder();
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Only the order query reply is handled. Its recipel replaces the field, so later
                // canLeave and onLoadRetry calls use the fresh copy.
                String resultCode = resultEvent.getStatus();
                switch (resultCode) {
                    case "RESUTL_CODE_QUERY_RX_ORDER":
                        recipel = (Recipel) resultEvent.getData();
                        refreshOrderStatus(recipel);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Example: with orderStatus WAITING_ORDER, a reply that is still WAITING_ORDER passes the <=
     * test, so it only re-queries. A reply of CREATED_ORDER that passes the test first queues
     * steps three, four, five and eight through bindStepData, then eight and six from the switch.
     */
    private void refreshOrderStatus(final Recipel recipel) {
        final RxOrderStatus targetStatus = viewModel.getRxOrderStatus(recipel);
        // A reply no further along than the completed status has nothing new to show, so it polls
        // again. Once orderStatus is created or refused, this test is skipped.
        if (targetStatus.getStatus() <= orderStatus.getStatus() && orderStatus != RxOrderStatus.CREATED_ORDER && orderStatus != RxOrderStatus.REFUSE_ORDER) {
            onLoadRetry();
            return;
        }
        // Jumping straight from waiting to a terminal state still shows the intermediate steps
        // before the terminal ones.
        if (orderStatus == RxOrderStatus.WAITING_ORDER && (targetStatus == RxOrderStatus.CREATED_ORDER || targetStatus == RxOrderStatus.REFUSE_ORDER)) {
            bindStepData(recipel);
        }
        switch (targetStatus) {
            case CREATED_ORDER: // 待提交订单
                tasksManager.addTask(taskEight);
                taskSix.setData(recipel);
                tasksManager.addTask(taskSix);
                break;
            case CREATING_ORDER:
                bindStepData(recipel);
                break;
            case REFUSE_ORDER:
                tasksManager.addTask(taskEight);
                taskSeven.setData(recipel);
                tasksManager.addTask(taskSeven);
                break;
            case WAITING_ORDER:
            default:
                break;
        }
        // The listener is replaced on every call and captures this call's targetStatus, so
        // onComplete advances to the status whose tasks just ran.
        tasksManager.setListener(new TasksManager.TaskListener() {
            @Override
            public void onTaskFinished() {
                // itemCount holds the count minus one, which is the last position; scrolling there
                // keeps the newest step in view.
                int itemCount = delegateAdapter.getDelegateAdapter().getItemCount() - 1;
                rvInquiry.scrollToPosition(itemCount);
            }

            @Override
            public void onComplete() {
                // A terminal status stops polling here; any other status queries again after its
                // steps have been shown.
                orderStatus = targetStatus;
                if (orderStatus == RxOrderStatus.CREATED_ORDER || orderStatus == RxOrderStatus.REFUSE_ORDER) {
                    return;
                }
                onLoadRetry();
            }
        });
        tasksManager.startTasks();
    }

    /**
     * Queues steps three, four, five and eight with the given recipel. Used for CREATING_ORDER and
     * for a direct jump from waiting to a terminal state.
     */
    private void bindStepData(Recipel recipel) {
        taskThree.setData(recipel);
        tasksManager.addTask(taskThree);
        taskFour.setData(recipel);
        tasksManager.addTask(taskFour);
        taskFive.setData(recipel);
        tasksManager.addTask(taskFive);
        taskEight.setData(recipel);
        tasksManager.addTask(taskEight);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.doctor_inquiry);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (canLeave()) {
                    finish();
                }
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.white));
        builder.build();
    }

    @Override
    protected void initView() {
        rvInquiry = findViewById(R.id.rv_inquiry);

        // Step two shows the recipel from the launch extras, so readExtras must have run before
        // this.
        stepTwoAdapter.setItem(recipel);
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(this);
        builder.setRecyclerView(rvInquiry);
        // The adapter order sets the on-screen order: eight sits after five and before six and
        // seven, so the terminal steps appear below it.
        builder.addAdapter(stepOneAdapter);
        builder.addAdapter(stepTwoAdapter);
        builder.addAdapter(stepThreeAdapter);
        builder.addAdapter(stepFourAdapter);
        builder.addAdapter(stepFiveAdapter);
        builder.addAdapter(stepEightAdapter);
        builder.addAdapter(stepSixAdapter);
        builder.addAdapter(stepSevenAdapter);
        delegateAdapter = builder.build();

        // canLeave shows this while the order is waiting or being created. Its left button closes
        // the activity; the right one has no click handler of its own.
        HintDialog.Builder dialogBuilder = new HintDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(ResourceUtil.getString(R.string.hint));
        dialogBuilder.setMessage(ResourceUtil.getString(R.string.rx_order_creating_please_waiting));
        dialogBuilder.setLeftButton(ResourceUtil.getString(R.string.go_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialogBuilder.setRightButton(ResourceUtil.getString(R.string.waiting), null);
        waitingDialog = dialogBuilder.build();
    }

    @Override
    public void onBackPressedSupport() {
        // System back goes through the same canLeave gate as the toolbar arrow.
        if (canLeave()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onLoadRetry() {
        // Throws if recipel is null. The reply comes back through the message event observed in
        // initListener.
        viewModel.queryRxOrder(recipel.id);
    }
}
