// Stand-in backend: the in-memory state shared by all routes (api.md §2).
package com.valrinex.quyou.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

public final class Store {

    /** A member (api.md §2); JSON shapes are made per path from these fields. */
    public static final class Member {
        public String id;
        public String recordName;
        public String mobilePhone;
        public String openId;
        public String nickname;
        public String headPortraitUrl;
        public String backgroundImageUrl;
        public String signature = "";
        /** 0 unknown, 1 male, 2 female. */
        public int sex;
        /** "yyyy-MM-dd" or null. */
        public String birthday;
        public String height;
        public String weight;
        public String circumference;
        public String waistline;
        public String hipline;
        public String nationality;
        public String nation;
        /** 0 normal, 1 certified host (管家). */
        public int role;
        /** 1 gold, else silver. */
        public int userGrade = 2;
        /** 0 online / taking orders, 1 offline. */
        public int showStatus;
        /** 1 = booking disabled. */
        public int appointmentStatus;
        /** Hourly price (hosts). */
        public double unitPrice;
        public final List<String> languageLabelIds = new ArrayList<>();
        public final List<String> labelIds = new ArrayList<>();
        /** Home card image; null means the avatar. */
        public String mainPhotoUrl;
        public String payPassword;
        public String alipayPhone;
        public String alipayName;
        public double avaBalance;
        public double froBalance;
        public double talBalance;
        public String registrationPlatform = "Android";
        /** Member id of the inviter (certification "recordName" / share link), or null. */
        public String inviterId;
        public String createDate;

        /** true when certified (role 1). */
        public boolean isManager() {
            return role == 1;
        }

        /** Age in whole years from birthday, 0 when unknown. */
        public int age() {
            if (birthday == null || birthday.length() < 10) {
                return 0;
            }
            try {
                Calendar b = Calendar.getInstance();
                b.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday.substring(0, 10)));
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
                return Math.max(age, 0);
            } catch (Exception e) {
                return 0;
            }
        }

        /** Western zodiac sign from birthday, "" when unknown. */
        public String constellation() {
            if (birthday == null || birthday.length() < 10) {
                return "";
            }
            int m = Integer.parseInt(birthday.substring(5, 7));
            int d = Integer.parseInt(birthday.substring(8, 10));
            String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                    "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
            int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
            return d < starts[m - 1] ? names[m - 1] : names[m];
        }

        /** Card image: mainPhotoUrl, else the avatar. */
        public String cardImage() {
            return mainPhotoUrl != null ? mainPhotoUrl : headPortraitUrl;
        }
    }

    /** A follow edge: fromId follows toId. */
    public static final class Follow {
        public String fromId;
        public String toId;
        public String createDate;
    }

    /** A blacklist entry: mid blocked blackMemberId. */
    public static final class BlackEntry {
        public String id;
        public String mid;
        public String blackMemberId;
        public String blackMemberName;
        public String headPortraitUrl;
        public String createDate;
    }

    /** Certification record; state "3" none, "2" pending, "1" approved, "0" refused. */
    public static final class Certification {
        public String mid;
        public String state = "3";
        public String failReply;
        /** The submitted fields as sent (type, name, idNo, sex, bornDay, photo URLs, recordName). */
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String createDate;
    }

    /** A system notice (api.md §10.2); noticeType "1".."14". */
    public static final class Notice {
        public String id;
        public String sendUserId;
        public String receiveUserId;
        public String noticeType;
        public String businessId;
        public String content;
        public String readStatus = "0";
        public String createDate;
    }

    /** A report (inform/addInform). */
    public static final class Report {
        public String id;
        public String mid;
        public String type;
        public String sourceType;
        public String sourceId;
        public String content;
        public List<String> photoList = new ArrayList<>();
        public String createDate;
    }

    /** An uploaded file, served back at baseUrl + path. */
    public static final class StoredFile {
        public String path;
        public String folder;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public String url;
    }

    private static final class SmsCode {
        String code;
        long issuedAt;
    }

    /** SMS codes live this long (ms). */
    public static final long SMS_CODE_TTL = 5 * 60 * 1000L;

    /** Set by BackendServer once bound: "http://127.0.0.1:port/". */
    public volatile String baseUrl;

    /** Operator switch answered by SmsContent/getwxdisplay (full UI when true). */
    public volatile boolean wxDisplay = true;

    /** Operator's published app version (appVersion/appUpdate); the app's own versionCode is 1. */
    public volatile int appVersionCode = 1;
    /** "1" when the published version is a forced update. */
    public volatile String appVersionForce = "0";
    /** Text of the published version. */
    public volatile String appVersionIntroduce = "";

    private final Random random = new Random();
    private int nextId = 10000;
    private int nextRecordName = 100000;
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String> expiredTokens = new ArrayList<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodeByPhone = new HashMap<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<BlackEntry> blacklist = new ArrayList<>();
    private final Map<String, Certification> certifications = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Class<?>, Object> slots = new HashMap<>();

    Store() {
    }

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A fresh id (decimal string), unique across everything in this store. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** State kept by other route classes: one instance per type, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T slot(Class<T> type, Supplier<T> make) {
        return (T) slots.computeIfAbsent(type, k -> make.get());
    }

    // ---- members ----

    /** The member with this id, or null. */
    public synchronized Member member(String id) {
        return id == null ? null : members.get(id);
    }

    /** All members, in creation order. */
    public synchronized List<Member> members() {
        return new ArrayList<>(members.values());
    }

    /** The member with this phone (country code + number), or null. */
    public synchronized Member memberByPhone(String mobilePhone) {
        for (Member m : members.values()) {
            if (mobilePhone != null && mobilePhone.equals(m.mobilePhone)) {
                return m;
            }
        }
        return null;
    }

    /** The member with this WeChat openId, or null. */
    public synchronized Member memberByOpenId(String openId) {
        for (Member m : members.values()) {
            if (openId != null && openId.equals(m.openId)) {
                return m;
            }
        }
        return null;
    }

    /** The member with this public number (recordName), or null. */
    public synchronized Member memberByRecordName(String recordName) {
        for (Member m : members.values()) {
            if (recordName != null && recordName.equals(m.recordName)) {
                return m;
            }
        }
        return null;
    }

    /** Creates a member with a new id and recordName and a default nickname; phone may be null. */
    public synchronized Member addMember(String mobilePhone) {
        Member m = new Member();
        m.id = newId();
        m.recordName = String.valueOf(++nextRecordName);
        m.mobilePhone = mobilePhone;
        m.nickname = "趣遊用戶" + m.recordName;
        m.createDate = now();
        members.put(m.id, m);
        return m;
    }

    /** Creates a certified host (role 1, online) with this nickname, sex and hourly price; for runs and tests. */
    public synchronized Member addManager(String mobilePhone, String nickname, int sex, double unitPrice) {
        Member m = addMember(mobilePhone);
        m.nickname = nickname;
        m.sex = sex;
        m.unitPrice = unitPrice;
        m.role = 1;
        Certification c = certification(m.id);
        c.state = "1";
        return m;
    }

    /** Removes a member and its sessions (a WeChat-only account merged into a phone account). */
    public synchronized void removeMember(String id) {
        members.remove(id);
        tokens.values().removeIf(id::equals);
    }

    // ---- sessions ----

    /** Issues a new session token for the member. */
    public synchronized String issueToken(String memberId) {
        String token;
        do {
            token = "tkn-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        } while (tokens.containsKey(token));
        tokens.put(token, memberId);
        return token;
    }

    /** The member of a live token, or null (unknown or expired). */
    public synchronized Member memberByToken(String token) {
        if (token == null || expiredTokens.contains(token)) {
            return null;
        }
        return members.get(tokens.get(token));
    }

    /** true when the token was issued and has been expired (answers "509"). */
    public synchronized boolean tokenExpired(String token) {
        return expiredTokens.contains(token);
    }

    /** Operator act: expires every token of the member (its next call answers "509"). */
    public synchronized void expireTokens(String memberId) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(memberId) && !expiredTokens.contains(e.getKey())) {
                expiredTokens.add(e.getKey());
            }
        }
    }

    // ---- SMS codes ----

    /** Generates and keeps a 6-digit code for (phone, type); replaces the previous one. */
    public synchronized String sendSmsCode(String mobilePhone, String type) {
        SmsCode c = new SmsCode();
        c.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        c.issuedAt = System.currentTimeMillis();
        smsCodes.put(mobilePhone + "|" + type, c);
        lastSmsCodeByPhone.put(mobilePhone, c.code);
        System.out.println("backend stand-in: SMS code " + c.code + " to +" + mobilePhone + " (type " + type + ")");
        return c.code;
    }

    /** The last code sent to this phone (any type), as the phone's owner reads it; null if none. */
    public synchronized String smsCode(String mobilePhone) {
        return lastSmsCodeByPhone.get(mobilePhone);
    }

    /** The live code sent to this phone for this type, or null. */
    public synchronized String smsCode(String mobilePhone, String type) {
        SmsCode c = smsCodes.get(mobilePhone + "|" + type);
        return c == null ? null : c.code;
    }

    /** Checks and uses up the code for (phone, type); fails with a message when wrong or stale. */
    public synchronized void useSmsCode(String mobilePhone, String type, String code) throws ApiException {
        if (mobilePhone == null || mobilePhone.isEmpty()) {
            throw ApiException.fail("请输入手机号");
        }
        if (code == null || code.isEmpty()) {
            throw ApiException.fail("请输入验证码");
        }
        SmsCode c = smsCodes.get(mobilePhone + "|" + type);
        if (c == null || !c.code.equals(code.trim())) {
            throw ApiException.fail("验证码错误");
        }
        if (System.currentTimeMillis() - c.issuedAt > SMS_CODE_TTL) {
            smsCodes.remove(mobilePhone + "|" + type);
            throw ApiException.fail("验证码已过期，请重新获取");
        }
        smsCodes.remove(mobilePhone + "|" + type);
    }

    // ---- follows ----

    /** true when fromId follows toId. */
    public synchronized boolean follows(String fromId, String toId) {
        for (Follow f : follows) {
            if (f.fromId.equals(fromId) && f.toId.equals(toId)) {
                return true;
            }
        }
        return false;
    }

    /** When fromId began following toId ("yyyy-MM-dd HH:mm:ss"), or "" when not following. */
    public synchronized String followDate(String fromId, String toId) {
        for (Follow f : follows) {
            if (f.fromId.equals(fromId) && f.toId.equals(toId)) {
                return f.createDate;
            }
        }
        return "";
    }

    /** fromId follows toId (idempotent); true when the edge is new. */
    public synchronized boolean follow(String fromId, String toId) {
        if (fromId == null || toId == null || fromId.equals(toId) || follows(fromId, toId)) {
            return false;
        }
        Follow f = new Follow();
        f.fromId = fromId;
        f.toId = toId;
        f.createDate = now();
        follows.add(f);
        return true;
    }

    /** fromId stops following toId (idempotent). */
    public synchronized void unfollow(String fromId, String toId) {
        follows.removeIf(f -> f.fromId.equals(fromId) && f.toId.equals(toId));
    }

    /** Ids of the members following id, newest first. */
    public synchronized List<String> followers(String id) {
        List<String> out = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i).toId.equals(id)) {
                out.add(follows.get(i).fromId);
            }
        }
        return out;
    }

    /** Ids of the members id follows, newest first. */
    public synchronized List<String> following(String id) {
        List<String> out = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i).fromId.equals(id)) {
                out.add(follows.get(i).toId);
            }
        }
        return out;
    }

    /** true when a and b follow each other (chat allowed). */
    public synchronized boolean mutual(String a, String b) {
        return follows(a, b) && follows(b, a);
    }

    // ---- blacklist ----

    /** true when ownerId has blocked otherId. */
    public synchronized boolean blocked(String ownerId, String otherId) {
        for (BlackEntry e : blacklist) {
            if (e.mid.equals(ownerId) && e.blackMemberId.equals(otherId)) {
                return true;
            }
        }
        return false;
    }

    /** ownerId blocks otherId (idempotent); returns the entry. */
    public synchronized BlackEntry block(String ownerId, String otherId, String name, String headPortraitUrl) {
        for (BlackEntry e : blacklist) {
            if (e.mid.equals(ownerId) && e.blackMemberId.equals(otherId)) {
                return e;
            }
        }
        BlackEntry e = new BlackEntry();
        e.id = newId();
        e.mid = ownerId;
        e.blackMemberId = otherId;
        e.blackMemberName = name;
        e.headPortraitUrl = headPortraitUrl;
        e.createDate = now();
        blacklist.add(e);
        return e;
    }

    /** Entries of ownerId, newest first. */
    public synchronized List<BlackEntry> blacklist(String ownerId) {
        List<BlackEntry> out = new ArrayList<>();
        for (int i = blacklist.size() - 1; i >= 0; i--) {
            if (blacklist.get(i).mid.equals(ownerId)) {
                out.add(blacklist.get(i));
            }
        }
        return out;
    }

    /** Removes the entry with this id; the removed entry, or null. */
    public synchronized BlackEntry unblock(String entryId) {
        for (BlackEntry e : blacklist) {
            if (e.id.equals(entryId)) {
                blacklist.remove(e);
                return e;
            }
        }
        return null;
    }

    // ---- certification ----

    /** The member's certification record (state "3" when never submitted). */
    public synchronized Certification certification(String memberId) {
        return certifications.computeIfAbsent(memberId, k -> {
            Certification c = new Certification();
            c.mid = k;
            return c;
        });
    }

    /** Records a submission: state "2" (pending review). */
    public synchronized Certification submitCertification(String memberId, Map<String, String> fields) {
        Certification c = certification(memberId);
        c.fields.clear();
        c.fields.putAll(fields);
        c.state = "2";
        c.failReply = null;
        c.createDate = now();
        return c;
    }

    /** Hourly price the operator gives a newly approved host that has none. */
    public static final double DEFAULT_UNIT_PRICE = 200;

    /** Operator act: approves; the member becomes a host (role 1, online, a price) and gets notice "1". */
    public synchronized void approveCertification(String memberId) {
        Certification c = certification(memberId);
        c.state = "1";
        c.failReply = null;
        Member m = members.get(memberId);
        if (m != null) {
            m.role = 1;
            m.showStatus = 0;
            if (m.unitPrice <= 0) {
                m.unitPrice = DEFAULT_UNIT_PRICE;
            }
        }
        addNotice(null, memberId, "1", null, "恭喜您，认证已通过");
    }

    /** Operator act: refuses with a reason (state "0"); notice "2". */
    public synchronized void refuseCertification(String memberId, String reason) {
        Certification c = certification(memberId);
        c.state = "0";
        c.failReply = reason;
        addNotice(null, memberId, "2", null, "认证未通过：" + reason);
    }

    // ---- notices ----

    /** Adds a system notice to receiverId (noticeType "1".."14", api.md §10.2). */
    public synchronized Notice addNotice(String senderId, String receiverId, String noticeType, String businessId, String content) {
        Notice n = new Notice();
        n.id = newId();
        n.sendUserId = senderId;
        n.receiveUserId = receiverId;
        n.noticeType = noticeType;
        n.businessId = businessId;
        n.content = content;
        n.createDate = now();
        notices.add(n);
        return n;
    }

    /** Notices of receiverId, newest first. */
    public synchronized List<Notice> notices(String receiverId) {
        List<Notice> out = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).receiveUserId.equals(receiverId)) {
                out.add(notices.get(i));
            }
        }
        return out;
    }

    // ---- reports ----

    /** Stores a report. */
    public synchronized Report addReport(Report r) {
        r.id = newId();
        r.createDate = now();
        reports.add(r);
        return r;
    }

    /** All reports, oldest first (what the operator reads). */
    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    // ---- files ----

    /** Stores an upload under folder and returns it with its URL on this server. */
    public synchronized StoredFile addFile(String folder, String fileName, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        String name = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String dir = folder == null || folder.isEmpty() ? "misc" : folder.replaceAll("[^A-Za-z0-9/_-]", "_");
        f.path = "files/" + dir + "/" + newId() + "-" + name;
        f.folder = folder;
        f.fileName = fileName;
        f.contentType = contentType == null ? "application/octet-stream" : contentType;
        f.bytes = bytes;
        f.url = baseUrl + f.path;
        files.put(f.path, f);
        return f;
    }

    /** Stores bytes at a fixed path ("files/…"), served at baseUrl + path. */
    public synchronized StoredFile putFile(String path, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.path = path;
        f.fileName = path.substring(path.lastIndexOf('/') + 1);
        f.contentType = contentType;
        f.bytes = bytes;
        f.url = baseUrl + path;
        files.put(path, f);
        return f;
    }

    /** The stored file at this path ("files/…"), or null. */
    public synchronized StoredFile file(String path) {
        return files.get(path);
    }
}
