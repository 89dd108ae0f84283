// Stand-in for the shop's backend HTTP API (the real server can't be had): a small HTTP server on
// 127.0.0.1 (a free port) serving the paths the app calls, relative to the app's base URL, from an
// in-memory Store seeded by seed.json beside this class. Every answer is the envelope the app's
// RequestResult reads: {"status":true,"responseCode":"success","message":...,"data":...} on
// success (paged lists add "pager" and "totals"), {"status":false,"responseCode":code,
// "message":text,"data":null} on failure. Parameters come as a query string, a form body, a
// JSON body or a multipart body (whose file parts are kept apart); the login token comes in the
// "authorization" header. Each module registers its paths in its *Routes class; a test reads what
// the server did through the hooks below.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** What a path answers: the data of a successful envelope, or an ApiError for a failed one. */
    public interface Handler {
        Object handle(ApiCall call);
    }

    /** One page of a list: data is the rows, the envelope also gets "pager" and "totals". */
    public static class Page {
        public final List<?> rows;
        public final int pager;
        public final int totals;

        public Page(List<?> rows, int pager, int totals) {
            this.rows = rows;
            this.pager = pager;
            this.totals = totals;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Map<String, Handler>> routes = new LinkedHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Store store;
    private HttpServer http;
    private volatile long lastServedAt;

    public BackendServer() {
        reset();
        FixtureRoutes.register(this);
        SystemRoutes.register(this);
        MemberRoutes.register(this);
        MemberBindRoutes.register(this);
        MemberCenterRoutes.register(this);
        PluginsRoutes.register(this);
        GoodsRoutes.register(this);
        CategoryRoutes.register(this);
        PromotionRoutes.register(this);
        OrderRoutes.register(this);
        CartRoutes.register(this);
        ProductRoutes.register(this);
        MyOrderRoutes.register(this);
        OrderSubmitRoutes.register(this);
        InquiryRoutes.register(this);
        MyAccountRoutes.register(this);
        HomeRoutes.register(this);
        MessageRoutes.register(this);
    }

    /**
     * Registers a handler. The path is relative to the base URL, as the app writes it; a segment
     * "{name}" matches any one segment, read back with {@link ApiCall#pathVar}.
     */
    public void route(String method, String path, Handler handler) {
        routes.computeIfAbsent(path, k -> new HashMap<>()).put(method, handler);
    }

    /** Starts serving on 127.0.0.1 at a free port; returns the base URL ("http://127.0.0.1:port/"). */
    public synchronized String start() {
        if (http == null) {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            http.createContext("/", this::serve);
            http.start();
        }
        return baseUrl();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- the test's own calls ----

    /** The data: a test may read or change it (under synchronized (store())). */
    public Store store() {
        return store;
    }

    /** Drops all changes: the store is seeded again from seed.json, the call log emptied. */
    public void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            store = new Store(seed);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        calls.clear();
    }

    /** The code in the last SMS sent to this mobile that has not been used yet, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** When a request was last being served (System.currentTimeMillis()), 0 if none was. */
    public long lastServedAt() {
        return lastServedAt;
    }

    /** Every request served so far, as "METHOD path", in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        lastServedAt = System.currentTimeMillis();
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        calls.add(method + " " + path);
        if (path.startsWith("download/")) {
            serveDownload(exchange, path);
            return;
        }
        if (path.startsWith("upload/")) {
            serveUpload(exchange, path.substring("upload/".length()));
            return;
        }

        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonElement json = null;
        if (contentType.contains("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType.contains("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()), params, files);
        } else if (contentType.contains("json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }

        Map<String, String> pathVars = new HashMap<>();
        Map<String, Handler> byMethod = match(path, pathVars);
        int status = 200;
        JsonObject envelope;
        if (byMethod == null) {
            status = 404;
            envelope = failure("notFound", "No handler for " + method + " " + path);
            System.err.println("BackendServer: no handler for " + method + " " + path);
        } else if (!byMethod.containsKey(method)) {
            status = 405;
            envelope = failure("methodNotAllowed", "Request method '" + method + "' not supported");
            System.err.println("BackendServer: " + method + " not served on " + path);
        } else {
            ApiCall call = new ApiCall(method, path, params, files, pathVars, json,
                    exchange.getRequestHeaders().getFirst("authorization"), store, baseUrl());
            try {
                synchronized (store) {
                    envelope = success(byMethod.get(method).handle(call));
                }
            } catch (ApiError e) {
                envelope = failure(e.responseCode, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope = failure("serverError", "服务器异常：" + e);
            }
        }

        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        lastServedAt = System.currentTimeMillis();
    }

    /** A release's package file (the appVersions row whose url ends with the path), as bytes; 404 if none. */
    private void serveDownload(HttpExchange exchange, String path) throws IOException {
        byte[] out = new byte[0];
        int status = 404;
        synchronized (store) {
            for (JsonObject release : store.table("appVersions")) {
                if (Store.text(release, "url").endsWith("/" + path)) {
                    out = ("nortenix " + Store.text(release, "version")).getBytes(StandardCharsets.UTF_8);
                    status = 200;
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        lastServedAt = System.currentTimeMillis();
    }

    /** An uploaded (or made) picture's bytes as they came; 404 if none has that name. */
    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        byte[] out;
        synchronized (store) {
            out = store.uploads.get(name);
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out != null) os.write(out);
        }
        lastServedAt = System.currentTimeMillis();
    }

    private Map<String, Handler> match(String path, Map<String, String> pathVars) {
        if (routes.containsKey(path)) {
            return routes.get(path);
        }
        String[] segments = path.split("/");
        for (Map.Entry<String, Map<String, Handler>> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != segments.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean matches = true;
            for (int i = 0; i < pattern.length && matches; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else {
                    matches = pattern[i].equals(segments[i]);
                }
            }
            if (matches) {
                pathVars.putAll(vars);
                return route.getValue();
            }
        }
        return null;
    }

    private static JsonObject success(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", true);
        envelope.addProperty("responseCode", "success");
        envelope.addProperty("message", "操作成功");
        if (data instanceof Page) {
            Page page = (Page) data;
            envelope.add("data", GSON.toJsonTree(page.rows));
            envelope.addProperty("pager", page.pager);
            envelope.addProperty("totals", page.totals);
        } else {
            envelope.add("data", GSON.toJsonTree(data));
        }
        return envelope;
    }

    private static JsonObject failure(String code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", false);
        envelope.addProperty("responseCode", code);
        envelope.addProperty("message", message);
        envelope.add("data", null);
        return envelope;
    }

    /** Page pageNumber (from 1) of pageSize rows (default 20) of the list. */
    public static Page page(List<?> all, ApiCall call) {
        int pageNumber = Math.max(1, call.intParam("pageNumber", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        int from = Math.min(all.size(), (pageNumber - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return new Page(new ArrayList<>(all.subList(from, to)), pageNumber, all.size());
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A multipart body's parts: those with a filename into files (bytes as sent), the others into params. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);   // up to the CRLF before the boundary
            if (part.substring(0, split).contains("filename=")) {
                files.put(name.group(1), value);
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
