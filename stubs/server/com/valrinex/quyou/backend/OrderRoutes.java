// Stand-in backend: order, pay, coupon and message paths (placeholder).
package com.valrinex.quyou.backend;

final class OrderRoutes {
    static void register(BackendServer s) {
    }
}
