package com.valrinex.quyou;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.valrinex.quyou.backend.OrderRoutes;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Orders between a host and a buyer who log in one after the other; helpers for the order screens' tabs and rows. */
public abstract class OrderJobBase extends AppTest {

    protected Store.Member host;
    protected Store.Member buyer;
    protected String hostToken;
    protected String buyerToken;

    /** A host (certified by the operator, 200 an hour) logs in, then a buyer, who stays logged in. */
    protected void hostThenBuyer() {
        host = loginNewMember();
        server.store.approveCertification(host.id);
        hostToken = token();
        buyer = loginNewMember();
        buyerToken = token();
    }

    /** The token of the member logged in now. */
    protected String token() {
        return GsonUtil.parseJsonWithGson(storedLogin(), LoginBean.class).data.token;
    }

    /** Logs m in again by phone and SMS code, as the login screen does; the app then acts as m. */
    protected String loginAs(Store.Member m) {
        post("honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile",
                "{\"mobileNumber\":\"" + m.mobilePhone + "\",\"type\":\"2\"}", null);
        String login = post("honghu-member-service/member/login",
                "{\"code\":\"" + server.store.smsCode(m.mobilePhone) + "\",\"mobilePhone\":\"" + m.mobilePhone + "\"}", null);
        SharedPreferencesUtil.saveData(app, CommonConstants.KEY_LOGIN_INFO, login);
        String t = token();
        String sig = JsonParser.parseString(post("honghu-message-service/tencentIM/getUserGenSig", null, t))
                .getAsJsonObject().getAsJsonObject("data").get("userSig").getAsString();
        TUIKit.login(m.id, sig, new IUIKitCallBack() {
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
        return t;
    }

    /** The buyer books the host for hours (with a coupon or null) through the backend, as the booking screen does; the order. */
    protected OrderRoutes.Order book(int hours, String couponId) {
        String answer = post("honghu-member-service/appointment/placeOrder2", "{\"sellMid\":\"" + host.id
                + "\",\"userName\":\"张三\",\"userMobile\":\"85212345678\",\"companionTime\":\"" + hours + "\",\"orderType\":\"1\""
                + (couponId == null ? "" : ",\"couponId\":\"" + couponId + "\"") + "}", buyerToken);
        String id = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("order").get("id").getAsString();
        return OrderRoutes.order(server, id);
    }

    /** A member's act on an order through the backend ({"id": order}); the answer. */
    protected static String act(String path, OrderRoutes.Order o, String token) {
        return post("honghu-member-service/" + path, "{\"id\":\"" + o.id + "\"}", token);
    }

    /** The page fragment i of a screen's view pager. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F page(Activity a, int i) {
        ViewPager vp = a.findViewById(R.id.view_pager);
        PagerAdapter p = vp.getAdapter();
        return (F) (p instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) p).getItem(i) : ((FragmentStatePagerAdapter) p).getItem(i));
    }

    /** Idles until the list shows n rows; the list. */
    protected static RecyclerView rows(RecyclerView rv, int n) {
        assertTrue("rows: " + rv.getAdapter().getItemCount(), idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == n;
        }, 10_000));
        return rv;
    }

    /** Row pos of the list. */
    protected static View row(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    /** The view id in row pos of the list. */
    protected static <V extends View> V in(RecyclerView rv, int pos, int id) {
        return row(rv, pos).findViewById(id);
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Runs act, which sends one request, and waits until its answer waits on the main looper, not yet handled. */
    protected static void answerWaiting(Runnable act) {
        CountDownLatch answered = new CountDownLatch(1);
        RequestQueue.RequestEventListener l = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                answered.countDown();
            }
        };
        RequestQueue q = MyApplication.getInstance().getQueue();
        q.addRequestEventListener(l);
        try {
            act.run();
            assertTrue("no answer", answered.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            q.removeRequestEventListener(l);
        }
    }

    /** The latest dialog (dialogs and bottom sheets), which must be showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }
}
