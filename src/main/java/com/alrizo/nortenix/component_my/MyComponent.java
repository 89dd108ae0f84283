/*
 * Routes calls to the "MY" component by action name, either returning the MyFragment instance or
 * class, opening an activity, or calling a WeChat helper. onCall tests the action against three
 * groups in order: actions in navigationNames are handled inside a Runnable passed to
 * UrlRouter.openLoginForRequest and return true at once; the rest pass through a run of navigate
 * helpers, each of which checks its own name, then an if/else chain of direct navigations. Only
 * the helpers built on navigateIfMatches send CCResult.success() after navigating. An action that
 * matches nothing falls through to return false.
 */
package com.alrizo.nortenix.component_my;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.util.navigator.AppNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_my.helper.WeChatMiniProgramHelper;
import com.alrizo.nortenix.component_my.helper.WeChatService;
import com.alrizo.nortenix.component_my.ui.activity.AddNewAddressActivity;
import com.alrizo.nortenix.component_my.ui.activity.AddNewBankCardActivity;
import com.alrizo.nortenix.component_my.ui.activity.AddressManageActivity;
import com.alrizo.nortenix.component_my.ui.activity.AfterSalesDetailActivity;
import com.alrizo.nortenix.component_my.ui.activity.AfterSalesListActivity;
import com.alrizo.nortenix.component_my.ui.activity.AlterAddressActivity;
import com.alrizo.nortenix.component_my.ui.activity.AlterLoginPasswordActivity;
import com.alrizo.nortenix.component_my.ui.activity.AlterNicknameActivity;
import com.alrizo.nortenix.component_my.ui.activity.AlterPayPasswordActivity;
import com.alrizo.nortenix.component_my.ui.activity.ApplyAfterSalesActivity;
import com.alrizo.nortenix.component_my.ui.activity.ApplyAfterSalesReasonActivity;
import com.alrizo.nortenix.component_my.ui.activity.BankActivity;
import com.alrizo.nortenix.component_my.ui.activity.BankCardActivity;
import com.alrizo.nortenix.component_my.ui.activity.ChooseAlterPayPasswordWayActivity;
import com.alrizo.nortenix.component_my.ui.activity.FeedbackActivity;
import com.alrizo.nortenix.component_my.ui.activity.FillOutReturnLogisticsActivity;
import com.alrizo.nortenix.component_my.ui.activity.GetCashActivity;
import com.alrizo.nortenix.component_my.ui.activity.IncomeExpensesActivity;
import com.alrizo.nortenix.component_my.ui.activity.LogisticsActivity;
import com.alrizo.nortenix.component_my.ui.activity.LogisticsCompanyActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyCollectionsActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyCouponsActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyFootprintsActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyOrdersActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyRxActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyWalletActivity;
import com.alrizo.nortenix.component_my.ui.activity.OrderDetailActivity;
import com.alrizo.nortenix.component_my.ui.activity.PayOrderActivity;
import com.alrizo.nortenix.component_my.ui.activity.PersonalInfoActivity;
import com.alrizo.nortenix.component_my.ui.activity.RxDetailActivity;
import com.alrizo.nortenix.component_my.ui.activity.SearchOrderActivity;
import com.alrizo.nortenix.component_my.ui.activity.SelectPictureActivity;
import com.alrizo.nortenix.component_my.ui.activity.SetPayPasswordActivity;
import com.alrizo.nortenix.component_my.ui.activity.SettingActivity;
import com.alrizo.nortenix.component_my.ui.activity.TopUpActivity;
import com.alrizo.nortenix.component_my.ui.activity.UpdateActivity;
import com.alrizo.nortenix.component_my.ui.activity.WebActivity;
import com.alrizo.nortenix.component_my.ui.fragment.MyFragment;

/**
 * 我的组件
 */
public class MyComponent implements IComponent {

    /**
     * 跳转动作名称
     */
    private String[] navigationNames = {
            "NAVIGATE_PERSONAL_INFO", "NAVIGATE_MY_ORDERS", "NAVIGATE_MY_WALLET",
            "NAVIGATE_MY_COUPONS", "NAVIGATE_MY_FOOTPRINTS", "NAVIGATE_MY_COLLECTIONS",
            "NAVIGATE_ADDRESS_MANAGE", "NAVIGATE_FEEDBACK", "NAVIGATE_AFTER_SALES_LIST",
            "NAVIGATE_MY_RX"
    };

    /**
     * Callers reach this component by the name "MY". Every action below is matched against cc.getActionName()
     * exactly and case-sensitively, and cc.getActionName() must not be null.
     */
    @Override
    public String getName() {
        return "MY";
    }

    /**
     * Example: "NAVIGATE_SETTING" is not in navigationNames, so navigateSetting opens
     * SettingActivity and sends success, every later check fails, and the method returns false.
     */
    @Override
    public boolean onCall(final CC cc) {
        // After sending the fragment there is no return, so control runs on through every later
        // check, none of which match, and the method ends at return false; the same holds for the
        // class request below.
        if (cc.getActionName().equals("GET_MY_FRAGMENT")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(MyFragment.newInstance()));
        }
        if (cc.getActionName().equals("GET_MY_FRAGMENT_CLASS")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(MyFragment.class));
        }
        // Only names listed in navigationNames take this path; a name outside the array but
        // matched by a helper inside the Runnable would never reach that helper.
        if (AppNavigator.isActionIn(cc, navigationNames)) {
            // The helpers run inside the Runnable rather than here, so whether and when an
            // activity opens depends on when openLoginForRequest runs it.
            UrlRouter.openLoginForRequest(cc, new Runnable() {
                @Override
                public void run() {
                    // Each helper does nothing unless cc.getActionName() equals its action, so for a name from
                    // navigationNames exactly one of them opens an activity. Adding a name to
                    // navigationNames also needs a helper call here, or nothing opens after login.
                    navigatePersonalInfo(cc);
                    navigateMyOrders(cc);
                    navigateMyWallet(cc);
                    navigateMyCoupons(cc);
                    navigateMyFootprints(cc);
                    navigateMyCollections(cc);
                    navigateAddressManage(cc);
                    navigateFeedback(cc);
                    navigateAfterSalesList(cc);
                    navigateMyRx(cc);
                }
            });
            // Returns true as soon as the Runnable is handed over, before any activity has opened.
            return true;
        }
        // These helpers cover actions outside navigationNames and each sends success when it
        // matches; all of them are still called after a match, and each extra call only compares
        // the action name.
        navigateAlterNickname(cc);
        navigateAlterLoginPassword(cc);
        navigateSetPayPassword(cc);
        navigateChooseAlterPayPasswordWay(cc);
        navigateAlterPayPassword(cc);
        navigateIncomeExpenses(cc);
        navigateBankCard(cc);
        navigateSetting(cc);
        navigateWeb(cc);
        navigateOrderDetail(cc);
        navigateLogistics(cc);
        navigateUpdate(cc);
        navigateSearchOrder(cc);
        navigateRxDetail(cc);

        // Unlike navigateIfMatches, the branches in this chain open the activity and return true
        // without sending a CCResult here.
        if (cc.getActionName().equals("NAVIGATE_APPLY_AFTER_SALES")) {
            CCUtil.navigateTo(cc, ApplyAfterSalesActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_APPLY_AFTER_SALES_REASON")) {
            CCUtil.navigateTo(cc, ApplyAfterSalesReasonActivity.class);
            return true;
        }
        // Sits between the two if/else chains, so "NAVIGATE_AFTER_SALES_DETAIL" opens its
        // activity, sends success, then fails every later check and returns false.
        navigateAfterSalesDetail(cc);
        if (cc.getActionName().equals("NAVIGATE_FILL_OUT_RETURN_LOGISTICS")) {
            CCUtil.navigateTo(cc, FillOutReturnLogisticsActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_LOGISTICS_COMPANY")) {
            CCUtil.navigateTo(cc, LogisticsCompanyActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_ADD_NEW_ADDRESS")) {
            CCUtil.navigateTo(cc, AddNewAddressActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_ALTER_ADDRESS")) {
            CCUtil.navigateTo(cc, AlterAddressActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_ADDRESS_MANAGE_GET_INFO")) {
            CCUtil.navigateTo(cc, AddressManageActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_BANK")) {
            CCUtil.navigateTo(cc, BankActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_ADD_BANK_CARD")) {
            CCUtil.navigateTo(cc, AddNewBankCardActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_BANK_CARD_GET_INFO")) {
            CCUtil.navigateTo(cc, BankCardActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_GET_CASH")) {
            CCUtil.navigateTo(cc, GetCashActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_TOP_UP")) {
            CCUtil.navigateTo(cc, TopUpActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_PAY_ORDER")) {
            CCUtil.navigateTo(cc, PayOrderActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_SELECT_PICTURE")) {
            CCUtil.navigateTo(cc, SelectPictureActivity.class);
            return true;
        } else if (cc.getActionName().equals("NAVIGATE_WE_CHAT_KE_FU")) {
            // Ends the chain without returning, so this action also reaches the mini-program check
            // below and then returns false.
            WeChatService.getInstance().openCustomerService();
        }
        // This is a separate if, not part of the chain above, so it is reached after any action
        // the chain did not return on.
        if (cc.getActionName().equals("NAVIGATE_WE_CHAT_MINI_PROGRAM")) {
            // A value from cc.getParamItemWithNoKey() that is not a String throws ClassCastException here; null passes
            // through as null.
            String path = (String) cc.getParamItemWithNoKey();
            // 调起小程序
            WeChatMiniProgramHelper.openMiniProgram(cc.getContext(), path);
        }
        // Reached by every action that did not return true earlier, including those already
        // answered by a helper or the fragment branches.
        return false;
    }

    private void navigateMyRx(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_MY_RX", MyRxActivity.class);
    }

    private void navigateMyWallet(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_MY_WALLET", MyWalletActivity.class);
    }

    private void navigateAlterNickname(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_ALTER_NICKNAME", AlterNicknameActivity.class);
    }

    private void navigateOrderDetail(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_ORDER_DETAIL", OrderDetailActivity.class);
    }

    private void navigatePersonalInfo(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_PERSONAL_INFO", PersonalInfoActivity.class);
    }

    private void navigateRxDetail(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_RX_DETAIL", RxDetailActivity.class);
    }

    private void navigateSearchOrder(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_SEARCH_ORDER", SearchOrderActivity.class);
    }

    private void navigateSetPayPassword(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_SET_PAY_PASSWORD", SetPayPasswordActivity.class);
    }

    private void navigateSetting(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_SETTING", SettingActivity.class);
    }

    private void navigateUpdate(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_UPDATE", UpdateActivity.class);
    }

    private void navigateWeb(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_WEB", WebActivity.class);
    }

    /**
     * Compares with equals, so the action name must match exactly; on a match it opens cls and
     * then reports plain success with no data, and on no match it does nothing.
     */
    private void navigateIfMatches(CC cc, String actionName, Class<? extends Activity> cls) {
        if (cc.getActionName().equals(actionName)) {
            CCUtil.navigateTo(cc, cls);
            // Sends the result only after navigateTo, so a throw from navigation means no result
            // is sent for this call.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
    }

    private void navigateAddressManage(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_ADDRESS_MANAGE", AddressManageActivity.class);
    }

    private void navigateAfterSalesDetail(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_AFTER_SALES_DETAIL", AfterSalesDetailActivity.class);
    }

    private void navigateAfterSalesList(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_AFTER_SALES_LIST", AfterSalesListActivity.class);
    }

    private void navigateAlterLoginPassword(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_ALTER_LOGIN_PASSWORD", AlterLoginPasswordActivity.class);
    }

    private void navigateAlterPayPassword(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_ALTER_PAY_PASSWORD", AlterPayPasswordActivity.class);
    }

    private void navigateBankCard(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_BANK_CARD", BankCardActivity.class);
    }

    private void navigateChooseAlterPayPasswordWay(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_CHOOSE_ALTER_PAY_PASSWORD_WAY", ChooseAlterPayPasswordWayActivity.class);
    }

    private void navigateFeedback(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_FEEDBACK", FeedbackActivity.class);
    }

    private void navigateIncomeExpenses(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_INCOME_EXPENSES", IncomeExpensesActivity.class);
    }

    private void navigateLogistics(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_LOGISTICS", LogisticsActivity.class);
    }

    private void navigateMyCollections(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_MY_COLLECTIONS", MyCollectionsActivity.class);
    }

    private void navigateMyCoupons(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_MY_COUPONS", MyCouponsActivity.class);
    }

    private void navigateMyFootprints(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_MY_FOOTPRINTS", MyFootprintsActivity.class);
    }

    private void navigateMyOrders(CC cc) {
        navigateIfMatches(cc, "NAVIGATE_MY_ORDERS", MyOrdersActivity.class);
    }
}
