// Stand-in for JPush's NotificationMessage (cn.jiguang.sdk:jpush); not served by any registry.
package cn.jpush.android.api;

/**
 * A notification as the push service hands it to JPushMessageService; a test fills it and passes
 * it to the app's service.
 */
public class NotificationMessage {
    public String notificationExtras;
}
