/*
 * Component registered under the name MESSAGE that maps CC action names to message screens. Three
 * actions open their activity directly and send a success result at once. The transaction action
 * first goes through UrlRouter.openLoginForRequest and navigates only inside the callback passed
 * to it.
 */
package com.alrizo.nortenix.component_message;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.util.navigator.AppNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_message.ui.activity.MessageActivity;
import com.alrizo.nortenix.component_message.ui.activity.PromotionDiscountActivity;
import com.alrizo.nortenix.component_message.ui.activity.SystemNotificationActivity;
import com.alrizo.nortenix.component_message.ui.activity.TransactionMessageActivity;

public class MessageComponent implements IComponent {

    /**
     * Actions that need the login step before navigating, checked with AppNavigator.isActionIn.
     */
    private String[] transactionActions = new String[]{"NAVIGATE_TRANSACTION_MESSAGE"};

    @Override
    public boolean onCall(final CC cc) {
        navigateIfMatch(cc, "NAVIGATE_MESSAGE", MessageActivity.class);
        navigateIfMatch(cc, "NAVIGATE_SYSTEM_NOTIFICATION", SystemNotificationActivity.class);
        navigateIfMatch(cc, "NAVIGATE_PROMOTION_DISCOUNT", PromotionDiscountActivity.class);
        
        // The return value tells CC whether the result will be sent later. It is true only for the
        // deferred transaction action, and false after the direct navigations, whose results
        // navigateIfMatch has already sent.
        if (AppNavigator.isActionIn(cc, transactionActions)) {
            // Navigation and its result are deferred to the callback given to openLoginForRequest.
            UrlRouter.openLoginForRequest(cc, new Runnable() {
                @Override
                public void run() {
                    navigateIfMatch(cc, "NAVIGATE_TRANSACTION_MESSAGE", TransactionMessageActivity.class);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private void navigateIfMatch(CC cc, String action, Class<? extends Activity> clazz) {
        // Does nothing unless the action name matches exactly, so onCall can try each action in
        // turn and at most one of them fires.
        if (cc.getActionName().equals(action)) {
            CCUtil.navigateTo(cc, clazz);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
    }

    @Override
    public String getName() {
        return "MESSAGE";
    }
}
