/*
 * Shows a refreshable, paged list of system messages and routes a tapped message through the JSON
 * held in its extre field. initView attaches systemMessageAdapter to refreshLayout, and loadData
 * asks MessageViewModel for a page. initListener observes the view model's message event and hands
 * the list result to the adapter. A tap parses the row's extre with Gson into a
 * JPushJson.JPushExtend and passes it to JPushNavigationManager. getLoadingTarget supplies
 * MessageEmptyStatusAdapter, whose empty view is a fixed layout.
 */
package com.alrizo.nortenix.component_message.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.entity.JPushJson;
import com.nortenix.framelibrary.entity.JPushNavigationManager;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.SystemMessage;
import com.alrizo.nortenix.component_message.ui.adapter.MessageEmptyStatusAdapter;
import com.alrizo.nortenix.component_message.ui.adapter.SystemMessageRvAdapter;
import com.alrizo.nortenix.component_message.vm.MessageViewModel;

import java.util.List;

/**
 * <h1>消息-系统</h1>
 *
 * Module: 消息
 *
 */
public class SystemNotificationActivity extends AppListActivity<MessageViewModel> {

    /**
     * Single adapter instance used in two places: initView attaches it to refreshLayout, and the
     * event observer pushes each loaded list into it.
     */
    private SystemMessageRvAdapter systemMessageAdapter = new SystemMessageRvAdapter();
    /**
     * One Gson parser is reused for every row tap.
     */
    private Gson jsonParser = new Gson();
    /**
     * Router that receives the parsed extension of a tapped row.
     */
    private JPushNavigationManager pushNavigationManager = new JPushNavigationManager();

    @Override
    protected void initListener() {
        super.initListener();
        systemMessageAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<SystemMessage>() {
            @Override
            public void onItemClick(View view, SystemMessage item, int position) {
                String extre = item.extre;
                // A row with a null or empty extre has nothing to route, so the tap is ignored.
                if (TextUtils.isEmpty(extre)) {
                    return;
                }

                try {
                    // 解析 extre 字段 (JPush 点击通知后的点击事件)
                    JPushJson.JPushExtend jPushExtend = jsonParser.fromJson(extre, JPushJson.JPushExtend.class);
                    // Gson returns null rather than an object for input such as blank text or the
                    // JSON literal null, so there is no target to navigate to.
                    if (jPushExtend == null) {
                        return;
                    }

                    // 将 JPush 点击通知后获取到的消息的 扩展字段 解析成JSON 并使用 JPushNavigationManager 进行路由
                    pushNavigationManager.navigate(jPushExtend);
                } catch (Exception e) {
                    // Malformed JSON or any failure inside navigate is printed and the tap is
                    // dropped, leaving the screen as it was.
                    e.printStackTrace();
                }
            }
        });

        // 订阅网络返回结果
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // Only the system message list status is acted on; any other status is ignored
                // here.
                String resultCode = result.getStatus();
                switch (resultCode) {
                    case "RESULT_CODE_SYSTEM_MESSAGE_LIST":
                        // The payload is cast, unchecked, to a raw List and passed whole to
                        // setDataAndNotify. Its elements are expected to be SystemMessage items,
                        // as the adapter's type requires.
                        systemMessageAdapter.setDataAndNotify((List) result.getData());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        // Title bar setup: a fixed title, a back arrow, dark status bar styling and a divider
        // colored from color_f4f4f4.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.system_notification);
        // 左侧添加返回按钮并设置监听
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int viewId) {
                // The viewId is not checked, so any tap on a left item finishes the activity.
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // 返回设置没有数据时显示的状态view
        return new MessageEmptyStatusAdapter();
    }

    @Override
    protected void initView() {
        // refreshLayout is configured only after the base class's initView has run.
        super.initView();
        // 刷新，开启刷新功能，设置Refresh适配器和间隔样式
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAdapter(systemMessageAdapter);
        refreshLayout.setRecyclerViewPaddingTop(19);
        // Rows are spaced with a top padding of 19 and a divider decoration whose second argument
        // is 19 dp converted to pixels by dp2px.
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(19.0F)));
    }

    @Override
    protected void loadData(boolean isRefresh, int pageNo) {
        // 请求网络数据
        viewModel.loadSystemMessages(pageNo);
    }

}
