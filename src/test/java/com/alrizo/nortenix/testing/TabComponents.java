package com.alrizo.nortenix.testing;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.base.AppFragment;

/**
 * MainActivity's five tabs come from the HOME, CATEGORY, MEMBER, CART and MY components. For each
 * of them not in the build yet, {@link #registerMissing()} registers one that hands back a plain
 * page showing the tab's component name; those in the build are left alone.
 */
public final class TabComponents {
    private static final String[][] TABS = {
            {"HOME", "GET_HOME_FRAGMENT"},
            {"CATEGORY", "GET_FIND_DRUG_FRAGMENT"},
            {"MEMBER", "GET_MEMBER_CENTER_FRAGMENT"},
            {"CART", "GET_CART_FRAGMENT"},
            {"MY", "GET_MY_FRAGMENT"}};

    private TabComponents() {
    }

    public static void registerMissing() {
        for (String[] tab : TABS) {
            CCResult probe = CC.obtainBuilder(tab[0]).setActionName(tab[1] + "_CLASS").build().call();
            if (!probe.isSuccess() || probe.getDataItemWithNoKey() == null) {
                CC.registerComponent(new PageComponent(tab[0], tab[1]));
            }
        }
    }

    /** The plain page of a tab whose component is not in the build. */
    public static class Page extends AppFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            ((TextView) rootView).setText(getArguments().getString("tab"));
        }

        @Override
        protected void initData(@Nullable Bundle savedInstanceState) {
        }

        @Override
        protected void initListener() {
        }
    }

    private static class PageComponent implements IComponent {
        private final String name;
        private final String action;

        PageComponent(String name, String action) {
            this.name = name;
            this.action = action;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean onCall(CC cc) {
            if (cc.getActionName().equals(action)) {
                Page page = new Page();
                Bundle args = new Bundle();
                args.putString("tab", name);
                page.setArguments(args);
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(page));
            } else {
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(Page.class));
            }
            return false;
        }
    }
}
