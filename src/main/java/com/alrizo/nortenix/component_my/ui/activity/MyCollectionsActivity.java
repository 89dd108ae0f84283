/*
 * Shows a paged list of the user's collected products. Each row can open the product or be
 * deleted, and a confirm dialog clears everything. The view model's message events carry the new
 * list, which is applied to the adapter through a diff callback. The "wipe" text in the title bar
 * is hidden on the empty and error states and shown again when data arrives. The list is reloaded
 * on every onResume.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.aop.click.SingleClick;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.entity.UserProduct;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.adapter.EmptyMyCollectionsStatusAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.UserProductRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.diff.UserProductDiffCallback;
import com.alrizo.nortenix.component_my.vm.MyCollectionsViewModel;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionsActivity extends AppListActivity<MyCollectionsViewModel> {
    private UserProductRvAdapter collectionsAdapter;
    private UserProductDiffCallback diffCallback;
    private HintDialog clearDialog;
    private NavigationBar titleBar;

    /**
     * The adapter and the diff callback are created once and reused for every list update.
     */
    public MyCollectionsActivity() {
        collectionsAdapter = new UserProductRvAdapter();
        diffCallback = new UserProductDiffCallback();
    }

    /**
     * Left empty. Loading starts from onResume through onLoadRetry instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        super.initListener();
        collectionsAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<UserProduct>() {
            @Override
            public void onItemClick(View view, UserProduct item, int position) {
                // One listener serves both the row and its delete button, and the clicked view's
                // id picks the action. Clicks from other views do nothing.
                int viewId = view.getId();
                if (viewId == R.id.item_user_product_rl) {
                    ProductNavigator.openProduct(item.goodsId);
                } else if (viewId == R.id.item_user_product_delete_btn) {
                    // Only the adapter position is passed; the view model turns it into the item
                    // to delete.
                    viewModel.deleteCollection(position);
                }
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Any event makes the clear text visible again, then diffs the new list into the
                // adapter so unchanged rows keep their views.
                showContentState();
                collectionsAdapter.setDiffData((List) resultEvent.getData(), diffCallback);
            }
        });
    }

    @SingleClick
    void deleteAllCollections() {
        viewModel.clearCollections();
    }

    private void showErrorState() {
        // Index 0 is the single right item, the wipe text added in initAfterView. INVISIBLE hides
        // it but keeps its space in the bar.
        titleBar.setRightItemVisibility(0, View.INVISIBLE);
    }

    private void showContentState() {
        titleBar.setRightItemVisibility(0, View.VISIBLE);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder barBuilder = NavigationBar.createForActivity(this);
        barBuilder.addLeftIcon(R.drawable.ic_black_left_arrow);
        barBuilder.setTitle(R.string.my_collections);
        barBuilder.addRightText(R.string.wipe_data, 16.0f, ResourceUtil.getColor(R.color.color_666666), 20.0f, 20.0f);
        barBuilder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        barBuilder.setOnRightItemClickListener(new NavigationBar.OnRightItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // clearDialog is built in initView, so it must exist before this click can happen.
                clearDialog.show();
            }
        });
        barBuilder.setDarkStatusBar();
        barBuilder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        // titleBar is kept so that showErrorState and showContentState can toggle the right item.
        // Both rely on initAfterView having run.
        titleBar = barBuilder.build();
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        // Supplies the collection-specific empty and error views to Gloading.
        return new EmptyMyCollectionsStatusAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setRecyclerPadding(12, 12, 12, 12);
        // Adds 12 dp of space between cards, matching the 12 padding around the list.
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(12.0F)));
        refreshLayout.setAdapter(collectionsAdapter);

        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage(ResourceUtil.getString(R.string.clear_my_collections_hint));
        builder.setRightButton(ResourceUtil.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllCollections();
            }
        });
        clearDialog = builder.build();
    }

    @Override
    protected void loadData(boolean showDialog, int page) {
        // The page number goes straight to the view model, and showDialog is ignored.
        viewModel.loadCollections(page);
    }

    @Override
    public void showEmpty() {
        // Hides the wipe text when there is nothing to clear.
        super.showEmpty();
        showErrorState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from a product page, for
        // example after removing it from collections there.
        onLoadRetry();
    }

    @Override
    public void showError() {
        // Hides the wipe text on error as well.
        super.showError();
        showErrorState();
    }
}
