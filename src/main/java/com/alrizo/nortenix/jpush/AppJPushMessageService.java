/*
 * Receives JPush callbacks. Opening a notification parses its extras JSON with Gson in two steps,
 * first into JPushJson and then its content string into JPushContent, and routes by type either to
 * the transaction messages or to JPushNavigationManager. Tag, check-tag, alias and mobile-number
 * results go to JPushDispatcher first and then to the superclass. The other callbacks either call
 * the superclass or do nothing.
 */
package com.alrizo.nortenix.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.nortenix.framelibrary.entity.JPushJson;
import com.nortenix.framelibrary.entity.JPushNavigationManager;
import com.nortenix.framelibrary.util.navigator.MessageNavigator;

/**
 * 极光推送消息接收服务
 */
public class AppJPushMessageService extends JPushMessageService {
    /**
     * Used through fromJson() on the extras and again on their content field.
     */
    private Gson gson = new Gson();
    /**
     * Created once per service instance and reused for every opened notification.
     */
    private JPushNavigationManager navigationManager = new JPushNavigationManager();

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // 注册成功
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // 接受到通知
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // 开关状态
        super.onNotificationSettingsCheck(context, isOn, source);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        // 通知被删除
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // 点击通知栏
        String extras = message.notificationExtras;
        // Null or empty extras skip all parsing, so the tap does nothing here.
        if (!TextUtils.isEmpty(extras)) {
            JPushJson jPushJson = gson.fromJson(extras, JPushJson.class);
            // Gson returns null for JSON text that is only null, so this guards the field access
            // below.
            if (jPushJson == null) {
                return;
            }
            // The content field is itself a JSON string, so it needs its own parse. If the field
            // is absent, Gson gets null, returns null, and the method returns at the next check.
            JPushJson.JPushContent jPushContent = gson.fromJson(jPushJson.content, JPushJson.JPushContent.class);
            if (jPushContent == null) {
                return;
            }

            // Transaction notifications open the transaction messages; every other type,
            // including a missing one, goes to the navigation manager.
            if ("TransactionNotification".equals(jPushContent.type)) {
                MessageNavigator.openTransactionMessage();
            }
            else {
                navigationManager.navigate(jPushContent);
            }
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // 长链即时消息
        super.onMessage(context, customMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        // 推送发来的命令
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // 设置Tag
        JPushDispatcher.getInstance().onTagOperatorResult(context, jPushMessage);
        // The dispatcher sees the result before the superclass's default handling runs.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // 校验Tag
        JPushDispatcher.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // 设置别名
        JPushDispatcher.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        // 设置手机号码
        JPushDispatcher.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
