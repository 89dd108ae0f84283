/*
 * Bundles the newest promotion, trade and system message for the message home screen.
 */
package com.alrizo.nortenix.component_message.entity;

/**
 * 最新消息
 *
 */
public class NewMessageInfo {

    public PromotionMessage couponNews;
    public SystemMessage tradeNews;
    public SystemMessage systemNews;
}
