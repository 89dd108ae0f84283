/*
 * Binds each inquiry result row to its goods name, its specification and a flow of illness tags.
 * The tags come from a fresh IllnessFlowAdapter whose extra last tag is an "add" tag. Tag
 * selections are written back into the entity's selectPosSet with the add tag removed, so the data
 * list holds the selection state rather than the view. Each tag click reports through the optional
 * SelectCallback whether every row has at least one illness chosen. A click on the add tag is also
 * passed to the row click listener with the entity and row position.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagFlowLayout;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.RecipelInquiryResult;

import java.util.Set;

/**
 * 确诊病例适配器
 */
public class ConfirmedCaseAdapter extends BaseListAdapter<RecipelInquiryResult> {

    public ConfirmedCaseAdapter(Context context) {
        super(context, R.layout.cart_item_lv_confirmed_case);
    }

    @Override
    public void bindView(final ViewHolder holder, final int position, final RecipelInquiryResult entity) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_goods_name, entity.goodsName);
        helper.setText(R.id.tv_specification, entity.specification);

        TagFlowLayout flowLayout = (TagFlowLayout) holder.getHelper().getView(R.id.fl_illness);
        // A new tag adapter is built on every bind and seeded from the entity's selectPosSet, so a
        // reused row shows the selection of the entity it now holds.
        final IllnessFlowAdapter adapter = new IllnessFlowAdapter();
        adapter.setSelectedList(entity.selectPosSet);
        adapter.setTagList(entity.diseases);
        // 最后一项为“添加”标签
        final int addPosition = adapter.getCount() - 1;
        flowLayout.setAdapter(adapter);

        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The add tag works as a button, not a choice, so it is dropped before the set is
                // stored; otherwise a row with only the add tag chosen would pass isAllSelected.
                if (selectPosSet.contains(addPosition)) {
                    selectPosSet.remove(addPosition);
                }
                entity.selectPosSet = selectPosSet;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                if (callback != null) {
                    callback.onAllSelectedChanged(isAllSelected());
                }

                if (tagPosition == addPosition && mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(view, entity, position);
                }
                return false;
            }
        });
    }

    /**
     * 是否全部选择
     *
     * @return true 全部选择
     */
    public boolean isAllSelected() {
        // A missing list gives false, while an empty list skips the loop and gives true; any row
        // with a null or empty selectPosSet makes the whole result false.
        if (getData() == null) {
            return false;
        }

        for (RecipelInquiryResult entity : getData()) {
            if (entity.selectPosSet == null) {
                return false;
            }

            if (entity.selectPosSet != null && entity.selectPosSet.size() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Optional listener told after each tag click; while it is null nobody is notified.
     */
    private SelectCallback callback;

    public void setSelectCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public interface SelectCallback {
        void onAllSelectedChanged(boolean isAllSelected);
    }
}
