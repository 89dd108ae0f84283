/*
 * Lets the user pick a department and then a disease tag within it. The data is nested three
 * levels deep: each top-level Department holds groups in departmentList, and each group holds its
 * disease tags in its own departmentList. After onLazyInitView requests the departments, the
 * observer highlights the entry at selectedIndex and lists its groups. A department tap moves the
 * highlight and shows that department's groups with their tag flags cleared. A tag tap clears the
 * flags in the current department, flags the tapped tag, redraws and opens the product list.
 */
package com.alrizo.nortenix.component_category.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.AppFragment;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.Department;
import com.alrizo.nortenix.component_category.entity.TagInfo;
import com.alrizo.nortenix.component_category.ui.adapter.DepartmentDiseaseRvAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.DepartmentRvAdapter;
import com.alrizo.nortenix.component_category.vm.CategoryViewModel;

import app.common.aop.click.ClickTrace;

import java.util.List;

/**
 * 按科室找药
 */
public class FindDrugByDepartmentFragment extends AppFragment<CategoryViewModel> {
    private RecyclerView departmentRecyclerView;
    private RecyclerView departmentDiseaseRecyclerView;

    private DepartmentRvAdapter departmentAdapter;
    private DepartmentDiseaseRvAdapter diseaseAdapter;

    /**
     * Position of the highlighted top-level department; it starts at 0 and is kept across reloads.
     */
    private int selectedIndex;
    /**
     * Assigned only by the observer; the click handlers index into it and so depend on the first
     * result having arrived.
     */
    private List<Department> departments;

    public FindDrugByDepartmentFragment() {
        departmentAdapter = new DepartmentRvAdapter();
        diseaseAdapter = new DepartmentDiseaseRvAdapter();
        selectedIndex = 0;
    }

    /**
     * 获取按科室找药Fragment
     *
     * @return FindDrugByDepartmentFragment
     */
    public static FindDrugByDepartmentFragment newInstance() {
        return new FindDrugByDepartmentFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment_find_drug_by_department;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        departmentRecyclerView = getView().findViewById(R.id.department_rv);
        departmentDiseaseRecyclerView = getView().findViewById(R.id.department_disease_rv);

        departmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        departmentDiseaseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        departmentRecyclerView.setAdapter(departmentAdapter);
        departmentDiseaseRecyclerView.setAdapter(diseaseAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        departmentAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<Department>() {
            @Override
            public void onItemClick(View itemView, Department data, int position) {
                // The old flag must be cleared before selectedIndex is overwritten;
                // notifyDataSetChanged then redraws both changed rows.
                departments.get(selectedIndex).isSelected = false;
                selectedIndex = position;
                data.isSelected = true;
                departmentAdapter.notifyDataSetChanged();
                // Clearing stops a tag highlighted on an earlier visit from showing when the user
                // returns to this department.
                diseaseAdapter.setDataAndNotify(clearDepartmentSelection(data.departmentList));
            }
        });

        diseaseAdapter.setTagClickListener(new DepartmentDiseaseRvAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int departmentIndex, int diseaseIndex, Department item) {
                // The tag is located within the highlighted department. For example,
                // departmentIndex 1 and diseaseIndex 3 flag
                // selectedDepartment.departmentList.get(1).departmentList.get(3), after every
                // other tag in that department has been cleared.
                Department selectedDepartment = departments.get(selectedIndex);
                clearDepartmentSelection(selectedDepartment.departmentList);
                selectedDepartment.departmentList.get(departmentIndex).departmentList.get(diseaseIndex).isSelected = true;
                diseaseAdapter.notifyDataSetChanged();

                // The tag list is built from the whole departments tree after the new flag is set;
                // the tag's id is sent under "KEY_DISEASE_IDS".
                navigateToSelfHelpProductList("KEY_DISEASE_IDS",
                        item.id, item.name, TagInfo.transformByDepartments(departments));
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Every event is cast to a department list. An empty list leaves both adapters
                // unchanged. Otherwise the entry at selectedIndex is highlighted, so after a
                // reload the list must have more than selectedIndex entries.
                departments = (List<Department>) resultEvent.getData();
                if (departments.size() > 0) {
                    departments.get(selectedIndex).isSelected = true;
                    departmentAdapter.setDataAndNotify(departments);
                    diseaseAdapter.setDataAndNotify(departments.get(selectedIndex).departmentList);
                }
            }
        });
    }

    /**
     * 清除科室选中
     *
     * @param departments 科室列表
     * @return 清除后的科室列表
     */
    private List<Department> clearDepartmentSelection(List<Department> departments) {
        // Clears only the third level, the tags inside each group; the groups' own flags are left
        // alone. It changes the list in place and returns the same list so calls can be chained.
        for (Department d : departments) {
            for (Department childDepartment : d.departmentList) {
                childDepartment.isSelected = false;
            }
        }
        return departments;
    }

    /**
     * 导航到商品列表
     *
     * @param paramName    关键数据名称
     * @param id           数据id
     * @param name         数据名称
     * @param tagInfoList  标签信息列表
     */
    @ClickTrace
    private void navigateToSelfHelpProductList(String paramName, String id, String name, List<TagInfo> tagInfoList) {
        viewModel.navigateToProductList(paramName, id, name, tagInfoList);
    }

    static final void _navigate$_aroundBody0(FindDrugByDepartmentFragment fragment, String paramName, String id, String name, List<TagInfo> tagInfoList, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.navigateToSelfHelpProductList(paramName, id, name, tagInfoList);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens lazily, when the fragment is first initialised, rather than in
        // the empty initData.
        viewModel.loadDepartments();
    }
}
