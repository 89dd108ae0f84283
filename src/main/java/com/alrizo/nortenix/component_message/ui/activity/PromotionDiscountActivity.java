/*
 * Paged list of promotion subjects built on AppListActivity, whose loadData hook receives a
 * refresh flag and a page number. Each page request goes to the shared MessageViewModel, and the
 * observer hands the returned list to the adapter. Tapping an item opens its subject page through
 * UrlRouter.routeWeb, unless the item is marked out of date. MessageEmptyStatusAdapter supplies
 * the loading and empty status views.
 */
package com.alrizo.nortenix.component_message.ui.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.PromotionMessage;
import com.alrizo.nortenix.component_message.ui.adapter.MessageEmptyStatusAdapter;
import com.alrizo.nortenix.component_message.ui.adapter.PromotionDiscountRvAdapter;
import com.alrizo.nortenix.component_message.vm.MessageViewModel;

import java.util.List;

/**
 * 促销优惠页面
 *
 */
public class PromotionDiscountActivity extends AppListActivity<MessageViewModel> {

    /**
     * Created along with the activity, so it already exists when initView and initListener use it.
     */
    private PromotionDiscountRvAdapter adapter = new PromotionDiscountRvAdapter();

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // isRefresh is not used; only the page number reaches the view model.
        viewModel.loadPromotionMessages(page);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<PromotionMessage>() {
            @Override
            public void onItemClick(View v, PromotionMessage message, int position) {
                // Out-of-date items ignore taps. Other items open the subject detail address built
                // from the message id, with the title passed along.
                if (!message.isOutOfDate) {
                    UrlRouter.routeWeb("http://m.shop.example/subject/detail/" + message.id, message.title);
                }
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_PROMOTION_MESSAGE_LIST":
                        // The unchecked cast relies on the view model sending a List of
                        // PromotionMessage with this status.
                        adapter.setDataAndNotify((List<PromotionMessage>) event.getData());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder navigationBarBuilder = NavigationBar.createForActivity(this);
        navigationBarBuilder.setTitle(R.string.promotion_discount);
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
    protected Gloading.Adapter getLoadingTarget() {
        // Supplies the adapter that Gloading uses for this screen's status views.
        return new MessageEmptyStatusAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more is switched on so that later pages can be requested. Rows are spaced by a 19dp
        // divider, and the list gets a top padding of 19.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRecyclerViewPaddingTop(19);
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(19.0F)));
        refreshLayout.setAdapter(adapter);
    }
}
