/*
 * Uploads one file as a multipart/form-data POST on a new background thread and reports total
 * size, byte progress and a final result code to a listener. uploadFile checks that the file
 * exists, captures the current listener and starts a thread running toUploadFile. That method
 * writes the text fields, the file part and the closing boundary, then reads the response. Every
 * opened connection sits in a shared list so cancelUpload can disconnect it; the canceled flag, or
 * a connection missing from the list, suppresses the result callback. The missing-file result is
 * delivered on the caller's thread, all other callbacks on the upload thread.
 */
package com.valrinex.quyou.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：multipart/form-data POST，在子线程执行，通过监听回调进度和结果
 */
public class UploadUtil {

    /** 上传成功 */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    /** 文件不存在 */
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /** 服务器出错 */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * Lazily created single instance, so the listener and the canceled flag are shared by every
     * caller.
     */
    private static UploadUtil uploadUtil;

    private OnUploadProcessListener onUploadProcessListener;
    /**
     * Connections in flight. Access is synchronized on the list itself because upload threads and
     * cancelUpload touch it from different threads.
     */
    private final List<HttpURLConnection> connections = new ArrayList<>();
    /**
     * volatile so a cancel set on one thread is seen by the upload threads.
     */
    private volatile boolean canceled;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * 上传文件（异步）
     *
     * @param filePath   文件路径
     * @param fileKey    表单中文件的字段名，如 "file"
     * @param requestURL 上传地址
     * @param param      其它表单字段，如 folder
     */
    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, String> param) {
        // 监听在调用时取定，共用实例上后设的监听不影响本次上传
        final OnUploadProcessListener listener = onUploadProcessListener;
        // Clearing the flag here lets a new upload run after an earlier cancel.
        canceled = false;
        final File file = filePath == null ? null : new File(filePath);
        // A null path or a missing file is reported at once with code 2, and no thread is started.
        if (file == null || !file.exists()) {
            sendMessage(listener, UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                toUploadFile(file, fileKey, requestURL, param, listener);
            }
        }).start();
    }

    /**
     * 取消正在进行的上传（不再回调结果）
     */
    public void cancelUpload() {
        // The flag is set first so any upload checking isCanceled stops reporting. Disconnecting
        // typically makes blocked writes or reads throw, and that exception is then kept quiet by
        // the isCanceled check in the catch.
        canceled = true;
        synchronized (connections) {
            for (HttpURLConnection conn : connections) {
                conn.disconnect();
            }
            connections.clear();
        }
    }

    private void toUploadFile(File file, String fileKey, String requestURL, Map<String, String> param,
                              OnUploadProcessListener listener) {
        // A random UUID is used as the multipart boundary, so it is unlikely to appear inside the
        // file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            synchronized (connections) {
                // Registered before any I/O, so cancelUpload can reach the connection from its
                // very first byte.
                connections.add(conn);
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Chunked streaming sends the body in 8 KB pieces, without buffering the whole file or
            // needing a Content-Length first.
            conn.setChunkedStreamingMode(8192);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // The token header is added only when a non-empty token exists; token() turns any
            // lookup exception into null.
            String token = token();
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("AuthToken", token);
            }

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();
            // Each extra field becomes its own part: a boundary line, a Content-Disposition line
            // with the name, a blank line, then the value. For example, {"folder":"a"} writes --B,
            // name="folder", an empty line and a, each ending in CRLF. Keys and values are written
            // unescaped.
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue()).append(LINE_END);
                }
            }
            // The file part header follows the same pattern with a filename and a binary content
            // type; its blank line ends the headers, so the raw bytes come next.
            sb.append(PREFIX).append(boundary).append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"").append(fileKey)
                    .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
            sb.append("Content-Type: application/octet-stream").append(LINE_END);
            sb.append(LINE_END);
            dos.write(sb.toString().getBytes("UTF-8"));

            if (listener != null) {
                // Size and progress are int byte counts.
                listener.initUpload((int) file.length());
            }
            InputStream is = new FileInputStream(file);
            try {
                byte[] bytes = new byte[8192];
                int len;
                int curLen = 0;
                // Progress is reported after every chunk with the running total. For example, a
                // 20000-byte file gives 8192, 16384, 20000.
                while ((len = is.read(bytes)) != -1) {
                    curLen += len;
                    dos.write(bytes, 0, len);
                    if (listener != null) {
                        listener.onUploadProcess(curLen);
                    }
                }
            } finally {
                is.close();
            }
            // A CRLF ends the file data, then --boundary-- closes the multipart body.
            dos.write(LINE_END.getBytes());
            dos.write((PREFIX + boundary + PREFIX + LINE_END).getBytes());
            dos.flush();

            // getResponseCode finishes the request and waits for the status. For 400 and above the
            // body comes from the error stream, which may be null, giving "".
            int res = conn.getResponseCode();
            InputStream in = res >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String result = in == null ? "" : readAll(in);
            // A cancel that arrives while the response is being read drops the result silently.
            if (isCanceled(conn)) {
                return;
            }
            // Only exactly 200 counts as success and passes on the response body. Any other
            // status, including other 2xx codes, reports code 3 with the status number.
            if (res == 200) {
                sendMessage(listener, UPLOAD_SUCCESS_CODE, result);
            } else {
                sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
            }
        } catch (Exception e) {
            // Exceptions, including those caused by cancelUpload disconnecting, are reported as
            // code 3 only when the upload was not canceled.
            if (!isCanceled(conn)) {
                sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
            }
        } finally {
            // Runs whether the upload succeeded, failed or was canceled, so no finished connection
            // stays in the list.
            if (conn != null) {
                synchronized (connections) {
                    connections.remove(conn);
                }
                conn.disconnect();
            }
        }
    }

    /**
     * An upload counts as canceled when the shared flag is set or cancelUpload has already removed
     * its connection from the list. A null connection is canceled only if the flag is set.
     */
    private boolean isCanceled(HttpURLConnection conn) {
        if (canceled) {
            return true;
        }
        if (conn == null) {
            return false;
        }
        synchronized (connections) {
            return !connections.contains(conn);
        }
    }

    private static String token() {
        try {
            return UserHelper.getUserToken();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end, closes it and decodes the collected bytes as UTF-8.
     */
    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * The result is dropped when no listener was captured.
     */
    private static void sendMessage(OnUploadProcessListener listener, int responseCode, String responseMessage) {
        if (listener != null) {
            listener.onUploadDone(responseCode, responseMessage);
        }
    }

    /**
     * initUpload comes once before the first onUploadProcess. onUploadDone is delivered at most
     * once per upload and only if not canceled.
     */
    public interface OnUploadProcessListener {
        /**
         * 上传结束
         *
         * @param responseCode 1 成功（message 为服务器返回内容），2 文件不存在，3 失败
         */
        void onUploadDone(int responseCode, String message);

        /** 已上传的字节数 */
        void onUploadProcess(int uploadSize);

        /** 开始上传，文件总大小 */
        void initUpload(int fileSize);
    }
}
