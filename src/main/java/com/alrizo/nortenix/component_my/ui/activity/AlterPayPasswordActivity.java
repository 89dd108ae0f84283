/*
 * Host screen for changing the payment password. It reads the navigation parameter
 * KEY_ALTER_PASSWORD_WAY and loads one of two fragments into the container. It also builds a title
 * bar whose back icon calls onBackPressedSupport rather than finish.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.fragment.AlterPayPasswordByPswFragment;
import com.alrizo.nortenix.component_my.ui.fragment.AlterPayPasswordBySmsFragment;

/**
 * 修改支付密码
 */
public class AlterPayPasswordActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_alter_pay_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The parameter defaults to 0 when absent. A value of 0 loads
        // AlterPayPasswordByPswFragment, and any other value, such as 1 or -1, loads
        // AlterPayPasswordBySmsFragment.
        int way = CCUtil.getNavigateParam(this, "KEY_ALTER_PASSWORD_WAY", 0);
        loadRootFragment(R.id.alter_pay_password_fl,
                way == 0 ? AlterPayPasswordByPswFragment.newInstance() : AlterPayPasswordBySmsFragment.newInstance());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.alter_pay_password);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View leftView, int position) {
                onBackPressedSupport();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }
}
