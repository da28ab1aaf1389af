// Stand-in backend: account, member, follow, blacklist, certification, feedback and file paths.
package com.valrinex.quyou.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountRoutes {

    private static final String MEMBER = "honghu-member-service/";

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---- 短信验证码、登录 (api.md §1, §3) ----
        s.route(MEMBER + "MobileVerificaCode/sendVeriCode4Mobile", c -> {
            String phone = required(c, "mobileNumber", "请输入手机号");
            store.sendSmsCode(phone, required(c, "type", "缺少验证码类型"));
            return true;
        });
        s.route(MEMBER + "member/login", c -> {
            String phone = required(c, "mobilePhone", "请输入手机号");
            store.useSmsCode(phone, "2", c.param("code"));
            Store.Member m = store.memberByPhone(phone);
            if (m == null) {
                m = store.addMember(phone);
            }
            return session(store, m);
        });
        // 注册码（type 5）发往 "86"+手机号，注册只带手机号
        s.route(MEMBER + "member/register", c -> {
            String phone = "86" + required(c, "mobilePhone", "请输入手机号");
            if (store.memberByPhone(phone) != null) {
                throw ApiException.fail("该手机号已注册");
            }
            store.useSmsCode(phone, "5", c.param("code"));
            store.addMember(phone).registrationPlatform = c.param("registrationPlatform");
            return true;
        });
        s.route(MEMBER + "weixin/auth/login", c -> {
            // The authorization code is used as the openId itself; with WeChat, the code is
            // single-use and exchanged on the server for the openId, so here each login with a new
            // code makes a new member.
            String openId = required(c, "code", "微信授权失败");
            Store.Member m = store.memberByOpenId(openId);
            if (m == null) {
                m = store.addMember(null);
                m.openId = openId;
                m.registrationPlatform = c.param("registrationPlatform");
            }
            return session(store, m);
        });
        s.route(MEMBER + "weixin/auth/bindingWeChat", c -> {
            Store.Member m = c.member();
            String openId = required(c, "code", "微信授权失败");
            Store.Member other = store.memberByOpenId(openId);
            if (other != null && other != m) {
                if (!isEmpty(other.mobilePhone)) {
                    throw ApiException.fail("该微信已绑定其他账号");
                }
                store.removeMember(other.id);
            }
            m.openId = openId;
            return true;
        });
        s.route(MEMBER + "member/bindingPhonetwo", c -> {
            boolean thirdLogin = "1".equals(c.param("thirdLogin"));
            Store.Member m = store.member(c.param("mid"));
            if (m == null) {
                m = c.memberOrNull();
            }
            if (m == null) {
                throw ApiException.fail("用户不存在");
            }
            String phone = required(c, "mobilePhone", "请输入手机号");
            store.useSmsCode(phone, thirdLogin ? "2" : "5", c.param("code"));
            Store.Member owner = store.memberByPhone(phone);
            if (owner != null && owner != m) {
                if (!thirdLogin || !isEmpty(m.mobilePhone)) {
                    throw ApiException.fail("该手机号已绑定其他账号");
                }
                // 微信新账号并入已有的手机号账号
                if (!isEmpty(m.openId)) {
                    owner.openId = m.openId;
                }
                store.removeMember(m.id);
                m = owner;
            }
            m.mobilePhone = phone;
            return thirdLogin ? session(store, m) : true;
        });
        s.route("honghu-message-service/tencentIM/getUserGenSig", c -> {
            Store.Member m = c.member();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userID", m.id);
            // The userSig is plain Base64 of the id and the time with no signature; a Tencent IM
            // UserSig is an HMAC-signed ticket made from the app's key, so this value would not
            // pass the real service's check.
            d.put("userSig", Base64.getEncoder().encodeToString(
                    (m.id + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8)));
            return d;
        });

        // ---- 会员资料、标签、首页 (api.md §4) ----
        s.route(MEMBER + "member/getUser", c -> profile(store, memberOf(c, "id")));
        s.route(MEMBER + "member/get", c -> {
            // 公开接口：未登录时不回 508
            Store.Member m = isEmpty(c.param("id")) ? c.memberOrNull() : store.member(c.param("id"));
            if (m == null) {
                throw ApiException.fail("用户不存在");
            }
            String viewer = c.param("mid");
            if (isEmpty(viewer) && c.memberOrNull() != null) {
                viewer = c.memberOrNull().id;
            }
            boolean fans = viewer != null && store.follows(viewer, m.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("member", memberBean(store, m, fans));
            d.put("fans", fans);
            d.put("languageLabels", Catalogue.labels(m.languageLabelIds));
            d.put("labels", Catalogue.labels(m.labelIds));
            d.put("personalPhoto", new ArrayList<>());
            d.put("personalVideo", new ArrayList<>());
            return d;
        });
        s.route(MEMBER + "member/judgeRole", c -> {
            Store.Member m = store.member(c.param("mid"));
            return m != null && m.isManager();
        });
        s.route(MEMBER + "member/addMemberBase", c -> {
            Store.Member m = self(c, "id");
            String nickname = c.param("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    throw ApiException.fail("请输入昵称");
                }
                m.nickname = nickname.trim();
            }
            if (c.param("sex") != null) {
                int sex = c.intParam("sex", m.sex);
                if (sex < 0 || sex > 2) {
                    throw ApiException.fail("性别不正确");
                }
                m.sex = sex;
            }
            if (c.param("birthday") != null) {
                m.birthday = day(c.param("birthday"));
            }
            if (c.param("headPortraitUrl") != null) {
                m.headPortraitUrl = c.param("headPortraitUrl");
            }
            if (c.param("backgroundImageUrl") != null) {
                m.backgroundImageUrl = c.param("backgroundImageUrl");
            }
            if (c.param("signature") != null) {
                m.signature = c.param("signature");
            }
            if (c.param("height") != null) {
                m.height = c.param("height");
            }
            if (c.param("weight") != null) {
                m.weight = c.param("weight");
            }
            if (c.param("circumference") != null) {
                m.circumference = c.param("circumference");
            }
            if (c.param("waistline") != null) {
                m.waistline = c.param("waistline");
            }
            if (c.param("hipline") != null) {
                m.hipline = c.param("hipline");
            }
            if (c.param("nationality") != null) {
                m.nationality = c.param("nationality");
            }
            if (c.param("nation") != null) {
                m.nation = c.param("nation");
            }
            return true;
        });
        s.route(MEMBER + "member/editPersonalStatus", c -> {
            Store.Member m = c.member();
            int status = c.intParam("showStatus", -1);
            if (status != 0 && status != 1) {
                throw ApiException.fail("状态不正确");
            }
            m.showStatus = status;
            return true;
        });
        s.route(MEMBER + "label/getLabelListByType", c -> Catalogue.labelsOfType(c.param("typeName")));
        s.route(MEMBER + "member/editMemberLabel", c -> {
            Store.Member m = self(c, "id");
            String kind = c.param("label");
            boolean language = "language_label".equals(kind);
            if (!language && !"label".equals(kind)) {
                throw ApiException.fail("标签类型不正确");
            }
            List<String> ids = new ArrayList<>();
            JsonElement raw = c.body().isJsonObject() ? c.body().getAsJsonObject().get("ids") : null;
            if (raw != null && raw.isJsonArray()) {
                for (JsonElement e : (JsonArray) raw) {
                    String id = e.getAsString();
                    if (!Catalogue.isLabel(id, language ? "1" : "2")) {
                        throw ApiException.fail("标签不存在");
                    }
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
            if (!language && ids.size() > 5) {
                throw ApiException.fail("最多选择5个标签");
            }
            List<String> target = language ? m.languageLabelIds : m.labelIds;
            target.clear();
            target.addAll(ids);
            return true;
        });
        s.route(MEMBER + "index/list", c -> homeList(store, c));
        s.route(MEMBER + "SmsContent/getwxdisplay", c -> store.wxDisplay);

        // ---- 关注、粉丝 (api.md §5) ----
        s.route("honghu-fans-service/memberFans/addFollow", c -> {
            Store.Member fan = follower(c);
            Store.Member target = target(store, c);
            if (store.follow(fan.id, target.id)) {
                store.addNotice(fan.id, target.id, "10", fan.id, fan.nickname + "关注了你");
            }
            return true;
        });
        s.route("honghu-fans-service/memberFans/cancelFollow", c -> {
            Store.Member fan = follower(c);
            store.unfollow(fan.id, target(store, c).id);
            return true;
        });
        // 名字与含义相反：followList 是关注我的人（粉丝），fansList 是我关注的人
        s.route("honghu-fans-service/memberFans/followList", c -> {
            Store.Member m = memberOf(c, "id");
            String before = c.param("createDate");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String fanId : store.followers(m.id)) {
                Store.Member fan = store.member(fanId);
                if (fan == null || (before != null && before.length() == 19
                        && store.followDate(fanId, m.id).compareTo(before) > 0)) {
                    continue;
                }
                rows.add(fanRow(fan, store.follows(m.id, fanId) ? "1" : "0"));
            }
            return page(rows, c.intParam("pageNo", 1), c.intParam("pageSize", 20));
        });
        s.route("honghu-fans-service/memberFans/fansList", c -> {
            Store.Member m = memberOf(c, "id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : store.following(m.id)) {
                Store.Member f = store.member(id);
                if (f != null) {
                    rows.add(fanRow(f, store.follows(id, m.id) ? "1" : "0"));
                }
            }
            return page(rows, c.intParam("pageNo", 1), c.intParam("pageSize", 20));
        });

        // ---- 黑名单 (api.md §6) ----
        s.route("honghu-blacklist-service/memberBlacklist/insert", c -> {
            Store.Member m = self(c, "mid");
            Store.Member other = store.member(c.param("blackMemberId"));
            if (other == null) {
                throw new ApiException("500", "用户不存在", false);
            }
            if (other == m) {
                throw new ApiException("500", "不能拉黑自己", false);
            }
            String name = isEmpty(c.param("blackMemberName")) ? other.nickname : c.param("blackMemberName");
            String head = isEmpty(c.param("headPortraitUrl")) ? other.headPortraitUrl : c.param("headPortraitUrl");
            store.block(m.id, other.id, name, head);
            return true;
        });
        s.route("honghu-blacklist-service/memberBlacklist/list", c -> {
            Store.Member m = self(c, "mid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.BlackEntry e : store.blacklist(m.id)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", e.id);
                r.put("mid", e.mid);
                r.put("blackMemberId", e.blackMemberId);
                r.put("blackMemberName", e.blackMemberName);
                r.put("headPortraitUrl", e.headPortraitUrl);
                r.put("createDate", e.createDate);
                rows.add(r);
            }
            return page(rows, c.intParam("current", 1), c.intParam("size", 20));
        });
        s.route("honghu-blacklist-service/memberBlacklist/delete", c -> {
            Store.Member m = c.member();
            String id = c.param("id");
            for (Store.BlackEntry e : store.blacklist(m.id)) {
                if (e.id.equals(id)) {
                    store.unblock(id);
                    return true;
                }
            }
            throw new ApiException("500", "记录不存在", false);
        });

        // ---- 认证 (api.md §14.1-14.2) ----
        s.route("honghu-certification-service/authInfo/showAuth", c -> {
            Store.Certification cert = store.certification(self(c, "mid").id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("state", cert.state);
            d.put("failReply", cert.failReply);
            return d;
        });
        s.route("honghu-certification-service/authInfo/addAuthInfo", c -> {
            Store.Member m = self(c, "mid");
            Store.Certification cert = store.certification(m.id);
            if ("2".equals(cert.state)) {
                throw ApiException.fail("认证审核中，请耐心等待");
            }
            if ("1".equals(cert.state)) {
                throw ApiException.fail("您已通过认证");
            }
            String type = required(c, "type", "请选择证件类型");
            required(c, "name", "请输入真实姓名");
            required(c, "passportUrl", "请上传证件照片");
            required(c, "holdPersonPhotoUrl", "请上传手持证件照片");
            if (("1".equals(type) || "2".equals(type))
                    && (isEmpty(c.param("idPhotoFaceUrl")) || isEmpty(c.param("idPhotoSideUrl")))) {
                throw ApiException.fail("请上传证件正反面照片");
            }
            String invite = c.param("recordName");
            Store.Member inviter = null;
            if (!isEmpty(invite)) {
                inviter = store.memberByRecordName(invite.trim());
                if (inviter == null || inviter == m) {
                    throw ApiException.fail("邀请码不存在");
                }
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String k : new String[]{"type", "recordName", "name", "idNo", "sex", "bornDay",
                    "passportUrl", "holdPersonPhotoUrl", "idPhotoFaceUrl", "idPhotoSideUrl"}) {
                if (c.param(k) != null) {
                    fields.put(k, c.param(k));
                }
            }
            store.submitCertification(m.id, fields);
            if (inviter != null && m.inviterId == null) {
                m.inviterId = inviter.id;
            }
            return true;
        });

        // ---- 举报、邀请、设置、版本 (api.md §14.3-14.7) ----
        s.route("honghu-feedback-service/inform/informTypes", c -> Catalogue.informTypes());
        s.route("honghu-feedback-service/inform/addInform", c -> {
            Store.Member m = self(c, "mid");
            Store.Report r = new Store.Report();
            r.mid = m.id;
            r.type = required(c, "type", "请选择举报类型");
            r.sourceType = c.param("sourceType");
            r.sourceId = required(c, "sourceId", "举报对象不存在");
            r.content = c.param("content");
            JsonElement photos = c.body().isJsonObject() ? c.body().getAsJsonObject().get("photoList") : null;
            if (photos != null && photos.isJsonArray()) {
                for (JsonElement e : (JsonArray) photos) {
                    r.photoList.add(e.getAsString());
                }
            }
            store.addReport(r);
            return true;
        });
        s.route("honghu-operate-service/memberShareRegister/invitationList", c -> {
            Store.Member m = memberOf(c, "shareId");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Store.Member> all = store.members();
            Collections.reverse(all);
            for (Store.Member x : all) {
                if (m.id.equals(x.inviterId)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("headUrl", x.headPortraitUrl);
                    r.put("nickName", x.nickname);
                    r.put("createDate", x.createDate);
                    rows.add(r);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("list", page(rows, c.intParam("current", 1), c.intParam("size", 20)));
            return d;
        });
        s.route("honghu-setting-service/RegisterUrl/getUrl", c -> c.server().baseUrl() + "share/register.html");
        s.route("honghu-app-service/appVersion/appUpdate", c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("versionCode", store.appVersionCode);
            d.put("isForce", store.appVersionForce);
            d.put("url", c.server().baseUrl() + "files/app/quyou.apk");
            d.put("introduce", store.appVersionIntroduce);
            return d;
        });

        // ---- 文件上传 (api.md §13) ----
        s.route("honghu-file-service/upload/v1", c -> {
            Store.StoredFile f = upload(store, c);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url0", f.url);
            return d;
        });
        s.route("honghu-file-service/upload/video", c -> {
            Store.StoredFile f = upload(store, c);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url0", f.url);
            d.put("urlphoto0", store.file("files/catalogue/cover.png").url);
            return d;
        });
    }

    // ---- helpers ----

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String required(Call c, String name, String message) throws ApiException {
        String v = c.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiException.fail(message);
        }
        return v.trim();
    }

    /** The member named by the parameter, else the token's member; fails when neither exists. */
    private static Store.Member memberOf(Call c, String param) throws ApiException {
        String id = c.param(param);
        if (!isEmpty(id)) {
            Store.Member m = c.server().store.member(id);
            if (m == null) {
                throw ApiException.fail("用户不存在");
            }
            return m;
        }
        return c.member();
    }

    /** The token's member; the parameter, when sent, must name the same member. */
    private static Store.Member self(Call c, String param) throws ApiException {
        Store.Member m = c.member();
        String id = c.param(param);
        if (!isEmpty(id) && !id.equals(m.id)) {
            throw ApiException.fail("无权操作");
        }
        return m;
    }

    private static Store.Member follower(Call c) throws ApiException {
        return self(c, "memberFanId");
    }

    private static Store.Member target(Store store, Call c) throws ApiException {
        Store.Member t = store.member(c.param("mid"));
        if (t == null) {
            throw ApiException.fail("用户不存在");
        }
        if (t == c.member()) {
            throw ApiException.fail("不能关注自己");
        }
        return t;
    }

    private static <T> List<T> page(List<T> rows, int current, int size) {
        if (size <= 0) {
            size = 20;
        }
        int from = Math.max(current - 1, 0) * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** "yyyy-MM-dd" from "yyyy-M-d[ …]"; null when blank. */
    private static String day(String s) throws ApiException {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(s.trim().split(" ")[0]));
        } catch (ParseException e) {
            throw ApiException.fail("生日格式不正确");
        }
    }

    /** The login answer: token + memberInfo (api.md §1.1). */
    private static Map<String, Object> session(Store store, Store.Member m) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", m.id);
        info.put("recordName", m.recordName);
        info.put("nickname", m.nickname);
        info.put("signature", m.signature);
        info.put("headPortraitUrl", m.headPortraitUrl);
        info.put("backgroundImageUrl", m.backgroundImageUrl);
        info.put("mobilePhone", m.mobilePhone);
        info.put("sex", String.valueOf(m.sex));
        info.put("birthday", m.birthday);
        info.put("age", m.age());
        info.put("role", m.role);
        info.put("userGrade", String.valueOf(m.userGrade));
        info.put("showStatus", m.showStatus);
        info.put("openId", m.openId);
        info.put("registrationPlatform", m.registrationPlatform);
        info.put("memberStatus", "0");
        info.put("createDate", m.createDate);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", store.issueToken(m.id));
        d.put("msgCode", 0);
        d.put("memberInfo", info);
        return d;
    }

    /** Flat profile of member/getUser (MyInfoBean). */
    private static Map<String, Object> profile(Store store, Store.Member m) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.id);
        d.put("recordName", m.recordName);
        d.put("nickname", m.nickname);
        d.put("headPortraitUrl", m.headPortraitUrl);
        d.put("backgroundImageUrl", m.backgroundImageUrl);
        d.put("signature", m.signature);
        d.put("sex", m.sex);
        d.put("birthday", m.birthday);
        d.put("age", m.age());
        d.put("constellations", m.constellation());
        d.put("role", m.role);
        d.put("userGrade", String.valueOf(m.userGrade));
        d.put("showStatus", m.showStatus);
        d.put("bePraised", VideoRoutes.bePraised(store, m.id));
        d.put("couponCount", WalletRoutes.couponCount(store, m.id));
        d.put("mobilePhone", m.mobilePhone);
        d.put("fans", String.valueOf(store.followers(m.id).size()));
        d.put("follows", String.valueOf(store.following(m.id).size()));
        d.put("nationality", m.nationality);
        d.put("nation", m.nation);
        d.put("height", m.height);
        d.put("weight", m.weight);
        d.put("circumference", m.circumference);
        d.put("waistline", m.waistline);
        d.put("hipline", m.hipline);
        d.put("unitPrice", m.unitPrice);
        d.put("createDate", m.createDate);
        return d;
    }

    /** data.member of member/get (MySelfInfoBean.MemberBean); fans = the viewer follows m. */
    private static Map<String, Object> memberBean(Store store, Store.Member m, boolean fans) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.id);
        d.put("recordName", m.recordName);
        d.put("nickname", m.nickname);
        d.put("headPortraitUrl", m.headPortraitUrl);
        d.put("backgroundImageUrl", m.backgroundImageUrl);
        d.put("signature", m.signature);
        d.put("sex", String.valueOf(m.sex));
        d.put("birthday", m.birthday);
        d.put("age", m.age());
        d.put("constellations", m.constellation());
        d.put("height", m.height);
        d.put("weight", m.weight);
        d.put("circumference", m.circumference);
        d.put("waistline", m.waistline);
        d.put("hipline", m.hipline);
        d.put("nationality", m.nationality);
        d.put("nation", m.nation);
        d.put("role", m.role);
        d.put("userGrade", String.valueOf(m.userGrade));
        d.put("showStatus", m.showStatus);
        d.put("mobilePhone", m.mobilePhone);
        d.put("labelIds", String.join(",", m.labelIds));
        d.put("languageLabelIds", String.join(",", m.languageLabelIds));
        d.put("createDate", m.createDate);
        d.put("fans", fans);
        d.put("follows", String.valueOf(store.following(m.id).size()));
        return d;
    }

    private static Map<String, Object> fanRow(Store.Member m, String fansStatus) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", m.id);
        r.put("nickname", m.nickname);
        r.put("headPortraitUrl", m.headPortraitUrl);
        r.put("signature", m.signature);
        r.put("sex", String.valueOf(m.sex));
        r.put("fansStatus", fansStatus);
        return r;
    }

    /** index/list: banners and a page of hosts (role 1) after the filters (api.md §4.8). */
    private static Map<String, Object> homeList(Store store, Call c) throws ApiException {
        Store.Member viewer = c.memberOrNull();
        boolean followTab = c.intParam("indexType", 0) == 2;
        String key = c.param("key") == null ? "" : c.param("key").trim();
        int low = c.intParam("lowAge", -1);
        int high = c.intParam("highAge", -1);
        int sex = c.intParam("sex", 0);
        int showStatus = c.intParam("showStatus", -1);
        List<Store.Member> hosts = new ArrayList<>();
        List<Store.Member> all = store.members();
        Collections.reverse(all);
        for (Store.Member m : all) {
            if (!m.isManager()) {
                continue;
            }
            if (followTab && (viewer == null || !store.follows(viewer.id, m.id))) {
                continue;
            }
            if (viewer != null && (store.blocked(m.id, viewer.id) || store.blocked(viewer.id, m.id))) {
                continue;
            }
            if (!key.isEmpty() && (m.nickname == null || !m.nickname.contains(key)) && !key.equals(m.recordName)) {
                continue;
            }
            int age = m.age();
            if ((low >= 0 && age < low) || (high >= 0 && age > high)) {
                continue;
            }
            if (sex != 0 && m.sex != sex) {
                continue;
            }
            if (showStatus >= 0 && m.showStatus != showStatus) {
                continue;
            }
            hosts.add(m);
        }
        // 在线的排在前面
        List<Store.Member> ordered = new ArrayList<>();
        for (Store.Member m : hosts) {
            if (m.showStatus == 0) {
                ordered.add(m);
            }
        }
        for (Store.Member m : hosts) {
            if (m.showStatus != 0) {
                ordered.add(m);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Member m : page(ordered, c.intParam("current", 1), c.intParam("size", 20))) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", m.id);
            r.put("mainPhotoUrl", m.cardImage());
            r.put("nickname", m.nickname);
            r.put("recordName", m.recordName);
            r.put("userGrade", String.valueOf(m.userGrade));
            r.put("showStatus", m.showStatus);
            r.put("sex", String.valueOf(m.sex));
            r.put("age", m.age());
            rows.add(r);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("advposList", Catalogue.banners(store));
        d.put("memberList", rows);
        return d;
    }

    private static Store.StoredFile upload(Store store, Call c) throws ApiException {
        Call.Upload file = c.upload("file");
        if (file == null || file.bytes.length == 0) {
            throw ApiException.fail("请选择文件");
        }
        return store.addFile(c.param("folder"), file.fileName, file.contentType, file.bytes);
    }
}
