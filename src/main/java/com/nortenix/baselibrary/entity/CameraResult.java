/*
 * Holds one image file's Uri, absolute path, name and File object. setFile fills the path and name
 * from the file itself, so callers set only the file and the Uri. toString prints all four fields.
 */
package com.nortenix.baselibrary.entity;

import android.net.Uri;

import java.io.File;

/**
 * 临时资源文件信息
 */
public class CameraResult {

  /**
   * Uri
   */
  private Uri uri;

  /**
   * path
   */
  private String path;

  /**
   * fileName
   */
  private String fileName;

  /**
   * file
   */
  private File file;

  public Uri getUri() {
    return uri;
  }

  public void setFile(File file) {
    this.file = file;
    // The file must be non-null, because getName() is called on it directly.
    this.setFileName(file.getName());
    this.setPath(file.getAbsolutePath());
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setUri(Uri uri) {
    this.uri = uri;
  }

  @Override
  public String toString() {
    return "TmpFileInfo{" +
            "uri=" + uri +
            ", path='" + path + '\'' +
            ", fileName='" + fileName + '\'' +
            ", file=" + file +
            '}';
  }
}
