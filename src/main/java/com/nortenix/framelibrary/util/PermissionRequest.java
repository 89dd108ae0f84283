/*
 * Runs a runtime permission request through XXPermissions, configured with
 * PermissionRequestBuilder. Calling request() constructs a PermissionRequest, whose constructor
 * starts the request at once and sends the outcome to the granted, denied or forever-denied
 * callback; each callback is optional. The static helpers check permissions and open the app's
 * permission settings without needing a builder.
 */
package com.nortenix.framelibrary.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限申请类
 */
public class PermissionRequest {
    public static PermissionRequestBuilder builder() {
        return new PermissionRequestBuilder();
    }
    //// 权限结果回调
    public interface PermissionCallback {
        // permissions 回调的权限集合
        void onResult(List<String> permissions);
    }

    //// 权限申请构建类
    public static class PermissionRequestBuilder {
        private Context context; // 申请权限的上下文
        private PermissionCallback grantedCallback; // 授权成功回调
        private PermissionCallback deniedCallback; // 授权拒绝回调
        private PermissionCallback foreverDeniedCallback; // 授权永久拒绝回调
        private String[] permissions; // 申请的权限

        // 执行权限申请
        public void request() {
            // The created object is not kept; its only effect is the request started in the
            // constructor, so context and permissions must be set before this call.
            new PermissionRequest(this);
        }

        public PermissionRequestBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PermissionRequestBuilder setForeverDeniedCallback(PermissionCallback foreverDeniedCallback) {
            this.foreverDeniedCallback = foreverDeniedCallback;
            return this;
        }

        public PermissionRequestBuilder setDeniedCallback(PermissionCallback deniedCallback) {
            this.deniedCallback = deniedCallback;
            return this;
        }

        public PermissionRequestBuilder setGrantedCallback(PermissionCallback grantedCallback) {
            this.grantedCallback = grantedCallback;
            return this;
        }

        /**
         * Stores the varargs array itself; calling this again replaces the earlier set rather than
         * adding to it.
         */
        public PermissionRequestBuilder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }
    }

    private PermissionRequestBuilder builder;

    /**
     * 判断是否拥有权限
     * @param permissions 权限
     * @return 拥有时返回 true, 否则 false
     */
    public static boolean hasPermissions(Context context, String[]... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * 跳转到应用权限设置页
     */
    public static void openSettings(Context context) {
        XXPermissions.startPermissionActivity(context);
    }

    private PermissionRequest(PermissionRequestBuilder builder) {
        this.builder = builder;

        XXPermissions.with(builder.context)
                .permission(builder.permissions)
                .request(new OnPermissionCallback() {
                    // granted 全部授予返回 true
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean granted) {
                        // When only part of the set is granted, granted is false and nothing is
                        // reported here; callers hear about that request only through onDenied, if
                        // the library calls it.
                        if (granted && builder.grantedCallback != null) { // 全部权限授予
                            builder.grantedCallback.onResult(permissions);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        // Each denied list goes to exactly one callback: forever-denied when
                        // doNotAskAgain is true, the plain denied callback otherwise, so a caller
                        // wanting both cases must set both.
                        if (doNotAskAgain) { // 永久拒绝。如果存在任一权限已禁止再次询问，则进行回调
                            if (builder.foreverDeniedCallback != null) {
                                builder.foreverDeniedCallback.onResult(permissions);
                            }
                        }
                        else { // 普通拒绝
                            if (builder.deniedCallback != null) {
                                builder.deniedCallback.onResult(permissions);
                            }
                        }
                    }
                });
    }
}
