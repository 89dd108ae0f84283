/*
 * Builds unsent EasyHttp GET requests for category data: the category tree, body parts, all
 * departments, and two current app configurations. Each method only creates and returns the
 * request, so the caller decides when and how it is executed.
 */
package com.alrizo.nortenix.component_category.api;

import app.cache.request.GetRequest;
import app.cache.request.BaseRequest;
import app.http.EasyHttp;

/**
 * <p>描述：分类相关接口</p>
 * <p>
 * 1. 返回所有分类列表
 */
public class CategoryApi {

    /**
     * 获取分类列表接口
     */
    public GetRequest fetchCategoryTree() {
        // Held as BaseRequest so that addParam can be called, then cast back to the GetRequest
        // that EasyHttp.get created.
        BaseRequest request = EasyHttp.get("goods/goods/category/tree");
        // Only the tree request carries a parameter, status=true. The other four endpoints are
        // called with no parameters.
        request.addParam("status", Boolean.TRUE);
        return (GetRequest) request;
    }

    /**
     * 获取部位数据
     */
    public GetRequest fetchPartsQuery() {
        return EasyHttp.get("goods/medicinal_query/parts");
    }

    /**
     * 获取全部科室数据
     */
    public GetRequest fetchDepartments() {
        return EasyHttp.get("goods/medicinal_query/departments");
    }

    /**
     * 获取App端药品分类配置
     */
    public GetRequest fetchMedicinalApp() {
        return EasyHttp.get("fixture/fixture/current/app_medicinal");
    }

    /**
     * 获取App端提供的分类
     */
    public GetRequest fetchAppCategory() {
        return EasyHttp.get("fixture/fixture/current/app_category");
    }
}
