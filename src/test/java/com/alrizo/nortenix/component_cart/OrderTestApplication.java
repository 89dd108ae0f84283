package com.alrizo.nortenix.component_cart;

import android.app.Activity;

import com.alrizo.nortenix.AppApplicationDelegate;
import com.alrizo.nortenix.component_cart.ui.activity.ChooseDrugUserInfoActivity;
import com.alrizo.nortenix.component_cart.ui.activity.DrugUserInfoActivity;
import com.alrizo.nortenix.component_cart.ui.activity.EpidemicRegisterActivity;
import com.alrizo.nortenix.component_cart.ui.activity.PrescriptionDetailActivity;
import com.alrizo.nortenix.component_cart.ui.activity.QuickInquiryActivity;
import com.alrizo.nortenix.component_cart.ui.activity.QuickInquiryChatActivity;
import com.alrizo.nortenix.component_cart.ui.activity.SubmitOrderActivity;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.app.BaseApplicationDelegate;
import com.nortenix.framelibrary.app.delegate.AppDelegateManager;
import com.nortenix.framelibrary.app.delegate.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start as MyApplication does it (the base library's and the app's delegates, the CART
 * component), for the order tests while MyApplication itself is not in the build. While
 * CartComponent is not in the build either (it needs the cart half's pages), the order half's
 * CART actions open their pages the way it does.
 */
public class OrderTestApplication extends BaseApplication {

    static {
        AppDelegateManager.getInstance().register(new BaseApplicationDelegate());
        AppDelegateManager.getInstance().register(new AppApplicationDelegate());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CC.init(this);
        try {
            CC.registerComponent((IComponent) Class.forName("com.alrizo.nortenix.component_cart.CartComponent").newInstance());
        } catch (ReflectiveOperationException e) {
            CC.registerComponent(new OrderPages());
        }
    }

    /** CartComponent's page actions of the order half: open the page, answer at once. */
    static class OrderPages implements IComponent {
        private static final Map<String, Class<? extends Activity>> PAGES = new HashMap<>();

        static {
            PAGES.put("NAVIGATE_SUBMIT_ORDER", SubmitOrderActivity.class);
            PAGES.put("NAVIGATE_DRUG_USER_INFO", DrugUserInfoActivity.class);
            PAGES.put("NAVIGATE_CHOOSE_DRUG_USER_INFO", ChooseDrugUserInfoActivity.class);
            PAGES.put("NAVIGATE_PRESCRIPTION_DETAIL", PrescriptionDetailActivity.class);
            PAGES.put("NAVIGATE_EPIDEMIC_REGISTER", EpidemicRegisterActivity.class);
            PAGES.put("NAVIGATE_QUICK_INQUIRY", QuickInquiryActivity.class);
            PAGES.put("NAVIGATE_QUICK_INQUIRY_CHAT", QuickInquiryChatActivity.class);
        }

        @Override
        public String getName() {
            return "CART";
        }

        @Override
        public boolean onCall(CC cc) {
            Class<? extends Activity> page = PAGES.get(cc.getActionName());
            if (page == null) {
                CC.sendCCResult(cc.getCallId(), CCResult.error("no action"));
                return false;
            }
            CCUtil.navigateTo(cc, page);
            // the drug user pages answer with the list when they close
            if (!cc.getActionName().contains("DRUG_USER")) {
                CC.sendCCResult(cc.getCallId(), CCResult.success());
            }
            return cc.getActionName().contains("DRUG_USER");
        }
    }
}
