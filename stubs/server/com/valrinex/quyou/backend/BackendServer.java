// Stand-in backend: the app's HTTP API on 127.0.0.1, state in memory (api.md is its spec).
package com.valrinex.quyou.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Handles one path; the returned object becomes "data" (null -> true). */
    public interface Handler {
        Object handle(Call call) throws ApiException;
    }

    public final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer() {
        store = new Store();
        AccountRoutes.register(this);
        VideoRoutes.register(this);
        OrderRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        s.http.createContext("/", s::serve);
        // 一个线程依次处理请求，状态不必另外加锁
        s.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        s.store.baseUrl = s.baseUrl();
        Catalogue.install(s.store);
        return s;
    }

    /** "http://127.0.0.1:port/", the value for CommonConstants.SERVER_HOST_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a handler for a path given without the leading '/'. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    Gson gson() {
        return gson;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Store.StoredFile file = store.file(path);
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", file.contentType);
                send(ex, file.bytes);
                return;
            }
            JsonObject envelope = new JsonObject();
            Handler handler = routes.get(path);
            if (handler == null) {
                System.err.println("backend stand-in: no route for " + path);
                envelope.addProperty("code", "404");
                envelope.addProperty("message", "没有这个接口: " + path);
                envelope.addProperty("data", "没有这个接口: " + path);
            } else {
                try {
                    Object data = handler.handle(new Call(this, ex, path));
                    envelope.addProperty("code", "200");
                    envelope.addProperty("message", "操作成功");
                    envelope.add("data", gson.toJsonTree(data == null ? Boolean.TRUE : data));
                } catch (ApiException e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("message", e.getMessage());
                    envelope.add("data", gson.toJsonTree(e.data == null ? e.getMessage() : e.data));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    envelope.addProperty("code", "500");
                    envelope.addProperty("message", String.valueOf(e));
                    envelope.addProperty("data", String.valueOf(e));
                }
            }
            envelope.addProperty("version", "1.0");
            envelope.addProperty("serviceTime", System.currentTimeMillis());
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
