package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.quyou.activitys.MyOrderActivity;
import com.valrinex.quyou.backend.OrderRoutes;
import com.valrinex.quyou.fragment.MyOrderFragment;

import org.junit.Test;

/** Jobs 32 (my orders as a buyer) and 33 (a host's orders). */
public class OrderJobTest extends OrderJobBase {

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
        assertEquals("￥400.0", text(in(rv, 0, R.id.tv_price)));
        click(in(rv, 0, R.id.tv_cancel_order));
        click(dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast("订单取消成功"));
        assertEquals("0", o.orderStatus);
        rows(rv, 0);
    }
}
