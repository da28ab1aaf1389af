// Stand-in backend: booking, orders, reviews and order payment (api.md §9).
package com.valrinex.quyou.backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OrderRoutes {

    /** An order as the order beans read it (api.md §9.0); transient fields stay out of the JSON. */
    public static final class Order {
        public String id;
        public String orderNo;
        public String orderType = "1";
        public String sellMid;
        public String buyMid;
        public String sellNickname;
        public String orderPhoto;
        public String orderUserPhoto;
        public String userName;
        public String userMobile;
        public String recordName;
        /** Hours, a whole number as text. */
        public String companionTime;
        public int unitPrice;
        public double totalPrice;
        public String couponId;
        public int couponMoney;
        public double orderMoney;
        public double userPayMoney;
        public int platformCollectMoney;
        public double returnMoney;
        public String payType;
        public String tradeNo;
        public String payTime;
        public String overdueTime;
        public String orderStatus;
        public String sellStartTime;
        public String buyStartTime;
        public String sellEndTime;
        public String buyEndTime;
        public String finishTime;
        public String createDate;
        public String updateDate;
        public String delFlag = "0";
        /** Pending renewal (status "31"): hours as text and its price. */
        public String renewTime;
        public double renewMoney;
        transient boolean buyerDeleted;
        transient boolean sellerDeleted;
    }

    /** A review of a finished order (comments/addComments) with the host's replies. */
    public static final class Review {
        public String id;
        public String publisherId;
        public String evaluatorId;
        public String auctionId;
        public String content;
        public String imagePoints;
        public String servcePoints;
        public String satisfied;
        public String createDate;
        public final List<Reply> replies = new ArrayList<>();
    }

    public static final class Reply {
        public String id;
        public String publisherId;
        public String content;
        public String createDate;
    }

    public static final class State {
        public final List<Order> orders = new ArrayList<>();
        public final List<Review> reviews = new ArrayList<>();
        int serial;

        Order order(String id) {
            for (Order o : orders) {
                if (o.id.equals(id)) {
                    return o;
                }
            }
            return null;
        }
    }

    /** Minutes an unpaid order waits for payment before it is cancelled. */
    public static final int PAY_MINUTES = 15;

    /** Statuses each list tab shows (tab filter value -> statuses). */
    static final Map<String, List<String>> TABS = new LinkedHashMap<>();

    static {
        TABS.put("10", Arrays.asList("10"));
        TABS.put("20", Arrays.asList("20", "26", "30", "31"));
        TABS.put("40", Arrays.asList("40", "50", "60"));
        TABS.put("0", Arrays.asList("0", "21", "25", "27"));
    }

    private OrderRoutes() {
    }

    public static State state(Store store) {
        return store.slot(State.class, State::new);
    }

    static void register(BackendServer s) {
        s.route("honghu-member-service/appointment/placeOrder1", OrderRoutes::placeOrder1);
        s.route("honghu-member-service/appointment/inspectionTime", OrderRoutes::inspectionTime);
        s.route("honghu-member-service/appointment/checkChat", OrderRoutes::checkChat);
        s.route("honghu-member-service/appointment/placeOrder2", OrderRoutes::placeOrder2);
        s.route("honghu-member-service/appointment/queryUnitPrice", OrderRoutes::queryUnitPrice);
        s.route("honghu-member-service/appointment/renewOrder", OrderRoutes::renewOrder);
        s.route("honghu-member-service/appointment/refundMoney", OrderRoutes::refundMoney);
        s.route("honghu-member-service/orderList/memberOrderList", c -> orderList(c, true));
        s.route("honghu-member-service/orderList/byOrderList", c -> orderList(c, false));
        s.route("honghu-member-service/orderList/byOrderStatistics", OrderRoutes::byOrderStatistics);
        s.route("honghu-member-service/orderList/cancelOrder", OrderRoutes::cancelOrder);
        s.route("honghu-member-service/orderList/yhBeginOrder", OrderRoutes::yhBeginOrder);
        s.route("honghu-member-service/orderList/yhReOrder", OrderRoutes::yhReOrder);
        s.route("honghu-member-service/orderList/yhDeOrder", c -> deleteOrder(c, true));
        s.route("honghu-member-service/orderList/byDeOrder", c -> deleteOrder(c, false));
        s.route("honghu-member-service/orderList/byBeginService", OrderRoutes::byBeginService);
        s.route("honghu-member-service/orderList/byfinishOrder", OrderRoutes::byfinishOrder);
        s.route("honghu-member-service/orderList/submitRefund", OrderRoutes::submitRefund);
        s.route("honghu-member-service/comments/addComments", OrderRoutes::addComments);
        s.route("honghu-member-service/comments/byList", OrderRoutes::byList);
        s.route("honghu-member-service/comments/getMyCommentsList", OrderRoutes::getMyCommentsList);
        s.route("honghu-member-service/comments/getCommentsAboutMeList", OrderRoutes::getCommentsAboutMeList);
        s.route("honghu-member-service/comments/addReply", OrderRoutes::addReply);
        s.route("honghu-member-service/comments/deComments", OrderRoutes::deComments);
        s.route("honghu-pay-service/orderFormPay/payInfo", OrderRoutes::payInfo);
        s.route("honghu-pay-service/orderFormPay/prePayment", OrderRoutes::prePayment);
        WalletRoutes.register(s);
    }

    // ---- operator acts and look-ups for tests and runs (payment is never made against this stand-in;
    //      only the tests' PaymentByTest marks an order paid) ----

    /** Operator act: the refund asked for order orderId ("21") is paid back ("25"). */
    public static void completeRefund(BackendServer server, String orderId) {
        Store store = server.store;
        State st = state(store);
        synchronized (st) {
            Order o = st.order(orderId);
            if (o == null || !"21".equals(o.orderStatus)) {
                throw new IllegalStateException("no refund asked for order " + orderId);
            }
            o.orderStatus = "25";
            o.updateDate = Store.now();
            store.addNotice(null, o.buyMid, "6", o.id, "订单" + o.orderNo + "退款已完成");
        }
    }

    /** The order with this id (tests read and adjust its times), or null. */
    public static Order order(BackendServer server, String orderId) {
        State st = state(server.store);
        synchronized (st) {
            return st.order(orderId);
        }
    }

    /** All orders, oldest first. */
    public static List<Order> orders(BackendServer server) {
        State st = state(server.store);
        synchronized (st) {
            return new ArrayList<>(st.orders);
        }
    }

    static void paid(Store store, Order o) {
        o.orderStatus = "20";
        o.payTime = Store.now();
        o.updateDate = o.payTime;
        o.tradeNo = "T" + o.orderNo;
        store.addNotice(o.buyMid, o.sellMid, "3", o.id, "您有新的订单，客户已付款，订单" + o.orderNo);
        store.addNotice(o.sellMid, o.buyMid, "4", o.id, "下单成功，订单" + o.orderNo + "已付款");
    }

    // ---- helpers ----

    static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date(millis));
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Unpaid orders past their deadline are cancelled and their coupons given back. */
    private static void expireUnpaid(Store store, State st) {
        long now = System.currentTimeMillis();
        for (Order o : st.orders) {
            if ("10".equals(o.orderStatus) && millis(o.overdueTime) < now) {
                o.orderStatus = "0";
                o.updateDate = Store.now();
                WalletRoutes.releaseCoupon(store, o.couponId);
            }
        }
    }

    /** The order, which the token member must have bought (buyer) or sold (!buyer). */
    private static Order own(Call call, State st, boolean buyer) throws ApiException {
        Store.Member me = call.member();
        expireUnpaid(call.server().store, st);
        Order o = st.order(call.param("id"));
        if (o == null || !(buyer ? o.buyMid : o.sellMid).equals(me.id)) {
            throw new ApiException("404", "订单不存在", false);
        }
        return o;
    }

    private static ApiException refused(Order o) {
        return new ApiException("500", "订单状态已变更，请刷新", false);
    }

    // ---- appointment ----

    private static Object placeOrder1(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member host = store.member(call.param("id"));
        if (host == null) {
            throw ApiException.fail("该用户不存在");
        }
        Store.Member viewer = call.memberOrNull();
        String vid = viewer == null ? "" : viewer.id;
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", host.id);
        member.put("nickname", host.nickname);
        member.put("headPortraitUrl", host.headPortraitUrl);
        member.put("backgroundImageUrl", host.backgroundImageUrl);
        member.put("signature", host.signature);
        member.put("recordName", host.recordName);
        member.put("sex", String.valueOf(host.sex));
        member.put("age", host.age());
        member.put("birthday", host.birthday);
        member.put("constellations", host.constellation());
        member.put("role", host.role);
        member.put("userGrade", host.userGrade);
        member.put("showStatus", host.showStatus);
        member.put("appointmentStatus", host.appointmentStatus);
        member.put("followStatus", store.follows(vid, host.id));
        member.put("fans", String.valueOf(store.followers(host.id).size()));
        member.put("follows", String.valueOf(store.following(host.id).size()));
        member.put("bePraised", VideoRoutes.bePraised(store, host.id));
        member.put("height", host.height);
        member.put("weight", host.weight);
        member.put("circumference", host.circumference);
        member.put("waistline", host.waistline);
        member.put("hipline", host.hipline);
        member.put("nationality", host.nationality);
        member.put("nation", host.nation);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("member", member);
        data.put("languageLabelList", Catalogue.labels(host.languageLabelIds));
        data.put("labeList", Catalogue.labels(host.labelIds));
        data.put("concern", store.mutual(vid, host.id));
        data.put("unitPrice", (double) Math.round(host.unitPrice));
        data.put("blacklist", store.blocked(host.id, vid));
        return data;
    }

    /** Checks that the token member may book host for hours; the hours. */
    private static int checkBooking(Store store, Store.Member buyer, Store.Member host, String hours) throws ApiException {
        if (host == null || !host.isManager()) {
            throw ApiException.fail("该用户不是管家");
        }
        if (host.id.equals(buyer.id)) {
            throw ApiException.fail("不能预约自己");
        }
        if (store.blocked(host.id, buyer.id)) {
            throw ApiException.fail("对方已将您拉黑，无法预约");
        }
        if (host.showStatus == 1 || host.appointmentStatus == 1) {
            throw ApiException.fail("管家暂不接单");
        }
        int h;
        try {
            h = Integer.parseInt(hours == null ? "" : hours.trim());
        } catch (NumberFormatException e) {
            throw ApiException.fail("请选择预约时长");
        }
        if (h < 1 || h > 24) {
            throw ApiException.fail("请选择预约时长");
        }
        return h;
    }

    private static Object inspectionTime(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member host = store.member(call.param("mid"));
        int hours = checkBooking(store, call.member(), host, call.param("companionTime"));
        double unit = Math.round(host.unitPrice);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isflag", true);
        data.put("unitPrice", unit);
        data.put("longTime", hours);
        data.put("totalPrice", unit * hours);
        return data;
    }

    private static Object checkChat(Call call) throws ApiException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("concern", call.server().store.mutual(call.member().id, call.param("id")));
        return data;
    }

    private static Object placeOrder2(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member buyer = call.member();
        Store.Member host = store.member(call.param("sellMid"));
        int hours = checkBooking(store, buyer, host, call.param("companionTime"));
        if (VideoRoutes.empty(call.param("userName")) || VideoRoutes.empty(call.param("userMobile"))) {
            throw ApiException.fail("请填写联系人和电话");
        }
        State st = state(store);
        synchronized (st) {
            Order o = new Order();
            o.id = store.newId();
            o.createDate = Store.now();
            o.updateDate = o.createDate;
            o.orderNo = "QY" + o.createDate.replaceAll("[^0-9]", "") + String.format(Locale.US, "%03d", ++st.serial % 1000);
            o.sellMid = host.id;
            o.buyMid = buyer.id;
            o.sellNickname = host.nickname;
            o.orderPhoto = host.headPortraitUrl;
            o.orderUserPhoto = buyer.headPortraitUrl;
            o.recordName = host.recordName;
            o.userName = call.param("userName").trim();
            o.userMobile = call.param("userMobile").trim();
            o.orderType = VideoRoutes.empty(call.param("orderType")) ? "1" : call.param("orderType");
            o.companionTime = String.valueOf(hours);
            o.unitPrice = (int) Math.round(host.unitPrice);
            o.totalPrice = (double) o.unitPrice * hours;
            double pay = o.totalPrice;
            String couponId = call.param("couponId");
            if (!VideoRoutes.empty(couponId)) {
                pay = WalletRoutes.useCoupon(store, buyer.id, couponId, o.totalPrice);
                o.couponId = couponId;
            }
            o.couponMoney = (int) Math.round(o.totalPrice - pay);
            o.orderMoney = pay;
            o.userPayMoney = pay;
            o.overdueTime = at(System.currentTimeMillis() + PAY_MINUTES * 60_000L);
            o.orderStatus = "10";
            st.orders.add(o);
            if (pay <= 0) {
                o.payType = "COUPON";
                paid(store, o);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order", o);
            return data;
        }
    }

    private static Object queryUnitPrice(Call call) throws ApiException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unitPrice", (double) Math.round(call.member().unitPrice));
        return data;
    }

    /** The host offers to extend a running order by renewTime hours (default 1): status "31". */
    private static Object renewOrder(Call call) throws ApiException {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            Order o = own(call, st, false);
            if (!"30".equals(o.orderStatus) && !("20".equals(o.orderStatus) && o.buyStartTime != null)) {
                throw refused(o);
            }
            int hours = call.intParam("renewTime", 1);
            if (hours < 1 || hours > 24) {
                throw ApiException.fail("请选择续时时长");
            }
            o.renewTime = String.valueOf(hours);
            o.renewMoney = (double) o.unitPrice * hours;
            o.orderStatus = "31";
            o.overdueTime = at(System.currentTimeMillis() + PAY_MINUTES * 60_000L);
            o.updateDate = Store.now();
            store.addNotice(o.sellMid, o.buyMid, "7", o.id, "管家为订单" + o.orderNo + "发起续时" + hours + "小时，请支付");
            return true;
        }
    }

    /** Refund breakdown of a paid order not yet started (data.orderform). */
    private static Object refundMoney(Call call) throws ApiException {
        State st = state(call.server().store);
        synchronized (st) {
            Order o = own(call, st, true);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderform", refundView(o));
            return data;
        }
    }

    private static JsonObject refundView(Order o) {
        JsonObject m = WalletRoutes.GSON.toJsonTree(o).getAsJsonObject();
        m.addProperty("unitPrice", (double) o.unitPrice);
        m.addProperty("couponMoney", (double) o.couponMoney);
        m.addProperty("platformCollectMoney", (double) o.platformCollectMoney);
        m.addProperty("returnMoney", "21".equals(o.orderStatus) || "25".equals(o.orderStatus) || "27".equals(o.orderStatus)
                ? o.returnMoney : refundable(o));
        return m;
    }

    /** What a refund gives back: everything paid while the service has not started. */
    private static double refundable(Order o) {
        return "20".equals(o.orderStatus) && o.buyStartTime == null ? o.userPayMoney - o.platformCollectMoney : 0;
    }

    // ---- order lists and actions ----

    private static Object orderList(Call call, boolean buyer) throws ApiException {
        Store store = call.server().store;
        Store.Member me = call.member();
        State st = state(store);
        synchronized (st) {
            expireUnpaid(store, st);
            List<String> statuses = TABS.get(call.param("orderStatus"));
            List<Order> list = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                Order o = st.orders.get(i);
                boolean mine = buyer ? o.buyMid.equals(me.id) && !o.buyerDeleted : o.sellMid.equals(me.id) && !o.sellerDeleted;
                if (mine && (statuses == null || statuses.contains(o.orderStatus))) {
                    list.add(o);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", VideoRoutes.page(list, call));
            data.put("total", list.size());
            return data;
        }
    }

    private static Object byOrderStatistics(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member me = call.member();
        State st = state(store);
        synchronized (st) {
            expireUnpaid(store, st);
            String today = Store.now().substring(0, 10);
            int total = 0;
            int todayCount = 0;
            int wait = 0;
            for (Order o : st.orders) {
                if (!o.sellMid.equals(me.id)) {
                    continue;
                }
                total++;
                if (o.createDate.startsWith(today)) {
                    todayCount++;
                }
                if ("20".equals(o.orderStatus) && o.sellStartTime == null) {
                    wait++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalCount", total);
            data.put("todayCount", todayCount);
            data.put("waitCount", wait);
            return data;
        }
    }

    private static Object cancelOrder(Call call) throws ApiException {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            Order o = own(call, st, true);
            if (!"10".equals(o.orderStatus)) {
                throw refused(o);
            }
            o.orderStatus = "0";
            o.updateDate = Store.now();
            WalletRoutes.releaseCoupon(store, o.couponId);
            return true;
        }
    }

    /** The customer confirms the start the host announced: service runs ("30"). */
    private static Object yhBeginOrder(Call call) throws ApiException {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            Order o = own(call, st, true);
            if (!"20".equals(o.orderStatus) || o.sellStartTime == null || o.buyStartTime != null) {
                throw refused(o);
            }
            o.buyStartTime = Store.now();
            o.orderStatus = "30";
            o.updateDate = o.buyStartTime;
            store.addNotice(o.buyMid, o.sellMid, "8", o.id, "客户已确认开始服务，订单" + o.orderNo);
            return true;
        }
    }

    /** The customer refuses to start a paid order: cancelled ("27"), paid money refunded. */
    private static Object yhReOrder(Call call) throws ApiException {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            Order o = own(call, st, true);
            if (!"20".equals(o.orderStatus) || o.buyStartTime != null) {
                throw refused(o);
            }
            o.returnMoney = refundable(o);
            o.orderStatus = "27";
            o.updateDate = Store.now();
            WalletRoutes.releaseCoupon(store, o.couponId);
            store.addNotice(o.buyMid, o.sellMid, "5", o.id, "客户取消了订单" + o.orderNo);
            return true;
        }
    }

    private static final List<String> FINAL = Arrays.asList("0", "21", "25", "27", "40", "50", "60");

    private static Object deleteOrder(Call call, boolean buyer) throws ApiException {
        State st = state(call.server().store);
        synchronized (st) {
            Order o = own(call, st, buyer);
            if (!FINAL.contains(o.orderStatus)) {
                throw ApiException.fail("订单进行中，不能删除");
            }
            if (buyer) {
                o.buyerDeleted = true;
            } else {
                o.sellerDeleted = true;
            }
            return true;
        }
    }

    /** The host starts the service (sellStartTime); the customer confirms it next. */
    private static Object byBeginService(Call call) throws ApiException {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            Order o = own(call, st, false);
            if (!"20".equals(o.orderStatus) || o.sellStartTime != null) {
                throw refused(o);
            }
            o.sellStartTime = Store.now();
            o.updateDate = o.sellStartTime;
            store.addNotice(o.sellMid, o.buyMid, "7", o.id, "管家已开始服务，请确认，订单" + o.orderNo);
            return true;
        }
    }

    /** The host ends the service: "40", the host's income is credited, showStatus set. */
    private static Object byfinishOrder(Call call) throws ApiException {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            Order o = own(call, st, false);
            if (!"30".equals(o.orderStatus) && !"31".equals(o.orderStatus)) {
                throw refused(o);
            }
            String now = Store.now();
            o.orderStatus = "40";
            o.renewTime = null;
            o.renewMoney = 0;
            o.finishTime = now;
            o.sellEndTime = now;
            o.buyEndTime = now;
            o.updateDate = now;
            Store.Member host = store.member(o.sellMid);
            if ("0".equals(call.param("showStatus")) || "1".equals(call.param("showStatus"))) {
                host.showStatus = Integer.parseInt(call.param("showStatus"));
            }
            WalletRoutes.credit(store, host, o.totalPrice - o.platformCollectMoney, "订单收入", o.id);
            return true;
        }
    }

    /** The customer asks a refund of a paid order not yet started: "21" until the operator pays it. */
    private static Object submitRefund(Call call) throws ApiException {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            Order o = own(call, st, true);
            if (!"20".equals(o.orderStatus) && !"26".equals(o.orderStatus) || o.buyStartTime != null) {
                throw refused(o);
            }
            o.returnMoney = o.userPayMoney - o.platformCollectMoney;
            o.orderStatus = "21";
            o.updateDate = Store.now();
            WalletRoutes.releaseCoupon(store, o.couponId);
            store.addNotice(o.buyMid, o.sellMid, "5", o.id, "客户申请退款，订单" + o.orderNo);
            return true;
        }
    }

    // ---- reviews ----

    private static Object addComments(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member me = call.member();
        State st = state(store);
        synchronized (st) {
            Order o = st.order(call.param("auctionId"));
            if (o == null || !o.buyMid.equals(me.id)) {
                throw new ApiException("404", "订单不存在", false);
            }
            if (!"40".equals(o.orderStatus)) {
                throw new ApiException("500", "该订单不能评价", false);
            }
            Review r = new Review();
            r.id = store.newId();
            r.publisherId = o.sellMid;
            r.evaluatorId = me.id;
            r.auctionId = o.id;
            r.content = call.param("content") == null ? "" : call.param("content").trim();
            r.imagePoints = points(call.param("imagePoints"));
            r.servcePoints = points(call.param("servcePoints"));
            String satisfied = call.param("satisfied");
            r.satisfied = "1".equals(satisfied) || "5".equals(satisfied) ? satisfied : "10";
            r.createDate = Store.now();
            st.reviews.add(r);
            o.orderStatus = "50";
            o.updateDate = r.createDate;
            store.addNotice(me.id, o.sellMid, "9", o.id, me.nickname + "评价了您的服务");
            return true;
        }
    }

    private static String points(String p) {
        try {
            int v = Integer.parseInt(p == null ? "" : p.trim());
            return String.valueOf(Math.max(1, Math.min(5, v)));
        } catch (NumberFormatException e) {
            return "5";
        }
    }

    private static Map<String, Object> reviewItem(Store store, Review r) {
        Store.Member evaluator = store.member(r.evaluatorId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("publisherId", r.publisherId);
        m.put("evaluatorsId", r.evaluatorId);
        m.put("enickname", evaluator == null ? "" : evaluator.nickname);
        m.put("headPortraitUrl", evaluator == null ? null : evaluator.headPortraitUrl);
        m.put("auctionId", r.auctionId);
        m.put("content", r.content);
        m.put("imagePoints", r.imagePoints);
        m.put("servcePoints", r.servcePoints);
        m.put("satisfied", r.satisfied);
        m.put("createDate", r.createDate);
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Reply p : r.replies) {
            Map<String, Object> rm = new LinkedHashMap<>();
            rm.put("id", p.id);
            rm.put("publisherId", p.publisherId);
            rm.put("content", p.content);
            rm.put("createDate", p.createDate);
            replies.add(rm);
        }
        m.put("replyCommentsList", replies);
        return m;
    }

    /** Reviews matching by publisher (host) or evaluator, newest first, one page. */
    private static List<Map<String, Object>> reviews(Call call, String publisherId, String evaluatorId) {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            List<Review> list = new ArrayList<>();
            for (int i = st.reviews.size() - 1; i >= 0; i--) {
                Review r = st.reviews.get(i);
                if ((publisherId == null || r.publisherId.equals(publisherId))
                        && (evaluatorId == null || r.evaluatorId.equals(evaluatorId))) {
                    list.add(r);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Review r : VideoRoutes.page(list, call)) {
                out.add(reviewItem(store, r));
            }
            return out;
        }
    }

    private static Object byList(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commentsList", reviews(call, String.valueOf(call.param("publisherId")), null));
        return data;
    }

    private static Object getMyCommentsList(Call call) throws ApiException {
        return reviews(call, null, call.member().id);
    }

    private static Object getCommentsAboutMeList(Call call) throws ApiException {
        return reviews(call, call.member().id, null);
    }

    /** The reviewed host answers a review of them, once. */
    private static Object addReply(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member me = call.member();
        String content = call.param("content");
        if (VideoRoutes.empty(content)) {
            throw new ApiException("500", "回复内容不能为空", false);
        }
        State st = state(store);
        synchronized (st) {
            String id = call.param("id") != null ? call.param("id") : call.param("commentsId");
            for (Review r : st.reviews) {
                if (r.id.equals(id) && r.publisherId.equals(me.id)) {
                    if (!r.replies.isEmpty()) {
                        throw new ApiException("500", "已回复过该评价", false);
                    }
                    Reply p = new Reply();
                    p.id = store.newId();
                    p.publisherId = me.id;
                    p.content = content.trim();
                    p.createDate = Store.now();
                    r.replies.add(p);
                    return true;
                }
            }
            throw new ApiException("404", "评价不存在", false);
        }
    }

    private static Object deComments(Call call) throws ApiException {
        Store.Member me = call.member();
        State st = state(call.server().store);
        synchronized (st) {
            for (Review r : st.reviews) {
                if (r.id.equals(call.param("id")) && r.evaluatorId.equals(me.id)) {
                    st.reviews.remove(r);
                    return true;
                }
            }
            throw new ApiException("404", "评价不存在", false);
        }
    }

    // ---- payment ----

    private static Order payable(Call call, State st) throws ApiException {
        Order o = own(call, st, true);
        if (!"10".equals(o.orderStatus) && !"31".equals(o.orderStatus)) {
            throw ApiException.fail("订单无需支付");
        }
        return o;
    }

    private static Object payInfo(Call call) throws ApiException {
        State st = state(call.server().store);
        synchronized (st) {
            Order o = payable(call, st);
            boolean renew = "31".equals(o.orderStatus);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderMoney", renew ? o.renewMoney : o.userPayMoney);
            data.put("name", o.sellNickname);
            data.put("recordName", o.recordName);
            data.put("lastPayTime", o.overdueTime);
            data.put("renewTime", o.renewTime);
            List<Map<String, Object>> config = new ArrayList<>();
            String[][] ways = {{"1", "Wechat_App", "微信支付"}, {"2", "Alipay_App", "支付宝支付"}};
            for (String[] w : ways) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", w[0]);
                c.put("type", w[1]);
                c.put("name", w[2]);
                c.put("paramJson", "{}");
                c.put("status", "1");
                config.add(c);
            }
            data.put("payConfig", config);
            return data;
        }
    }

    /** The prepay parameters for the chosen way; the order stays unpaid (billing answers unpaid). */
    private static Object prePayment(Call call) throws ApiException {
        State st = state(call.server().store);
        synchronized (st) {
            Order o = payable(call, st);
            double amount = "31".equals(o.orderStatus) ? o.renewMoney : o.userPayMoney;
            String payType = call.param("payType");
            // The sign is a random hex string rather than a signature over the parameters, and the
            // app id and merchant id are fixed values. Real Alipay and WeChat Pay prepay data
            // carry a signature made with the merchant's key.
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            Map<String, Object> data = new LinkedHashMap<>();
            if ("Alipay_App".equals(payType)) {
                data.put("result", "app_id=0&biz_content={\"out_trade_no\":\"" + o.orderNo
                        + "\",\"total_amount\":\"" + money(amount) + "\"}&method=alipay.trade.app.pay&sign=" + nonce);
            } else if ("Wechat_App".equals(payType)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("appid", "wx0");
                r.put("mch_id", "0");
                r.put("prepay_id", "wx" + o.orderNo);
                r.put("nonce_str", nonce);
                r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                r.put("sign", nonce.toUpperCase(Locale.ROOT));
                data.put("result", r);
            } else {
                throw ApiException.fail("不支持的支付方式");
            }
            o.payType = payType;
            return data;
        }
    }
}
