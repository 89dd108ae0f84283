package com.nortenix.baselibrary.util;

import java.math.BigDecimal;

/**
 * 数值工具类：用于(加，减，乘)的运算，避免丢失精度
 */
public class NumberUtil {

  /**
   * 将两个double型数据进行加法运算，得到高精度的值
   * @param d1  第一个double数据
   * @param d2  第二个double数据
   */
  public static double add(double d1, double d2) {
    BigDecimal big1 = new BigDecimal(String.valueOf(d1));
    BigDecimal big2 = new BigDecimal(String.valueOf(d2));
    return big1.add(big2).doubleValue();
  }

  /**
   * 将两个double型数据进行乘法运算，得到高精度的值
   * @param d1  第一个double数据
   * @param d2  第二个double数据
   */
  public static double multiply(double d1, double d2) {
    BigDecimal big1 = new BigDecimal(String.valueOf(d1));
    BigDecimal big2 = new BigDecimal(String.valueOf(d2));
    return big1.multiply(big2).doubleValue();
  }

  /**
   * 将两个double型数据进行减法运算，得到高精度的值
   * @param d1  第一个double数据
   * @param d2  第二个double数据
   */
  public static double subtract(double d1, double d2) {
    BigDecimal big1 = new BigDecimal(String.valueOf(d1));
    BigDecimal big2 = new BigDecimal(String.valueOf(d2));
    return big1.subtract(big2).doubleValue();
  }
}
