package com.nortenix.baselibrary.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * 资源工具
 */
public class ResourceUtil {

  /**
   * 获取颜色值
   *
   * @param colorId 颜色 Id
   * @return @ColorInt 颜色值
   */
  @ColorInt
  public static int getColor(@ColorRes int colorId) {
    return ContextCompat.getColor(AppContext.getContext(), colorId);
  }

  /**
   * 获取图片
   *
   * @param drawableId 图片 Id
   * @return Drawable
   */
  public static Drawable getDrawable(@DrawableRes int drawableId) {
    Drawable drawable = ContextCompat.getDrawable(AppContext.getContext(), drawableId);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    return drawable;
  }

  /**
   * 获取圆 Drawable
   *
   * @param drawableId 普通图片资源
   * @return Drawable
   */
  public static Drawable getCircleDrawable(@DrawableRes int drawableId) {
    Resources resources = AppContext.getContext().getResources();
    Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId);
    RoundedBitmapDrawable circleTMP = RoundedBitmapDrawableFactory.create(resources, bitmap);
    circleTMP.setCircular(true);
    return circleTMP;
  }

  /**
   * @param resId StringRes id
   * @return String value
   */
  public static String getString(int resId) {
    return AppContext.getContext().getResources().getString(resId);
  }

  /**
   * 根据 id 获取格式化字符串
   *
   * @param resId      StringRes id
   * @param formatArgs format 占位参数列表
   * @return String value
   */
  public static String getFormattedString(int resId, Object... formatArgs) {
    return String.format(getString(resId), formatArgs);
  }
}
