/*
 * Pages the home menu through a ViewPager: each page holds one FeaturesBean and shows its icons in
 * a five-column grid. The font colour is resolved once in the constructor and passed to every grid
 * adapter, and a tap on an icon routes to that icon's url with its text as the title. Pages are
 * created in instantiateItem, keyed by the view itself, and removed in destroyItem.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_home.R;

import java.util.List;

public class HomeMenuVpAdapter extends PagerAdapter {

    private Context context;
    private List<HomeInfo.FeaturesBean> features;

    private int fontColor = 0;
    private int verticalSpacing = DensityUtil.dp2px(12.0F);
    /**
     * A fully transparent colour shared by every page's grid and used as its selector, so a tapped
     * cell gets no highlight.
     */
    private ColorDrawable selectorDrawable = new ColorDrawable(0);

    public HomeMenuVpAdapter(Context context, HomeInfo.MenuBean menu) {
        this.context = context;
        this.features = menu.features;
        // An empty or null fontColor falls back to the resource colour; otherwise Color.parseColor
        // reads the hex string and throws IllegalArgumentException when it cannot parse it.
        this.fontColor = TextUtils.isEmpty(menu.fontColor)
                ? ResourceUtil.getColor(R.color.color_333333)
                : Color.parseColor(menu.fontColor);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // There is one page per feature, so a menu with three features gives three pages.
        return features.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the grid view itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HomeInfo.FeaturesBean feature = features.get(position);
        GridView gridView = new NGridView(context);
        gridView.setNumColumns(5);
        gridView.setVerticalSpacing(verticalSpacing);
        gridView.setSelector(selectorDrawable);
        BaseListAdapter<HomeInfo.FunctionItem> adapter = new HomeMenuGridAdapter(context, fontColor);
        adapter.setData(feature.icons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the cell within the grid, not the page position of the
                // enclosing method.
                HomeInfo.FunctionItem item = feature.icons.get(position);
                //处理跳转到不同页面上
                UrlRouter.routeWeb(item.url, item.text);
            }
        });
        // The grid fills the page, and the same view is returned as its key.
        container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return gridView;
    }
}
