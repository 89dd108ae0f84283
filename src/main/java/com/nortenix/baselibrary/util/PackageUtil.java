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
}
