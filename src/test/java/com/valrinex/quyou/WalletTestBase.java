package com.valrinex.quyou;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrinex.quyou.backend.PaymentByTest;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/** What the wallet, withdrawal, pay-password and invite tests share: a host with income, screen helpers. */
public abstract class WalletTestBase extends AppTest {

    /** The token of the member logged in on the app. */
    protected String myToken() {
        return GsonUtil.parseJsonWithGson(storedLogin(), LoginBean.class).data.token;
    }

    /** Logs a fresh member in and has the operator approve them as a host (200 an hour). */
    protected Store.Member loginHost() {
        Store.Member me = loginNewMember();
        server.store.approveCertification(me.id);
        return me;
    }

    /** A new customer books the logged-in host for hours and the payment arrives (test hook): {customer token, order id}. */
    protected String[] paidOrder(Store.Member host, int hours) {
        Store.Member buyer = server.store.addMember(newPhone());
        String buyerToken = server.store.issueToken(buyer.id);
        String answer = post("honghu-member-service/appointment/placeOrder2", "{\"sellMid\":\"" + host.id
                + "\",\"companionTime\":\"" + hours + "\",\"userName\":\"王先生\",\"userMobile\":\"" + newPhone() + "\"}", buyerToken);
        String id = data(answer).getAsJsonObject("order").get("id").getAsString();
        PaymentByTest.markPaid(server, id);
        return new String[]{buyerToken, id};
    }

    /** A paid order of hours served from start to end, as host and customer do it: the host's income. */
    protected void finishedOrder(Store.Member host, int hours) {
        String[] tokenAndId = paidOrder(host, hours);
        String id = "{\"id\":\"" + tokenAndId[1] + "\"}";
        post("honghu-member-service/orderList/byBeginService", id, myToken());
        post("honghu-member-service/orderList/yhBeginOrder", id, tokenAndId[0]);
        post("honghu-member-service/orderList/byfinishOrder", id, myToken());
    }

    /** Sets my pay password as the set-password screen does. */
    protected void setPayPassword(Store.Member me, String pwd) {
        post("honghu-pay-service/memberPay/setting?mid=" + me.id, "{\"payPassword\":\"" + pwd + "\"}", myToken());
    }

    /** The addresses of the app's requests from now on. */
    protected static List<String> requestUrls() {
        List<String> urls = new ArrayList<>();
        MyApplication.getInstance().getQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                urls.add(request.getUrl());
            }
        });
        return urls;
    }

    /** Withdraws price to an Alipay account straight through the backend (a withdrawal made elsewhere). */
    protected void withdrawn(String price, String pwd) {
        post("honghu-pay-service/memberRecordExchange/withdraw", "{\"price\":\"" + price + "\",\"payPassword\":\"" + pwd
                + "\",\"withdarwType\":\"ALIPAY\",\"alipayPhone\":\"13800000000\",\"name\":\"王五\"}", myToken());
    }

    protected static JsonObject data(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** Idles until the view's text reads text; false after 10 s. */
    protected static boolean awaitText(View root, int id, String text) {
        return idleUntil(() -> text.equals(((TextView) root.findViewById(id)).getText().toString()), 10_000);
    }

    /** The views of a class under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** The texts of the shown views with this id under root (the rows a list draws), in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new java.util.ArrayList<>();
        for (TextView v : views(root, TextView.class, new java.util.ArrayList<>())) {
            if (v.getId() == id && v.isShown()) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    /** Clicks the dialog's view showing this text. */
    protected static void clickText(Dialog dialog, String label) {
        for (TextView v : views(dialog.getWindow().getDecorView(), TextView.class, new java.util.ArrayList<>())) {
            if (label.equals(v.getText().toString())) {
                click(v);
                return;
            }
        }
        assertTrue("no " + label, false);
    }
}
