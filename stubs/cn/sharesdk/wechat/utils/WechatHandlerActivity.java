// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk:ShareSDK-Wechat), the screen WeChat returns to; not served by any registry.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat never calls back in-process, so nothing arrives: the screen closes at once, as the real
 * one does after handing a request to the hooks below.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
