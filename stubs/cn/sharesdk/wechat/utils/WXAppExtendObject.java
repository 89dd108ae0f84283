// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk:ShareSDK-Wechat); not served by any registry.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
