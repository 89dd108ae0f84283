package com.alrizo.nortenix.component_category.api;

import app.cache.request.a_2;
import app.cache.request.b_2;

/**
 * <p>描述：分类相关接口</p>
 * <p>
 * 1. 返回所有分类列表
 */
public class CategoryApi {

    /**
     * 获取分类列表接口
     */
    public a_2 fetchCategoryTree() {
        // Only the tree request carries a parameter, with status sent as Boolean TRUE. The same
        // builder object is then cast back to the return type.
        b_2 request = b.c.a.c.a_2.b("goods/goods/category/tree");
        request.f("status", Boolean.TRUE);
        return (a_2) request;
    }

    /**
     * 获取部位数据
     */
    public a_2 fetchPartsQuery() {
        // The remaining fetches send no parameters, only the path.
        return b.c.a.c.a_2.b("goods/medicinal_query/parts");
    }

    /**
     * 获取全部科室数据
     */
    public a_2 fetchDepartments() {
        return b.c.a.c.a_2.b("goods/medicinal_query/departments");
    }

    /**
     * 获取App端药品分类配置
     */
    public a_2 fetchMedicinalApp() {
        return b.c.a.c.a_2.b("fixture/fixture/current/app_medicinal");
    }

    /**
     * 获取App端提供的分类
     */
    public a_2 fetchAppCategory() {
        return b.c.a.c.a_2.b("fixture/fixture/current/app_category");
    }
}
