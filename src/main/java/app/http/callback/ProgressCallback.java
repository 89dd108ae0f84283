/*
 * Reports transfer progress as amounts and percent, plus start, cancel and error.
 */
package app.http.callback;

public interface ProgressCallback {
    void onProgress(long progress, long total, float percent);

    void onStart();

    void onCancel();

    void onError(Throwable throwable);
}
