/*
 * Wraps JPush setup and tag and alias changes behind a lazily created singleton. init turns SDK
 * debug output off, withdraws JCollectionAuth when debugModel is false, and then initialises the
 * SDK. enableAuth grants that authorisation again. Each tag or alias method builds a
 * JPushDispatcher.TagAliasRequest and hands it to the dispatcher, together with the next number
 * from the shared sequence counter.
 */
package com.alrizo.nortenix.jpush;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 极光推送管理类
 */
public class JPushManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static JPushManager instance;
    /**
     * action序列号
     */
    public int sequence = 0;

    private JPushManager() {
    }

    public static JPushManager getInstance() {
        if (instance == null) {
            synchronized (JPushManager.class) {
                // Checked again under the lock, because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new JPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开权限控制
     */
    public void enableAuth(Context context){
        JCollectionAuth.setAuth(context, true);
    }

    /**
     * 初始化
     *
     * @param debugModel 为 false 时关闭 JCollectionAuth 授权
     */
    public void init(Context context, boolean debugModel) {
        JPushInterface.setDebugMode(false);
        if(!debugModel){
            JCollectionAuth.setAuth(context, false);
        }
        JPushInterface.init(context);
    }

    /**
     * 设置会员标签
     */
    public void setMemberTags(Context context) {
        // The application context is passed, so the request does not hold the caller's context.
        setTags(context.getApplicationContext(), "member");
    }

    /**
     * 设置别名
     */
    public void setAlias(Context context, String alias) {
        JPushDispatcher.TagAliasRequest request = new JPushDispatcher.TagAliasRequest();
        request.action = JPushDispatcher.ACTION_SET;
        request.alias = alias;
        request.isAliasAction = true;
        // Pre-increment means the first request made through this manager carries sequence 1.
        JPushDispatcher.getInstance().handleAction(context, ++sequence, request);
    }

    /**
     * 清空别名
     */
    public void clearAlias(Context context) {
        JPushDispatcher.TagAliasRequest request = new JPushDispatcher.TagAliasRequest();
        request.action = JPushDispatcher.ACTION_DELETE;
        // No alias is set on the request, because a delete needs only the action.
        request.isAliasAction = true;
        JPushDispatcher.getInstance().handleAction(context, ++sequence, request);
    }

    /**
     * 设置Tag标签
     */
    public void setTags(Context context, String... tags) {
        // 将tags变为set<String>
        Set<String> tagSet = new LinkedHashSet<>();
        // The LinkedHashSet drops duplicates and keeps first-seen order, so ("member", "vip",
        // "member") becomes [member, vip].
        for (String tag : tags) {
            tagSet.add(tag);
        }

        JPushDispatcher.TagAliasRequest request = new JPushDispatcher.TagAliasRequest();
        request.action = JPushDispatcher.ACTION_SET;
        request.tags = tagSet;
        request.isAliasAction = false;
        JPushDispatcher.getInstance().handleAction(context, ++sequence, request);
    }
}
