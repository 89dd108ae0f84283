package com.nortenix.baselibrary.util;

import androidx.annotation.Keep;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具
 */
@Keep
public class ReflectUtil {

  /**
   * 获取指定 T 类型参数
   *
   * @param clazz           指定class类型
   * @param index           范型索引
   * @param requiredType    指定类型
   * @return Class T类型
   */
  public static Class getActualTypeArgumentClass(Class clazz, int index, Class requiredType) {
    Type[] types = getActualTypeArguments(clazz);
    if (null != types && types.length > index) {
      Class  classType = (Class)types[index] ;
      if (requiredType.isAssignableFrom(classType)) {
        return classType;
      }
    }
    return null;
  }

  /**
   * 获取参数类型
   *
   * @param clazz 传入 Class类
   */
  public static Type[] getActualTypeArguments(Class clazz) {
    Type genType = clazz.getGenericSuperclass();
    if (genType instanceof ParameterizedType) {
      return ((ParameterizedType)genType).getActualTypeArguments();
    } else {
      return null;
    }
  }

}
