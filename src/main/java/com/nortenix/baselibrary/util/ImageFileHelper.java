/*
 * Creates image files and content Uris for taking or saving pictures, and copies image content
 * from a Uri into app storage. createTmpFileInfo chains createImageFile and getUriForFile into a
 * CameraResult. insertImageToMediaStore instead creates a shared media entry, and copyUriToFile
 * writes a TMP_ copy. Every file name carries a millisecond timestamp, so calls with the same name
 * in the same millisecond reuse one path.
 */
package com.nortenix.baselibrary.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.nortenix.baselibrary.entity.CameraResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片文件辅助类
 */
public class ImageFileHelper {

  /**
   * 创建一个图片文件
   *
   * @param context  上下文
   * @param fileName 文件名称
   */
  public File createImageFile(Context context, String fileName) {
    // The name is fileName + '_' + the current millis + ".jpg". For example, "photo" at millis 123
    // gives photo_123.jpg in the app's external Pictures directory.
    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + '_' + System.currentTimeMillis() + ".jpg");
    try {
      // Deleting first means createNewFile always leaves a fresh, empty file.
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
    } catch (Exception e) {
      // Failures are only logged, and the File is returned even if it was never created.
      e.printStackTrace();
    }
    return file;
  }

  /**
   * 获取对应文件 Uri
   *
   * @param file    文件
   * @param context 上下文
   * @return Uri
   */
  public Uri getUriForFile(File file, Context context) {
    Uri imageUri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      String authority = context.getPackageName() + ".fileProvider";
      imageUri = FileProvider.getUriForFile(context, authority, file);
    } else {
      imageUri = Uri.fromFile(file);
    }
    return imageUri;
  }

  /**
   * 在公共媒体库创建图片Uri并返回
   *
   * @param context  上下文
   * @param fileName 图片文件名
   */
  public Uri insertImageToMediaStore(Context context, String fileName) {
    Uri uri;
    String file = fileName + '_' + System.currentTimeMillis() + ".jpg";
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file);
    // On API 29+, the item is placed under Pictures/HWJ via RELATIVE_PATH. Older versions need an
    // absolute DATA path, and that directory is created first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "HWJ");
    } else {
      String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()
              + File.separator + "HWJ";
      // From here on, file holds the full path rather than just the name.
      file = path + File.separator + file;
      File imgDir = new File(path);
      if (!imgDir.exists()) {
        imgDir.mkdirs();
      }
      contentValues.put(MediaStore.MediaColumns.DATA, file);
    }
    // ContentResolver.insert can return null, which is passed straight to the caller.
    uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    return uri;
  }

  /**
   * @param context  上下文
   * @param fileName 文件名
   * @return 创建文件信息实体
   */
  public CameraResult createTmpFileInfo(Context context, String fileName) {
    File file = createImageFile(context, fileName);
    Uri uri = getUriForFile(file, context);
    CameraResult cameraResult = new CameraResult();
    cameraResult.setFile(file);
    cameraResult.setUri(uri);
    return cameraResult;
  }

  /**
   * 将 Uri 中的图片保存到内部存储
   *
   * @param context 上下文
   * @param uri     文件 Uri
   * @return 生成的文件
   */
  public File copyUriToFile(Context context, Uri uri) {
    // The copy is named "TMP_" + millis + ".jpg", in the same Pictures directory as
    // createImageFile.
    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "TMP_" + System.currentTimeMillis() + ".jpg");
    try {
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
    } catch (Exception e) {
      e.printStackTrace();
      // A null return means the destination file could not be created.
      return null;
    }
    // If openInputStream throws or returns null, the read fails, and the catch returns null.
    try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
         FileOutputStream outputStream = new FileOutputStream(file)) {

      BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
      // Copies in 1 KB chunks until read returns -1 at end of stream.
      byte[] buf = new byte[1024];
      int len;
      while ((len = bufferedInputStream.read(buf)) != -1) {
        bufferedOutputStream.write(buf, 0, len);
      }
      // Flushing pushes the last buffered bytes into the file before it closes.
      bufferedOutputStream.flush();
      bufferedOutputStream.close();

      bufferedInputStream.close();
      outputStream.close();
      inputStream.close();

      return file;
    } catch (Exception e) {
      // Any I/O failure returns null and leaves the partly written file on disk.
      return null;
    }
  }
}
