/*
 * Shows the guide screen. Its data setup records that the first launch has passed and runs
 * app-wide initialization with the application context. It then puts the guide fragment into the
 * guide container as the root fragment.
 */
package com.alrizo.nortenix.ui.activity;

import android.os.Bundle;

import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.R;
import com.alrizo.nortenix.ui.fragment.GuideFragment;
import com.alrizo.nortenix.util.AppInitializer;

/**
 * 引导页
 */
public class GuideActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 标记非首次进入
        UserSessionManager.getInstance().markNotFirstIn();
        // 执行初始化
        AppInitializer.init(getApplicationContext());
        // This runs only after the first-in flag and initialization are done, so the fragment is
        // added last.
        loadRootFragment(R.id.guide_content_fl, GuideFragment.newInstance());
    }

    @Override
    protected void initListener() {

    }
}
