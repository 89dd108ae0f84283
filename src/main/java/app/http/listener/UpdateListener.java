/*
 * Base class whose update does nothing; subclasses override it to observe each request and
 * response.
 */
package app.http.listener;

import okhttp3.Request;
import okhttp3.Response;

public class UpdateListener {
    public void update(Request request, Response response) {
    }
}
