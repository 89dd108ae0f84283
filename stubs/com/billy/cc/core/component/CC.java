// Stand-in for the CC component bus (com.billy.android:cc, not served by any registry): a call to a
// component by name and action, run in-process. Components are registered at the app's start
// (CC.init(application) and CC.registerComponent(component)); a call finds the component by
// getName() and runs its onCall; the component answers with CC.sendCCResult(callId, result), at
// once or later. call() runs on the caller's thread and waits for a late result up to a timeout;
// callAsync(...) posts the component's onCall to the main looper and hands the result to the
// callback on the thread that sends it (callAsyncCallbackOnMainThread: on the main thread).
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {
    /** Key of the param set with setParamWithNoKey and of the data item of successWithNoKey. */
    static final String KEY_NO_KEY = "CC_NULL_KEY";
    private static final long SYNC_TIMEOUT_MS = 1000;

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    /** Calls whose result has not been delivered yet, by call id. */
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static Application application;
    private static boolean debug;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;
    private IComponentCallback callback;
    private boolean callbackOnMainThread;
    private CCResult result;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        callId = componentName + ":" + actionName + ":" + NEXT_ID.incrementAndGet();
    }

    /** Keeps the application, the context of calls that set none. */
    public static void init(Application app) {
        application = app;
    }

    /** Makes a component reachable by its getName(). */
    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void enableVerboseLog(boolean enable) {
    }

    public static void enableRemoteCC(boolean enable) {
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /**
     * Hands a component's result to the call with this id: a running call() returns it, an
     * asynchronous call's callback gets it. Only the first result of a call counts.
     */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : RUNNING.get(callId);
        if (cc != null) {
            cc.finish(result == null ? CCResult.error(CCResult.CODE_ERROR_BUSINESS, null) : result);
        }
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context != null ? context : application;
    }

    Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItemWithNoKey() {
        return (T) params.get(KEY_NO_KEY);
    }

    /** Calls the component on this thread; a result sent later is waited for up to a timeout. */
    public CCResult call() {
        RUNNING.put(callId, this);
        boolean later = perform();
        synchronized (this) {
            long end = System.currentTimeMillis() + SYNC_TIMEOUT_MS;
            while (later && result == null && System.currentTimeMillis() < end) {
                try {
                    wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        if (result == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "no result in time"));
        }
        return result;
    }

    public String callAsync() {
        return callAsync(null);
    }

    public String callAsync(IComponentCallback callback) {
        this.callback = callback;
        RUNNING.put(callId, this);
        new Handler(Looper.getMainLooper()).post(this::perform);
        return callId;
    }

    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        callbackOnMainThread = true;
        return callAsync(callback);
    }

    /** Runs the component's onCall; returns whether its result is still to come. */
    private boolean perform() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component " + componentName));
            return false;
        }
        boolean later = component.onCall(this);
        if (!later && result == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED, "no result from " + componentName));
        }
        return later;
    }

    private void finish(CCResult ccResult) {
        synchronized (this) {
            if (result != null) {
                return;
            }
            result = ccResult;
            RUNNING.remove(callId);
            notifyAll();
        }
        if (debug) {
            android.util.Log.d("CC", callId + " -> success " + ccResult.isSuccess() + ", code " + ccResult.code
                    + (ccResult.errorMessage == null ? "" : ", " + ccResult.errorMessage));
        }
        final IComponentCallback cb = callback;
        if (cb != null) {
            if (callbackOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> cb.onResult(this, ccResult));
            } else {
                cb.onResult(this, ccResult);
            }
        }
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder setParamWithNoKey(Object value) {
            return addParam(KEY_NO_KEY, value);
        }

        public CC build() {
            return new CC(this);
        }
    }
}
