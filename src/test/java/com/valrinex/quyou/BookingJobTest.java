/*
 * Drives booking a host through the real screens under Robolectric: the hours wheel on the host
 * page, the confirm screen with its coupon sheet and contact fields, and the payment method
 * screen. Each step is checked against both what the screen shows and what the test backend
 * `server` recorded. Every test starts request tracking so `InFlight.awaitQuiet()` can wait for
 * background loads, and every test ends by reporting Macau again, because the booking sheet
 * refuses other or missing cities. The last two tests hold the `server` lock so that a tap lands
 * before the backend can answer.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.map.geolocation.TencentLocation;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.MyOrderActivity;
import com.valrinex.quyou.activitys.PayMethodActivity;
import com.valrinex.quyou.activitys.SureOrderActivity;
import com.valrinex.quyou.backend.OrderRoutes;
import com.valrinex.quyou.backend.PaymentByTest;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.backend.WalletRoutes;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Booking a host — hours and price, confirm with a coupon, place the order, choose a payment (answers unpaid). */
public class BookingJobTest extends AppTest {

    /**
     * Runs before each test so that later `InFlight.awaitQuiet()` calls have the test's requests
     * to wait for.
     */
    @Before
    public void countRequests() {
        InFlight.track();
    }

    /**
     * Restores the Macau fix after every test; `bookingSheetChecksPlaceBlockOnlineHoursAndLogin`
     * leaves the city null or Hong Kong, which would block the next test's booking sheet.
     */
    @After
    public void backInMacau() {
        city("澳门特别行政区");
    }

    /** The location SDK reports a fix in this city. */
    private static void city(String city) {
        // Pushes a fix straight into the application's location listener. The coordinates never
        // change; only the city string varies between calls, and null stands for a fix that has no
        // city.
        MyApplication.getInstance().onLocationChanged(new TencentLocation() {
            public double getLatitude() {
                return 22.19;
            }

            public double getLongitude() {
                return 113.54;
            }

            public String getCity() {
                return city;
            }
        }, 0, "");
    }

    /**
     * Depth-first search that returns the first NumberPicker under `v`, or null. The loop
     * re-checks `instanceof ViewGroup` on each pass, so a plain leaf view skips the loop entirely.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** Opens the coupon sheet and taps its first coupon; the sheet stays open. */
    private static Dialog tapFirstCoupon(SureOrderActivity sure) {
        click(sure.findViewById(R.id.rl_coupon));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView coupons = sheet.findViewById(R.id.rv_coupon);
        // The sheet fills its list from a request, so this waits up to 10 s for at least one item
        // and a bound first row before tapping it.
        assertTrue(idleUntil(() -> coupons.getAdapter().getItemCount() > 0 && coupons.findViewHolderForAdapterPosition(0) != null, 10_000));
        click(coupons.findViewHolderForAdapterPosition(0).itemView);
        return sheet;
    }

    /** Opens the booking sheet on the host's page and picks the hours on the wheel (3..8). */
    private static void pickHours(GoodsDetailActivity page, int hours) {
        // `tv_pre` reveals the `rl_pre` booking panel, and `rl_jsxd` inside it opens the hours
        // dialog.
        click(page.findViewById(R.id.tv_pre));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_pre).getVisibility());
        click(page.findViewById(R.id.rl_jsxd));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel's first value is 3 hours, so the index is hours minus 3; for example, 4 hours
        // sets value 1.
        wheel(dialog.getWindow().getDecorView()).setValue(hours - 3);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void contact(SureOrderActivity sure, String name, String phone) {
        type(sure, R.id.et_name, name);
        type(sure, R.id.et_phone, phone);
    }

    @Test
    public void bookWithACouponPlaceTheOrderAndPayUnpaid() {
        // The host charges 150 per hour, so 4 hours comes to 4 × 150 = 600, the total checked on
        // both screens.
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "预约管家", 2, 150);
        String coupon = WalletRoutes.grantCoupon(server, me.id, 0.8, "100", 7);
        GoodsDetailActivity page = HostPageJobTest.open(host.id);
        pickHours(page, 4);
        assertEquals("4小时", text(page, R.id.tv_jsxd_date));
        assertEquals("￥600.0", text(page, R.id.tv_total_money));
        click(page.findViewById(R.id.tv_ok));
        // Confirming hands the booking to the confirm screen only through these string extras; the
        // test then launches that captured intent itself.
        Intent confirm = awaitStarted(SureOrderActivity.class);
        assertEquals("600.0", confirm.getStringExtra("totalPrice"));
        assertEquals("4", confirm.getStringExtra("timeLength"));
        assertEquals(host.id, confirm.getStringExtra("managerId"));
        assertEquals(host.recordName, confirm.getStringExtra("number"));

        SureOrderActivity sure = launch(confirm);
        assertEquals("预约管家", text(sure, R.id.tv_name));
        assertEquals("￥150.0/小時", text(sure, R.id.tv_price));
        assertEquals("4小時", text(sure, R.id.tv_time_length));
        assertEquals("￥600.0", text(sure, R.id.tv_final_price));
        // The coupon count comes from a request, so the label is read only after tracked requests
        // finish.
        InFlight.awaitQuiet();
        assertEquals("有1張可用", text(sure, R.id.tv_coupon_name));
        Dialog sheet = tapFirstCoupon(sure);
        click(sheet.findViewById(R.id.tv_ok));
        assertEquals("0.8折", text(sure, R.id.tv_coupon_name));
        // Confirming the 0.8 coupon takes 600 × 0.8 = 480, and that discounted figure is then
        // passed on as the order's total.
        assertEquals("￥480.0", text(sure, R.id.tv_final_price));
        contact(sure, "张三", "66123456");
        click(sure.findViewById(R.id.tv_pay));
        Intent pay = awaitStarted(PayMethodActivity.class);
        // Placing the order closes the confirm screen and opens payment with the new order's id.
        assertTrue(sure.isFinishing());
        // The same `order` object is read again after later taps, so these checks rely on the
        // backend updating its stored record in place.
        OrderRoutes.Order order = OrderRoutes.order(server, pay.getStringExtra("orderId"));
        assertEquals(me.id, order.buyMid);
        assertEquals(host.id, order.sellMid);
        assertEquals("4", order.companionTime);
        assertEquals(coupon, order.couponId);
        assertEquals("张三", order.userName);
        assertEquals("480.0", pay.getStringExtra("totalPrice"));

        PayMethodActivity method = launch(pay);
        InFlight.awaitQuiet();
        assertEquals("预约管家", text(method, R.id.tv_name));
        assertEquals("480.0", text(method, R.id.tv_price));
        assertEquals(host.recordName, text(method, R.id.tv_number));
        // WeChat is preselected; tapping the Alipay row moves the selection.
        assertTrue(method.findViewById(R.id.cb_wx).isSelected());
        click(method.findViewById(R.id.rl_alipay));
        assertTrue(method.findViewById(R.id.cb_alipay).isSelected());
        click(method.findViewById(R.id.tv_pay));
        // Alipay fails here with a toast, yet the order already records the chosen pay type, keeps
        // status "10", and the screen stays open for another try.
        assertTrue(awaitToast("支付失败"));
        assertEquals("Alipay_App", order.payType);
        assertEquals("10", order.orderStatus);
        assertFalse(method.isFinishing());

        click(method.findViewById(R.id.rl_wx));
        click(method.findViewById(R.id.tv_pay));
        // The pay type switches to WeChat only when the backend answers, so this polls rather than
        // asserting straight away.
        assertTrue(idleUntil(() -> "Wechat_App".equals(order.payType), 10_000));
        assertEquals("10", order.orderStatus);

        // 测试代为确认到账：订单已付，管家收到新订单通知，再点支付只得到服务器的提示
        PaymentByTest.markPaid(server, order.id);
        // Marking the order paid moves it to "20" and sends the host a notice; a further pay tap
        // then only shows the server's refusal message.
        assertEquals("20", order.orderStatus);
        assertEquals("3", server.store.notices(host.id).get(0).noticeType);
        click(method.findViewById(R.id.tv_pay));
        assertTrue(awaitToast("订单无需支付"));
    }

    @Test
    public void aCouponTappedButNotConfirmedIsNotUsed() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "未用券管家", 1, 100);
        WalletRoutes.grantCoupon(server, me.id, 0.8, "100", 7);
        GoodsDetailActivity page = HostPageJobTest.open(host.id);
        pickHours(page, 3);
        click(page.findViewById(R.id.tv_ok));
        SureOrderActivity sure = launch(awaitStarted(SureOrderActivity.class));
        InFlight.awaitQuiet();
        Dialog sheet = tapFirstCoupon(sure);
        // 点了券但用关闭键关掉：价格不变，下单也不带券
        click(sheet.findViewById(R.id.iv_close));
        assertEquals("￥300.0", text(sure, R.id.tv_final_price));
        contact(sure, "李四", "66123457");
        click(sure.findViewById(R.id.tv_pay));
        Intent pay = awaitStarted(PayMethodActivity.class);
        assertNull(OrderRoutes.order(server, pay.getStringExtra("orderId")).couponId);
    }

    @Test
    public void bookingSheetChecksPlaceBlockOnlineHoursAndLogin() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "规则管家", 1, 100);
        GoodsDetailActivity page = HostPageJobTest.open(host.id);

        city(null);
        click(page.findViewById(R.id.tv_pre));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.you_need_open_location_permission_tip), ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        click(ask.findViewById(R.id.tv_ok));
        // Confirming the location prompt opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        city("香港特别行政区");
        click(page.findViewById(R.id.tv_pre));
        assertEquals(app.getString(R.string.current_location_no_in_aomen), toast());
        assertEquals(View.GONE, page.findViewById(R.id.rl_pre).getVisibility());
        city("澳门特别行政区");

        server.store.block(host.id, me.id, me.nickname, null);
        // The page is reopened after the block so that it loads the host data with the block in
        // place.
        page = HostPageJobTest.open(host.id);
        click(page.findViewById(R.id.tv_pre));
        assertEquals(app.getString(R.string.manager_has_setting_private), toast());

        Store.Member offline = server.store.addManager(newPhone(), "离线管家", 1, 100);
        // `showStatus = 1` on the host record makes the page report the host offline and keep the
        // booking panel hidden.
        offline.showStatus = 1;
        page = HostPageJobTest.open(offline.id);
        click(page.findViewById(R.id.tv_pre));
        assertEquals(app.getString(R.string.goods_detail_manager_offline), toast());
        assertEquals(View.GONE, page.findViewById(R.id.rl_pre).getVisibility());

        Store.Member other = server.store.addManager(newPhone(), "时长管家", 1, 100);
        page = HostPageJobTest.open(other.id);
        click(page.findViewById(R.id.tv_pre));
        // Confirming without picking hours is refused before any login check.
        click(page.findViewById(R.id.tv_ok));
        assertEquals("请选择服务时长", toast());

        SharedPreferencesUtil.saveData(app, CommonConstants.KEY_LOGIN_INFO, "");
        click(page.findViewById(R.id.tv_ok));
        Intent login = awaitStarted(LoginActivity.class);
        // With the login info cleared, the same tap goes to login instead, and `activityFlag` is
        // set to "1".
        assertEquals("1", login.getStringExtra("activityFlag"));
    }

    @Test
    public void confirmChecksContactAndAFreeOrderGoesToMyOrders() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "免单管家", 2, 100);
        // Builds the confirm screen's intent directly, with the same extras the host page passes,
        // for 3 hours at 100.
        Intent confirm = new Intent(app, SureOrderActivity.class).putExtra("totalPrice", "300.0").putExtra("timeLength", "3")
                .putExtra("unitPrice", "100.0").putExtra("nickname", host.nickname).putExtra("managerId", host.id)
                .putExtra("number", host.recordName);
        SureOrderActivity sure = launch(confirm);
        InFlight.awaitQuiet();
        assertEquals(app.getString(R.string.sure_order_no_coupon_current), text(sure, R.id.tv_coupon_name));
        Dialog before = ShadowDialog.getLatestDialog();
        click(sure.findViewById(R.id.rl_coupon));
        // With no usable coupon, tapping the coupon row opens no dialog, so the latest dialog
        // stays the one from before.
        assertEquals(before, ShadowDialog.getLatestDialog());

        click(sure.findViewById(R.id.tv_pay));
        // The phone is checked first: with both fields empty, only the phone toast appears; the
        // name toast appears once a phone is filled.
        assertEquals(app.getString(R.string.sure_order_input_your_phone), toast());
        contact(sure, "", "66123456");
        click(sure.findViewById(R.id.tv_pay));
        assertEquals(app.getString(R.string.sure_order_input_your_name), toast());
        contact(sure, "李四", "66123456");
        click(sure.findViewById(R.id.iv_del_name));
        assertEquals("", text(sure, R.id.et_name));

        // 服务器拒绝：管家下线后下单，提示服务器的话，不离开本页
        host.showStatus = 1;
        contact(sure, "李四", "66123456");
        click(sure.findViewById(R.id.tv_pay));
        assertTrue(awaitToast("管家暂不接单"));
        assertFalse(sure.isFinishing());

        host.showStatus = 0;
        // This coupon makes the order free, so paying skips the payment screen.
        String coupon = WalletRoutes.grantCoupon(server, me.id, 0, "0", 7);
        SureOrderActivity free = launch(confirm);
        InFlight.awaitQuiet();
        assertEquals("有1張可用", text(free, R.id.tv_coupon_name));
        click(free.findViewById(R.id.rl_coupon));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView coupons = sheet.findViewById(R.id.rv_coupon);
        assertTrue(idleUntil(() -> coupons.findViewHolderForAdapterPosition(0) != null, 10_000));
        click(coupons.findViewHolderForAdapterPosition(0).itemView);
        click(sheet.findViewById(R.id.tv_ok));
        contact(free, "李四", "66123456");
        click(free.findViewById(R.id.tv_pay));
        assertNotNull(awaitStarted(MyOrderActivity.class));
        // The newest order is taken as the last one in the backend's list.
        OrderRoutes.Order order = OrderRoutes.orders(server).get(OrderRoutes.orders(server).size() - 1);
        assertEquals(coupon, order.couponId);
        assertEquals("20", order.orderStatus);
        // `MyOrderActivity` must be the only screen started, with no payment screen after it.
        assertNull(nextStarted());
    }

    @Test
    public void payTappedWhileTheCouponCountIsPendingStillPlacesTheOrder() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "抢先管家", 2, 100);
        WalletRoutes.grantCoupon(server, me.id, 0.8, "100", 7);
        Intent confirm = new Intent(app, SureOrderActivity.class).putExtra("totalPrice", "300.0").putExtra("timeLength", "3")
                .putExtra("unitPrice", "100.0").putExtra("nickname", host.nickname).putExtra("managerId", host.id)
                .putExtra("number", host.recordName);
        SureOrderActivity sure;
        // 可用券数量的回复未到（后台替身答复时持自身的锁，测试持锁）就点支付：各回复各按各的处理
        synchronized (server) {
            sure = Robolectric.buildActivity(SureOrderActivity.class, confirm).setup().get();
            contact(sure, "王五", "66123458");
            click(sure.findViewById(R.id.tv_pay));
        }
        Intent pay = awaitStarted(PayMethodActivity.class);
        assertNotNull(pay);
        assertEquals(me.id, OrderRoutes.order(server, pay.getStringExtra("orderId")).buyMid);
        InFlight.awaitQuiet();
        // After the lock is released, the late coupon-count reply still updates the label once the
        // order is placed.
        assertEquals("有1張可用", text(sure, R.id.tv_coupon_name));
    }

    @Test
    public void confirmTappedWhileThePageReloadsOpensOneConfirmScreen() {
        loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "重载管家", 2, 100);
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(app, GoodsDetailActivity.class).putExtra("managerId", host.id)).setup();
        InFlight.awaitQuiet();
        pickHours(controller.get(), 3);
        // 从别的页面回来：资料重新载入，回复未到（测试持替身的锁）就点确定
        synchronized (server) {
            // Pausing and resuming reloads the page data while the lock holds back the reply, so
            // the confirm tap races the reload.
            controller.pause().resume();
            click(controller.get().findViewById(R.id.tv_ok));
        }
        Intent confirm = awaitStarted(SureOrderActivity.class);
        assertEquals("300.0", confirm.getStringExtra("totalPrice"));
        InFlight.awaitQuiet();
        // Exactly one confirm screen may open; a second started intent would fail this check.
        assertNull(nextStarted());
    }
}
