/*
 * Lazily creates one shared IWXAPI handle bound to the application context and uses it to open a
 * customer service chat in WeChat, or shows a toast when the installed WeChat reports too low an
 * API level.
 */
package com.alrizo.nortenix.component_my.helper;

import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrizo.nortenix.component_my.R;

public class WeChatService {

    private IWXAPI api;

    private WeChatService() {
        api = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WECHAT_APP_ID");
    }

    private static volatile WeChatService instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both constructing one.
     */
    public static WeChatService getInstance() {
        if (instance == null) {
            synchronized (WeChatService.class) {
                if (instance == null) {
                    instance = new WeChatService();
                }
            }
        }

        return instance;
    }

    public void openCustomerService() {
        // 当前微信版本支持打开客服会话
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";

            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        } else {
            ToastHelper.show(ResourceUtil.getString(R.string.wx_no_install_support_hint));
        }
    }
}
