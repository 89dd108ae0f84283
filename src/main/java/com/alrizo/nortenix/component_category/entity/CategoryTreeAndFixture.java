/*
 * Bundles the results of two requests, a category tree and the category fixture images. Each raw
 * result is kept alongside the data unwrapped from it.
 */
package com.alrizo.nortenix.component_category.entity;

import com.nortenix.framelibrary.entity.request.RequestResult;

import java.util.List;

public class CategoryTreeAndFixture {

    // 分类树
    public List<CategoryInfo> categoryInfoList;

    public CategoryFixture categoryFixture;

    public RequestResult<List<CategoryInfo>> categoryInfoListRequestResult;
    public RequestResult<CategoryFixture> categoryFixtureRequestResult;

    public CategoryTreeAndFixture(RequestResult<List<CategoryInfo>> categoryInfoRequestResult, RequestResult<CategoryFixture> categoryFixtureRequestResult) {
        this.categoryInfoListRequestResult = categoryInfoRequestResult;
        this.categoryFixtureRequestResult = categoryFixtureRequestResult;

        // Both arguments must be non-null because getData is called on each, and the unwrapped
        // values are read only once, here in the constructor.
        this.categoryInfoList = categoryInfoRequestResult.getData();
        this.categoryFixture = categoryFixtureRequestResult.getData();
    }
}
