/*
 * Reads system properties once, in the static initializer, to record the lowercased MIUI version
 * name that the isMiuiV* checks compare. isZteC2016Model checks Build.MODEL instead. Below API 26
 * the properties come from /system/build.prop. Any key missing there, and every key on newer
 * versions, is read from the hidden SystemProperties.get via reflection.
 */
package com.nortenix.baselibrary.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 识别 ROM 类型
 */
@SuppressLint("PrivateApi")
public class RomUtil {
  private static String romVersion;

  /*
   * ro.miui.ui.version.name: 系统为miui时的版本号
   * ro.build.display.id：版本名称
   */
  private static final String RO_MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";
  private static final String RO_BUILD_DISPLAY_ID = "ro.build.display.id";

  static {
    String brand = Build.BRAND.toLowerCase();
    Properties prop = new Properties();
    // From API 26 this file is not read, so prop stays empty and every lookup goes through
    // reflection.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      FileInputStream fileInputStream = null;
      try {
        fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        prop.load(fileInputStream);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (null != fileInputStream) {
          try {
            fileInputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    try {
      Class<?> systemPro = Class.forName("android.os.SystemProperties");
      Method get = systemPro.getDeclaredMethod("get", String.class);
      // If the reflective lookup fails, romVersion stays null and every isMiuiV* check returns
      // false.
      romVersion = getProp(prop, get, RO_MIUI_UI_VERSION_NAME);
      getProp(prop, get, RO_BUILD_DISPLAY_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Pattern p = Pattern.compile("(\\d+\\.){2}\\d");
  }

  @Nullable
  private static String getProp(Properties prop, Method get, String key) {
    String ret = prop.getProperty(key);
    if (ret == null) {
      try {
        // get is a static method, so the receiver is null. Any failure leaves ret null.
        ret = (String)get.invoke(null, key);
      } catch (Exception ignore) {
      }
    }
    // Lowercased so that a stored "V5" matches the "v5" checks.
    return ret != null ? ret.toLowerCase() : null;
  }


  public static boolean isMiuiV5() {
    return "v5".equals(romVersion);
  }

  public static boolean isMiuiV6() {
    return "v6".equals(romVersion);
  }

  public static boolean isMiuiV7() {
    return "v7".equals(romVersion);
  }

  public static boolean isMiuiV8() {
    return "v8".equals(romVersion);
  }

  public static boolean isMiuiV9() {
    return "v9".equals(romVersion);
  }

  /**
   * 是否为 ZTE C2016 机型
   */
  public static boolean isZteC2016Model() {
    // The match ignores case and looks for a substring, so "ZTE C2016" anywhere in the model name
    // counts.
    return Build.MODEL != null && Build.MODEL.toLowerCase().contains("zte c2016");
  }
}
