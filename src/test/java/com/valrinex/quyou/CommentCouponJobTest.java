/*
 * Covers the comment screens and the coupon screen using the order helpers from `OrderJobBase`.
 * `reviewed` carries a fresh order from paid through started to finished, posts the buyer's review
 * through the backend, and returns the stored review. Tests then act on the real screens and check
 * the backend's stored reviews, replies and coupons.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.alvonor.floatingeditor.FloatEditorActivity;

import com.valrinex.quyou.activitys.MyCommentActivity;
import com.valrinex.quyou.activitys.MyCouponActivity;
import com.valrinex.quyou.adapter.MyCouponAdapter;
import com.valrinex.quyou.backend.OrderRoutes;
import com.valrinex.quyou.backend.PaymentByTest;
import com.valrinex.quyou.backend.WalletRoutes;
import com.valrinex.quyou.fragment.MyCommentTab1Fragment;
import com.valrinex.quyou.fragment.MyCommentTab2Fragment;
import com.valrinex.quyou.fragment.MyCouponFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My comments (about me with a reply, mine with delete) and my coupons (three tabs). */
public class CommentCouponJobTest extends OrderJobBase {

    /** The buyer's review of a finished order, written through the backend as the order screen sends it. */
    private OrderRoutes.Review reviewed(String content) {
        // Books with no coupon. Each later route call uses the token of the side that sends it:
        // host, then buyer, then host. The review is posted only after the order is finished.
        OrderRoutes.Order o = book(1, null);
        PaymentByTest.markPaid(server, o.id);
        act("orderList/byBeginService", o, hostToken);
        act("orderList/yhBeginOrder", o, buyerToken);
        act("orderList/byfinishOrder", o, hostToken);
        post("honghu-member-service/comments/addComments", "{\"publisherId\":\"" + host.id + "\",\"auctionId\":\"" + o.id
                + "\",\"content\":\"" + content + "\",\"imagePoints\":\"5\",\"servcePoints\":\"4\",\"satisfied\":\"10\"}", buyerToken);
        // The new review is taken as the last one stored.
        java.util.List<OrderRoutes.Review> all = OrderRoutes.state(server.store).reviews;
        return all.get(all.size() - 1);
    }

    @Test
    public void hostRepliesOnceToAReviewAboutThem() {
        hostThenBuyer();
        OrderRoutes.Review review = reviewed("服務很好");
        loginAs(host);
        MyCommentActivity a = launch(MyCommentActivity.class);
        RecyclerView rv = rows(((MyCommentTab1Fragment) page(a, 0)).rvComment, 1);
        assertEquals(buyer.nickname, text(in(rv, 0, R.id.tv_name)));
        assertEquals("服務很好", text(in(rv, 0, R.id.tv_comment)));
        click(in(rv, 0, R.id.tv_reply));
        FloatEditorActivity editor = launch(nextStarted());
        click(editor.findViewById(R.id.tv_submit));
        // An empty reply is refused with a toast, and the editor has to be opened again.
        assertEquals("請輸入回復內容", toast());
        click(in(rv, 0, R.id.tv_reply));
        editor = launch(nextStarted());
        ((EditText) editor.findViewById(R.id.et_content)).setText("謝謝光臨");
        click(editor.findViewById(R.id.tv_submit));
        assertTrue(awaitToast("回復成功"));
        assertEquals("謝謝光臨", review.replies.get(0).content);
        // The list reloads after the reply, so each poll re-reads its rows until the reply block
        // is visible.
        assertTrue(idleUntil(() -> {
            rows(rv, 1);
            return in(rv, 0, R.id.ll_reply).getVisibility() == View.VISIBLE;
        }, 10_000));
        // Once a review has a reply, its reply button is hidden, so the host can reply only once.
        assertEquals(View.GONE, in(rv, 0, R.id.tv_reply).getVisibility());
        assertEquals("謝謝光臨", text(in(rows(in(rv, 0, R.id.rv_reply), 1), 0, R.id.tv_reply)));
    }

    @Test
    public void buyerSeesTheReplyToTheirReviewThenDeletesIt() {
        hostThenBuyer();
        OrderRoutes.Review review = reviewed("準時");
        post("honghu-member-service/comments/addReply", "{\"id\":\"" + review.id + "\",\"content\":\"謝謝\"}", hostToken);
        MyCommentActivity a = launch(MyCommentActivity.class);
        // Tapping the "my comments" header switches the pager to page 1.
        click(a.findViewById(R.id.ll_my_comment));
        assertEquals(1, a.viewPager.getCurrentItem());
        RecyclerView rv = rows(((MyCommentTab2Fragment) page(a, 1)).rvComment, 1);
        assertEquals("準時", text(in(rv, 0, R.id.tv_comment)));
        assertEquals(View.VISIBLE, in(rv, 0, R.id.ll_reply).getVisibility());
        click(in(rv, 0, R.id.tv_delete));
        assertEquals("確定要刪除此條評論嗎？", text(dialog().findViewById(R.id.tv_message)));
        click(dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast("删除成功"));
        // After deletion, the list must drop to zero rows, and the backend must no longer hold the
        // review.
        rows(rv, 0);
        assertTrue(OrderRoutes.state(server.store).reviews.stream().noneMatch(r -> r.id.equals(review.id)));
    }

    @Test
    public void couponsShowAsUsableUsedAndExpired() {
        hostThenBuyer();
        String used = WalletRoutes.grantCoupon(server, buyer.id, 1);
        String usable = WalletRoutes.grantCoupon(server, buyer.id, 0);
        String expired = WalletRoutes.grantCoupon(server, buyer.id, 0.9, "0", -1);
        // Booking with the `used` coupon marks it used; the buyer is charged 360.0.
        OrderRoutes.Order o = book(2, used);
        assertEquals(360.0, o.userPayMoney, 0);
        MyCouponActivity a = launch(MyCouponActivity.class);
        // Tab order is usable, used, expired; each tab must list exactly its one coupon.
        String[] tabs = {usable, used, expired};
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = rows(((MyCouponFragment) page(a, t)).rvCoupon, 1);
            assertEquals(tabs[t], ((MyCouponAdapter) rv.getAdapter()).getData().get(0).id);
        }
        RecyclerView rv = rows(((MyCouponFragment) page(a, 0)).rvCoupon, 1);
        assertEquals("8.0", text(in(rv, 0, R.id.tv_cut)));
        assertEquals("滿300元使用", text(in(rv, 0, R.id.tv_coupon_name)));
        assertTrue(in(rv, 0, R.id.rl_left).isSelected());
        rv = rows(((MyCouponFragment) page(a, 1)).rvCoupon, 1);
        assertEquals("9.0", text(in(rv, 0, R.id.tv_cut)));
        assertEquals("滿0元使用", text(in(rv, 0, R.id.tv_coupon_name)));
        // 未付款的订单取消后，优惠券回到未使用
        act("orderList/cancelOrder", o, buyerToken);
        a = launch(MyCouponActivity.class);
        // Cancelling the unpaid order returned the coupon, so the usable tab now holds two and the
        // used tab is empty.
        rows(((MyCouponFragment) page(a, 0)).rvCoupon, 2);
        RecyclerView none = ((MyCouponFragment) page(a, 1)).rvCoupon;
        // 空列表显示空视图
        assertTrue(idleUntil(() -> none.getAdapter().getItemCount() == 1 && rows(none, 0) != null, 10_000));
    }

    @Test
    public void couponTabsStillLoadAfterTheScreenIsRecreated() {
        hostThenBuyer();
        String usable = WalletRoutes.grantCoupon(server, buyer.id, 0);
        // 系统重建页面（旋转）时，标签页由无参构造恢复
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().recreate().get();
        idle();
        MyCouponFragment first = (MyCouponFragment) a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = rows(first.rvCoupon, 1);
        assertEquals(usable, ((MyCouponAdapter) rv.getAdapter()).getData().get(0).id);
    }
}
