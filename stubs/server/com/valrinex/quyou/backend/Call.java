// Stand-in backend: one request (query and JSON body merged, AuthToken, multipart parts).
package com.valrinex.quyou.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Call {

    /** A file part of a multipart upload. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final BackendServer server;
    private final String path;
    private final String token;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private JsonElement body = JsonNull.INSTANCE;

    Call(BackendServer server, String path, String query, Map<String, String> headers, byte[] raw) {
        this.server = server;
        this.path = path;
        this.token = headers.get("authtoken");
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                // 调用方拼出的字面 null 当作没有
                if (!"null".equals(value)) {
                    params.put(name, value);
                }
            }
        }
        String type = headers.get("content-type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(raw, type);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                body = JsonParser.parseString(text);
                if (body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (v.isJsonNull()) {
                            continue;
                        }
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }
    }

    /** Path without the leading '/'. */
    public String path() {
        return path;
    }

    /** Query and JSON-object body merged; null when absent; numbers as sent ("1"). */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Raw JSON body (for array bodies); JsonNull when none. */
    public JsonElement body() {
        return body;
    }

    /** The file part of a multipart upload, or null. */
    public Upload upload(String part) {
        return uploads.get(part);
    }

    /** The AuthToken header, or null. */
    public String token() {
        return token;
    }

    /** Member of the AuthToken header; code "508" when missing/unknown, "509" when expired. */
    public Store.Member member() throws ApiException {
        if (token == null || token.isEmpty()) {
            throw new ApiException("508", "请先登录", "请先登录");
        }
        if (server.store.tokenExpired(token)) {
            throw new ApiException("509", "登录已过期，请重新登录", "登录已过期，请重新登录");
        }
        Store.Member m = server.store.memberByToken(token);
        if (m == null) {
            throw new ApiException("508", "请先登录", "请先登录");
        }
        return m;
    }

    /** Member of the AuthToken header, or null. */
    public Store.Member memberOrNull() {
        return token == null ? null : server.store.memberByToken(token);
    }

    public BackendServer server() {
        return server;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(raw, dataStart, data, 0, data.length);
            String name = headerAttr(head, "name");
            String fileName = headerAttr(head, "filename");
            String contentType = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    uploads.put(name, new Upload(fileName, contentType, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        String key = " " + attr + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + attr + "=\"";
            i = head.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length();
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
