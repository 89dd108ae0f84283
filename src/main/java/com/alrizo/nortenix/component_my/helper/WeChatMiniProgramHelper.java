package com.alrizo.nortenix.component_my.helper;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program from a "miniapp://{original id}/{page path}" link (UrlRouter.routeWeb
 * hands such links to MY NAVIGATE_WE_CHAT_MINI_PROGRAM).
 */
public class WeChatMiniProgramHelper {

    private static final String SCHEME = "miniapp://";

    public static void openMiniProgram(Context context, String link) {
        if (link == null) {
            return;
        }
        String target = link.contains(SCHEME) ? link.substring(link.indexOf(SCHEME) + SCHEME.length()) : link;
        int slash = target.indexOf('/');
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = slash < 0 ? target : target.substring(0, slash);
        req.path = slash < 0 ? null : target.substring(slash + 1);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }
}
