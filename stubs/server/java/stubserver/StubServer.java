/*
 * Stand-in for the app's backend (replacement for testing; not the real server).
 * HTTP front of the stub server: JDK HttpServer, routing of the /addons/unidrink/... and /api/common/upload
 * endpoints, form and multipart parsing, static files under /uploads/..., and the plain /h5/ page.
 * State lives in memory (Data); every start() gets a fresh seeded state.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** An endpoint: gets the request, answers the whole JSON body (code, msg, data). */
    interface Handler { JsonObject handle(Req r); }

    /** An endpoint marked [token]: called only with the user of a valid token. */
    interface UserHandler { JsonObject handle(Req r, Data.User u); }

    /** One parsed request: form fields (query + body), uploaded files and the token header. */
    static final class Req {
        final StubServer server;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String token = "";

        Req(StubServer server) { this.server = server; }

        Data data() { return server.data; }

        boolean has(String k) { return params.containsKey(k); }

        String str(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }

        int num(String k) {
            try { return (int) Double.parseDouble(str(k)); } catch (NumberFormatException e) { return 0; }
        }

        double dbl(String k) {
            try { return Double.parseDouble(str(k)); } catch (NumberFormatException e) { return -1; }
        }

        Data.User user() {
            Integer id = token.isEmpty() ? null : server.data.tokens.get(token);
            return id == null ? null : server.data.users.get(id);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    final Data data = new Data();
    private final String host;
    private HttpServer server;
    private ExecutorService executor;

    private StubServer(String host) { this.host = host; }

    public static StubServer start(String host, int port) {
        StubServer s = new StubServer(host);
        IndexApi.register(s);
        UserApi.register(s);
        OrderApi.register(s);
        try {
            s.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on " + host + ":" + port, e);
        }
        s.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://" + host + ":" + port(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to a mobile (any event), or null; the SMS gateway stand-in for tests. */
    public String lastCode(String mobile) { return data.lastSms.get(mobile); }

    /**
     * Moves an order to a status the way the shop or rider side would (e.g. 2 delivering, 4 ready to
     * receive or to write off, 5 done). Returns false for an unknown order.
     */
    public boolean setOrderStatus(String orderId, int status) {
        synchronized (data) {
            Data.Order o;
            try { o = data.orders.get(Integer.parseInt(orderId)); } catch (NumberFormatException e) { return false; }
            if (o == null) return false;
            o.status = status;
            if (status == 5 && o.haveReceived == 0) o.haveReceived = Data.now();
            return true;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        String host = System.getProperty("stub.host", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("stub.port", "18080"));
        StubServer s = start(host, port);
        System.out.println("stub server running at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- routing ----
    void route(String path, Handler h) { routes.put(path, h); }

    void auth(String path, UserHandler h) {
        routes.put(path, r -> {
            Data.User u = r.user();
            return u == null ? reply(401, "请先登录", JsonNull.INSTANCE) : h.handle(r, u);
        });
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) { return reply(1, msg, data); }

    static JsonObject ok(String msg) { return reply(1, msg, JsonNull.INSTANCE); }

    static JsonObject fail(String msg) { return reply(0, msg, JsonNull.INSTANCE); }

    static int totalPage(int count, int limit) { return limit <= 0 ? 1 : (count + limit - 1) / limit; }

    static <T> List<T> page(List<T> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        int from = (page - 1) * limit;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveFile(ex, path, ex.getRequestURI().getRawQuery());
            } else if (path.equals("/h5") || path.startsWith("/h5/")) {
                byte[] b = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>易校</title></head>"
                        + "<body><h3>易校</h3><p>页面由测试服务器提供。</p></body></html>").getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/html; charset=utf-8", b);
            } else {
                Handler h = routes.get(path);
                JsonObject body;
                int status = 200;
                if (h == null) {
                    status = 404;
                    body = fail("接口不存在");
                } else {
                    Req r = parse(ex);
                    synchronized (data) {
                        body = h.handle(r);
                    }
                }
                send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path, String query) throws IOException {
        Data.File f = data.files.get(path);
        if (f != null && query != null && query.contains("video/snapshot") && f.type.startsWith("video/")) {
            String snap = path + ".snapshot.png";
            if (!data.files.containsKey(snap)) data.img(snap, 375, 200);
            f = data.files.get(snap);
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.type, f.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(this);
        String t = ex.getRequestHeaders().getFirst("token");
        r.token = t == null ? "" : t.trim();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    private static void multipart(byte[] body, String type, Req r) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = type.substring(bi + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] part = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    r.files.put(name, part);
                    r.fileNames.put(name, filename);
                } else {
                    r.params.put(name, new String(part, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
