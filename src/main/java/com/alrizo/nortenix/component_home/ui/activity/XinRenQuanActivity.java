/*
 * Full-screen popup that shows one promotional image with a transparent status bar and no enter or
 * exit transition. Before loading the image, initView calls revokeCoupon on the user session.
 * Tapping the image opens the coupon list and closes the popup, while tapping the root layout or
 * the close icon only closes it.
 */
package com.alrizo.nortenix.component_home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import image.loader.ImageLoader;

import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.alrizo.nortenix.component_home.R;

/**
 * @Desc: 新人券弹窗
 */
public class XinRenQuanActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_xin_ren_quan;
    }

    @Override
    protected void applyEnterAnimation() {
        // Passing zero for both animations makes the popup appear without a transition; the exit
        // override does the same on close.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void initListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        // The background and the close icon share one listener, and both just finish.
        findViewById(R.id.ll_root).setOnClickListener(onClickListener);
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
    }

    @Override
    protected void initAfterView() {
        StatusBarUtil.setTransparentStatusBar(this);
    }

    @Override
    protected void initView() {
        //  撤销优惠券
        UserSessionManager.getInstance().revokeCoupon();

        ImageView ivContent = findViewById(R.id.iv_content);
        ImageLoader.create()
                .load("http://cdn.example/wap/images/xinrenlibao.png")
                .enableCrossFade()
                .into(ivContent);
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我的优惠券
                MyNavigator.openMyCoupons();
                // Finishing after the coupon screen is opened removes the popup from the back
                // stack, so pressing back does not return to it.
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showNormal() {
        super.showNormal();
    }

    protected void observeData() {
    }
}
