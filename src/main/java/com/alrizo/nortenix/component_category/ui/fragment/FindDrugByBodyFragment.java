/*
 * Shows body parts and, beside them, the conditions under the selected part. onLazyInitView asks
 * the view model for body parts, and the observer treats each result as the full list: it selects
 * the first part and fills both adapters. Tapping a body part moves the highlight and swaps in
 * that part's conditions. Tapping a condition records the selection in the view model, then
 * navigates to a product list using the condition's id and name and a tag list built from the
 * whole bodyParts tree.
 */
package com.alrizo.nortenix.component_category.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.AppFragment;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.BodyPart;
import com.alrizo.nortenix.component_category.entity.TagInfo;
import com.alrizo.nortenix.component_category.ui.adapter.BodyRvAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.DiseaseRvAdapter;
import com.alrizo.nortenix.component_category.vm.CategoryViewModel;

import java.util.List;

/**
 * 按身体找药
 */
public class FindDrugByBodyFragment extends AppFragment<CategoryViewModel> {
    private RecyclerView bodyRecyclerView;
    private RecyclerView diseaseRecyclerView;
    private BodyRvAdapter bodyAdapter;
    private DiseaseRvAdapter diseaseAdapter;

    /**
     * Kept so a condition tap can pass the whole tree to the view model, not only the visible
     * rows.
     */
    private List<BodyPart> bodyParts;

    public FindDrugByBodyFragment() {
        bodyAdapter = new BodyRvAdapter();
        diseaseAdapter = new DiseaseRvAdapter();
    }

    /**
     * 获取按身体找药Fragment
     *
     * @return 按身体找药Fragment
     */
    public static FindDrugByBodyFragment newInstance() {
        return new FindDrugByBodyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment_find_drug_by_body;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        bodyRecyclerView = getView().findViewById(R.id.rv_body);
        diseaseRecyclerView = getView().findViewById(R.id.rv_disease);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapters are attached here rather than in initView, and no layout manager is set in
        // code.
        bodyRecyclerView.setAdapter(bodyAdapter);
        diseaseRecyclerView.setAdapter(diseaseAdapter);
    }

    @Override
    protected void initListener() {
        bodyAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<BodyPart>() {
            @Override
            public void onItemClick(View itemView, BodyPart data, int position) {
                // The adapter keeps the highlighted index itself, and the condition tap later
                // reads it back through getSelectedPosition().
                bodyAdapter.selectPosition(position);
                diseaseAdapter.setDataAndNotify(data.bodyPartList);
            }
        });

        diseaseAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<BodyPart>() {
            @Override
            public void onItemClick(View itemView, BodyPart data, int position) {
                // The body index comes from the adapter at tap time and the position counts within
                // the currently shown condition list. For example, the third condition under the
                // second part gives (1, 2).
                queryDrugsByBodyPart(data, bodyAdapter.getSelectedPosition(), position);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Every event on this observer is cast to a list of body parts. A null or empty
                // list leaves both adapters as they were.
                bodyParts = (List<BodyPart>) resultEvent.getData();
                if (bodyParts != null && bodyParts.size() > 0) {
                    // Each load resets the visible choice to the first part, and its conditions
                    // fill the right-hand list.
                    BodyPart selectedBodyPart = bodyParts.get(0);
                    selectedBodyPart.isSelected = true;
                    bodyAdapter.setDataAndNotify(bodyParts);
                    diseaseAdapter.setDataAndNotify(selectedBodyPart.bodyPartList);
                }
            }
        });
    }

    /**
     * 到搜索商品的列表
     *
     * @param bodyPart     点击项目
     * @param bodyPosition 身体安标签偏移索引
     * @param dieasePosition     病症标签偏移索引
     */
    private void queryDrugsByBodyPart(BodyPart bodyPart, int bodyPosition, int dieasePosition) {
        // The selection is recorded first, and the tag list is built from bodyParts afterwards;
        // the id is sent under the "KEY_PARTWORD_IDS" key.
        viewModel.selectBodyPart(bodyParts, bodyPosition, dieasePosition);
        viewModel.navigateToProductList("KEY_PARTWORD_IDS",
                bodyPart.id, bodyPart.name, TagInfo.transformByBodyParts(bodyParts));
    }

    @Override
    protected void onLoadRetry() {
        // Reloads the body-part list; used for the first load in onLazyInitView and as the retry
        // hook.
        viewModel.loadBodyParts();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLoadRetry();
    }
}
