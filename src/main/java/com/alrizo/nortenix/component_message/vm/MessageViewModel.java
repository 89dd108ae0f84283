/*
 * Loads message data for the message screens and reports each result as a ResultEvent on
 * getMessageEvent(), tagged with a status string, while the request callbacks are built with
 * getStatusEvent(). Every request's handle is registered through addDisposable. The two paged
 * system loads and the promotion load accumulate pages into lists the view model keeps: page 1
 * replaces the list, later pages append, and the whole list is posted after each page.
 * extractOrderId is a separate helper that reads an order id out of a message's JSON extra field.
 */
package com.alrizo.nortenix.component_message.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.alrizo.nortenix.component_message.api.MessageRequestFactory;
import com.alrizo.nortenix.component_message.entity.NewMessageInfo;
import com.alrizo.nortenix.component_message.entity.PromotionMessage;
import com.alrizo.nortenix.component_message.entity.SystemMessage;
import com.alrizo.nortenix.component_message.entity.TransactionExtraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息ViewModel
 */
public class MessageViewModel extends BaseViewModel {

    /**
     * 消息请求服务
     */
    private MessageRequestFactory messageService = new MessageRequestFactory();

    /**
     * Used only by markMessageRead; every other request goes through messageService.
     */
    private ApiService requestHelper = new ApiService();

    /**
     * 系统消息列表
     */
    private List<SystemMessage> systemMessages = new ArrayList<>();

    /**
     * 促销资讯消息列表
     */
    private List<PromotionMessage> promotionMessages = new ArrayList<>();

    /**
     * Reused by extractOrderId for every parse.
     */
    private Gson gson = new Gson();

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 解析订单id
     */
    public String extractOrderId(String extraInfo) {
        // Null or empty input returns null without reaching Gson.
        if (TextUtils.isEmpty(extraInfo)) {
            return null;
        }
        try {
            // Malformed JSON throws, is caught below and ends in null, so callers get null for
            // missing, empty or unparsable input as well as for an absent order id.
            TransactionExtraInfo transactionExtraInfo = gson.fromJson(extraInfo, TransactionExtraInfo.class);
            return transactionExtraInfo != null ? transactionExtraInfo.orderId : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 标记已读
     */
    public void markMessageRead(SystemMessage systemMessage) {
        // systemMessage must be non-null because its id is read while the request is built; the
        // same object is sent back in the event so the screen can update that item.
        addDisposable(requestHelper.markNotificationRead(systemMessage.id)
                .execute(new RequestDialogCallback(getStatusEvent()) {
            @Override
            public void onRequestComplete(String result) {
                // Calling super first keeps RequestDialogCallback's own completion handling before
                // the read event is posted.
                super.onRequestComplete(result);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_MESSAGE_HAD_READ", systemMessage));
            }
        }));
    }

    /**
     * 请求最新消息信息
     */
    public void loadNewMessageInfo() {
        addDisposable(messageService.recentNewsRequest()
                .execute(new RequestDialogCallback<NewMessageInfo>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(NewMessageInfo data, String jsonResult) {
                        // Only the success path posts a message event; other outcomes are left to
                        // RequestDialogCallback.
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_NEW_MESSAGE_INFO", data));
                    }
                }));
    }

    /**
     * 请求促销资讯消息列表
     */
    public void loadPromotionMessages(int page) {
        addDisposable(messageService.promotionSubjectRequest(page)
                .execute(new RequestListCallback<PromotionMessage>(getStatusEvent(), page) {
                    @Override
                    public void onRequestSuccess(List<PromotionMessage> list, String jsonResult) {
                        // Page 1 resets the list: with 10 items per page, pages 1 and 2 leave 20
                        // items, and a new page 1 brings it back to 10.
                        if (page == 1) {
                            promotionMessages.clear();
                        }
                        // An empty page adds nothing but the list is still posted; the same list
                        // object is posted each time, so an observer holding it also sees later
                        // appends.
                        promotionMessages.addAll(list);
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_PROMOTION_MESSAGE_LIST", promotionMessages));
                    }
                }));
    }

    /**
     * 请求系统消息列表
     */
    public void loadSystemMessages(int page) {
        // Shares systemMessages with loadSystemNoticeMessages, so a page-1 result from either
        // clears whatever the other has loaded.
        addDisposable(messageService.notifyPageRequest(page)
                .execute(new RequestListCallback<SystemMessage>(getStatusEvent(), page) {
                    @Override
                    public void onRequestSuccess(List<SystemMessage> list, String jsonResult) {
                        if (page == 1) {
                            systemMessages.clear();
                        }
                        systemMessages.addAll(list);
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_SYSTEM_MESSAGE_LIST", systemMessages));
                    }
                }));
    }

    /**
     * 请求系统消息列表
     */
    public void loadSystemNoticeMessages(int page) {
        addDisposable(messageService.transactionNotifyRequest(page)
                .execute(new RequestListCallback<SystemMessage>(getStatusEvent(), page) {
                    @Override
                    public void onRequestSuccess(List<SystemMessage> list, String jsonResult) {
                        if (page == 1) {
                            systemMessages.clear();
                        }
                        systemMessages.addAll(list);
                        // Uses the same status code as loadSystemMessages, so observers cannot
                        // tell the two sources apart by code.
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_SYSTEM_MESSAGE_LIST", systemMessages));
                    }
                }));
    }
}
