/*
 * Receives a request's start, each body string, any failure and completion.
 */
package app.http.callback;

public interface Callback {
    void onNext(String body);

    void onFail(Throwable throwable);

    void onStart();

    void onComplete();
}
