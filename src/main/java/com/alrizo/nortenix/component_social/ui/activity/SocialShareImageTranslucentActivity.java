/*
 * Shares one image to WeChat Moments (index 0) or to a WeChat friend (index 1) from a transparent
 * screen, using the index and image URL passed in by the CC navigation. onCreate builds the
 * listener before calling share(), which hands that listener to ShareManager. Each outcome the
 * listener receives shows a toast and closes the screen. Tapping the window background or the
 * v_share view also closes it. onDestroy detaches the listener so a late callback cannot reach a
 * finished screen. Nothing is sent back to the caller.
 */
package com.alrizo.nortenix.component_social.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_social.R;
import com.alrizo.nortenix.component_social.share.ShareManager;

import java.util.HashMap;

/**
 * 分享图片透明界面
 */
public class SocialShareImageTranslucentActivity extends AppCompatActivity {
    /**
     * -1 is both the default and the "not passed" marker that makes share() do nothing.
     */
    private int shareIndex = -1;
    private String imageUrl;
    private PlatformActionListener listener;
    private Platform platform;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_share);
        // 状态栏透明
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(this);

        shareIndex = CCUtil.getNavigateParam(this, "KEY_INDEX", shareIndex);
        // The default is null, so a missing parameter leaves imageUrl null and share() skips.
        imageUrl = CCUtil.getNavigateParam(this, "KEY_IMAGE_URL", imageUrl);

        // Must be assigned before share() runs below, because share() passes this field on.
        listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastHelper.show(getString(R.string.share_success));
                finish();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // getMessage() may be null, so it is checked first. A message that contains the
                // exception name picks the not-installed text, and any other error picks the
                // generic failure text.
                if (throwable.getMessage() != null && throwable.getMessage().contains("WechatClientNotExistException")) {
                    ToastHelper.show(getString(R.string.social_app_not_installed));
                } else {
                    ToastHelper.show(getString(R.string.share_fail));
                }
                finish();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastHelper.show(getString(R.string.cancel_share));
                finish();
            }
        };

        // When share() returns early because of missing or unknown parameters, the screen stays
        // open on the layout until one of the taps below closes it.
        share();

        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.v_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (platform != null) {
            platform.setPlatformActionListener(null);
        }
        super.onDestroy();
    }

    private void share() {
        // An index of 5, for example, passes this check but maps to no name below and also
        // returns.
        if (shareIndex == -1 || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String name = null;
        // 分享到微信朋友圈
        if (shareIndex == 0) {
            name = WechatMoments.NAME;
            // 分享到微信好友
        } else if (shareIndex == 1) {
            name = Wechat.NAME;
        }
        if (name == null) {
            return;
        }

        // 若分享到微信，检查是否安装客户端
        if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME)) {
            if (!ShareManager.getInstance(this).isWechatClientValid()) {
                ToastHelper.show(getString(R.string.social_app_not_installed));
                finish();
                return;
            }
        }
        // The platform is kept only so onDestroy can clear its listener.
        platform = ShareManager.getInstance(this).shareImage(name, imageUrl, "", listener);
    }
}
