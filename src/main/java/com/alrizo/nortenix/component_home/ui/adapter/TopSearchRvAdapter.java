/*
 * Shows each hot-search keyword string as the text of one row.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_home.R;

import java.util.List;

/**
 * 热门搜索关键词适配器
 */
public class TopSearchRvAdapter extends BaseRvAdapter<String> {

    public TopSearchRvAdapter() {
        super(R.layout.home_item_rv_top_search_keyword);
    }

    @Override
    public void convert(BaseRvViewHolder holder, String item, int position) {
        holder.getHelper().setText(R.id.item_top_search_keyword_tv, item);
    }

    /**
     * Uses the given list itself as the data, so later changes to that list show up in the
     * adapter; no refresh is triggered here.
     */
    public void setKeywords(List<String> keywords) {
        this.mDatas = keywords;
    }
}
