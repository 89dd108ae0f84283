/*
 * A full-screen chooser, with no enter or exit animation, that offers three ways to consult. They
 * are opening IM, dialing a fixed phone number, or opening OneToOneConsultActivity. Each choice
 * and the close button finish this activity right after acting, so it does not stay beneath the
 * screen it opens. Both intents are built once in initView and reused by the click handlers.
 */
package com.alrizo.nortenix.component_home.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.alrizo.nortenix.component_home.R;

/**
 * <strong>选择咨询方式页面</strong>
 */
public class ChooseConsultWayActivity extends AppActivity {
    private Intent oneToOneIntent;
    private Intent dialIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_choose_consult_way;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTransparentStatusBar(this);

        // ACTION_DIAL only fills in the dialer with the number; it does not place the call. The
        // dial intent also gets the new-task flag.
        dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000-0000000"));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        oneToOneIntent = new Intent(this , OneToOneConsultActivity.class);

        findViewById(R.id.cv_consult_by_pharmacist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IM screen is opened through the router, not through an intent held here.
                ImRouter.openIm();
                finish();
            }
        });
        findViewById(R.id.cv_consult_by_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(dialIntent);
                finish();
            }
        });
        findViewById(R.id.cv_consult_by_one_to_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(oneToOneIntent);
                finish();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void applyEnterAnimation() {
        // Passing 0 for both animation resources turns off the transition. The same is done on
        // exit.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    /**
     * Overridden with an empty body, so nothing about orientation is set for this screen here.
     */
    @Override
    protected void setPortrait() {
    }
}
