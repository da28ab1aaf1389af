// Stand-in backend: wallet, pay password, withdrawal, fund records and coupons (api.md §11, §12).
package com.valrinex.quyou.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletRoutes {

    static final Gson GSON = new Gson();

    /** Coupon kinds the operator grants: discount, minimum order amount, days valid. */
    public static final String[][] COUPON_KINDS = {
            {"0.8", "300", "30"},
            {"0.9", "0", "30"},
            {"0.5", "1000", "7"},
    };

    /** A change of a member's balance: status "ADD" income, "SUB" expense. */
    public static final class FundChange {
        public String id;
        public String mid;
        public String status;
        public double amount;
        public String desc;
        public String businessId;
        public String createDate;
    }

    /** A coupon of a member; status "0" unused, "1" used. */
    public static final class Coupon {
        public String id;
        public String mid;
        public double discount;
        public String orderAmount;
        public String beginTime;
        public String endTime;
        public String status = "0";
    }

    public static final class State {
        public final List<FundChange> changes = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();

        Coupon coupon(String id) {
            for (Coupon c : coupons) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
            return null;
        }
    }

    private WalletRoutes() {
    }

    public static State state(Store store) {
        return store.slot(State.class, State::new);
    }

    static void register(BackendServer s) {
        s.route("honghu-pay-service/memberPay/queryBalance", WalletRoutes::queryBalance);
        s.route("honghu-pay-service/memberPay/judge", c -> c.member().payPassword != null);
        s.route("honghu-pay-service/memberPay/setting", WalletRoutes::setting);
        s.route("honghu-pay-service/memberPay/settingPassword", WalletRoutes::settingPassword);
        s.route("honghu-pay-service/memberPay/verifyPassword", c -> {
            String pwd = c.member().payPassword;
            return pwd != null && pwd.equals(c.param("password"));
        });
        s.route("honghu-pay-service/memberRecordExchange/memberThirdBindInfo", WalletRoutes::memberThirdBindInfo);
        s.route("honghu-pay-service/memberRecordExchange/withdraw", WalletRoutes::withdraw);
        s.route("honghu-pay-service/fundChange/incomeStat", WalletRoutes::incomeStat);
        s.route("honghu-pay-service/fundChange/tradePage", WalletRoutes::tradePage);
        s.route("honghu-pay-service/fundChange/tradePageNew", WalletRoutes::tradePageNew);
        s.route("honghu-coupon-service/memberCoupon/MClist", WalletRoutes::mcList);
        s.route("honghu-coupon-service/memberCoupon/getCountByUse", c -> usable(c.server().store, c.member().id, amount(c)).size());
        s.route("honghu-coupon-service/memberCoupon/selectCoupons",
                c -> items(VideoRoutes.page(usable(c.server().store, c.member().id, amount(c)), c)));
    }

    // ---- operator acts and what the other routes use ----

    /** Operator act: grants member mid a coupon of COUPON_KINDS[kind]; the new coupon's id. */
    public static String grantCoupon(BackendServer server, String mid, int kind) {
        String[] k = COUPON_KINDS[kind];
        return grantCoupon(server, mid, Double.parseDouble(k[0]), k[1], Integer.parseInt(k[2]));
    }

    /** Operator act: grants member mid a coupon (discount 0-1, minimum amount, days valid from now). */
    public static String grantCoupon(BackendServer server, String mid, double discount, String orderAmount, int days) {
        Store store = server.store;
        State st = state(store);
        synchronized (st) {
            Coupon c = new Coupon();
            c.id = store.newId();
            c.mid = mid;
            c.discount = discount;
            c.orderAmount = orderAmount;
            long now = System.currentTimeMillis();
            c.beginTime = OrderRoutes.at(now);
            c.endTime = OrderRoutes.at(now + days * 86_400_000L);
            st.coupons.add(c);
            return c.id;
        }
    }

    /** Coupons of mid now usable for an order of amount (unused, valid, threshold met). */
    public static List<Coupon> usable(Store store, String mid, double amount) {
        State st = state(store);
        synchronized (st) {
            List<Coupon> out = new ArrayList<>();
            for (int i = st.coupons.size() - 1; i >= 0; i--) {
                Coupon c = st.coupons.get(i);
                if (c.mid.equals(mid) && "0".equals(c.status) && valid(c) && threshold(c) <= amount) {
                    out.add(c);
                }
            }
            return out;
        }
    }

    /** Unused, valid coupons of mid (the count "my coupons" shows). */
    public static int couponCount(Store store, String mid) {
        return usable(store, mid, Double.MAX_VALUE).size();
    }

    /** Applies coupon couponId of mid to total: the amount to pay; the coupon becomes used. */
    static double useCoupon(Store store, String mid, String couponId, double total) throws ApiException {
        State st = state(store);
        synchronized (st) {
            Coupon c = st.coupon(couponId);
            if (c == null || !c.mid.equals(mid) || !"0".equals(c.status) || !valid(c)) {
                throw ApiException.fail("优惠券不可用");
            }
            if (threshold(c) > total) {
                throw ApiException.fail("未满" + c.orderAmount + "元，不能使用该优惠券");
            }
            c.status = "1";
            return Math.round(total * c.discount);
        }
    }

    /** Gives a used coupon back (its order was cancelled). */
    static void releaseCoupon(Store store, String couponId) {
        if (couponId == null) {
            return;
        }
        State st = state(store);
        synchronized (st) {
            Coupon c = st.coupon(couponId);
            if (c != null) {
                c.status = "0";
            }
        }
    }

    /** Credits member m with income (a finished order). */
    static void credit(Store store, Store.Member m, double amount, String desc, String businessId) {
        m.avaBalance += amount;
        m.talBalance += amount;
        record(store, m.id, "ADD", amount, desc, businessId);
    }

    private static void record(Store store, String mid, String status, double amount, String desc, String businessId) {
        State st = state(store);
        synchronized (st) {
            FundChange f = new FundChange();
            f.id = store.newId();
            f.mid = mid;
            f.status = status;
            f.amount = amount;
            f.desc = desc;
            f.businessId = businessId;
            f.createDate = Store.now();
            st.changes.add(f);
        }
    }

    private static boolean valid(Coupon c) {
        return OrderRoutes.millis(c.endTime) > System.currentTimeMillis();
    }

    private static double threshold(Coupon c) {
        try {
            return Double.parseDouble(c.orderAmount);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double amount(Call c) {
        try {
            return Double.parseDouble(c.param("orderAmount"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- wallet ----

    private static Object queryBalance(Call call) throws ApiException {
        Store.Member me = call.member();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mid", me.id);
        data.put("avaBalance", OrderRoutes.money(me.avaBalance));
        data.put("froBalance", OrderRoutes.money(me.froBalance));
        data.put("talBalance", OrderRoutes.money(me.talBalance));
        data.put("redPackgetMoney", 0);
        data.put("couponNum", couponCount(call.server().store, me.id));
        return data;
    }

    private static String sixDigits(String pwd) throws ApiException {
        if (pwd == null || !pwd.matches("[0-9]{6}")) {
            throw ApiException.fail("支付密码须为6位数字");
        }
        return pwd;
    }

    private static Object setting(Call call) throws ApiException {
        Store.Member me = call.member();
        if (me.payPassword != null) {
            throw ApiException.fail("已设置支付密码，请通过忘记密码修改");
        }
        me.payPassword = sixDigits(call.param("payPassword"));
        return true;
    }

    private static Object settingPassword(Call call) throws ApiException {
        Store.Member me = call.member();
        String pwd = sixDigits(call.param("newPayPassword"));
        String phone = call.param("mobilePhone");
        if (phone == null || !phone.equals(me.mobilePhone)) {
            throw ApiException.fail("手机号与账号不符");
        }
        call.server().store.useSmsCode(phone, "7", call.param("code"));
        me.payPassword = pwd;
        return true;
    }

    private static Object memberThirdBindInfo(Call call) throws ApiException {
        Store.Member me = call.member();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", me.id);
        data.put("nickname", me.nickname);
        data.put("mobilePhone", me.mobilePhone);
        data.put("openId", me.openId);
        data.put("alipayPhone", me.alipayPhone);
        data.put("alipayName", me.alipayName);
        data.put("age", me.age());
        data.put("newRecord", false);
        return data;
    }

    private static Object withdraw(Call call) throws ApiException {
        Store.Member me = call.member();
        if (me.payPassword == null) {
            throw ApiException.fail("请先设置支付密码");
        }
        if (!me.payPassword.equals(call.param("payPassword"))) {
            throw ApiException.fail("支付密码错误");
        }
        double price;
        try {
            price = Math.round(Double.parseDouble(call.param("price")) * 100) / 100.0;
        } catch (RuntimeException e) {
            throw ApiException.fail("请输入提现金额");
        }
        if (price <= 0) {
            throw ApiException.fail("请输入提现金额");
        }
        if (price > me.avaBalance + 1e-9) {
            throw ApiException.fail("可提现余额不足");
        }
        String type = call.param("withdarwType");
        if ("ALIPAY".equals(type)) {
            if (VideoRoutes.empty(call.param("alipayPhone")) || VideoRoutes.empty(call.param("name"))) {
                throw ApiException.fail("请填写支付宝账号和姓名");
            }
            me.alipayPhone = call.param("alipayPhone").trim();
            me.alipayName = call.param("name").trim();
        } else if (!"WECHAT".equals(type)) {
            throw ApiException.fail("请选择提现方式");
        }
        me.avaBalance -= price;
        me.talBalance -= price;
        record(call.server().store, me.id, "SUB", price, "ALIPAY".equals(type) ? "提现到支付宝" : "提现到微信", null);
        return "提现申请已提交";
    }

    // ---- fund records ----

    private static Object incomeStat(Call call) throws ApiException {
        Store.Member me = call.member();
        Store store = call.server().store;
        double total = 0;
        State st = state(store);
        synchronized (st) {
            for (FundChange f : st.changes) {
                if (f.mid.equals(me.id) && "ADD".equals(f.status)) {
                    total += f.amount;
                }
            }
        }
        // 未结算：已付款、还没结束的订单
        double unsettled = 0;
        for (OrderRoutes.Order o : OrderRoutes.orders(call.server())) {
            if (o.sellMid.equals(me.id) && ("20".equals(o.orderStatus) || "30".equals(o.orderStatus) || "31".equals(o.orderStatus))) {
                unsettled += o.totalPrice - o.platformCollectMoney;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalIncome", OrderRoutes.money(total));
        data.put("unsettled", OrderRoutes.money(unsettled));
        return data;
    }

    /** Fund changes of mid, newest first, by status filter (null = all) and month range. */
    private static List<FundChange> changes(Store store, String mid, String status, String fromMonth, String toMonth) {
        State st = state(store);
        synchronized (st) {
            List<FundChange> out = new ArrayList<>();
            for (int i = st.changes.size() - 1; i >= 0; i--) {
                FundChange f = st.changes.get(i);
                String month = f.createDate.substring(0, 7);
                if (f.mid.equals(mid) && (status == null || status.equals(f.status))
                        && (fromMonth == null || month.compareTo(fromMonth) >= 0)
                        && (toMonth == null || month.compareTo(toMonth) <= 0)) {
                    out.add(f);
                }
            }
            return out;
        }
    }

    private static Object tradePage(Call call) throws ApiException {
        Store.Member me = call.member();
        List<Map<String, Object>> out = new ArrayList<>();
        for (FundChange f : VideoRoutes.page(changes(call.server().store, me.id, null, null, null), call)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("desc", f.desc);
            m.put("date", f.createDate.substring(0, 16));
            m.put("status", f.status);
            m.put("amount", OrderRoutes.money(f.amount));
            m.put("groupName", f.createDate.substring(0, 7));
            out.add(m);
        }
        return out;
    }

    /** Statement for a month (or a month range); type "0" all, "1" income, "2" expense. */
    private static Object tradePageNew(Call call) throws ApiException {
        Store.Member me = call.member();
        String from = call.param("startMonth");
        String to = call.param("endMonth");
        if (VideoRoutes.empty(from) || VideoRoutes.empty(to)) {
            from = VideoRoutes.empty(call.param("queryMonth")) ? Store.now().substring(0, 7) : call.param("queryMonth");
            to = from;
        }
        String type = call.param("type");
        String status = "1".equals(type) ? "ADD" : "2".equals(type) ? "SUB" : null;
        Store store = call.server().store;
        double in = 0;
        double out = 0;
        for (FundChange f : changes(store, me.id, null, from, to)) {
            if ("ADD".equals(f.status)) {
                in += f.amount;
            } else {
                out += f.amount;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (FundChange f : VideoRoutes.page(changes(store, me.id, status, from, to), call)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("desc", f.desc);
            m.put("date", f.createDate.substring(0, 16));
            m.put("status", f.status);
            m.put("amount", OrderRoutes.money(f.amount));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("getMoneyTotal", OrderRoutes.money(in));
        data.put("useMoneyTotal", OrderRoutes.money(out));
        data.put("list", list);
        return data;
    }

    // ---- coupons ----

    private static List<Map<String, Object>> items(List<Coupon> coupons) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Coupon c : coupons) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("mid", c.mid);
            m.put("discount", c.discount);
            m.put("orderAmount", c.orderAmount);
            m.put("beginTime", c.beginTime);
            m.put("endTime", c.endTime);
            m.put("status", c.status);
            // 已用的券算在"已使用"页，不论是否过期
            m.put("state", "1".equals(c.status) || valid(c) ? "1" : "2");
            out.add(m);
        }
        return out;
    }

    /** Tabs: status "0" + state "1" usable, status "1" used, status "0" + state "2" expired. */
    private static Object mcList(Call call) throws ApiException {
        Store.Member me = call.member();
        String status = "1".equals(call.param("status")) ? "1" : "0";
        boolean expired = "2".equals(call.param("state"));
        State st = state(call.server().store);
        List<Coupon> list = new ArrayList<>();
        synchronized (st) {
            for (int i = st.coupons.size() - 1; i >= 0; i--) {
                Coupon c = st.coupons.get(i);
                if (c.mid.equals(me.id) && c.status.equals(status) && ("1".equals(status) || valid(c) != expired)) {
                    list.add(c);
                }
            }
        }
        return items(VideoRoutes.page(list, call));
    }
}
