package com.nortenix.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 包信息
 */
public class PackageUtil {

    /**
     * @param context 上下文
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        return context.getApplicationContext().getPackageManager().getPackageInfo(getPackageName(context),
                16384);
    }

    /**
     * @param context 上下文
     * @return 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @param context 上下文
     * @return 获取版本号
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = PackageUtil.getPackageInfo2(context);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Compares two dot-separated versions part by part, the leading digits of each part as a
     * number, e.g. "1.10" is newer than "1.9".
     *
     * @return negative, zero or positive as a is older than, the same as or newer than b
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("^0+|\\D.*$", "") : "";
            String q = i < y.length ? y[i].replaceAll("^0+|\\D.*$", "") : "";
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
