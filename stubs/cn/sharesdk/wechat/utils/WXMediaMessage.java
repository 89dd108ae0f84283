// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk:ShareSDK-Wechat); not served by any registry.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
