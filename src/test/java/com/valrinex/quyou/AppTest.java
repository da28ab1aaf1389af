package com.valrinex.quyou;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.soloader.SoLoader;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.valrinex.quyou.backend.BackendServer;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's Robolectric tests: Robolectric creates MyApplication from the manifest, the app talks to
 * the backend stand-in (one per JVM), location and storage permissions are granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The backend stand-in, started once; {@code server.store} is what the server knows. */
    protected static BackendServer server;
    private static final AtomicInteger PHONES = new AtomicInteger(6000000);

    /** The application the manifest names (MyApplication), made fresh for every test. */
    protected Application app;

    @Before
    public void startApp() throws IOException {
        if (server == null) {
            server = BackendServer.start();
        }
        CommonConstants.SERVER_HOST_URL = server.baseUrl();
        CommonConstants.MAP_HOST_URL = server.baseUrl();
        SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Volley answers arrive there); false after timeoutMs. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Clicks a view as a finger would, then idles (ButterKnife's debounce re-arms on the looper). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Types text into the screen's EditText with this id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text the screen's TextView with this id shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Creates, starts and resumes the activity with this intent (its class from the intent). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(c, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the screen as another screen of the app would: an explicit intent, no extras. */
    public <T extends Activity> T launch(Class<T> screen) {
        return launch(new Intent(app, screen));
    }

    /**
     * Scrolls the list to its footer while the backend can't be reached, then, with it back, taps the retry that
     * the footer offers; true once the list holds n rows.
     */
    public static boolean loadsOnRetry(RecyclerView rv, int n) throws IOException {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        String live = CommonConstants.SERVER_HOST_URL;
        try (ServerSocket closed = new ServerSocket(0)) {
            CommonConstants.SERVER_HOST_URL = "http://localhost:" + closed.getLocalPort() + "/";
        }
        View[] footer = new View[1];
        boolean failed = idleUntil(() -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            footer[0] = last == null ? null : last.itemView;
            return footer[0] instanceof TextView && "加载失败，点击重试".equals(((TextView) footer[0]).getText().toString());
        }, 10_000);
        CommonConstants.SERVER_HOST_URL = live;
        if (failed) {
            click(footer[0]);
        }
        return failed && idleUntil(() -> adapter.getData().size() == n, 10_000);
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles until the latest toast reads {@code text}; false after 10 s. */
    public static boolean awaitToast(String text) {
        return idleUntil(() -> text.equals(toast()), 10_000);
    }

    /** The next activity started anywhere in the app (FIFO), or null. */
    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Idles until an activity of this class is started and returns its intent; null after 10 s. */
    public Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10_000);
        return found[0];
    }

    /** A phone number no member has yet (8 digits, as the login screen takes it). */
    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** The raw login JSON the app has stored ("" when logged out). */
    public String storedLogin() {
        return (String) SharedPreferencesUtil.getData(app, CommonConstants.KEY_LOGIN_INFO, "");
    }

    /**
     * Logs a fresh member in through the real endpoints, as the login screen does: code to "86"+phone, login,
     * the raw answer stored under KEY_LOGIN_INFO, IM login with the server's userSig. Returns the member.
     */
    public Store.Member loginNewMember() {
        String phone = "86" + newPhone();
        post("honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile",
                "{\"mobileNumber\":\"" + phone + "\",\"type\":\"2\"}", null);
        String login = post("honghu-member-service/member/login",
                "{\"code\":\"" + server.store.smsCode(phone) + "\",\"mobilePhone\":\"" + phone + "\"}", null);
        LoginBean bean = GsonUtil.parseJsonWithGson(login, LoginBean.class);
        SharedPreferencesUtil.saveData(app, CommonConstants.KEY_LOGIN_INFO, login);
        String sig = post("honghu-message-service/tencentIM/getUserGenSig", null, bean.data.token);
        String userSig = com.google.gson.JsonParser.parseString(sig).getAsJsonObject()
                .getAsJsonObject("data").get("userSig").getAsString();
        TUIKit.login(bean.data.memberInfo.id, userSig, new IUIKitCallBack() {
            @Override
            public List<MessageInfo> onSuccess(Object data) {
                return null;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError("IM login: " + errMsg);
            }
        });
        idle();
        return server.store.member(bean.data.memberInfo.id);
    }

    /** Calls the backend directly (POST with a JSON body, GET when body is null); returns the answer. */
    public static String post(String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("AuthToken", token);
            }
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
