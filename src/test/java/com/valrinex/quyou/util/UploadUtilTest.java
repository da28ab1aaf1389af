package com.valrinex.quyou.util;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.valrinex.quyou.bean.UploadSucessBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** UploadUtil against a local HTTP server: multipart body, progress, result codes, body parsing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadUtilTest {

    private HttpServer server;
    private volatile String receivedBody;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload/v1", exchange -> {
            receivedBody = new String(readAll(exchange.getRequestBody()), "UTF-8");
            byte[] answer = "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"url0\":\"http://127.0.0.1/f/a.jpg\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            readAll(exchange.getRequestBody());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void uploadResults() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) ('a' + i % 26);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        Map<String, String> params = new HashMap<>();
        params.put("folder", "42/photo");

        Result ok = upload(file.getPath(), base + "/upload/v1", params);
        assertEquals(UploadUtil.UPLOAD_SUCCESS_CODE, ok.code);
        assertEquals(content.length, ok.total);
        assertEquals(content.length, ok.sent);
        assertNotEquals(Thread.currentThread(), ok.thread);  // off the calling thread
        assertTrue(receivedBody.contains("name=\"folder\"\r\n\r\n42/photo\r\n"));
        assertTrue(receivedBody.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(receivedBody.contains(new String(content, "UTF-8")));
        UploadSucessBean bean = GsonUtil.parseJsonWithGson(ok.message, UploadSucessBean.class);
        assertEquals("http://127.0.0.1/f/a.jpg", bean.data.url0);

        assertEquals(UploadUtil.UPLOAD_SERVER_ERROR_CODE, upload(file.getPath(), base + "/broken", params).code);
        assertEquals(UploadUtil.UPLOAD_FILE_NOT_EXISTS_CODE, upload(file.getPath() + ".missing", base + "/upload/v1", params).code);
        file.delete();
    }

    private static Result upload(String path, String url, Map<String, String> params) throws Exception {
        Result result = new Result();
        CountDownLatch done = new CountDownLatch(1);
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void onUploadDone(int responseCode, String message) {
                result.code = responseCode;
                result.message = message;
                result.thread = Thread.currentThread();
                done.countDown();
            }

            @Override
            public void onUploadProcess(int uploadSize) {
                result.sent = uploadSize;
            }

            @Override
            public void initUpload(int fileSize) {
                result.total = fileSize;
            }
        });
        uploadUtil.uploadFile(path, "file", url, params);
        assertTrue("no upload result", done.await(10, TimeUnit.SECONDS));
        return result;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static class Result {
        volatile int code = -1;
        volatile String message;
        volatile int total;
        volatile int sent;
        volatile Thread thread;
    }
}
