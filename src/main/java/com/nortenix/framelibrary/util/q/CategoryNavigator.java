package com.nortenix.framelibrary.util.q;

import com.billy.cc.core.component.a_2;

/**
 * 分类模块路由
 */
public class CategoryNavigator {

    /**
     * 构建 “CATEGORY” 组件的RequestBuilder
     *
     * @param actionName 跳转的action
     */
    private static a_2.b_2 newCategoryRequest(String actionName) {
        // Every request in this class targets the "CATEGORY" component.
        a_2.b_2 builder = a_2.T("CATEGORY");
        builder.g(actionName);
        return builder;
    }

    /**
     * 打开分类
     */
    public static void openCategory() {
        newCategoryRequest("NAVIGATE_CATEGORY").d().i();
    }

    /**
     * @param ids 分类id
     */
    public static void openProductListByCategory(String ids) {
        // Category ids, goods ids and keywords all use NAVIGATE_PRODUCT_LIST. Only the extra key
        // tells the target which kind of value it got.
        a_2.b_2 builder = newCategoryRequest("NAVIGATE_PRODUCT_LIST");
        builder.b("KEY_GOODS_CATEGORY_IDS", ids);
        builder.d().i();
    }

    /**
     * Opens the product list filtered by goods ids, passed as a single string under KEY_GOODS_IDS.
     */
    public static void openProductListByIds(String ids) {
        a_2.b_2 builder = newCategoryRequest("NAVIGATE_PRODUCT_LIST");
        builder.b("KEY_GOODS_IDS", ids);
        builder.d().i();
    }

    /**
     * @param keyword 关键词
     */
    public static void openProductListByKeyword(String keyword) {
        a_2.b_2 builder = newCategoryRequest("NAVIGATE_PRODUCT_LIST");
        builder.b("KEY_KEYWORD", keyword);
        builder.d().i();
    }

    /**
     * 打开扫码
     */
    public static void openScan() {
        newCategoryRequest("NAVIGATE_SCAN").d().i();
    }

    /**
     * 打开搜索页
     * @param keyword 关键字搜索
     */
    public static void openSearch(String keyword) {
        a_2.b_2 builder = newCategoryRequest("NAVIGATE_SEARCH");
        builder.b("KEY_KEYWORD", keyword);
        builder.d().i();
    }

    /**
     * 打开搜索商品
     */
    public static void openSearchProduct() {
        // Sends the search request with a null keyword.
        openSearchProductWithKeyword(null);
    }

    /**
     * 搜索商品
     * @param keyword 关键字
     */
    public static void openSearchProductWithKeyword(String keyword) {
        a_2.b_2 builder = newCategoryRequest("NAVIGATE_SEARCH_PRODUCT");
        builder.j(keyword);
        builder.d().i();
    }

    /**
     * 自助找药入口
     */
    public static void openSelfHelpFindDrug() {
        // Builds the request inline. The component and action are the same as newCategoryRequest
        // would give.
        a_2.b_2 builder = a_2.T("CATEGORY");
        builder.g("NAVIGATE_SELF_HELP_FIND_DRUG");
        builder.d().i();
    }
}
