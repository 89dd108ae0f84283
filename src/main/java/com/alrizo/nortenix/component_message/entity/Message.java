/*
 * Plain data holder for one row of the message home list; hasNewMessage starts as false.
 */
package com.alrizo.nortenix.component_message.entity;

/**
 * 消息实体
 *
 */
public class Message {

    public String title;
    public String content;
    public int imageRes;
    public String date;
    public boolean hasNewMessage = false;
    
}
