/*
 * Sends JPush alias and tag requests and logs their outcome. handleAction stores each request in
 * pending under the caller's sequence number and passes that number to the SDK. Every result
 * callback goes through finish, which removes the entry for the message's sequence and logs
 * success or the error code. The singleton from getInstance is what links a request to its result.
 */
package com.alrizo.nortenix.jpush;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Set;

/**
 * 极光推送别名与标签请求的分发类
 * <p>
 * handleAction 把请求交给 JPush SDK 并按序列号记下，SDK 的结果回调（经 AppJPushMessageService）
 * 再按序列号取回对应的请求。
 */
public class JPushDispatcher {
    private static final String TAG = "JPushDispatcher";
    /** 设置别名或标签 */
    public static final int ACTION_SET = 2;
    /** 清除别名 */
    public static final int ACTION_DELETE = 3;

    private static volatile JPushDispatcher instance;
    /** 按序列号保存未收到结果的请求 */
    private final SparseArray<TagAliasRequest> pending = new SparseArray<>();

    /**
     * Double-checked locking; volatile ensures other threads see a fully built instance.
     */
    public static JPushDispatcher getInstance() {
        if (instance == null) {
            synchronized (JPushDispatcher.class) {
                if (instance == null) {
                    instance = new JPushDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 发送别名或标签请求
     */
    public void handleAction(Context context, int sequence, TagAliasRequest request) {
        if (request == null) {
            return;
        }
        // Stored before the SDK call; reusing a sequence replaces the request kept under it.
        pending.put(sequence, request);
        // Alias requests handle ACTION_SET and ACTION_DELETE, tag requests only ACTION_SET, and
        // any other combination calls no SDK method.
        if (request.isAliasAction) {
            if (request.action == ACTION_SET) {
                JPushInterface.setAlias(context, sequence, request.alias);
            } else if (request.action == ACTION_DELETE) {
                JPushInterface.deleteAlias(context, sequence);
            }
        } else if (request.action == ACTION_SET) {
            JPushInterface.setTags(context, sequence, request.tags);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        finish("tags " + jPushMessage.getTags(), jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        finish("check tags " + jPushMessage.getTags(), jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        finish("alias " + jPushMessage.getAlias(), jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        finish("mobile number", jPushMessage);
    }

    /**
     * The text passed as what only names the operation in the log.
     */
    private void finish(String what, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        pending.remove(sequence);
        // Error code 0 means success; any other code is logged as a warning together with the
        // sequence.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, what + " ok, sequence " + sequence);
        } else {
            Log.w(TAG, what + " failed, sequence " + sequence + ", error " + jPushMessage.getErrorCode());
        }
    }

    /**
     * 别名或标签请求
     */
    public static class TagAliasRequest {
        /** 2 设置，3 清除别名 */
        public int action;
        public String alias;
        public Set<String> tags;
        /** true 为别名请求，false 为标签请求 */
        public boolean isAliasAction;
    }
}
