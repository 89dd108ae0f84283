/*
 * Shows search suggestion keywords as text rows, with the item layout's root view cast straight to
 * a TextView. updateKeywords takes suggestion infos, keeps each name once in first-seen order, and
 * hands that list to the adapter.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.widget.TextView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.ElasticSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class ElasticSearchKeywordRvAdapter extends BaseRvAdapter<String> {
    private List<String> keywords = new ArrayList<>();

    public ElasticSearchKeywordRvAdapter() {
        super(R.layout.category_item_rv_elastic_search);
    }

    @Override
    public void convert(BaseRvViewHolder holder, String data, int position) {
        ((TextView) holder.getConvertView()).setText(data);
    }

    public void updateKeywords(List<ElasticSearchInfo> tags) {
        // A null list leaves the current rows unchanged, while an empty list clears them.
        if (tags == null) {
            return;
        }
        // 过滤重复项
        keywords.clear();
        for (ElasticSearchInfo tag : tags) {
            // Only the first copy of a name is kept, so names A, B, A give the rows A, B.
            if (!keywords.contains(tag.name)) {
                keywords.add(tag.name);
            }
        }
        // The same keywords list instance is cleared and refilled on every call.
        this.setDataAndNotify(keywords);
    }
}
