/*
 * Builds the payload for sending a chat message: fromMessage copies the type and content fields of
 * a QuickInquiryChatMessage and tags them with rpId.
 */
package com.alrizo.nortenix.component_cart.entity;

/**
 * 注释：问诊聊天发送消息信息
 *
 */
public class QuickInquiryChatSendInfo {

    public String rpId;
    public String type;
    public String txt;
    public String pic;
    public Integer width;
    public Integer height;
    public String audio;
    public Integer duration;

    public static QuickInquiryChatSendInfo fromMessage(String rpId, QuickInquiryChatMessage msg) {
        QuickInquiryChatSendInfo info = new QuickInquiryChatSendInfo();
        info.rpId = rpId;
        info.type = msg.type;
        // With no content, every payload field except rpId and type stays null; otherwise the int
        // fields are boxed, so an unset width is sent as 0, not null.
        if (msg.content != null) {
            info.txt = msg.content.txt;
            info.pic = msg.content.pic;
            info.width = msg.content.width;
            info.height = msg.content.height;
            info.audio = msg.content.audio;
            info.duration = msg.content.duration;
        }
        return info;
    }

}
