// Stand-in backend: customer service, system notices and the Tencent map web service (api.md §10, §16).
package com.valrinex.quyou.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MessageRoutes {

    /** 客服: name, avatar file name, avatar colour (a plain placeholder). */
    static final String[][] AGENTS = {
            {"客服小美", "kefu1.png", "#FF85C0"},
            {"客服小趣", "kefu2.png", "#69C0FF"},
    };

    /** Places the map service answers from: title, address, district, lat, lng. */
    static final String[][] PLACES = {
            {"大三巴牌坊", "澳门特别行政区花王堂区大三巴街", "花王堂区", "22.197500", "113.540900"},
            {"议事亭前地", "澳门特别行政区风顺堂区新马路", "风顺堂区", "22.193400", "113.539400"},
            {"澳门塔", "澳门特别行政区风顺堂区观光塔前地", "风顺堂区", "22.180000", "113.536900"},
            {"妈阁庙", "澳门特别行政区风顺堂区妈阁上街", "风顺堂区", "22.186300", "113.531100"},
            {"澳门科学馆", "澳门特别行政区花地玛堂区孙逸仙大马路", "花地玛堂区", "22.186900", "113.556000"},
            {"澳门渔人码头", "澳门特别行政区花地玛堂区友谊大马路", "花地玛堂区", "22.191500", "113.553800"},
            {"官也街", "澳门特别行政区嘉模堂区官也街", "嘉模堂区", "22.153700", "113.557300"},
            {"威尼斯人度假村", "澳门特别行政区路氹城望德圣母湾大马路", "路氹城", "22.147600", "113.560500"},
            {"澳门国际机场", "澳门特别行政区嘉模堂区伟龙马路", "嘉模堂区", "22.149600", "113.591500"},
            {"港珠澳大桥澳门口岸", "澳门特别行政区路氹城港珠澳大桥珠澳口岸人工岛", "路氹城", "22.207000", "113.577000"},
            {"黑沙海滩", "澳门特别行政区圣方济各堂区黑沙马路", "圣方济各堂区", "22.118200", "113.567300"},
            {"澳门大学", "澳门特别行政区横琴大学大马路", "横琴", "22.130500", "113.545500"},
    };

    static final String CITY = "澳门特别行政区";

    /** Member ids of the agents (made on first use, so they can chat over IM). */
    public static final class Agents {
        public final List<String> ids = new ArrayList<>();
    }

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        s.route("honghu-message-service/customerService/customerServiceList", MessageRoutes::customerServiceList);
        s.route("honghu-message-service/quYouMessage/messageList", MessageRoutes::messageList);
        s.route("honghu-message-service/quYouMessage/messageCount", MessageRoutes::messageCount);
        s.route("ws/geocoder/v1/", MessageRoutes::geocoder);
        s.route("ws/geocoder/v1", MessageRoutes::geocoder);
        s.route("ws/place/v1/suggestion/", MessageRoutes::suggestion);
        s.route("ws/place/v1/suggestion", MessageRoutes::suggestion);
    }

    /** The customer-service agents as members (their ids are IM ids). */
    public static List<Store.Member> agents(Store store) {
        Agents a = store.slot(Agents.class, Agents::new);
        synchronized (a) {
            if (a.ids.isEmpty()) {
                for (String[] agent : AGENTS) {
                    Store.Member m = store.addMember(null);
                    m.nickname = agent[0];
                    m.headPortraitUrl = store.putFile("files/catalogue/" + agent[1], "image/png",
                            Catalogue.solidPng(120, 120, java.awt.Color.decode(agent[2]))).url;
                    a.ids.add(m.id);
                }
            }
            List<Store.Member> out = new ArrayList<>();
            for (String id : a.ids) {
                out.add(store.member(id));
            }
            return out;
        }
    }

    private static Object customerServiceList(Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Store.Member> agents = agents(call.server().store);
        for (int i = 0; i < agents.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(i + 1));
            m.put("uid", agents.get(i).id);
            m.put("name", agents.get(i).nickname);
            m.put("imageUrl", agents.get(i).headPortraitUrl);
            out.add(m);
        }
        return VideoRoutes.page(out, call);
    }

    private static Object messageList(Call call) throws ApiException {
        Store.Member me = call.member();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Notice n : VideoRoutes.page(call.server().store.notices(me.id), call)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("sendUserId", n.sendUserId);
            m.put("receiveUserId", n.receiveUserId);
            m.put("noticeType", n.noticeType);
            m.put("businessId", n.businessId);
            m.put("businessType", n.noticeType);
            m.put("theme", "系统通知");
            m.put("content", n.content);
            m.put("createDate", n.createDate);
            m.put("updateDate", n.createDate);
            m.put("readStatus", n.readStatus);
            m.put("type", "1");
            m.put("delFlag", "0");
            out.add(m);
            // 看过的通知算已读
            n.readStatus = "1";
        }
        return out;
    }

    private static Object messageCount(Call call) throws ApiException {
        int n = 0;
        for (Store.Notice notice : call.server().store.notices(call.member().id)) {
            if ("0".equals(notice.readStatus)) {
                n++;
            }
        }
        return n;
    }

    // ---- Tencent map web service (answered in the map service's own shape) ----

    private static double[] latLng(String location) {
        try {
            String[] p = location.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            // An unreadable location falls back to a fixed point here and the reply still has
            // status 0, whereas the Tencent geocoder answers a bad location with a non-zero
            // status.
            return new double[]{22.1934, 113.5394};
        }
    }

    /** Metres between two points (equirectangular, fine at city scale). */
    private static int distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return (int) Math.round(Math.sqrt(x * x + y * y) * 6371000);
    }

    private static Map<String, Object> place(int index, String[] p, Integer dist) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "poi" + (index + 1));
        m.put("title", p[0]);
        m.put("address", p[1]);
        m.put("province", CITY);
        m.put("city", CITY);
        m.put("district", p[2]);
        m.put("adcode", 820000);
        m.put("category", "旅游景点");
        Map<String, Object> loc = new LinkedHashMap<>();
        loc.put("lat", Double.parseDouble(p[3]));
        loc.put("lng", Double.parseDouble(p[4]));
        m.put("location", loc);
        if (dist != null) {
            m.put("_distance", dist);
        }
        return m;
    }

    /** Reverse geocoding: the places nearest to location, nearest first (result.ad_info, result.pois). */
    private static Object geocoder(Call call) {
        double[] at = latLng(call.param("location") == null ? "" : call.param("location"));
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            order.add(i);
        }
        order.sort(Comparator.comparingInt(i -> distance(at[0], at[1],
                Double.parseDouble(PLACES[i][3]), Double.parseDouble(PLACES[i][4]))));
        int size = Math.max(1, call.intParam("page_size", 10));
        int index = Math.max(1, call.intParam("page_index", 1));
        List<Map<String, Object>> pois = new ArrayList<>();
        for (int k = (index - 1) * size; k < order.size() && k < index * size; k++) {
            int i = order.get(k);
            pois.add(place(i, PLACES[i], distance(at[0], at[1],
                    Double.parseDouble(PLACES[i][3]), Double.parseDouble(PLACES[i][4]))));
        }
        String[] nearest = PLACES[order.get(0)];
        Map<String, Object> adInfo = new LinkedHashMap<>();
        adInfo.put("nation", "中国");
        adInfo.put("province", CITY);
        adInfo.put("city", CITY);
        adInfo.put("district", nearest[2]);
        adInfo.put("adcode", "820000");
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", at[0]);
        location.put("lng", at[1]);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("location", location);
        // The address and district come from the nearest of the twelve fixed places. The Tencent
        // geocoder instead gives the address at the queried point itself.
        result.put("address", nearest[1]);
        result.put("ad_info", adInfo);
        result.put("poi_count", PLACES.length);
        result.put("pois", pois);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", 0);
        out.put("message", "query ok");
        out.put("result", result);
        return new MapAnswer(out);
    }

    /** Keyword suggestion: places whose title or address holds the keyword (the reply's data). */
    private static Object suggestion(Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> data = new ArrayList<>();
        // Matching is a plain substring test against the fixed place list, not a search of the
        // Tencent service's place data. An empty keyword gives an empty list.
        for (int i = 0; i < PLACES.length && !keyword.isEmpty(); i++) {
            if (PLACES[i][0].contains(keyword) || PLACES[i][1].contains(keyword)) {
                data.add(place(i, PLACES[i], null));
            }
        }
        return data;
    }

    /**
     * A map service answer: the whole reply is this object, not an envelope's data (the geocoder's
     * callers read the top-level "result").
     */
    public static final class MapAnswer {
        public final Map<String, Object> body;

        MapAnswer(Map<String, Object> body) {
            this.body = body;
        }
    }
}
