/*
 * Starts a loopback HTTP server for each test that echoes the request's method, raw query and body
 * inside a JSON envelope, and points the EasyHttp singleton at it. Requests go out through both
 * the Rx path and the callback path. Each result is passed through onMain, which swaps it for a
 * marker string if it did not arrive on the main looper, and is then added to results. await pumps
 * the main looper until the first result lands. The path /broken answers 500 to drive the failure
 * path.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.cache.net.JsonRx;
import app.http.callback.Callback;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Requests through EasyHttp reach a server, and results or errors come back on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyHttpTest {
    /**
     * Recreated in setUp on a fresh ephemeral port, so each test gets its own server and base URL.
     */
    private HttpServer server;
    /**
     * Filled from callbacks on the main looper; tests read element 0 after await returns.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers the envelope with what the server received: method, query and body
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            String json = "{\"status\":true,\"responseCode\":\"success\",\"message\":\"ok\",\"data\":{"
                    + "\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
                    + exchange.getRequestURI().getRawQuery() + "\",\"body\":\"" + body + "\"}}";
            // The envelope is the same either way and only the status differs, so the error test
            // depends on the status code alone.
            int code = exchange.getRequestURI().getPath().equals("/broken") ? 500 : 200;
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The common param source=app is sent with every request; the GET test shows it comes
        // first in the query string.
        EasyHttp.getInstance().init(new HttpConfig.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .addParam("source", "app").build());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getWithParamsIsParsedAndDeliveredOnMainLooper() {
        // keyword is null and absent from the expected query source=app&pageNumber=2, so null
        // params are dropped before sending.
        EasyHttp.get("goods/goods/list").addParam("pageNumber", 2).addParam("keyword", null)
                .executeAs(new TypeToken<Map<String, Object>>() {})
                .compose(JsonRx.ioToMainTransformer())
                .subscribe(result -> results.add(onMain(result.get("data"))));
        await();
        Map<?, ?> data = (Map<?, ?>) results.get(0);
        assertEquals("GET", data.get("method"));
        assertEquals("source=app&pageNumber=2", data.get("query"));
    }

    @Test
    public void postFormReachesServerAndCallbackGetsBodyOnMainLooper() {
        EasyHttp.post("member/member/login").addParam("mobile", "13800000000").addParam("password", "pw")
                .execute(callback());
        await();
        String body = (String) results.get(0);
        assertTrue(body, body.contains("\"method\":\"POST\"") && body.contains("mobile=13800000000&password=pw"));
    }

    @Test
    public void httpErrorReachesOnFail() {
        EasyHttp.get("broken").execute(callback());
        await();
        // A 500 reply reaches onFail as an IOException instead of reaching onNext.
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof java.io.IOException);
    }

    private Callback callback() {
        return new Callback() {
            @Override
            public void onNext(String body) {
                results.add(onMain(body));
            }

            @Override
            public void onFail(Throwable throwable) {
                results.add(onMain(throwable));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Keeps a type mismatch from hiding the thread check: an off-main delivery fails the assertion
     * with a readable marker.
     */
    private static Object onMain(Object value) {
        return Looper.myLooper() == Looper.getMainLooper() ? value : "not on the main looper: " + value;
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
     * all, and stops as soon as any result arrives; on timeout results stays empty and the test's
     * get(0) throws.
     */
    private void await() {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
