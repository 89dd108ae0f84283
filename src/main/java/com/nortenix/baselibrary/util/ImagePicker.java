/*
 * Starts the camera or the gallery for one image and, when crop is enabled, sends it through the
 * system crop action before handing a File to PickCallback. The host Activity must forward
 * onActivityResult, which routes results by the request codes below. openCamera sets outputFile
 * and deliver replaces it with the crop target, so each result reads the file the latest request
 * wrote to. Cancelled results return without calling the callback.
 */
package com.nortenix.baselibrary.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照或从相册选一张图片（可再裁剪），结果以文件交给 PickCallback；
 * 宿主 Activity 要把 onActivityResult 转给它
 */
public class ImagePicker {
    private static final int REQUEST_CAMERA = 0x701;
    private static final int REQUEST_ALBUM = 0x702;
    private static final int REQUEST_CROP = 0x703;

    private final Activity activity;
    private final boolean enableCrop;
    private final PickCallback callback;
    private final ImageFileHelper fileHelper = new ImageFileHelper();
    /** 拍照或裁剪的输出文件 */
    private File outputFile;

    public interface PickCallback {
        void onFileSelected(File file);

        void onError(String message);
    }

    public ImagePicker(Activity activity, boolean enableCrop, PickCallback callback) {
        this.activity = activity;
        this.enableCrop = enableCrop;
        this.callback = callback;
    }

    public void openCamera() {
        outputFile = fileHelper.createImageFile(activity, "CAMERA");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileHelper.getUriForFile(outputFile, activity));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            deliver(outputFile);
        } else if (requestCode == REQUEST_ALBUM) {
            // An album result carries a content URI, which is copied to a local file. A missing
            // URI or a failed copy is reported through onError.
            Uri uri = data == null ? null : data.getData();
            File file = uri == null ? null : fileHelper.copyUriToFile(activity, uri);
            if (file == null) {
                callback.onError("图片读取失败");
            } else {
                deliver(file);
            }
        } else if (requestCode == REQUEST_CROP) {
            // A crop that produced no file, or an empty one, counts as failed.
            if (outputFile == null || !outputFile.exists() || outputFile.length() == 0) {
                callback.onError("图片裁剪失败");
            } else {
                callback.onFileSelected(outputFile);
            }
        }
    }

    /**
     * 需要裁剪时先裁剪，否则直接交出文件
     */
    private void deliver(File file) {
        if (!enableCrop) {
            callback.onFileSelected(file);
            return;
        }
        outputFile = fileHelper.createImageFile(activity, "CROP");
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The input is the picked or captured file and the output is a new CROP file; aspectX and
        // aspectY of 1 ask for a square crop.
        intent.setDataAndType(fileHelper.getUriForFile(file, activity), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        Uri cropUri = fileHelper.getUriForFile(outputFile, activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // Putting the output URI in the ClipData lets the grant flags below cover it too, because
        // Intent permission grants apply to ClipData URIs as well as to the data URI.
        intent.setClipData(ClipData.newRawUri("", cropUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CROP);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            callback.onError("无法打开" + (requestCode == REQUEST_ALBUM ? "相册" : requestCode == REQUEST_CROP ? "裁剪" : "相机"));
        }
    }
}
