/*
 * Message home screen that lists customer service, system notices, promotions and transactions in
 * a RecyclerView. initListener uses the adapter built in initView, so initView has to run first.
 * initData asks the view model for the newest messages, and the observer pushes the returned
 * NewMessageInfo into the adapter. Each onResume registers an ImRouter login callback that writes
 * the latest consultant message and time into the adapter. Row 0 shows a confirmation dialog
 * before opening the IM screen; rows 1 to 3 open their screens through MessageNavigator.
 */
package com.alrizo.nortenix.component_message.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.nortenix.framelibrary.util.navigator.MessageNavigator;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.Message;
import com.alrizo.nortenix.component_message.entity.NewMessageInfo;
import com.alrizo.nortenix.component_message.ui.adapter.MessageRvAdapter;
import com.alrizo.nortenix.component_message.vm.MessageViewModel;

import app.common.aop.click.ClickTrace;
import app.common.aop.click.SingleClick;

/**
 * 消息首页
 *
 */
public class MessageActivity extends AppActivity<MessageViewModel> {

    private RecyclerView recyclerView;
    private MessageRvAdapter adapter;
    /**
     * Built once in initView and reused for every tap on row 0.
     */
    private HintDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only starts the load; the result arrives through the message event observed in
        // initListener.
        viewModel.loadNewMessageInfo();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<Message>() {
            @Override
            public void onItemClick(View v, Message message, int position) {
                navigationTo(v, position);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // Only the new-message status is handled; any other status from the shared view
                // model is ignored.
                switch (event.getStatus()) {
                    case "RESULT_CODE_NEW_MESSAGE_INFO":
                        // The cast relies on the view model attaching a NewMessageInfo to this
                        // status.
                        adapter.updateNewsMessages((NewMessageInfo) event.getData());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 0 客服
     * 1 系统通知
     * 2 促销优惠
     * 3 交易消息
     */
    @ClickTrace
    @SingleClick
    private void navigationTo(View v, int position) {
        // Position is the adapter row index; any value other than 0 to 3 falls to default and does
        // nothing.
        switch (position) {
            case 0:
                dialog.show();
                break;
            case 1:
                MessageNavigator.openSystemNotification();
                break;
            case 2:
                MessageNavigator.openPromotionMessage();
                break;
            case 3:
                MessageNavigator.openTransactionMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Static entry points that reach navigationTo with the same arguments: aroundNavigation
     * delegates to _aroundNavigation, which calls the private method on the given activity. The
     * joinPoint argument is passed along but never read.
     */
    static final void aroundNavigation(MessageActivity activity, View v, int position, org.aspectj.lang.JoinPoint joinPoint) {
        _aroundNavigation(activity, v, position, joinPoint);
    }

    static final void _aroundNavigation(MessageActivity activity, View v, int position, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigationTo(v, position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a new callback is registered each time the screen comes back to
        // the front.
        ImRouter.registerLoginCallback(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    // Both items are cast to String, so the result must carry KEY_DATA and
                    // KEY_TIME as strings or null. A failed result leaves the adapter unchanged.
                    String data = (String) result.getDataItem("KEY_DATA");
                    String time = (String) result.getDataItem("KEY_TIME");
                    adapter.updateConsultantMessage(data, time);
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        // Builds the title bar with a back arrow that finishes the activity; none of the settings
        // take effect until build is called.
        NavigationBar.NavigationBarBuilder navigationBarBuilder = NavigationBar.createForActivity(this);
        navigationBarBuilder.setTitle(R.string.message);
        navigationBarBuilder.addLeftIcon(R.drawable.ic_black_left_arrow);
        navigationBarBuilder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        navigationBarBuilder.setDarkStatusBar();
        navigationBarBuilder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        navigationBarBuilder.build();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.message_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Separates rows with a divider 1dp high, converted to pixels.
        recyclerView.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(1.0F)));
        adapter = new MessageRvAdapter();
        recyclerView.setAdapter(adapter);

        HintDialog.Builder builder = new HintDialog.Builder(this);
        // With cancel turned off, the user answers through the buttons. No has a null listener,
        // and Yes calls ImRouter.openIm.
        builder.setCancelable(false);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage("该功能需要跳转到\"微信\"进行咨询，是否跳转？");
        builder.setLeftButton(ResourceUtil.getString(R.string.no), null);
        builder.setRightButton(ResourceUtil.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImRouter.openIm();
            }
        });
        dialog = builder.build();
    }
}
