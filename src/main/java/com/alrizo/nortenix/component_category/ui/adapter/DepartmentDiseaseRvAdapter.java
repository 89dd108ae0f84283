/*
 * Lists department groups, each with a title and a TagFlowLayout of its sub-departments. Each bind
 * builds a fresh flow adapter for the row, preselects the first tag flagged isSelected, and sends
 * tag taps, with the group position and the tapped department, to one shared OnTagClickListener.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagAdapter;
import com.nortenix.framelibrary.widget.flowLayout.TagFlowLayout;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.Department;

import java.util.List;

public class DepartmentDiseaseRvAdapter extends BaseRvAdapter<Department> {
    /**
     * Optional; while it is null, tag taps are dropped.
     */
    private OnTagClickListener tagClickListener;

    public DepartmentDiseaseRvAdapter() {
        super(R.layout.category_item_rv_department_disease);
    }

    @Override
    public void convert(BaseRvViewHolder holder, Department data, int position) {
        holder.getHelper().setText(R.id.item_department_disease_title_tv, data.name);
        TagFlowLayout flowLayout = (TagFlowLayout) holder.getHelper().getView(R.id.item_department_disease_tfl);

        // A new adapter is made on every bind so that a recycled row shows only this group's
        // departmentList.
        final TagAdapter<Department> flowAdapter = new DepartmentFlowAdapter(holder.itemView.getContext());
        flowAdapter.setTagList(data.departmentList);
        flowLayout.setAdapter(flowAdapter);

        // 找到选中的项
        int index = findSelectedIndex(data.departmentList);
        // -1 means no tag is flagged, and then no tag is preselected.
        if (index != -1) {
            flowAdapter.setSelectedList(index);
        }

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                if (tagClickListener != null) {
                    // position is the group index captured at this bind, and tagPosition indexes
                    // into that group's departmentList.
                    tagClickListener.onTagClick(position, tagPosition, data.departmentList.get(tagPosition));
                }

                return false;
            }
        });
    }

    // 查询被标记为选中的TAG，找到其在列表中的位置
    private int findSelectedIndex(List<Department> departments) {
        // Returns the first flagged index, so flags at 1 and 4 give 1; an empty list gives -1.
        for (int i = 0; i < departments.size(); i++) {
            Department department = departments.get(i);
            if (department.isSelected) {
                return i;
            }
        }
        return -1;
    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface OnTagClickListener {
        /**
         * TAG点击事件
         *
         * @param groupPosition     所在组索引
         * @param tagIndex          标签索引
         * @param tag               标签
         */
        void onTagClick(int groupPosition, int tagIndex, Department tag);
    }
}
