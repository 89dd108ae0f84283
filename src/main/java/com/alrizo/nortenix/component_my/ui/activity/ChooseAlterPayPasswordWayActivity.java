/*
 * Offers two ways to change the pay password, by SMS verification or by the current pay password.
 * Either click opens the MY component's NAVIGATE_ALTER_PAY_PASSWORD screen with
 * KEY_ALTER_PASSWORD_WAY set to 1 for SMS and 0 otherwise. The activity itself is the click
 * listener for both items.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;

/**
 * 选择修改支付密码的方式
 *
 */
public class ChooseAlterPayPasswordWayActivity extends AppActivity implements View.OnClickListener {

    /** 通过验证码修改 */
    private EnhancedItem smsVerificationItem;

    /** 通过支付密码修改 */
    private EnhancedItem payPasswordItem;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_choose_alter_pay_password_way;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        payPasswordItem.setOnClickListener(this);
        smsVerificationItem.setOnClickListener(this);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.alter_pay_password);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        payPasswordItem = (EnhancedItem) findViewById(R.id.alter_pay_password_pay_password_item);
        smsVerificationItem = (EnhancedItem) findViewById(R.id.alter_pay_password_sms_verification_item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 短信验证修改为 1，其余为 0
        int alterWay = id != R.id.alter_pay_password_pay_password_item && id == R.id.alter_pay_password_sms_verification_item
                ? 1 : 0;

        CC.Builder request = CC.obtainBuilder("MY");
        request.setActionName("NAVIGATE_ALTER_PAY_PASSWORD");
        request.addParam("KEY_ALTER_PASSWORD_WAY", alterWay);
        // The call's result is not used and this screen is not finished, so going back returns
        // here.
        request.build().call();
    }
}
