/*
 * Lazily created singleton that holds UpdateListeners in registration order and hands each request
 * and response pair to every registered listener in that order.
 */
package app.http.listener;

import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    /**
     * Registering a listener twice makes it run twice per notify, and unregister removes only its
     * first occurrence.
     */
    private List<UpdateListener> listeners = new ArrayList<>();

    private volatile static ListenerHub instance = null;

    private ListenerHub() {
    }

    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }

    public void register(UpdateListener listener) {
        this.listeners.add(listener);
    }

    public void notifyListeners(Request request, Response response) {
        // Registering or unregistering from inside update changes the ArrayList during iteration,
        // which makes its iterator throw ConcurrentModificationException.
        for (UpdateListener listener : listeners) {
            listener.update(request, response);
        }
    }

    public void unregister(UpdateListener listener) {
        listeners.remove(listener);
    }
}
