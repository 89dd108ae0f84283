/*
 * Shows the account-closing terms in a web view and runs a two-step confirmation before logging
 * the user out. Tapping agree shows a warning dialog, whose confirm button shows a second dialog.
 * Confirming that second dialog logs out, opens the home page and finishes. Both dialogs are built
 * once in initData and reused on every tap.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.LogoutHelper;
import com.nortenix.framelibrary.util.TbsWebUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;

public class CloseAccountActivity extends AppActivity {

    private HintDialog warningDialog;
    private HintDialog confirmDialog;

    /** web 加载器 */
    private TbsWebUtil webUtil;

    private FrameLayout webContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_close_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both dialogs turn off back-press and outside-touch cancel, so they close only through
        // their buttons.
        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage("我们将在15个工作日内完成您的注销申请核查和处理");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.setRightButton(ResourceUtil.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutHelper.logout();
                // 跳转首页
                UrlRouter.openHome();
                finish();
            }
        });
        confirmDialog = builder.build();

        // A new builder is used so the warning dialog does not carry over the first dialog's
        // message or button handler.
        builder = new HintDialog.Builder(this);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.setMessage("注销后，您已完成的交易将无法获得售后服务处理");
        builder.setRightButton(ResourceUtil.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹框二次确认
                confirmDialog.show();
            }
        });
        warningDialog = builder.build();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹框
                warningDialog.show();
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.close_account);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow)
                .setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        finish();
                    }
                });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        webContainer = (FrameLayout) findViewById(R.id.web_fl);

        // The web view is created in initView, so the page starts loading before initData builds
        // the dialogs.
        webUtil = new TbsWebUtil(this);
        FrameLayout frameLayout = webUtil.getWebView();
        frameLayout.setClipToPadding(false);
        // Index 0 puts the web view beneath any other children already in the container.
        webContainer.addView(frameLayout, 0);
        webUtil.loadUrl("http://m.shop.example/setting/article/6b0c0fdae3496c968ce4152bffa23261");
    }
}
