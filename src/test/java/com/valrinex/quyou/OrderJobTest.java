/*
 * End-to-end tests of the buyer's and the host's order screens against the local backend. Each
 * test starts with hostThenBuyer. It builds orders through backend helpers, where startedByHost,
 * running and finished each extend the one before by a single act. It then opens a screen on one
 * tab and drives its rows, dialogs and sheets. Checks cover both the text on screen and the fields
 * of the OrderRoutes.Order objects, which the tests read straight after each click. The buyer
 * stays logged in, so every host screen goes through hostOrders, which logs the host in first;
 * explicit tokens still let either side post to the backend.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.valrinex.quyou.activitys.ChatActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.ManagerOrderActivity;
import com.valrinex.quyou.activitys.MyCommentActivity;
import com.valrinex.quyou.activitys.MyCouponActivity;
import com.valrinex.quyou.activitys.MyOrderActivity;
import com.valrinex.quyou.activitys.PayMethodActivity;
import com.valrinex.quyou.activitys.ReturnMoneyActivity;
import com.valrinex.quyou.activitys.SelectRoleActivity;
import com.valrinex.quyou.activitys.UserXushi2Activity;
import com.valrinex.quyou.activitys.UserXushiActivity;
import com.valrinex.quyou.adapter.ManagerOrderAdapter;
import com.valrinex.quyou.adapter.MyOrderAdapter;
import com.valrinex.quyou.backend.OrderRoutes;
import com.valrinex.quyou.backend.PaymentByTest;
import com.valrinex.quyou.fragment.ManagerOrderFragment;
import com.valrinex.quyou.fragment.MineFragment;
import com.valrinex.quyou.fragment.MyOrderFragment;
import com.valrinex.quyou.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/** My orders as a buyer, and a host's orders. */
public class OrderJobTest extends OrderJobBase {

    /**
     * page() takes the fragment from the adapter by index, not the current item, so the same tab
     * index must be passed here as in the launch intent. n may be 0 to wait for an emptied list.
     */
    private RecyclerView myTab(MyOrderActivity a, int tab, int n) {
        MyOrderFragment f = page(a, tab);
        return rows(f.rvOrder, n);
    }

    @Test
    public void buyerCancelsAnUnpaidOrder() {
        hostThenBuyer();
        OrderRoutes.Order o = book(2, null);
        MyOrderActivity a = launch(MyOrderActivity.class);
        RecyclerView rv = myTab(a, 0, 1);
        // Two hours at the host's 200 an hour gives 400, shown with one decimal as ￥400.0.
        assertEquals("￥400.0", text(in(rv, 0, R.id.tv_price)));
        click(in(rv, 0, R.id.tv_cancel_order));
        click(dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast("订单取消成功"));
        // Read off the order object after the toast: "0" is the status a buyer's cancel leaves.
        assertEquals("0", o.orderStatus);
        // Waits until the cancelled row has left the list.
        rows(rv, 0);
    }

    /** Paid by the test hook (payment answers unpaid), then started by the host through the backend. */
    private OrderRoutes.Order startedByHost(int hours) {
        OrderRoutes.Order o = book(hours, null);
        // The test hook marks the order paid, so byBeginService acts on a paid order.
        PaymentByTest.markPaid(server, o.id);
        act("orderList/byBeginService", o, hostToken);
        return o;
    }

    /** Started by the host and confirmed by the buyer: the service runs ("30"). */
    private OrderRoutes.Order running(int hours) {
        // Every running order has therefore also been paid and started by the host; the buyer's
        // yhBeginOrder takes it to "30".
        OrderRoutes.Order o = startedByHost(hours);
        act("orderList/yhBeginOrder", o, buyerToken);
        return o;
    }

    /** Ended by the host ("40"). */
    private OrderRoutes.Order finished(int hours) {
        // finished orders land in tab 2 of both screens, as eachTabShowsTheOrdersOfItsStates
        // checks.
        OrderRoutes.Order o = running(hours);
        act("orderList/byfinishOrder", o, hostToken);
        return o;
    }

    private MyOrderActivity myOrders(int tab) {
        // currentPosition picks the tab the screen opens on; callers still pass the same index to
        // myTab.
        return launch(new Intent(app, MyOrderActivity.class).putExtra("currentPosition", tab));
    }

    @Test
    public void buyerConfirmsTheHostsStart() {
        hostThenBuyer();
        OrderRoutes.Order o = startedByHost(2);
        RecyclerView rv = myTab(myOrders(1), 1, 1);
        // The host has started but the buyer has not confirmed, so the row waits on the buyer's
        // start button.
        assertEquals("待管家确认", text(in(rv, 0, R.id.tv_status)));
        click(in(rv, 0, R.id.tv_start_server));
        click(dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast("确认成功"));
        assertEquals("30", o.orderStatus);
        // Confirmation stamps buyStartTime, which ranFor later moves back to fake elapsed time.
        assertNotNull(o.buyStartTime);
        assertEquals("服务中", text(in(rv, 0, R.id.tv_status)));
        // Once the service runs, the confirm button is hidden.
        assertEquals(View.GONE, in(rv, 0, R.id.tv_start_server).getVisibility());
    }

    @Test
    public void buyerRefusesTheStartAndIsRefunded() {
        hostThenBuyer();
        OrderRoutes.Order o = startedByHost(2);
        RecyclerView rv = myTab(myOrders(1), 1, 1);
        click(in(rv, 0, R.id.tv_start_server));
        // In the same confirm dialog, the cancel button refuses the start rather than closing the
        // dialog.
        click(dialog().findViewById(R.id.tv_cancel));
        assertTrue(awaitToast("取消订单成功"));
        assertNotNull(awaitStarted(HomeActivity.class));
        assertEquals("27", o.orderStatus);
        // The whole 2 × 200 = 400.0 comes back, and the status becomes "27".
        assertEquals(400.0, o.returnMoney, 0);
        // Reopening on tab 3 shows the refused order among the cancelled ones.
        rv = myTab(myOrders(3), 3, 1);
        assertEquals("已取消", text(in(rv, 0, R.id.tv_status)));
    }

    @Test
    public void buyerAsksARefundAndTheRowShowsIt() {
        hostThenBuyer();
        OrderRoutes.Order o = book(3, null);
        PaymentByTest.markPaid(server, o.id);
        MyOrderActivity a = myOrders(1);
        RecyclerView rv = myTab(a, 1, 1);
        click(in(rv, 0, R.id.tv_return_money));
        // Robolectric only records the refund screen started for a result, so the test launches it
        // from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(o.id, asked.intent.getStringExtra("orderId"));
        ReturnMoneyActivity r = launch(asked.intent);
        // The refund screen loads the order by id; waiting on the order number makes the amounts
        // below meaningful.
        assertTrue(idleUntil(() -> o.orderNo.equals(text(r.tvOrderNo)), 10_000));
        // Three hours paid at 200 gives ￥600.0, refunded in full because the service never began.
        assertEquals("￥600.0", text(r.tvPayMoney));
        assertEquals("￥600.0", text(r.tvReturnMoney));
        click(r.findViewById(R.id.tv_commit));
        assertTrue(awaitToast("退款申请已提交"));
        assertTrue(r.isFinishing());
        assertEquals("21", o.orderStatus);
        // Feeds the refund screen's result back to the order screen by hand, as the system would;
        // idle lets the row update run.
        shadowOf(a).receiveResult(asked.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        idle();
        assertEquals("已取消", text(in(rv, 0, R.id.tv_status)));
        // 退款广播：我的订单切到已取消标签并刷新
        assertEquals(3, a.viewPager.getCurrentItem());
        // The refunded order is the only row in tab 3.
        assertEquals(o.id, ((MyOrderAdapter) myTab(a, 3, 1).getAdapter()).getOrderId(0));
    }

    @Test
    public void aRefundIsRefusedOnceTheServiceRuns() {
        hostThenBuyer();
        OrderRoutes.Order o = running(1);
        ReturnMoneyActivity r = launch(new Intent(app, ReturnMoneyActivity.class).putExtra("orderId", o.id));
        // With the service running, the refundable amount loads as ￥0.0.
        assertTrue(idleUntil(() -> "￥0.0".equals(text(r.tvReturnMoney)), 10_000));
        click(r.findViewById(R.id.tv_commit));
        assertTrue(awaitToast("订单状态已变更，请刷新"));
        // Commit is refused with a stale-status toast; the screen stays open and the order stays
        // at "30".
        assertFalse(r.isFinishing());
        assertEquals("30", o.orderStatus);
    }

    @Test
    public void buyerPaysTheHostsExtension() {
        hostThenBuyer();
        OrderRoutes.Order o = running(2);
        // The host renews the running 2-hour order by one hour directly through the backend.
        post("honghu-member-service/appointment/renewOrder", "{\"id\":\"" + o.id + "\",\"renewTime\":\"1\"}", hostToken);
        RecyclerView rv = myTab(myOrders(1), 1, 1);
        assertEquals("续时中", text(in(rv, 0, R.id.tv_status)));
        click(in(rv, 0, R.id.tv_xushi));
        // The extension dialog's description arrives after a request, so the wait is for its
        // tv_desc before reading it.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc) != null, 10_000));
        // One extra hour at 200 gives 200.0.
        assertEquals("续时时间1小时,共计200.0元", text(dialog().findViewById(R.id.tv_desc)));
        click(dialog().findViewById(R.id.tv_ok));
        Intent pay = awaitStarted(PayMethodActivity.class);
        assertEquals(o.id, pay.getStringExtra("orderId"));
        PayMethodActivity p = launch(pay);
        assertTrue(idleUntil(() -> "200.0".equals(text(p.findViewById(R.id.tv_price))), 10_000));
        // 支付由测试钩子完成（支付宝/微信此处不付款）
        PaymentByTest.markPaid(server, o.id);
        // After payment the order is back at "30", and companionTime has grown from 2 to 3 hours.
        assertEquals("30", o.orderStatus);
        assertEquals("3", o.companionTime);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void buyerReviewsAFinishedOrderThenDeletesIt() {
        hostThenBuyer();
        OrderRoutes.Order o = finished(2);
        RecyclerView rv = myTab(myOrders(2), 2, 1);
        assertEquals("待评价", text(in(rv, 0, R.id.tv_status)));
        click(in(rv, 0, R.id.tv_evaluate));
        Dialog sheet = dialog();
        // Tapping position 2 of the first five-star row gives 3 stars, saved as imagePoints "3".
        click(row(rows(sheet.findViewById(R.id.rv_star_1), 5), 2));
        ((EditText) sheet.findViewById(R.id.et_evaluate)).setText(" 很準時 ");
        // ll_normal is saved as satisfied "5"; the untouched second star row stays at its full 5.
        click(sheet.findViewById(R.id.ll_normal));
        // 360×640 dp 的屏上，确定整个露在窗口里，手指点得到
        TextView ok = sheet.findViewById(R.id.tv_ok);
        Rect seen = new Rect();
        // The visible rect must be at least one text line plus padding tall, so on the small
        // screen the button is not clipped by the window edge.
        assertTrue(ok.getGlobalVisibleRect(seen) && seen.height() >= ok.getLineHeight() + ok.getPaddingTop() + ok.getPaddingBottom());
        click(ok);
        assertTrue(awaitToast("评价提交成功"));
        // The newest review is the last one in the store's list.
        OrderRoutes.Review review = OrderRoutes.state(server.store).reviews.get(OrderRoutes.state(server.store).reviews.size() - 1);
        assertEquals(o.id, review.auctionId);
        // Surrounding spaces in the typed text are trimmed before sending.
        assertEquals("很準時", review.content);
        assertEquals("3", review.imagePoints);
        assertEquals("5", review.servcePoints);
        assertEquals("5", review.satisfied);
        // Reviewing moves the order from "40" to "50"; the row stays in tab 2 and shows the
        // reviewed status.
        assertEquals("50", o.orderStatus);
        assertEquals("已评价", text(in(rv, 0, R.id.tv_status)));
        assertEquals(View.GONE, in(rv, 0, R.id.tv_evaluate).getVisibility());

        // On a reviewed row, tv_look opens the delete confirmation.
        click(in(rv, 0, R.id.tv_look));
        assertEquals("确定要删除订单吗?", text(dialog().findViewById(R.id.tv_message)));
        click(dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast("删除成功"));
        rows(rv, 0);
        // The backend's status-40 list for the buyer counts no orders once this one is deleted.
        assertTrue(post("honghu-member-service/orderList/memberOrderList", "{\"orderStatus\":\"40\"}", buyerToken).contains("\"total\":0"));
    }

    @Test
    public void aNewReviewSheetSendsFullScoreUntilTapped() {
        hostThenBuyer();
        // Two finished orders give two sheets, so the test can compare a tapped sheet with an
        // untouched one.
        finished(1);
        finished(1);
        List<OrderRoutes.Review> reviews = OrderRoutes.state(server.store).reviews;
        int before = reviews.size();
        RecyclerView rv = myTab(myOrders(2), 2, 2);
        click(in(rv, 0, R.id.tv_evaluate));
        // Position 1 on either star row gives 2 stars.
        click(row(rows(dialog().findViewById(R.id.rv_star_1), 5), 1));
        click(row(rows(dialog().findViewById(R.id.rv_star_2), 5), 1));
        click(dialog().findViewById(R.id.ll_bad));
        click(dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast("评价提交成功"));
        // 下一张评价单显示满分、满意，不点就照此提交
        click(in(rows(rv, 2), 1, R.id.tv_evaluate));
        click(dialog().findViewById(R.id.tv_ok));
        // The second submit has no toast wait, so the test waits for both new reviews to reach the
        // store.
        assertTrue(idleUntil(() -> reviews.size() == before + 2, 10_000));
        assertEquals("2", reviews.get(before).imagePoints);
        OrderRoutes.Review review = reviews.get(before + 1);
        assertEquals(((MyOrderAdapter) rv.getAdapter()).getOrderId(1), review.auctionId);
        assertEquals("5", review.imagePoints);
        assertEquals("5", review.servcePoints);
        // The untouched sheet sends full stars and satisfied "10", unlike ll_bad and ll_normal on
        // the earlier sheets.
        assertEquals("10", review.satisfied);
    }

    @Test
    public void buyerDeletesAnOrderWhileTheListReloads() {
        hostThenBuyer();
        finished(1);
        finished(1);
        // Tracking starts before the screen opens; awaitQuiet runs before the click and again
        // after the delete, bracketing the requests under test.
        InFlight.track();
        MyOrderFragment f = page(myOrders(2), 2);
        MyOrderAdapter adapter = (MyOrderAdapter) rows(f.rvOrder, 2).getAdapter();
        String gone = adapter.getOrderId(0);
        String kept = adapter.getOrderId(1);
        InFlight.awaitQuiet();
        click(in(f.rvOrder, 0, R.id.tv_look));
        // 标签再次显示时重新加载；列表的回复还没处理，就确认了删除
        answerWaiting(() -> f.setUserVisibleHint(true));
        // performClick is a direct call, so the reload answer held by answerWaiting is still
        // unhandled when the delete is confirmed.
        dialog().findViewById(R.id.tv_ok).performClick();
        InFlight.awaitQuiet();
        // The toast is read at once, since awaitQuiet has already let the answers through.
        assertEquals("删除成功", toast());
        rows(f.rvOrder, 1);
        // The surviving order moves to row 0: the late reload neither brings the deleted row back
        // nor drops the kept one.
        assertEquals(kept, adapter.getOrderId(0));
        assertFalse(post("honghu-member-service/orderList/memberOrderList", "{\"orderStatus\":\"40\"}", buyerToken).contains(gone));
    }

    @Test
    public void buyerChatsWithTheHost() {
        hostThenBuyer();
        OrderRoutes.Order o = book(1, null);
        PaymentByTest.markPaid(server, o.id);
        RecyclerView rv = myTab(myOrders(1), 1, 1);
        click(in(rv, 0, R.id.tv_contact_manager));
        ChatInfo chat = (ChatInfo) awaitStarted(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(host.id, chat.getId());
        // The chat title is the first five characters of the nickname plus "...", so this needs a
        // nickname of at least five characters; substring throws on fewer.
        assertEquals(host.nickname.substring(0, 5) + "...", chat.getChatName());
    }

    private RecyclerView hostTab(ManagerOrderActivity a, int tab, int n) {
        ManagerOrderFragment f = page(a, tab);
        // Same as myTab, on the host's screen and fragment type.
        return rows(f.rvOrder, n);
    }

    private ManagerOrderActivity hostOrders(int tab) {
        // Switches the stored login to the host; buyerToken still works for backend posts because
        // tokens are passed explicitly.
        loginAs(host);
        return launch(new Intent(app, ManagerOrderActivity.class).putExtra("currentPosition", tab));
    }

    /** Moves the buyer's confirmed start back by minutes (the service has run that long). */
    private static void ranFor(OrderRoutes.Order o, int minutes) {
        // The long literal keeps the multiplication in long arithmetic; for example, 121 minutes
        // moves the start 7,260,000 ms back.
        o.buyStartTime = DateUtils.convertToString(System.currentTimeMillis() - minutes * 60_000L, "yyyy-MM-dd HH:mm:ss");
    }

    @Test
    public void hostStartsTheServiceOnlyWithTheAgreementTicked() {
        hostThenBuyer();
        OrderRoutes.Order o = book(2, null);
        PaymentByTest.markPaid(server, o.id);
        ManagerOrderActivity a = hostOrders(1);
        // The header counters load separately from the list, so the test waits for the waiting
        // count first.
        assertTrue(idleUntil(() -> "1".equals(text(a.tvWaitOrder)), 10_000));
        assertEquals("1", text(a.tvTotal));
        assertEquals("1", text(a.tvToday));
        RecyclerView rv = hostTab(a, 1, 1);
        assertEquals("客戶已付款", text(in(rv, 0, R.id.tv_status)));
        click(in(rv, 0, R.id.tv_start_server));
        Dialog sheet = dialog();
        // The sheet shows the booked length of 2 hours.
        assertEquals("2小时", text(sheet.findViewById(R.id.tv_time_length)));
        // The agreement starts ticked: this first tap unticks it, so the next confirm must be
        // refused and the sheet must stay open.
        click(sheet.findViewById(R.id.ll_cb));
        click(sheet.findViewById(R.id.tv_ok));
        assertEquals("請勾選用戶協議哦！", toast());
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.ll_cb));
        click(sheet.findViewById(R.id.tv_ok));
        assertTrue(awaitToast("確認服務成功!"));
        assertNotNull(o.sellStartTime);
        // The host's start stamps sellStartTime and moves the order to "20", which the buyer then
        // confirms.
        assertEquals("20", o.orderStatus);
        assertEquals(View.GONE, in(rv, 0, R.id.tv_start_server).getVisibility());
    }

    @Test
    public void hostEndsTheServiceWhenTheTimeIsUpAndIsCredited() {
        hostThenBuyer();
        OrderRoutes.Order early = running(2);
        OrderRoutes.Order due = running(2);
        // Running 121 minutes is past the 120 of a 2-hour booking; early has only just started.
        ranFor(due, 121);
        ManagerOrderActivity a = hostOrders(1);
        RecyclerView rv = hostTab(a, 1, 2);
        // 新订单在前：due 在第 0 行；未到时间的不能结束
        assertEquals(View.GONE, in(rv, 1, R.id.tv_end_server).getVisibility());
        click(in(rv, 0, R.id.tv_end_server));
        assertEquals("是否結束訂單?", text(dialog().findViewById(R.id.tv_message)));
        // In this dialog the cancel button is the one that ends the order.
        click(dialog().findViewById(R.id.tv_cancel));
        assertTrue(awaitToast("結束行程成功!"));
        assertEquals("40", due.orderStatus);
        // The host is credited the 2 × 200 = 400.0 of the ended order.
        assertEquals(400.0, host.avaBalance, 0);
        assertEquals(1, host.showStatus);
        // The ended order leaves the in-service tab, and early stays running at "30".
        rows(rv, 1);
        assertEquals("30", early.orderStatus);
    }

    @Test
    public void hostDeletesAFinishedOrderTheBuyerKeeps() {
        hostThenBuyer();
        OrderRoutes.Order o = finished(1);
        RecyclerView rv = hostTab(hostOrders(2), 2, 1);
        assertEquals("已服務", text(in(rv, 0, R.id.tv_status)));
        click(in(rv, 0, R.id.tv_look));
        assertEquals("確定要刪除訂單嗎?", text(dialog().findViewById(R.id.tv_message)));
        click(dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast("删除成功!"));
        rows(rv, 0);
        assertTrue(post("honghu-member-service/orderList/byOrderList", "{\"orderStatus\":\"40\"}", hostToken).contains("\"total\":0"));
        // Deleting on the host side leaves the order in the buyer's own list.
        assertTrue(post("honghu-member-service/orderList/memberOrderList", "{\"orderStatus\":\"40\"}", buyerToken).contains(o.id));
    }

    @Test
    public void hostDeletesAnOrderWhileTheListReloads() {
        hostThenBuyer();
        finished(1);
        finished(1);
        InFlight.track();
        ManagerOrderFragment f = page(hostOrders(2), 2);
        ManagerOrderAdapter adapter = (ManagerOrderAdapter) rows(f.rvOrder, 2).getAdapter();
        String gone = adapter.getOrderId(0);
        String kept = adapter.getOrderId(1);
        InFlight.awaitQuiet();
        click(in(f.rvOrder, 0, R.id.tv_look));
        // 标签再次显示时重新加载；列表的回复还没处理，就确认了删除
        answerWaiting(() -> f.setUserVisibleHint(true));
        dialog().findViewById(R.id.tv_ok).performClick();
        InFlight.awaitQuiet();
        // The host screen's success toast ends with "!", unlike the buyer's.
        assertEquals("删除成功!", toast());
        rows(f.rvOrder, 1);
        assertEquals(kept, adapter.getOrderId(0));
        // Same race as the buyer's version, checked against the host's list.
        assertFalse(post("honghu-member-service/orderList/byOrderList", "{\"orderStatus\":\"40\"}", hostToken).contains(gone));
    }

    @Test
    public void aMorePageThatFailedLoadsOnRetry() throws IOException {
        hostThenBuyer();
        // Twenty-one paid orders are one more than the 20 rows of a first page, so exactly one
        // further page exists.
        for (int i = 0; i < 21; i++) {
            PaymentByTest.markPaid(server, book(1, null).id);
        }
        // 买家和管家的订单：翻到底时连不上服务器，页码退回，点重试载入的仍是第 2 页
        assertTrue(loadsOnRetry(myTab(myOrders(1), 1, 20), 21));
        assertTrue(loadsOnRetry(hostTab(hostOrders(1), 1, 20), 21));
    }

    @Test
    public void hostOrderTabsStillLoadAfterTheScreenIsRecreated() {
        hostThenBuyer();
        OrderRoutes.Order o = finished(1);
        loginAs(host);
        // 系统重建页面（旋转）时，标签页由无参构造恢复
        ManagerOrderActivity a = Robolectric.buildActivity(ManagerOrderActivity.class,
                new Intent(app, ManagerOrderActivity.class).putExtra("currentPosition", 2)).setup().recreate().get();
        // The fragment is taken from the fragment manager by tag; the adapter's getItem would give
        // a different instance from the one restored.
        RecyclerView rv = rows(((ManagerOrderFragment) shown(a)).rvOrder, 1);
        assertEquals(o.id, ((ManagerOrderAdapter) rv.getAdapter()).getOrderId(0));
    }

    /** The fragment of the page on screen, as the fragment manager holds it. */
    private static Fragment shown(FragmentActivity a) {
        ViewPager vp = a.findViewById(R.id.view_pager);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // lookup works only for that adapter type.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + vp.getCurrentItem());
    }

    @Test
    public void hostChatsWithTheCustomer() {
        hostThenBuyer();
        book(1, null);
        RecyclerView rv = hostTab(hostOrders(0), 0, 1);
        // An unpaid booking shows in the host's tab 0.
        assertEquals("等待客戶付款", text(in(rv, 0, R.id.tv_status)));
        click(in(rv, 0, R.id.tv_contact_user));
        ChatInfo chat = (ChatInfo) awaitStarted(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(buyer.id, chat.getId());
        // The chat is titled with the userName that book() sends, not with the buyer's nickname.
        assertEquals("张三", chat.getChatName());
    }

    @Test
    public void hostOffersAnExtensionInTwoSteps() {
        hostThenBuyer();
        OrderRoutes.Order o = running(2);
        // 100 minutes is short of 120, so the end button stays hidden while the extension button
        // is offered.
        ranFor(o, 100);
        ManagerOrderActivity a = hostOrders(1);
        RecyclerView rv = hostTab(a, 1, 1);
        assertEquals(View.GONE, in(rv, 0, R.id.tv_end_server).getVisibility());
        click(in(rv, 0, R.id.tv_go_on));
        UserXushiActivity step1 = launch(awaitStarted(UserXushiActivity.class));
        click(step1.findViewById(R.id.tv_commit));
        // Committing before a length is chosen is refused with a toast.
        assertEquals("请选择续费时长", toast());
        click(step1.findViewById(R.id.rl_select_time));
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(wheel).getView()).getChildAt(0)).setValue(1);
        click(wheel.getButton(DialogInterface.BUTTON_POSITIVE));
        // Picker value 1 shows as a length of 2 hours.
        assertEquals("2", text(step1.tvTimeLength));
        click(step1.findViewById(R.id.tv_commit));
        assertTrue(step1.isFinishing());
        UserXushi2Activity step2 = launch(awaitStarted(UserXushi2Activity.class));
        // Two extra hours at 200 gives ￥400.0.
        assertTrue(idleUntil(() -> "￥400.0".equals(text(step2.tvMoney)), 10_000));
        click(step2.findViewById(R.id.tv_commit));
        assertTrue(awaitToast("提交成功"));
        assertTrue(step2.isFinishing());
        assertEquals("31", o.orderStatus);
        assertEquals("2", o.renewTime);
        // The offer leaves the order at "31", holding the extension's hours and price until the
        // buyer pays.
        assertEquals(400.0, o.renewMoney, 0);
    }

    @Test
    public void aHostChoosesToSeeOrdersAsHostOrAsBuyer() {
        SelectRoleActivity s = launch(SelectRoleActivity.class);
        // With no role tapped, the look button opens the host's order screen.
        click(s.findViewById(R.id.tv_look));
        assertEquals(ManagerOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(s.findViewById(R.id.ll_user));
        // After ll_user is tapped, the same button opens the buyer's order screen.
        click(s.findViewById(R.id.tv_look));
        assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theMineTabLeadsToOrdersCommentsAndCoupons() {
        hostThenBuyer();
        loginAs(host);
        MineFragment mine = mineTab();
        // The host's orders entry opens the role chooser; after loginAs(buyer), the same entry
        // opens the buyer's screen directly.
        click(mine.getView().findViewById(R.id.rl_order));
        assertNotNull(awaitStarted(SelectRoleActivity.class));
        click(mine.getView().findViewById(R.id.rl_comment));
        assertNotNull(awaitStarted(MyCommentActivity.class));
        click(mine.getView().findViewById(R.id.ll_coupon));
        assertNotNull(awaitStarted(MyCouponActivity.class));
        loginAs(buyer);
        click(mineTab().getView().findViewById(R.id.rl_order));
        assertNotNull(awaitStarted(MyOrderActivity.class));
    }

    /** The "mine" tab of the home screen, once it shows the member logged in. */
    private MineFragment mineTab() {
        // The homeMine flag opens the home screen on its "mine" tab; page 3 of the pager is that
        // tab.
        HomeActivity home = launch(new Intent(app, HomeActivity.class).putExtra("flag", "homeMine"));
        ViewPager pager = home.findViewById(R.id.vp_home);
        MineFragment mine = (MineFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3);
        // The tab shows the phone with a leading "+". Waiting for it ensures the tab reflects
        // whoever is logged in before clicks are made.
        String phone = "+" + server.store.memberByToken(token()).mobilePhone;
        assertTrue(idleUntil(() -> phone.equals(text(mine.tvPhone)), 10_000));
        return mine;
    }

    @Test
    public void eachTabShowsTheOrdersOfItsStates() {
        hostThenBuyer();
        // The cancelled order is created first and the unpaid one last, giving five orders in five
        // states.
        OrderRoutes.Order cancelled = book(1, null);
        act("orderList/cancelOrder", cancelled, buyerToken);
        OrderRoutes.Order finished = finished(1);
        OrderRoutes.Order paid = book(1, null);
        PaymentByTest.markPaid(server, paid.id);
        OrderRoutes.Order run = running(1);
        OrderRoutes.Order unpaid = book(1, null);
        // Newest first: the running order was booked after the paid one, so it comes first in tab
        // 1.
        String[][] tabs = {{unpaid.id}, {run.id, paid.id}, {finished.id}, {cancelled.id}};
        MyOrderActivity mine = myOrders(0);
        for (int t = 0; t < 4; t++) {
            RecyclerView rv = myTab(mine, t, tabs[t].length);
            for (int i = 0; i < tabs[t].length; i++) {
                assertEquals(tabs[t][i], ((MyOrderAdapter) rv.getAdapter()).getOrderId(i));
            }
        }
        // 管家一端：同样的四个标签
        ManagerOrderActivity theirs = hostOrders(0);
        for (int t = 0; t < 4; t++) {
            RecyclerView rv = hostTab(theirs, t, tabs[t].length);
            for (int i = 0; i < tabs[t].length; i++) {
                assertEquals(tabs[t][i], ((ManagerOrderAdapter) rv.getAdapter()).getOrderId(i));
            }
        }
    }
}
