// Stand-in backend: album (photos, videos), video feed, likes and video comments (api.md §7, §8).
package com.valrinex.quyou.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VideoRoutes {

    /** An album item: fileType "1" photo, "2" video; status "1" live, "2" deleted. */
    public static final class Album {
        public String id;
        public String mid;
        public String fileType;
        public String url;
        public String photoUrl;
        public String content;
        public String address;
        public String status = "1";
        public String createDate;
        public int countShare;
    }

    /** A like: mid likes album albumId. */
    public static final class Praise {
        public String id;
        public String mid;
        public String albumId;
        public String createDate;
    }

    /** A video comment; parentId is the thread root (null at top level). */
    public static final class Comment {
        public String id;
        public String albumId;
        public String evaluatorsId;
        public String content;
        public String replyId;
        public String parentId;
        public String replyEvaluatorsId;
        public String createDate;
    }

    /** The album, likes and comments kept in the store. */
    public static final class State {
        public final List<Album> albums = new ArrayList<>();
        public final List<Praise> praises = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();

        Album album(String id) {
            for (Album a : albums) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
            return null;
        }

        Praise praise(String mid, String albumId) {
            for (Praise p : praises) {
                if (p.mid.equals(mid) && p.albumId.equals(albumId)) {
                    return p;
                }
            }
            return null;
        }

        int countPraise(String albumId) {
            int n = 0;
            for (Praise p : praises) {
                if (p.albumId.equals(albumId)) {
                    n++;
                }
            }
            return n;
        }

        int countComments(String albumId) {
            int n = 0;
            for (Comment c : comments) {
                if (c.albumId.equals(albumId)) {
                    n++;
                }
            }
            return n;
        }

        int countReply(String commentId) {
            int n = 0;
            for (Comment c : comments) {
                if (commentId.equals(c.parentId)) {
                    n++;
                }
            }
            return n;
        }

        Comment comment(String id) {
            for (Comment c : comments) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
            return null;
        }
    }

    private VideoRoutes() {
    }

    /** The video state of this store. */
    public static State state(Store store) {
        return store.slot(State.class, State::new);
    }

    /** Likes received on the live videos and photos of member mid ("bePraised"). */
    public static int bePraised(Store store, String mid) {
        State st = state(store);
        synchronized (st) {
            int n = 0;
            for (Praise p : st.praises) {
                Album a = st.album(p.albumId);
                if (a != null && "1".equals(a.status) && a.mid.equals(mid)) {
                    n++;
                }
            }
            return n;
        }
    }

    static void register(BackendServer s) {
        s.route("honghu-photo-service/memberPhotoAlbum/addPhotoAlbum", VideoRoutes::addPhotoAlbum);
        s.route("honghu-photo-service/memberPhotoAlbum/showPersonalPhoto", VideoRoutes::showPersonalPhoto);
        s.route("honghu-photo-service/memberPhotoAlbum/findOneVideoList", VideoRoutes::findOneVideoList);
        s.route("honghu-search-service/search/find", VideoRoutes::find);
        s.route("honghu-search-service/search/praise", VideoRoutes::praise);
        s.route("honghu-search-service/search/memberPraise", VideoRoutes::memberPraise);
        s.route("honghu-search-service/search/comment", VideoRoutes::comment);
        s.route("honghu-search-service/search/listComments", VideoRoutes::listComments);
        MessageRoutes.register(s);
    }

    // ---- helpers shared by the route classes of parts 2 and 3 ----

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The page "current" (1-based) of "size" items (paging keys as the caller names them). */
    static <T> List<T> page(List<T> all, Call call, String currentKey, String sizeKey) {
        int current = Math.max(1, call.intParam(currentKey, 1));
        int size = Math.max(1, call.intParam(sizeKey, 20));
        int from = (current - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> page(List<T> all, Call call) {
        return page(all, call, "current", "size");
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    static String sex(Store.Member m) {
        return m == null ? "0" : String.valueOf(m.sex);
    }

    // ---- album ----

    private static Object addPhotoAlbum(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member self = call.memberOrNull();
        JsonElement body = call.body();
        if (!body.isJsonArray()) {
            throw ApiException.fail("参数错误");
        }
        State st = state(store);
        synchronized (st) {
            List<Album> added = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                String mid = self != null ? self.id : str(o, "mid");
                if (store.member(mid) == null) {
                    throw new ApiException("508", "请先登录", "请先登录");
                }
                if ("2".equals(str(o, "status"))) {
                    Album a = st.album(str(o, "id"));
                    if (a == null || !"1".equals(a.status) || !a.mid.equals(mid)) {
                        throw new ApiException("404", "已删除", false);
                    }
                    a.status = "2";
                    continue;
                }
                if (empty(str(o, "url"))) {
                    throw ApiException.fail("请先上传文件");
                }
                Album a = new Album();
                a.id = store.newId();
                a.mid = mid;
                a.fileType = "2".equals(str(o, "fileType")) ? "2" : "1";
                a.url = str(o, "url");
                a.photoUrl = str(o, "photoUrl");
                a.content = str(o, "content");
                a.address = str(o, "address");
                a.createDate = Store.now();
                added.add(a);
            }
            st.albums.addAll(added);
            for (Album a : added) {
                if ("2".equals(a.fileType)) {
                    store.addNotice(null, a.mid, "11", a.id, "您发布的视频已通过审核");
                }
            }
        }
        return true;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** Live items of one type, newest first; owner null = everyone's. */
    private static List<Album> live(State st, String owner, String fileType) {
        List<Album> out = new ArrayList<>();
        for (int i = st.albums.size() - 1; i >= 0; i--) {
            Album a = st.albums.get(i);
            if ("1".equals(a.status) && fileType.equals(a.fileType) && (owner == null || owner.equals(a.mid))) {
                out.add(a);
            }
        }
        return out;
    }

    private static Object showPersonalPhoto(Call call) {
        State st = state(call.server().store);
        synchronized (st) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Album a : page(live(st, call.param("mid"), "1"), call)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("url", a.url);
                m.put("fileType", a.fileType);
                m.put("mid", a.mid);
                m.put("status", a.status);
                m.put("delFlag", "0");
                m.put("createDate", a.createDate);
                m.put("content", a.content);
                m.put("photoUrl", a.photoUrl);
                m.put("address", a.address);
                m.put("isFans", 0);
                out.add(m);
            }
            return out;
        }
    }

    /** A video as the feed beans read it: id = owner, albumId = video; flags relative to viewer. */
    private static Map<String, Object> videoItem(Store store, State st, Album a, String viewer) {
        Store.Member owner = store.member(a.mid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.mid);
        m.put("albumId", a.id);
        m.put("mid", a.mid);
        m.put("url", a.url);
        m.put("photoUrl", a.photoUrl);
        m.put("nickname", owner == null ? "" : owner.nickname);
        m.put("name", owner == null ? "" : owner.nickname);
        m.put("headPortraitUrl", owner == null ? null : owner.headPortraitUrl);
        m.put("signature", owner == null ? "" : owner.signature);
        m.put("intro", owner == null ? "" : owner.signature);
        m.put("sex", sex(owner));
        m.put("content", a.content);
        m.put("address", a.address);
        m.put("createDate", a.createDate);
        m.put("status", a.status);
        m.put("countPraise", st.countPraise(a.id));
        m.put("countComments", st.countComments(a.id));
        m.put("countShare", a.countShare);
        m.put("isPraise", !empty(viewer) && st.praise(viewer, a.id) != null ? 1 : 0);
        m.put("isFans", !empty(viewer) && store.follows(viewer, a.mid) ? 1 : 0);
        return m;
    }

    private static Object findOneVideoList(Call call) {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            String viewer = call.param("mid");
            List<Map<String, Object>> out = new ArrayList<>();
            String albumId = call.param("albumId");
            if (!empty(albumId)) {
                Album a = st.album(albumId);
                if (a != null && "1".equals(a.status) && "2".equals(a.fileType)) {
                    out.add(videoItem(store, st, a, viewer));
                }
                return out;
            }
            for (Album a : page(live(st, call.param("byid"), "2"), call)) {
                out.add(videoItem(store, st, a, viewer));
            }
            return out;
        }
    }

    // ---- search service ----

    private static Object find(Call call) {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Album a : page(live(st, null, "2"), call)) {
                out.add(videoItem(store, st, a, call.param("mid")));
            }
            return out;
        }
    }

    private static Object praise(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member me = call.member();
        State st = state(store);
        synchronized (st) {
            Album a = st.album(call.param("albumId"));
            if (a == null || !"1".equals(a.status)) {
                throw new ApiException("404", "該視頻不存在或已下架", false);
            }
            Praise p = st.praise(me.id, a.id);
            if (p != null) {
                st.praises.remove(p);
                return true;
            }
            p = new Praise();
            p.id = store.newId();
            p.mid = me.id;
            p.albumId = a.id;
            p.createDate = Store.now();
            st.praises.add(p);
            if (!a.mid.equals(me.id)) {
                store.addNotice(me.id, a.mid, "12", a.id, me.nickname + "赞了你的视频");
            }
            return true;
        }
    }

    private static Object memberPraise(Call call) throws ApiException {
        Store store = call.server().store;
        String mid = empty(call.param("mid")) ? call.member().id : call.param("mid");
        State st = state(store);
        synchronized (st) {
            List<Praise> mine = new ArrayList<>();
            for (int i = st.praises.size() - 1; i >= 0; i--) {
                Praise p = st.praises.get(i);
                Album a = st.album(p.albumId);
                if (a != null && "1".equals(a.status) && a.mid.equals(mid)) {
                    mine.add(p);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Praise p : page(mine, call)) {
                Store.Member liker = store.member(p.mid);
                Album a = st.album(p.albumId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("mid", p.mid);
                m.put("nickname", liker == null ? "" : liker.nickname);
                m.put("userHeadUrl", liker == null ? null : liker.headPortraitUrl);
                m.put("albumId", a.id);
                m.put("albumUrl", a.url);
                m.put("create_date", p.createDate);
                out.add(m);
            }
            return out;
        }
    }

    private static Object comment(Call call) throws ApiException {
        Store store = call.server().store;
        Store.Member me = call.member();
        String content = call.param("content");
        if (empty(content)) {
            throw new ApiException("500", "评论内容不能为空", false);
        }
        State st = state(store);
        synchronized (st) {
            Album a = st.album(call.param("albumId"));
            if (a == null || !"1".equals(a.status)) {
                throw new ApiException("404", "該視頻不存在或已下架", false);
            }
            Comment c = new Comment();
            c.id = store.newId();
            c.albumId = a.id;
            c.evaluatorsId = me.id;
            c.content = content.trim();
            c.createDate = Store.now();
            String replyId = call.param("replyId");
            if (!empty(replyId)) {
                Comment target = st.comment(replyId);
                if (target == null || !target.albumId.equals(a.id)) {
                    throw new ApiException("404", "该评论已删除", false);
                }
                c.replyId = target.id;
                c.parentId = target.parentId == null ? target.id : target.parentId;
                c.replyEvaluatorsId = target.evaluatorsId;
            }
            st.comments.add(c);
            if (c.replyEvaluatorsId != null) {
                if (!c.replyEvaluatorsId.equals(me.id)) {
                    store.addNotice(me.id, c.replyEvaluatorsId, "14", a.id, me.nickname + "回复了你的评论：" + c.content);
                }
            } else if (!a.mid.equals(me.id)) {
                store.addNotice(me.id, a.mid, "13", a.id, me.nickname + "评论了你的视频：" + c.content);
            }
            return true;
        }
    }

    private static Object listComments(Call call) {
        Store store = call.server().store;
        State st = state(store);
        synchronized (st) {
            String albumId = call.param("albumId");
            String parentId = call.param("parentId");
            List<Comment> list = new ArrayList<>();
            for (Comment c : st.comments) {
                if (!c.albumId.equals(albumId)) {
                    continue;
                }
                if (empty(parentId) ? c.parentId == null : parentId.equals(c.parentId)) {
                    list.add(c);
                }
            }
            // 一级评论新的在前，回复按时间先后
            if (empty(parentId)) {
                list = newestFirst(list);
            }
            Album a = st.album(albumId);
            Store.Member publisher = a == null ? null : store.member(a.mid);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Comment c : page(list, call)) {
                Store.Member author = store.member(c.evaluatorsId);
                Store.Member replied = store.member(c.replyEvaluatorsId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("albumId", c.albumId);
                m.put("evaluatorsId", c.evaluatorsId);
                m.put("evaluatorsName", author == null ? "" : author.nickname);
                m.put("headUrl", author == null ? null : author.headPortraitUrl);
                m.put("content", c.content);
                m.put("createDate", c.createDate);
                m.put("replyId", c.replyId);
                m.put("parentId", c.parentId);
                // 回复一级评论时不带 @名字
                boolean toReply = c.replyId != null && !c.replyId.equals(c.parentId);
                m.put("replyEvaluatorsId", toReply ? c.replyEvaluatorsId : null);
                m.put("replyEvaluatorsName", toReply && replied != null ? replied.nickname : null);
                m.put("countReply", c.parentId == null ? st.countReply(c.id) : 0);
                m.put("publisherId", a == null ? null : a.mid);
                m.put("publisherName", publisher == null ? null : publisher.nickname);
                m.put("delFlag", "0");
                out.add(m);
            }
            return out;
        }
    }
}
