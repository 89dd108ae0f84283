/*
 * Shared data shape for system and transaction notices from the notify requests, including read
 * and delete flags.
 */
package com.alrizo.nortenix.component_message.entity;

/**
 * 系统消息与交易消息实体
 *
 */
public class SystemMessage {

    public String title;
    public String createDate;
    public String memberId;
    public String updateDate;
    public int id;
    public String type;
    public String message;
    public String extre;
    public boolean isRead;
    public boolean isDelete;
    public String image;
}
