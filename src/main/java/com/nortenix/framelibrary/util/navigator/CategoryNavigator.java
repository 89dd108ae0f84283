/*
 * Sends every category-area navigation request to the CATEGORY component: a private helper starts
 * a builder with the component and action, each public method adds its own parameters, then
 * build().call() sends it. The three product-list entry points share one action,
 * NAVIGATE_PRODUCT_LIST, and differ only in which key holds their argument. No state is kept
 * between calls.
 */
package com.nortenix.framelibrary.util.navigator;

import com.billy.cc.core.component.CC;

/**
 * 分类模块路由
 */
public class CategoryNavigator {

    /**
     * 构建 “CATEGORY” 组件的RequestBuilder
     *
     * @param actionName 跳转的action
     */
    private static CC.Builder newCategoryRequest(String actionName) {
        // The returned builder is not yet built, so callers can still add parameters before
        // calling build().
        CC.Builder builder = CC.obtainBuilder("CATEGORY");
        builder.setActionName(actionName);
        return builder;
    }

    /**
     * 打开分类
     */
    public static void openCategory() {
        newCategoryRequest("NAVIGATE_CATEGORY").build().call();
    }

    /**
     * @param ids 分类id
     */
    public static void openProductListByCategory(String ids) {
        // Category ids go under KEY_GOODS_CATEGORY_IDS, while openProductListByIds sends the same
        // action with KEY_GOODS_IDS, so the receiving side chooses its filter by key.
        CC.Builder builder = newCategoryRequest("NAVIGATE_PRODUCT_LIST");
        builder.addParam("KEY_GOODS_CATEGORY_IDS", ids);
        builder.build().call();
    }

    public static void openProductListByIds(String ids) {
        CC.Builder builder = newCategoryRequest("NAVIGATE_PRODUCT_LIST");
        builder.addParam("KEY_GOODS_IDS", ids);
        builder.build().call();
    }

    /**
     * @param keyword 关键词
     */
    public static void openProductListByKeyword(String keyword) {
        CC.Builder builder = newCategoryRequest("NAVIGATE_PRODUCT_LIST");
        builder.addParam("KEY_KEYWORD", keyword);
        builder.build().call();
    }

    /**
     * 打开扫码
     */
    public static void openScan() {
        newCategoryRequest("NAVIGATE_SCAN").build().call();
    }

    /**
     * 打开搜索页
     * @param keyword 关键字搜索
     */
    public static void openSearch(String keyword) {
        CC.Builder builder = newCategoryRequest("NAVIGATE_SEARCH");
        builder.addParam("KEY_KEYWORD", keyword);
        builder.build().call();
    }

    /**
     * 打开搜索商品
     */
    public static void openSearchProduct() {
        // A null keyword means the product search page opens with no preset term.
        openSearchProductWithKeyword(null);
    }

    /**
     * 搜索商品
     * @param keyword 关键字
     */
    public static void openSearchProductWithKeyword(String keyword) {
        CC.Builder builder = newCategoryRequest("NAVIGATE_SEARCH_PRODUCT");
        // Unlike openSearch, which puts the keyword under KEY_KEYWORD, this action takes it as the
        // single unkeyed parameter.
        builder.setParamWithNoKey(keyword);
        builder.build().call();
    }

    /**
     * 自助找药入口
     */
    public static void openSelfHelpFindDrug() {
        // Builds the builder directly rather than through newCategoryRequest; the resulting
        // request is the same.
        CC.Builder builder = CC.obtainBuilder("CATEGORY");
        builder.setActionName("NAVIGATE_SELF_HELP_FIND_DRUG");
        builder.build().call();
    }
}
