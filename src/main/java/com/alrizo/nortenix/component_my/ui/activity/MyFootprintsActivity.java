/*
 * Shows the user's browsing footprints as a paged list backed by MyFootprintsViewModel. loadData
 * forwards each page request to the view model, and its message event returns the current list,
 * which the adapter diffs into the RecyclerView. A row tap opens that product, and a tap on the
 * row's delete button asks the view model to remove that position. The title bar's right text
 * opens a confirmation dialog that clears every footprint. That right item is hidden when the base
 * class shows its empty or error state and is shown again whenever new data arrives.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import aop.core.lib.aspect.CheckLogin;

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
import com.alrizo.nortenix.component_my.ui.adapter.EmptyMyFootprintsStatusAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.UserProductRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.diff.UserProductDiffCallback;
import com.alrizo.nortenix.component_my.vm.MyFootprintsViewModel;

import java.util.List;

/**
 * 描述：我的足迹页
 */
public class MyFootprintsActivity extends AppListActivity<MyFootprintsViewModel> {

    /**
     * Created at field initialisation, so initListener and initView always work on the same
     * adapter instance.
     */
    private UserProductRvAdapter adapter = new UserProductRvAdapter();
    /**
     * Reused for every list update; setDiffData uses it to compare the old list with the new one.
     */
    private UserProductDiffCallback diffCallback = new UserProductDiffCallback();

    /**
     * Built in initView and shown from the title bar's right item, so it must exist before that
     * item is tapped.
     */
    private HintDialog confirmDialog;

    /**
     * Kept so showEmptyState and showContent can toggle the visibility of right item 0, the
     * wipe-data text.
     */
    private NavigationBar titleBar;

    @Override
    protected void initListener() {
        super.initListener();
        this.adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<UserProduct>() {
            @Override
            public void onItemClick(View view, UserProduct userProduct, int position) {
                // The row and its delete button share this one listener, so the id of the tapped
                // view decides the action.
                int id = view.getId();
                // Any other view id falls through both branches and is ignored.
                if (id == R.id.item_user_product_rl) {
                    //跳转到商品详情页
                    ProductNavigator.openProduct(userProduct.goodsId);
                } else if (id == R.id.item_user_product_delete_btn) {
                    //删除足迹
                    viewModel.deleteFootprint(position);
                }
            }
        });

        // Each event carries the whole current list. showContent runs first so the wipe-data item
        // reappears, for example after an empty state. setDiffData then updates only the rows that
        // differ, so deleting position 2 removes just that row.
        this.viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                showContent();
                adapter.setDiffData((List<UserProduct>) event.getData(), diffCallback);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.my_footprints);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        // This is the only right item, so it is index 0, the index that showEmptyState and
        // showContent toggle.
        builder.addRightText(R.string.wipe_data, 16.0F, ResourceUtil.getColor(R.color.color_666666), 20.0F, 20.0F);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setOnRightItemClickListener(new NavigationBar.OnRightItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog's confirm button, not this tap, is what clears the footprints.
                confirmDialog.show();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        // The built bar is stored so its right item can be hidden or shown later.
        this.titleBar = builder.build();
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // Supplies the custom view used for the empty footprints state.
        return new EmptyMyFootprintsStatusAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        this.refreshLayout.setRecyclerPadding(12, 12, 12, 12);
        // The 12 dp gap between items is converted to pixels with dp2px before it is passed to the
        // divider.
        this.refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(12.0F)));
        this.refreshLayout.setAdapter(adapter);

        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage(ResourceUtil.getString(R.string.clear_footprints_hint));
        // Only the confirm button gets an action, and it runs deleteAllMyFootprints.
        builder.setRightButton(ResourceUtil.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAllMyFootprints();
            }
        });
        this.confirmDialog = builder.build();
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // isRefresh is not passed on; the view model receives only the page number.
        this.viewModel.loadFootprints(page);
    }

    @Override
    public void showEmpty() {
        // The base empty view is shown first, then the wipe-data item is hidden, since there is
        // nothing to clear.
        super.showEmpty();
        showEmptyState();
    }

    @Override
    public void showError() {
        // An error is treated like an empty list for the title bar: the wipe-data item is hidden.
        super.showError();
        showEmptyState();
    }

    private void showEmptyState() {
        this.titleBar.setRightItemVisibility(0, View.INVISIBLE);
    }

    private void showContent() {
        this.titleBar.setRightItemVisibility(0, View.VISIBLE);
    }

    /**
     * 删除全部足迹
     */
    @CheckLogin
    void deleteAllMyFootprints() {
        //清除足迹
        viewModel.clearFootprints();
    }
}
