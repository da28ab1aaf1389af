// Stand-in backend: the app's HTTP API on 127.0.0.1, state in memory (api.md is its spec).
package com.valrinex.quyou.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
    private ServerSocket socket;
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
        s.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.store.baseUrl = s.baseUrl();
        Catalogue.install(s.store);
        s.executor.execute(s::acceptLoop);
        return s;
    }

    /** "http://127.0.0.1:port/", the value for CommonConstants.SERVER_HOST_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    /** Registers a handler for a path given without the leading '/'. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    Gson gson() {
        return gson;
    }

    // 自己解析 HTTP：调用方把中文原样（UTF-8 字节）写进请求行，com.sun.net.httpserver 会拒收
    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                executor.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket sock = client) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            String requestLine = line(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
            }
            OutputStream out = sock.getOutputStream();
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = body(in, headers);
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String path = URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"), "UTF-8");
            String query = q < 0 ? null : target.substring(q + 1);
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Store.StoredFile file = store.file(path);
            if (file != null) {
                respond(out, file.contentType, file.bytes);
                return;
            }
            byte[] answer;
            // 请求逐个处理，状态不必另外加锁
            synchronized (this) {
                answer = gson.toJson(answer(path, query, headers, body)).getBytes(StandardCharsets.UTF_8);
            }
            respond(out, "application/json; charset=utf-8", answer);
        } catch (IOException | RuntimeException e) {
            System.err.println("backend stand-in: " + e);
        }
    }

    private JsonObject answer(String path, String query, Map<String, String> headers, byte[] body) {
        JsonObject envelope = new JsonObject();
        Handler handler = routes.get(path);
        if (handler == null) {
            System.err.println("backend stand-in: no route for " + path);
            envelope.addProperty("code", "404");
            envelope.addProperty("message", "没有这个接口: " + path);
            envelope.addProperty("data", "没有这个接口: " + path);
        } else {
            try {
                Call call = new Call(this, path, query, headers, body);
                if (call.token() != null && store.tokenExpired(call.token())) {
                    call.member(); // an expired session answers 509 on every path
                }
                Object data = handler.handle(call);
                if (data instanceof MessageRoutes.MapAnswer) {
                    // the map web service answers in its own shape, not in the app's envelope
                    return gson.toJsonTree(((MessageRoutes.MapAnswer) data).body).getAsJsonObject();
                }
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
        return envelope;
    }

    /** One CRLF-terminated line, its bytes read as UTF-8; null at end of stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                buf.write(b);
            }
        }
        if (b < 0 && buf.size() == 0) {
            return null;
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (String size = line(in); size != null; size = line(in)) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (size != null && !size.isEmpty()) {
                        size = line(in);
                    }
                    break;
                }
                copy(in, out, n);
                line(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, out, Integer.parseInt(headers.get("content-length")));
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static void respond(OutputStream out, String contentType, byte[] bytes) throws IOException {
        String head = "HTTP/1.1 200 OK\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Cache-Control: no-store\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
