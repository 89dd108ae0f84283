/*
 * Shows the heading of the recommended section as a single vlayout item. It holds one Integer item
 * only while home data and a non-empty product bundle are both present; otherwise it holds none,
 * so the heading disappears along with the products. When binding, the recommend settings choose
 * between the plain title and a gradient title view.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.base.AppViewModel;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.widget.HomeTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 推荐&为你推荐 </p>
 */
public class HomeRecommendRvAdapter extends BaseDelegateAdapter<Integer> {

    private List<Integer> recommendList = new ArrayList<>();

    private HomeInfo homeInfo;

    private AppViewModel.ProductBundle viewModelInfo;

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_recommendation;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Integer model, int index) {
        // Binding does nothing until home data with a recommend section has been set.
        if (homeInfo == null) {
            return;
        }
        if (homeInfo.recommend == null) {
            return;
        }

        //兼容老样式
        boolean showTitle = homeInfo.recommend.coverOldStyle;
        // When coverOldStyle is set, the plain title is hidden and the gradient title view is
        // shown, and the reverse otherwise; INVISIBLE keeps the hidden view's space in the layout.
        holder.getHelper().setVisibility(R.id.tv_recommend_title, showTitle ? View.INVISIBLE : View.VISIBLE);
        HomeTitleView titleView = holder.getHelper().getView(R.id.item_title_tv);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        if (showTitle) {
            // An empty text leaves whatever the view already shows.
            if (!TextUtils.isEmpty(homeInfo.recommend.text)) {
                titleView.setText(homeInfo.recommend.text);
            }
            // Both colours must be present before either is parsed; a hex that cannot be parsed
            // makes Color.parseColor throw IllegalArgumentException.
            if (!(TextUtils.isEmpty(homeInfo.recommend.fontColor1) || TextUtils.isEmpty(homeInfo.recommend.fontColor2))) {
                int startColor = Color.parseColor(homeInfo.recommend.fontColor1);
                int endColor = Color.parseColor(homeInfo.recommend.fontColor2);
                titleView.setGradientColors(startColor, endColor);
            }
        }
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
        refreshData();
    }

    public void setViewModelInfo(AppViewModel.ProductBundle viewModelInfo) {
        this.viewModelInfo = viewModelInfo;
        refreshData();
    }

    private void refreshData() {
        // A missing input or an empty bundle empties the list, so the section renders nothing. The
        // item value 0 used otherwise is never read by bindItem, which takes everything from
        // homeInfo.
        if (homeInfo == null || viewModelInfo == null || viewModelInfo.isEmpty()) {
            recommendList.clear();
            this.setItems(recommendList);
        } else {
            setItem(0);
        }
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
