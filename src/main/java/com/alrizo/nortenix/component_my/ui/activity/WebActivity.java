/*
 * Web page screen that loads KEY_URL in a TbsWebUtil web view, with a KEY_TITLE title and a share
 * button controlled by KEY_SHARE. initView reads the parameters and inserts the web view, and
 * initData triggers the first load through onLoadRetry, which is also the retry override. The web
 * listener maps page start, finish and error to the loading, normal and error states. Both the
 * back button and the hardware back key step through web history first. Link loads are handed to
 * UrlRouter.routeUrlWithSource with the page URL as source.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.TbsWebUtil;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.alpha.AlphaImageButton;
import com.nortenix.framelibrary.widget.dialog.ShareDialog;
import com.alrizo.nortenix.component_my.R;

/**
 * h5页面
 */
public class WebActivity extends AppActivity {
    private AlphaImageButton backButton;//返回按钮
    private AlphaImageButton shareButton;//分享按钮
    private TextView titleTv;//标题
    private FrameLayout webContainer;
    private String pageTitle; //页面标题
    private String pageUrl; //页面地址
    private boolean showShare=true; //是否显示分享
    private TbsWebUtil tbsWebUtil;
    private ShareDialog shareHelper; //分享对话框

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load reuses the retry path, so both build the URL the same way.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the web view has no history left to go back through.
                if(!tbsWebUtil.goBack()){
                    finish();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share title is the current title text, or empty when none is shown; the
                // share image is a fixed address.
                shareHelper.setShareInfo(TextUtils.isEmpty(titleTv.getText()) ? "" : titleTv.getText().toString(), pageUrl,
                        "http://image.mall.example/mall/20220125/43c63b53-bd0c-461f-a404-6de335f5d343.png");
                shareHelper.show();
            }
        });
        tbsWebUtil.setListener(new TbsWebUtil.EmptyWebEventListener(){
            @Override
            public void onPageFinished() {
                showNormal();
            }

            @Override
            public void onLoadError() {
                showNormal();
                showError();
            }

            @Override
            public void onTitleReceived(String title) {
                // The page's own title appears only when no KEY_TITLE was passed.
                if(TextUtils.isEmpty(pageTitle)){
                    titleTv.setText(title);
                }
            }

            @Override
            public void onPageStarted() {
                showLoad();
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                // The router's return value decides whether the web view's own navigation is
                // overridden for this URL.
                return UrlRouter.routeUrlWithSource(pageUrl,url);
            }
        });
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.web_back_img);
        shareButton = findViewById(R.id.web_share_img);
        titleTv = findViewById(R.id.web_title_tv);
        webContainer=findViewById(R.id.web_fl);

        pageTitle=CCUtil.getNavigateParam(this, "KEY_TITLE","");
        pageUrl=CCUtil.getNavigateParam(this,"KEY_URL","");
        // Defaults to TRUE when the caller passes nothing; SettingActivity's openWebPage passes
        // false.
        showShare=CCUtil.getNavigateParam(this,"KEY_SHARE",Boolean.TRUE).booleanValue();

        tbsWebUtil=new TbsWebUtil(this);

        titleTv.setText(pageTitle);
        titleTv.setSelected(true);
        shareButton.setVisibility(showShare ? View.VISIBLE : View.INVISIBLE);

        webContainer.addView(tbsWebUtil.getWebView());
        shareHelper=new ShareDialog(this);

        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        StatusBarUtil.setStatusBarColor(this, -1);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void onLoadRetry() {
        showNormal();
        // Only addresses containing "define_page" get extra query parameters. "…define_page?id=3"
        // becomes "…define_page?id=3&app=true&source=app", and "…define_page" becomes
        // "…define_page?app=true&source=app". A logged-in user also gets "&memberId=" and the id
        // appended.
        StringBuilder url = new StringBuilder(pageUrl);
        if (pageUrl.contains("define_page")) {
            url.append(url.indexOf("?") >= 0 ? "&app=true" : "?app=true");
            url.append("&source=app");

            if (UserSessionManager.getInstance().isLoggedIn()) {
                url.append("&memberId=");
                url.append(UserSessionManager.getInstance().getMemberId());
            }
        }
        tbsWebUtil.loadUrl(url.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key with web history is used up by goBack and returns false; any other key, or
        // back with no history, gets the default handling.
        if(keyCode != KeyEvent.KEYCODE_BACK || !tbsWebUtil.goBack()){
            return super.onKeyDown(keyCode,event);
        }
        return false;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }
}
