/*
 * Represents one quick-inquiry chat message. createText and createImage build an outgoing message
 * with a random localId, mine set to true and status STATUS_SENDING, and they leave msgId unset. A
 * message made any other way starts as STATUS_SUCCESS. uniqueKey returns msgId when it is present
 * and otherwise falls back to contentFingerprint, so a message without a msgId still has a key.
 */
package com.alrizo.nortenix.component_cart.entity;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 注释：一条快速问诊聊天消息
 *
 */
public class QuickInquiryChatMessage {

    /**
     * 消息状态 :
     * 0:发送成功
     * 1:发送进行中
     * 2:发送失败
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    public String msgId;
    /**
     * 发送消息时本地生成的唯一ID
     */
    public String localId;

    /**
     * 消息类型参考下面的TYPE_常量
     */
    public String type;

    public Content content;

    public String senderName;
    /**
     * true表示显示为我发出去的消息
     */
    public boolean mine;
    public int status = STATUS_SUCCESS;

    public String createTime;

    public String avatarUrl;

    public Object extendInfo;


    public static final String TYPE_PATIENT_INFO = "patient_info";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_TEXT = "text";
	public static final String TYPE_CONFIRM_CARD = "confirm_card";

    public static class Content {
        public String txt;
        public String pic;
        public int width;
        public int height;
        public String audio;
        public int duration;
    }

    public static QuickInquiryChatMessage createText(String senderName, String txt) {
        QuickInquiryChatMessage msg = new QuickInquiryChatMessage();
        // A random UUID string, so two identical texts sent in a row still get different localIds.
        msg.localId = UUID.randomUUID().toString();
        msg.type = TYPE_TEXT;
        msg.senderName = senderName;
        msg.mine = true;
        msg.status = STATUS_SENDING;
        msg.content = new Content();
        msg.content.txt = txt;
        return msg;
    }

    public static QuickInquiryChatMessage createImage(String senderName, String pic, int w, int h) {
        QuickInquiryChatMessage msg = new QuickInquiryChatMessage();
        msg.localId = UUID.randomUUID().toString();
        msg.type = TYPE_IMAGE;
        msg.senderName = senderName;
        msg.mine = true;
        msg.status = STATUS_SENDING;
        msg.content = new Content();
        msg.content.pic = pic;
        msg.content.width = w;
        msg.content.height = h;
        return msg;
    }

    /**
     * Joins type, senderName and the content's txt, pic, audio and duration with '|', and a null
     * shows as the text null. Example: type text, sender me, txt hi, no pic or audio and duration
     * 0 give text|me|hi|null|null|0; with no content the result is text|me|. localId, width and
     * height are left out, so two equal texts from the same sender share one fingerprint.
     */
    public String contentFingerprint(){
        StringBuilder sb = new StringBuilder();
        sb.append(type);
        sb.append('|');
        sb.append(senderName);
        sb.append('|');
        if(content!=null){
            sb.append(content.txt);sb.append('|');
            sb.append(content.pic);sb.append('|');
            sb.append(content.audio);sb.append('|');
            sb.append(content.duration);
        }
        return sb.toString();
    }

    /**
     * Audio messages always show the fixed placeholder, whatever txt holds; other types show txt,
     * and a null content or a null txt yields an empty string.
     */
    public String displayText(){
        if(content==null){
            return "";
        }
        String value = null;
        if(TYPE_AUDIO.equals(type)){
            value = "[语音消息]";
        } else {
            value = content.txt;
        }
        return value!=null?value:"";
    }

    /**
     * 有msgId时使用msgId，否则使用内容指纹
     */
    public String uniqueKey(){
        // TextUtils.isEmpty treats a null msgId and an empty one alike.
        return TextUtils.isEmpty(msgId)?contentFingerprint():msgId;
    }

}
