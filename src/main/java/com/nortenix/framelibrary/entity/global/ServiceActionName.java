/*
 * Defines string keys for customer-service chat: opening chat, showing a chat image, initialising
 * chat at app start or after login, and reading the last message; each value equals its field
 * name.
 */
package com.nortenix.framelibrary.entity.global;

public class ServiceActionName {
    //客服聊天
    public static final String NAVIGATE_CHAT = "NAVIGATE_CHAT";

    //客服聊天显示图片
    public static final String NAVIGATE_CHAT_DISPLAY_IMAGE = "NAVIGATE_CHAT_DISPLAY_IMAGE";

    //初始化聊天,在app创建时初始化
    public static final String SERVICE_CHAT_INIT = "SERVICE_CHAT_INIT";
    //初始化聊天并登录,用户登录完成后调用
    public static final String SERVICE_CHAT_INIT_AND_LOGIN = "SERVICE_CHAT_INIT_AND_LOGIN";

    //获取最后一条和客服聊天的消息
    public static final String GET_CONVERSATION_LAST_MESSAGE = "GET_CONVERSATION_LAST_MESSAGE";
}
