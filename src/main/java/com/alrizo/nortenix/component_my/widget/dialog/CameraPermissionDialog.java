/*
 * Lets the user choose between taking a photo and picking a local photo, with the photo option
 * gated on camera permission. Choosing the first option checks the permission: if it is held the
 * caller's listener is told directly, and otherwise an explanation dialog is shown whose allow
 * button starts a permission request. A grant forwards to the same listener, a forever-denied
 * result shows a dialog that opens system settings, and an ordinary denial does nothing. The
 * second option is passed straight through. Nothing reaches the caller until setPermissionListener
 * is called, since that is what attaches a handler to the selection dialog.
 */
package com.alrizo.nortenix.component_my.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.PermissionRequest;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.alrizo.nortenix.component_my.R;

import java.util.List;

public class CameraPermissionDialog {

    /*相机权限*/
    private String[] permissions = {Manifest.permission.CAMERA};

    private Context context;

    /*拍照或去相册选择*/
    private SelectionDialog selectionDialog;
    /*权限拒绝*/
    private HintDialog permissionDeniedDialog;
    /*权限用途说明*/
    private HintDialog permissionRationaleDialog;
    /*权限请求结果监听器*/
    private SelectionDialog.OnSelectionListener permissionListener;

    public CameraPermissionDialog(Context context) {
        this.context = context;

        initSelectionAndDeniedDialogs();
        initRationaleDialog();
    }

    /**
     * 构建请求对象并发起权限请求
     */
    private void requestCameraPermission() {
        // Only reached from the explanation dialog's allow button.
        PermissionRequest.PermissionRequestBuilder builder = PermissionRequest.builder();
        builder.setContext(context);
        builder.setPermissions(permissions);
        builder.setGrantedCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(List<String> permissions) {
                // A grant ends in the same callback as choosing the first option with permission
                // already held, so the caller handles both paths in one place.
                if (permissionListener != null) {
                    permissionListener.onFirstOptionClick();
                }
            }
        });
        // An ordinary denial shows nothing; tapping the first option again shows the explanation
        // again, because the permission is still missing.
        builder.setDeniedCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(List<String> permissions) {

            }
        });
        builder.setForeverDeniedCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(List<String> permissions) {
                // Forever-denied case: the dialog's settings button is the only way left to grant
                // the permission.
                permissionDeniedDialog.show();
            }
        });
        builder.request();
    }

    /**
     * 初始化拍照选择与永久拒绝提示
     */
    private void initSelectionAndDeniedDialogs() {
        // 选择
        String[] options = new String[]{
                ResourceUtil.getString(R.string.take_photo),
                ResourceUtil.getString(R.string.local_photo)
        };
        selectionDialog = new SelectionDialog(context, options);

        // 提示
        HintDialog.Builder builder = new HintDialog.Builder(context);
        builder.setTitle(ResourceUtil.getString(R.string.request_permission));
        builder.setMessage(ResourceUtil.getFormattedString(R.string.function_need_permission_to_system_set, ResourceUtil.getString(R.string.camera_permission)));
        builder.setRightButton(ResourceUtil.getString(R.string.setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequest.openSettings(context);
            }
        });
        permissionDeniedDialog = builder.build();
    }

    /**
     * 初始化权限用途说明
     */
    private void initRationaleDialog() {
        HintDialog.Builder builder = new HintDialog.Builder(context);
        // 禁止返回键取消该弹窗
        builder.setCancelable(false);
        builder.setTitle(ResourceUtil.getString(R.string.hwj_request_camera_permission));
        builder.setMessage(ResourceUtil.getString(R.string.hwj_request_camera_permission_reason_to_take_photo));
        builder.setLeftButton(ResourceUtil.getString(R.string.ban), null);
        builder.setRightButton(ResourceUtil.getString(R.string.allow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });

        permissionRationaleDialog = builder.build();
    }

    /**
     * 获取选择对话框
     *
     * @return Dialog
     */
    public Dialog getSelectionDialog() {
        // Closing the sheet after a choice is left to the caller, because neither this class nor
        // SelectionDialog dismisses it when an option is tapped.
        return selectionDialog.getDialog();
    }

    /**
     * 设置权限请求监听器
     *
     * @param listener OnSelectionListener
     */
    public void setPermissionListener(SelectionDialog.OnSelectionListener listener) {
        // A null listener is ignored, which leaves any earlier listener and selection handler in
        // place.
        if (listener == null) return;

        permissionListener = listener;
        // The wrapper reads permissionListener at click time, so a later call that replaces the
        // listener takes effect.
        selectionDialog.setListener(new SelectionDialog.OnSelectionListener() {
            @Override
            public void onFirstOptionClick() {
                // 检查是否有拍照权限
                if (PermissionRequest.hasPermissions(context, permissions)) {
                    permissionListener.onFirstOptionClick();
                } else {
                    // 未拥有权限
                    permissionRationaleDialog.show();
                }
            }

            @Override
            public void onSecondOptionClick() {
                permissionListener.onSecondOptionClick();
            }
        });
    }

    /**
     * 显示拍照或本地相册选择
     */
    public void showSelectionDialog() {
        selectionDialog.show();
    }
}
