/*
 * Extends JPush's JCommonService without adding or overriding anything.
 */
package com.alrizo.nortenix.jpush;

import cn.jpush.android.service.JCommonService;

public class AppJPushService extends JCommonService {
}
