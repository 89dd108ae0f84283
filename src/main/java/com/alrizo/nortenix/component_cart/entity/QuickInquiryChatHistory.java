/*
 * Wraps a quick-inquiry chat history as a list of messages.
 */
package com.alrizo.nortenix.component_cart.entity;

import java.util.List;

/**
 * 快速问诊聊天历史记录
 */
public class QuickInquiryChatHistory {

    public List<QuickInquiryChatMessage> items;

}
