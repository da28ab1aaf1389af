package com.valrinex.quyou.backend;

/** Test only: payment answers unpaid, so orders past payment are reached by a test that marks them paid. */
public final class PaymentByTest {

    private PaymentByTest() {
    }

    /**
     * Test only: the payment of order orderId arrives, as the payment provider would report it.
     * An unpaid order ("10") becomes paid ("20"); a pending renewal ("31") is added to the order
     * and service goes on ("30").
     */
    public static void markPaid(BackendServer server, String orderId) {
        Store store = server.store;
        OrderRoutes.State st = OrderRoutes.state(store);
        synchronized (st) {
            OrderRoutes.Order o = st.order(orderId);
            if (o == null) {
                throw new IllegalArgumentException("no order " + orderId);
            }
            if ("10".equals(o.orderStatus)) {
                OrderRoutes.paid(store, o);
            } else if ("31".equals(o.orderStatus)) {
                o.companionTime = String.valueOf(Integer.parseInt(o.companionTime) + Integer.parseInt(o.renewTime));
                o.totalPrice += o.renewMoney;
                o.orderMoney += o.renewMoney;
                o.userPayMoney += o.renewMoney;
                o.renewTime = null;
                o.renewMoney = 0;
                o.orderStatus = "30";
                o.updateDate = Store.now();
                store.addNotice(o.buyMid, o.sellMid, "8", o.id, "客户已支付续时费用，订单" + o.orderNo);
            } else {
                throw new IllegalStateException("order " + orderId + " is not waiting for payment: " + o.orderStatus);
            }
        }
    }

}
