/*
 * IComponent for the CC framework, registered under the name "CATEGORY". onCall compares the
 * action name against every known action. Four actions reply with a CategoryFragment or
 * FindDrugFragment, either as a new instance or as a class object. Navigation actions open an
 * activity through CCUtil.navigateTo and then send success. Two of them do both steps only inside
 * a runnable given to UrlRouter.openLoginThen. An unknown action name gets no result from this
 * method.
 */
package com.alrizo.nortenix.component_category;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_category.ui.activity.CategoryActivity;
import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.component_category.ui.activity.ScanActivity;
import com.alrizo.nortenix.component_category.ui.activity.SearchActivity;
import com.alrizo.nortenix.component_category.ui.activity.SearchProductActivity;
import com.alrizo.nortenix.component_category.ui.activity.SelfHelpFindDrugActivity;
import com.alrizo.nortenix.component_category.ui.activity.SelfHelpProductListActivity;
import com.alrizo.nortenix.component_category.ui.fragment.CategoryFragment;
import com.alrizo.nortenix.component_category.ui.fragment.FindDrugFragment;

/**
 * <p>描述：分类组件</p>
 * <p>
 * 1. 负责发现外部返回Category模块功能 包括Fragment
 * 2. 负责内部跳转目标Activity的功能
 */
public class CategoryComponent implements IComponent {

    @Override
    public boolean onCall(final CC cc) {
        // The checks are not chained with else or return, so every check runs. Each action name is
        // distinct, so at most one matches.
        if (cc.getActionName().equals("GET_CATEGORY_FRAGMENT")) {
            // The plain action names reply with a new fragment instance. The _CLASS variants at
            // 370 and 378 reply with the fragment's Class object.
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(CategoryFragment.newInstance()));
        }

        if (cc.getActionName().equals("GET_CATEGORY_FRAGMENT_CLASS")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(CategoryFragment.class));
        }

        if (cc.getActionName().equals("GET_FIND_DRUG_FRAGMENT")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(FindDrugFragment.newInstance()));
        }

        if (cc.getActionName().equals("GET_FIND_DRUG_FRAGMENT_CLASS")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(FindDrugFragment.class));
        }

        navigateIfMatch(cc, "NAVIGATE_CATEGORY", CategoryActivity.class);
        navigateIfMatch(cc, "NAVIGATE_SCAN", ScanActivity.class);
        navigateIfMatch(cc, "NAVIGATE_SEARCH_PRODUCT", SearchProductActivity.class);
        // Product list and self-help product list go through navigateOnMainThread, which defers
        // navigation and the reply to UrlRouter.openLoginThen. The other five navigate and reply
        // at once.
        navigateOnMainThread(cc, "NAVIGATE_PRODUCT_LIST", ProductListActivity.class);
        navigateIfMatch(cc, "NAVIGATE_SELF_HELP_FIND_DRUG", SelfHelpFindDrugActivity.class);
        navigateOnMainThread(cc, "NAVIGATE_SELF_HELP_PRODUCT_LIST", SelfHelpProductListActivity.class);
        navigateIfMatch(cc, "NAVIGATE_SEARCH", SearchActivity.class);
        // This returns false for every action, including the two whose result is sent later from
        // the deferred runnable.
        return false;
    }

    @Override
    public String getName() {
        return "CATEGORY";
    }

    /**
     * Navigates and sends CCResult.success synchronously, within the same onCall.
     */
    private void navigateIfMatch(CC cc, String actionName, Class<? extends Activity> cls) {
        if (cc.getActionName().equals(actionName)) {
            CCUtil.navigateTo(cc, cls);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
    }

    /**
     * No result is sent when this method returns. Both navigation and CCResult.success happen only
     * when the runnable passed to UrlRouter.openLoginThen is run.
     */
    private void navigateOnMainThread(final CC cc, String actionName, final Class<? extends Activity> cls) {
        if (cc.getActionName().equals(actionName)) {
            UrlRouter.openLoginThen(new Runnable() {
                @Override
                public void run() {
                    CCUtil.navigateTo(cc, cls);
                    //回调结果
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                }
            });
        }
    }
}
