/*
 * CC component named "CART" that routes calls by action name to cart-module screens and fragment
 * lookups. Most actions open an activity and send success at once. NAVIGATE_PRODUCT defers its
 * navigation and result to the Runnable given to UrlRouter.openLoginThen. Actions in pageActions
 * go through openLoginForRequest and make onCall return true, with their result sent later from
 * the callback. Checks are not exclusive, but each action string appears in a single branch, so at
 * most one branch acts on a call.
 */
package com.alrizo.nortenix.component_cart;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.util.navigator.AppNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_cart.ui.activity.CartActivity;
import com.alrizo.nortenix.component_cart.ui.activity.ChooseDrugUserInfoActivity;
import com.alrizo.nortenix.component_cart.ui.activity.CombinationDetailActivity;
import com.alrizo.nortenix.component_cart.ui.activity.DisplayImageActivity;
import com.alrizo.nortenix.component_cart.ui.activity.DrugUserInfoActivity;
import com.alrizo.nortenix.component_cart.ui.activity.EpidemicRegisterActivity;
import com.alrizo.nortenix.component_cart.ui.activity.PlayVideoActivity;
import com.alrizo.nortenix.component_cart.ui.activity.PrescriptionDetailActivity;
import com.alrizo.nortenix.component_cart.ui.activity.ProductActivity;
import com.alrizo.nortenix.component_cart.ui.activity.ProductTranslucentActivity;
import com.alrizo.nortenix.component_cart.ui.activity.QuickInquiryActivity;
import com.alrizo.nortenix.component_cart.ui.activity.QuickInquiryChatActivity;
import com.alrizo.nortenix.component_cart.ui.activity.SubmitOrderActivity;
import com.alrizo.nortenix.component_cart.ui.fragment.CartFragment;

/**
 * 购物车模块的组件功能
 */
public class CartComponent implements IComponent {
    @Override
    public String getName() {
        return "CART";
    }

    /**
     * These actions are handed to UrlRouter.openLoginForRequest, and for them onCall returns true.
     */
    private String[] pageActions = {
            "NAVIGATE_CART",
            "NAVIGATE_PRODUCT_TRANSLUCENT"
    };

    /**
     * 导航到页面
     */
    private void navigate(final CC cc, String pageName, Class<? extends Activity> clz) {
        if (cc.getActionName().equals(pageName)) {
            CCUtil.navigateTo(cc, clz);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
    }

    /**
     * 导航到页面
     */
    private void navigateOnUiThread(final CC cc, String pageName, final Class<? extends Activity> clz) {
        // Navigation and the success result happen only when UrlRouter.openLoginThen runs the
        // Runnable. Nothing in this method sends a result otherwise.
        if (cc.getActionName().equals(pageName)) {
            UrlRouter.openLoginThen(new Runnable() {
                @Override
                public void run() {
                    CCUtil.navigateTo(cc, clz);
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                }
            });
        }
    }

    @Override
    public boolean onCall(final CC cc) {
        if (cc.getActionName().equals("GET_CART_FRAGMENT")) {
            // Sends a new CartFragment created with false as the unnamed result.
            // GET_CART_FRAGMENT_CLASS below sends only the class.
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(CartFragment.newInstance(false)));
        }
        if (cc.getActionName().equals("GET_CART_FRAGMENT_CLASS")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(CartFragment.class));
        }
        // 导航到显示图片页面
        navigate(cc, "NAVIGATE_DISPLAY_IMAGE", DisplayImageActivity.class);
        // 导航到播放视频页面
        navigate(cc, "NAVIGATE_PLAY_VIDEO", PlayVideoActivity.class);

        if (AppNavigator.isActionIn(cc, pageActions)) {
            // The Runnable repeats both navigate checks. Only the one matching the current action
            // opens its screen and sends the result.
            UrlRouter.openLoginForRequest(cc, new Runnable() {
                @Override
                public void run() {
                    // 导航到购物车页面
                    navigate(cc, "NAVIGATE_CART", CartActivity.class);
                    // 导航到半透明商品详情页面
                    navigate(cc, "NAVIGATE_PRODUCT_TRANSLUCENT", ProductTranslucentActivity.class);
                }
            });
            // Returning true tells CC that the result comes later from the Runnable above, and it
            // skips every check below for these actions.
            return true;
        }
        // 导航到商品详情页面
        navigateOnUiThread(cc, "NAVIGATE_PRODUCT", ProductActivity.class);
        // 跳转提交订单页面
        navigate(cc, "NAVIGATE_SUBMIT_ORDER", SubmitOrderActivity.class);
        // 跳转到组合详情页面
        navigate(cc, "NAVIGATE_COMBINATION_DETAIL", CombinationDetailActivity.class);
        // 用药人信息页面
        if (cc.getActionName().equals("NAVIGATE_DRUG_USER_INFO")) {
            // Unlike navigate(), no success result is sent on this path. Returning true skips the
            // checks that follow.
            CCUtil.navigateTo(cc, DrugUserInfoActivity.class);
            return true;
        }
        // 选择用药人信息页面
        if (cc.getActionName().equals("NAVIGATE_CHOOSE_DRUG_USER_INFO")) {
            CCUtil.navigateTo(cc, ChooseDrugUserInfoActivity.class);
            return true;
        }
        // 处方详情页面
        navigate(cc, "NAVIGATE_PRESCRIPTION_DETAIL", PrescriptionDetailActivity.class);
        // 跳转到流行病学登记页面
        navigate(cc, "NAVIGATE_EPIDEMIC_REGISTER", EpidemicRegisterActivity.class);
        // 跳转到快速问诊页面
        navigate(cc, "NAVIGATE_QUICK_INQUIRY", QuickInquiryActivity.class);
        // 跳转到快速问诊聊天页面
        navigate(cc, "NAVIGATE_QUICK_INQUIRY_CHAT", QuickInquiryChatActivity.class);

        // Reached by every action not returned above. This includes matched actions that already
        // sent a result and unknown actions that sent none.
        return false;
    }
}
