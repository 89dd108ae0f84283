/*
 * Wraps the base library's image picker behind a camera-or-album choice dialog and hands back a
 * compressed file. The dialog's first option opens the camera and its second the album; the picked
 * file goes through ImageCompressor, and only the compressed result reaches the FileCallback,
 * while pick errors are shown as a toast. The host activity has to forward onActivityResult here,
 * or picks never arrive.
 */
package com.alrizo.nortenix.component_my.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.nortenix.framelibrary.util.ImageCompressor;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.widget.dialog.CameraPermissionDialog;
import com.alrizo.nortenix.component_my.widget.dialog.SelectionDialog;

import java.io.File;

public class ImagePicker {

    /**
     * Read when compression succeeds, not when picking starts, so it can be set after
     * construction; if still null the compressed file is dropped.
     */
    private FileCallback listener;
    private com.nortenix.baselibrary.util.ImagePicker imagePicker;
    private CameraPermissionDialog dialogHelper;

    public interface FileCallback {
        void onFileSelected(File file);
    }

    public ImagePicker(Activity activity, boolean enableCrop) {
        dialogHelper = new CameraPermissionDialog(activity);

        // enableCrop is passed straight to the base picker; this class adds no cropping of its
        // own.
        imagePicker = new com.nortenix.baselibrary.util.ImagePicker(activity, enableCrop, new com.nortenix.baselibrary.util.ImagePicker.PickCallback() {

            @Override
            public void onFileSelected(File file) {
                ImageCompressor.getInstance(activity).compress(file, new ImageCompressor.SimpleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (listener != null) {
                            listener.onFileSelected(file);
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                ToastHelper.show(message);
            }
        });

        bindDialogCallbacks();
    }

    /**
     * 监听对话框中按钮点击
     */
    private void bindDialogCallbacks() {
        dialogHelper.setPermissionListener(new SelectionDialog.OnSelectionListener() {
            @Override
            public void onFirstOptionClick() {
                imagePicker.openCamera();
            }

            @Override
            public void onSecondOptionClick() {
                imagePicker.openAlbum();
            }

        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    public Dialog getDialog() {
        return dialogHelper.getSelectionDialog();
    }

    public void setFileCallback(FileCallback listener) {
        this.listener = listener;
    }

    public void showPickDialog() {
        dialogHelper.showSelectionDialog();
    }
}
