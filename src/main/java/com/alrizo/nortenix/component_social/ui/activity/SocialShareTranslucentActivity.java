/*
 * Shares a web page, with its title, link and preview image, from a transparent screen to one of
 * four targets chosen by the passed index: 0 WeChat Moments, 1 WeChat friend, 2 QQ, 3 Weibo.
 * onCreate reads the four navigation parameters, builds the result listener and then calls
 * share(), which passes that listener to ShareManager. Every outcome shows a toast and closes the
 * screen. Apart from those outcomes, only a tap on the v_share view closes the screen. onDestroy
 * detaches the listener from the stored platform. No result is returned to the caller.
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
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_social.R;
import com.alrizo.nortenix.component_social.share.ShareManager;

import java.util.HashMap;

/**
 * 分享透明界面
 */
public class SocialShareTranslucentActivity extends AppCompatActivity {
    private int shareIndex = -1;
    private String title;
    private String url;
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

        // Each default is the field's own initial value, so an absent parameter leaves -1 or null.
        shareIndex = CCUtil.getNavigateParam(this, "KEY_INDEX", shareIndex);
        title = CCUtil.getNavigateParam(this, "KEY_TITLE", title);
        url = CCUtil.getNavigateParam(this, "KEY_URL", url);
        imageUrl = CCUtil.getNavigateParam(this, "KEY_IMAGE_URL", imageUrl);

        // Must exist before share() below, which passes this field to ShareManager.
        listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastHelper.show(getString(R.string.share_success));
                finish();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The null check on the message comes first. The not-installed text is chosen only
                // when the message names the missing-client exception.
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
        share();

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
        // All four values are required. Any empty string, or the index left at -1, returns without
        // sharing or finishing, so the layout stays until v_share is tapped.
        if (shareIndex == -1 || TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String name = null;
        // For example, index 2 gives QQ.NAME, while index 4 matches no case, leaves name null and
        // returns below.
        switch (shareIndex) {
            // 分享到微信朋友圈
            case 0:
                name = WechatMoments.NAME;
                break;

            // 分享到微信好友
            case 1:
                name = Wechat.NAME;
                break;

            // 分享到QQ
            case 2:
                name = QQ.NAME;
                break;

            // 分享到微博
            case 3:
                name = SinaWeibo.NAME;
                break;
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
        // Kept only so onDestroy can clear the listener.
        platform = ShareManager.getInstance(this).shareWebPage(name, title, url, imageUrl, "", listener);
    }
}
