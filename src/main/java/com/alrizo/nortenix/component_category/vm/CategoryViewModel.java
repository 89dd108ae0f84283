package com.alrizo.nortenix.component_category.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.alrizo.nortenix.component_category.api.CategoryApi;
import com.alrizo.nortenix.component_category.entity.BodyPart;
import com.alrizo.nortenix.component_category.entity.CategoryFixture;
import com.alrizo.nortenix.component_category.entity.CategoryInfo;
import com.alrizo.nortenix.component_category.entity.CategoryTreeAndFixture;
import com.alrizo.nortenix.component_category.entity.Department;
import com.alrizo.nortenix.component_category.entity.FindDrugData;
import com.alrizo.nortenix.component_category.entity.TagInfo;

import java.util.List;
import app.cache.net.JsonRx;

public class CategoryViewModel extends BaseViewModel {

    private CategoryApi categoryApi = new CategoryApi();


    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }

    private Observable<RequestResult<CategoryFixture>> fetchCategoryFixture() {
        return categoryApi.fetchAppCategory().executeAs(new TypeToken<RequestResult<CategoryFixture>>() {
        });
    }

    private Observable<RequestResult<List<CategoryInfo>>> fetchCategoryTree() {
        return categoryApi.fetchCategoryTree().executeAs(new TypeToken<RequestResult<List<CategoryInfo>>>() {
        });
    }

    /**
     * 获取找药页面数据
     */
    public void loadFindDrugData() {
        addDisposable(categoryApi.fetchMedicinalApp().execute(new RequestCallback<FindDrugData>() {
            @Override
            public void onRequestSuccess(FindDrugData findDrugData, String msgBack) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_MEDICINAL_FIXTURE", findDrugData));
            }

            @Override
            public void onRequestComplete(String msgBack) {
                finishRefresh();
            }
        }));
    }

    /**
     * 跳转至商品列表（自助买药）
     *
     * @param key     参数名
     * @param value   参数值
     * @param name    名称
     * @param tagList 标签数据
     */
    public void navigateToProductList(String key, String value, String name, List<TagInfo> tagList) {
        com.billy.cc.core.component.CC.obtainBuilder("CATEGORY")
                .setActionName("NAVIGATE_SELF_HELP_PRODUCT_LIST")
                .addParam(key, value)
                .addParam("KEY_NAME", name)
                .addParam("KEY_DATA", tagList)
                .build()
                .call();
    }


    /**
     * 加载部位分类
     */
    public void loadBodyParts() {
        addDisposable(categoryApi.fetchPartsQuery()
                .execute(new RequestDialogCallback<List<BodyPart>>(getStatusEvent()) {
                    @Override
                    public void onRequestFail(String errCode, String msg) {
                        super.onRequestFail(errCode, msg);
                        showError();
                    }

                    @Override
                    public void onRequestSuccess(List<BodyPart> list, String msg) {
                        showNormal();
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_BODY_PARTS", list));
                    }
                })
        );
    }

    /**
     * 加载分类和附加数据
     */
    public void loadCategoryTreeAndFixture() {
        addDisposable(fetchCategoryTree().zipWith(fetchCategoryFixture(), new BiFunction<RequestResult<List<CategoryInfo>>, RequestResult<CategoryFixture>, CategoryTreeAndFixture>() {
            @Override
            public CategoryTreeAndFixture apply(RequestResult<List<CategoryInfo>> listRequestResult, RequestResult<CategoryFixture> categoryFixtureRequestResult) {
                return new CategoryTreeAndFixture(listRequestResult, categoryFixtureRequestResult);
            }
        }).compose(JsonRx.ioToMainTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showLoadingDialog();
            }
        }).subscribe(new Consumer<CategoryTreeAndFixture>() {
                    @Override
                    public void accept(CategoryTreeAndFixture fixture) {
                        hideLoadingDialog();
                        showNormal();
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_CATEGORY_TREE_AND_FIXTURE", fixture));
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoadingDialog();
                        showError();
                    }
                }));
    }

    /**
     * 加载科室列表（自助买药）
     */
    public void loadDepartments() {
        addDisposable(categoryApi.fetchDepartments().execute(new RequestDialogCallback<List<Department>>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(List<Department> departments, String msgBack) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_DEPARTMENTS", departments));
            }
        }));
    }

    /**
     * 选择部位----》部位下所有节点【isSelected=false】】 目标节点【isSelected=true】
     *
     * @param list                数据
     * @param selectedParentIndex 选择的父节点索引
     * @param selectedChildIndex  选择的子节点索引 -1: 父节点 0：第一个子节点 1：第二个子节点..
     */
    public void selectBodyPart(List<BodyPart> list, int selectedParentIndex, int selectedChildIndex) {
        if (list == null) return;

        //初始化所有节点
        for (BodyPart part : list) {
            part.isSelected = false;
            for (BodyPart child : part.bodyPartList) {
                child.isSelected = false;
            }
        }

        if (selectedParentIndex < 0 || selectedParentIndex >= list.size()) {
            return;
        }

        //选择父节点
        list.get(selectedParentIndex).isSelected = true;

        //选择子节点
        if (selectedChildIndex < 0 || selectedChildIndex >= list.get(selectedParentIndex).bodyPartList.size()) {
            return;
        }

        list.get(selectedParentIndex).bodyPartList.get(selectedChildIndex).isSelected = true;
    }
}
