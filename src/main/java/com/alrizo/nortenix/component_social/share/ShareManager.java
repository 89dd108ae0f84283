package com.alrizo.nortenix.component_social.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

/**
 * ShareSDK Manager
 */
public class ShareManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public volatile static ShareManager instance;

    private ShareManager(Context context) {
        // The application context is passed, so the SDK keeps no reference to the calling
        // activity.
        MobSDK.init(context.getApplicationContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }

    /**
     * 单例获取
     *
     * @param context context
     * @return ShareManager
     */
    public static ShareManager getInstance(Context context) {
        // context is used only on the first call; later calls ignore it.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 授权及获取用户信息
     *
     * @param name     平台名称
     * @param listener 监听
     * @return Platform
     */
    private Platform authorizeAndShowUser(String name, SocialAuthListener listener) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.SSOSetting(false);
        // 判断指定平台是否已经完成授权
        if (platform.isAuthValid()) {
            // An existing authorization is discarded, so every login goes through authorization
            // again instead of reusing the stored account.
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        // 设置平台监听
        platform.setPlatformActionListener(listener);
        // 获取用户信息
        platform.showUser(null);
        // Results arrive through the listener's callbacks, not through the returned platform.
        return platform;
    }

    /**
     * 判断是否安装客户端
     *
     * @return true:已安装 false:未安装
     */
    public boolean isWechatClientValid() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        return platform.isClientValid();
    }

    /**
     * 微信登录
     *
     * @param listener 监听
     * @return Platform
     */
    public Platform loginByWechat(SocialAuthListener listener) {
        Platform platform = null;
        // With a null listener nothing is started and null is returned.
        if (listener != null) {
            platform = authorizeAndShowUser(Wechat.NAME, listener);
        }
        return platform;
    }

    /**
     * 分享链接
     *
     * @param name     平台名称
     * @param title    标题
     * @param url      链接
     * @param imageUrl 图像 url
     * @param text     文本
     * @param listener 监听
     * @return platform
     */
    public Platform shareWebPage(String name, String title, String url, String imageUrl, String text, PlatformActionListener listener) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(4);
        shareParams.setTitle(title);
        shareParams.setTitleUrl(url);
        // The same url serves as both the title link and the content link.
        shareParams.setUrl(url);
        shareParams.setImageUrl(imageUrl);
        shareParams.setText(text);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        // This returns once the share is started; completion, error or cancel are reported to
        // listener.
        platform.share(shareParams);
        return platform;
    }

    /**
     * 分享图片
     *
     * @param name     平台名称
     * @param imageUrl 图片 url
     * @param text     文本
     * @param listener 监听
     * @return platform
     */
    public Platform shareImage(String name, String imageUrl, String text, PlatformActionListener listener) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(2);
        shareParams.setText(text);
        shareParams.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        // As with shareWebPage, the outcome reaches listener rather than the return value.
        platform.share(shareParams);
        return platform;
    }
}
