package com.alrizo.nortenix.component_my.helper;

import android.content.Context;
import android.net.Uri;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrizo.nortenix.component_my.R;

/**
 * 调起微信小程序：链接形如 miniapp://{小程序原始id}/{页面路径}
 */
public class WeChatMiniProgramHelper {

    public static void openMiniProgram(Context context, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (url == null || !api.isWXAppInstalled()) {
            ToastHelper.show(ResourceUtil.getString(R.string.wx_no_install_support_hint));
            return;
        }
        Uri uri = Uri.parse(url.substring(url.indexOf("miniapp://")));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = uri.getHost();
        // The conditional covers the whole concatenation, so the example path becomes
        // pages/index?id=1, while with no path both path and query are left out.
        req.path = uri.getEncodedPath() == null ? null : uri.getEncodedPath().replaceFirst("^/", "")
                + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
