/*
 * The state and the actions of StubServer (a stand-in for the app's server, which cannot be had).
 * Everything here is built by requests only; the one seed is the school table in Schools.java.
 * Replies use the field names of the app's beans (com.welvodor.bean.* and com.welvodor.base.*),
 * every String field is a non-null string and every list a non-null list.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Actions {

    static final int PAGE_SIZE = 10;
    /** Member user names are this prefix + mid; the app reads the mid back with substring(4). */
    static final String UNAME_PREFIX = "wvdr";

    // ---------------------------------------------------------------- state

    /** A member; serialized by Gson it is exactly the app's Login bean (transient fields stay here). */
    static final class Member {
        String headerpic = "", nickname = "", mid = "", type = "1";
        boolean activated;
        String uname = "", token = "", truename = "", sex = "", school = "", birthday = "0";
        String weixin = "", qq = "", education = "", is_inschool = "", country = "", province = "";
        String city = "", district = "", summary = "", mobile = "", is_name = "0", uuid = "";
        String eastype = "", email = "";
        transient String password = "", areacode = "";
    }

    static final class Post {
        String hid, mid, content, address, createtime;
        List<String> photos;
        final Set<String> likes = new LinkedHashSet<>();          // mids, in order of liking
        final List<Review> reviews = new ArrayList<>();           // oldest first
    }

    static final class Review {
        String hrid, hid, mid, content, createtime;
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Stored {
        final String type;
        final byte[] bytes;

        Stored(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The reply envelope: {"result":..,"msg":..,"data":..}. */
    static final class Result {
        final int result;
        final String msg;
        final Object data;

        Result(int result, String msg, Object data) {
            this.result = result;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Thrown by an action to refuse; becomes result 0 with the message and null data. */
    static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refuse(String msg) {
            super(msg, null, false, false);
        }
    }

    private final Map<String, Member> members = new LinkedHashMap<>();   // mid -> member
    private final Map<String, Post> posts = new LinkedHashMap<>();       // hid -> post, oldest first
    private final Map<String, Review> reviews = new HashMap<>();         // hrid -> review
    private final Map<String, List<String>> collects = new HashMap<>();  // mid -> hids, oldest collected first
    private final Map<String, Set<String>> friends = new HashMap<>();    // mid -> friend mids
    private final Map<String, Stored> files = new HashMap<>();           // relative path -> file
    private int lastMid, lastHid, lastHrid, lastFile;

    // ---------------------------------------------------------------- dispatch

    synchronized Result call(String action, Req r) {
        try {
            switch (action) {
                case "register": return register(r);
                case "login": return login(r);
                case "get_user_info": return ok("获取成功", auth(r));
                case "forget_password": return forgetPassword(r);
                case "change_password": return changePassword(r);
                case "change_member_info": return changeMemberInfo(r);
                case "set_avatar": return setAvatar(r);
                case "get_fcircle_list": return ok("获取成功", feed(newestFirst(posts.values()), r));
                case "create_fcircle": return createFcircle(r);
                case "get_my_fcircle": return getMyFcircle(r);
                case "get_fcircle_info": return getFcircleInfo(r);
                case "create_fcircle_review": return createReview(r);
                case "set_fcircle_like": return like(auth(r), post(r.id("hid")).likes, "点赞成功");
                case "set_fcircle_review_like": return like(auth(r), review(r.id("hrid")).likes, "点赞成功");
                case "get_fcircle_like": return ok("获取成功", likers(post(r.id("hid")).likes, r));
                case "get_fcircle_review_like": return ok("获取成功", likers(review(r.id("hrid")).likes, r));
                case "cancel_fcircle_like": return unlike(auth(r), post(r.id("hid")).likes);
                case "cancel_fcircle_review_like": return unlike(auth(r), review(r.id("hrid")).likes);
                case "set_member_collect": return collect(r);
                case "delete_collect_list": return uncollect(r);
                case "get_collect_list": return getCollectList(r);
                case "delete_fcircle": return deleteFcircle(r);
                case "get_firend_list": return getFriendList(r);
                case "easemob_add_friend": return addFriend(r);
                case "get_fcircle_home": return getFcircleHome(r);
                case "search_friend": return searchFriend(r);
                case "get_simple_user_info": return simpleUserInfo(r);
                case "get_school": return ok("获取成功", Schools.byCountry(r.id("countryid"), page(r)));
                case "search_school": return ok("获取成功", Schools.search(r.get("key"), page(r)));
                default: return new Result(0, "未知的操作", null);
            }
        } catch (Refuse e) {
            return new Result(0, e.getMessage(), null);
        }
    }

    synchronized Stored file(String path) {
        return files.get(path);
    }

    private static Result ok(String msg, Object data) {
        return new Result(1, msg, data);
    }

    // ---------------------------------------------------------------- members

    private Result register(Req r) {
        String mobile = r.id("mobile"), password = r.get("password");
        if (mobile.isEmpty() || password.isEmpty()) throw new Refuse("手机号和密码不能为空");
        if (byMobile(mobile) != null) throw new Refuse("该手机号已注册");
        Member m = new Member();
        m.mid = String.valueOf(++lastMid);
        m.uname = UNAME_PREFIX + m.mid;
        m.token = UUID.randomUUID().toString().replace("-", "");
        m.mobile = mobile;
        m.password = password;
        m.areacode = r.id("areacode");
        m.nickname = mobile;
        m.truename = mobile;
        members.put(m.mid, m);
        return ok("注册成功", obj("headerpic", m.headerpic, "nickname", m.nickname, "mid", m.mid,
                "type", Integer.parseInt(m.type), "token", m.token));
    }

    private Result login(Req r) {
        Member m = byMobile(r.id("mobile"));
        if (m == null) throw new Refuse("该手机号未注册");
        if (!m.password.equals(r.get("password"))) throw new Refuse("密码错误");
        return ok("登录成功", m);
    }

    private Result forgetPassword(Req r) {
        Member m = byMobile(r.id("mobile"));
        if (m == null) throw new Refuse("该手机号未注册");
        String pwd = r.get("newpwd");
        if (pwd.isEmpty()) throw new Refuse("新密码不能为空");
        if (!pwd.equals(r.get("newpwd2"))) throw new Refuse("两次输入的密码不一致");
        m.password = pwd;
        return ok("密码重置成功", "密码重置成功");
    }

    private Result changePassword(Req r) {
        Member m = auth(r);
        if (!m.password.equals(r.get("oldpwd"))) throw new Refuse("原密码错误");
        String pwd = r.get("newpwd");
        if (pwd.isEmpty()) throw new Refuse("新密码不能为空");
        if (!pwd.equals(r.get("newpwd2"))) throw new Refuse("两次输入的密码不一致");
        m.password = pwd;
        return ok("密码修改成功", m);
    }

    /** Fields of the member JSON in "txt" that change_member_info never takes. */
    private static final Set<String> FIXED = Set.of("mid", "token", "uname", "mobile");

    private Result changeMemberInfo(Req r) {
        JsonObject txt;
        try {
            JsonElement e = JsonParser.parseString(r.get("txt"));
            txt = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Refuse("资料格式错误");
        }
        String mid = r.id("mid").isEmpty() ? str(txt, "mid") : r.id("mid");
        String token = r.id("token").isEmpty() ? str(txt, "token") : r.id("token");
        Member m = auth(mid, token);
        for (Field f : Member.class.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (f.getType() != String.class || Modifier.isTransient(mod) || Modifier.isStatic(mod)
                    || FIXED.contains(f.getName())) continue;
            JsonElement v = txt.get(f.getName());
            if (v == null || !v.isJsonPrimitive()) continue;
            try {
                f.set(m, v.getAsString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return ok("资料修改成功", m);
    }

    private Result setAvatar(Req r) {
        Member m = auth(r);
        List<String> paths = uploads(r, "photourl");
        if (paths.isEmpty()) throw new Refuse("请选择头像图片");
        m.headerpic = paths.get(0);
        return ok("头像上传成功", m.headerpic);
    }

    // ---------------------------------------------------------------- posts and reviews

    private Result createFcircle(Req r) {
        Member m = auth(r);
        List<String> photos = uploads(r, "photos[]");
        photos.addAll(uploads(r, "photos"));
        String content = r.get("content");
        if (content.trim().isEmpty() && photos.isEmpty()) throw new Refuse("发布内容不能为空");
        Post p = new Post();
        p.hid = String.valueOf(++lastHid);
        p.mid = m.mid;
        p.content = content;
        p.address = r.get("address");
        p.createtime = now();
        p.photos = photos;
        posts.put(p.hid, p);
        return ok("发布成功", obj("headerpic", m.headerpic, "nickname", m.nickname, "mid", m.mid,
                "type", Integer.parseInt(m.type), "token", m.token));
    }

    private Result getMyFcircle(Req r) {
        Member m = auth(r);
        List<Post> mine = new ArrayList<>();
        for (Post p : newestFirst(posts.values())) if (p.mid.equals(m.mid)) mine.add(p);
        return ok("获取成功", feed(mine, r));
    }

    private Result getFcircleInfo(Req r) {
        Post p = post(r.id("hid"));
        String asker = r.id("mid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Review v : p.reviews) {
            Member a = members.get(v.mid);
            list.add(obj("mid", v.mid, "like_num", n(v.likes.size()), "truename", a.truename,
                    "createtime", v.createtime, "headerpic", a.headerpic, "hrid", v.hrid,
                    "school", a.school, "nickname", a.nickname, "is_name", a.is_name,
                    "content", v.content, "dislike_num", "0"));
        }
        boolean collected = collects.getOrDefault(asker, List.of()).contains(p.hid);
        return ok("获取成功", obj("is_collect", collected ? 1 : 0, "like_num", n(p.likes.size()),
                "createtime", p.createtime, "hid", p.hid, "address", p.address, "mid", p.mid,
                "list", list, "photos", new ArrayList<>(p.photos), "content", p.content,
                "pages", pages(list.size()), "dislike_num", "0", "review_num", n(p.reviews.size()),
                "share_num", "0", "status", "1"));
    }

    private Result createReview(Req r) {
        Member m = auth(r);
        Post p = post(r.id("hid"));
        String content = r.get("content");
        if (content.trim().isEmpty()) throw new Refuse("评论内容不能为空");
        Review v = new Review();
        v.hrid = String.valueOf(++lastHrid);
        v.hid = p.hid;
        v.mid = m.mid;
        v.content = content;
        v.createtime = now();
        p.reviews.add(v);
        reviews.put(v.hrid, v);
        return ok("评论成功", List.of());
    }

    private Result deleteFcircle(Req r) {
        Member m = auth(r);
        Post p = post(r.id("hid"));
        if (!p.mid.equals(m.mid)) throw new Refuse("只能删除自己发布的动态");
        posts.remove(p.hid);
        for (Review v : p.reviews) reviews.remove(v.hrid);
        for (List<String> c : collects.values()) c.remove(p.hid);
        return ok("删除成功", List.of());
    }

    // ---------------------------------------------------------------- likes

    private Result like(Member m, Set<String> likes, String msg) {
        if (!likes.add(m.mid)) throw new Refuse("您已经赞过了");
        return ok(msg, List.of());
    }

    private Result unlike(Member m, Set<String> likes) {
        if (!likes.remove(m.mid)) throw new Refuse("您还没有点赞");
        return ok("点赞已取消", List.of());
    }

    /** FcircleLike: likeed is "1" when the asking mid is among the likers. */
    private Map<String, Object> likers(Set<String> likes, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String mid : likes) {
            Member a = members.get(mid);
            list.add(obj("type", a.type, "truename", a.truename, "hid", a.mid, "headerpic", a.headerpic,
                    "sex", a.sex, "school", a.school, "nickname", a.nickname, "is_name", a.is_name));
        }
        return obj("likeed", likes.contains(r.id("mid")) ? "1" : "0", "pages", pages(list.size()), "list", list);
    }

    // ---------------------------------------------------------------- collections

    private Result collect(Req r) {
        Member m = auth(r);
        Post p = post(r.id("did"));
        List<String> mine = collects.computeIfAbsent(m.mid, k -> new ArrayList<>());
        if (mine.contains(p.hid)) throw new Refuse("您已经收藏过了");
        mine.add(p.hid);
        return ok("收藏成功", List.of());
    }

    private Result uncollect(Req r) {
        Member m = auth(r);
        if (!collects.getOrDefault(m.mid, new ArrayList<>()).remove(r.id("did"))) throw new Refuse("没有这条收藏");
        return ok("已取消收藏", List.of());
    }

    private Result getCollectList(Req r) {
        Member m = auth(r);
        List<Post> list = new ArrayList<>();
        for (String hid : collects.getOrDefault(m.mid, List.of())) list.add(posts.get(hid));
        Collections.reverse(list);
        return ok("获取成功", feed(list, r));
    }

    // ---------------------------------------------------------------- people

    private Result getFriendList(Req r) {
        Member m = auth(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String fid : friends.getOrDefault(m.mid, Set.of())) {
            Member f = members.get(fid);
            list.add(obj("nickname", f.nickname, "Fid", f.mid, "headerpic", f.headerpic, "is_name", f.is_name,
                    "school", f.school, "type", f.type, "sex", f.sex, "truename", f.truename));
        }
        return ok("获取成功", obj("list", list));
    }

    private Result addFriend(Req r) {
        Member m = auth(r);
        String fid = r.id("fid");
        if (!members.containsKey(fid)) throw new Refuse("该用户不存在");
        if (fid.equals(m.mid)) throw new Refuse("不能添加自己为好友");
        friends.computeIfAbsent(m.mid, k -> new LinkedHashSet<>()).add(fid);
        friends.computeIfAbsent(fid, k -> new LinkedHashSet<>()).add(m.mid);
        return ok("添加好友成功", List.of());
    }

    private Result getFcircleHome(Req r) {
        Member m = members.get(r.id("mid"));
        if (m == null) throw new Refuse("该用户不存在");
        List<Post> theirs = new ArrayList<>();
        for (Post p : newestFirst(posts.values())) if (p.mid.equals(m.mid)) theirs.add(p);
        Map<String, Object> feed = feed(theirs, r);
        return ok("获取成功", obj("truename", m.truename, "pages", feed.get("pages"), "headerpic", m.headerpic,
                "school", m.school, "nickname", m.nickname, "mid", m.mid, "is_name", m.is_name,
                "summary", m.summary, "uname", m.uname, "type", m.type, "list", feed.get("list")));
    }

    /** Members other than the asker whose nickname, truename or mobile contains key. */
    private Result searchFriend(Req r) {
        Member asker = auth(r);
        String key = r.get("key").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Member m : members.values()) {
            if (m == asker) continue;
            if (m.nickname.toLowerCase(Locale.ROOT).contains(key) || m.truename.toLowerCase(Locale.ROOT).contains(key)
                    || m.mobile.contains(key)) {
                found.add(obj("birthday", m.birthday, "qq", m.qq, "summary", m.summary, "truename", m.truename,
                        "country", m.country, "education", m.education, "city", m.city, "sex", m.sex,
                        "mobile", m.mobile, "mid", m.mid, "type", m.type, "weixin", m.weixin,
                        "headerpic", m.headerpic, "is_inschool", m.is_inschool, "province", m.province,
                        "school", m.school, "district", m.district, "nickname", m.nickname,
                        "is_name", m.is_name, "email", m.email));
            }
        }
        return ok("获取成功", obj("pages", pages(found.size()), "list", slice(found, page(r))));
    }

    /** SimapleUserInfo for each mid[] in the order asked; an unknown mid gives a row of "". */
    private Result simpleUserInfo(Req r) {
        List<String> mids = new ArrayList<>(r.all("mid[]"));
        if (mids.isEmpty()) mids.addAll(r.all("mid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String mid : mids) {
            Member m = members.get(mid.trim());
            list.add(m == null ? obj("truename", "", "headerpic", "", "nickname", "", "is_name", "", "type", "")
                    : obj("truename", m.truename, "headerpic", m.headerpic, "nickname", m.nickname,
                    "is_name", m.is_name, "type", m.type));
        }
        return ok("获取成功", list);
    }

    // ---------------------------------------------------------------- rows, paging, helpers

    /** IndexFriend: {pages, list of DetailFriends} for one page of the given posts. */
    private Map<String, Object> feed(List<Post> all, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post p : slice(all, page(r))) list.add(row(p));
        return obj("pages", pages(all.size()), "list", list);
    }

    /** IndexFriend.DetailFriends: the post, its author, and its first review. */
    private Map<String, Object> row(Post p) {
        Member a = members.get(p.mid);
        Review first = p.reviews.isEmpty() ? null : p.reviews.get(0);
        Member ra = first == null ? null : members.get(first.mid);
        String likes = n(p.likes.size());
        return obj("hrid", first == null ? "" : first.hrid, "rcontent", first == null ? "" : first.content,
                "rtype", ra == null ? "" : ra.type, "hid", p.hid, "hpic", p.photos.isEmpty() ? "" : p.photos.get(0),
                "mid", p.mid, "address", p.address, "school", a.school, "createtime", p.createtime,
                "lnum", likes, "content", p.content, "like_num", likes, "dislike_num", "0", "share_num", "0",
                "type", a.type, "review_num", n(p.reviews.size()), "headerpic", a.headerpic,
                "tname", ra == null ? "" : ra.truename, "is_name", a.is_name, "nickname", a.nickname,
                "nname", ra == null ? "" : ra.nickname, "truename", a.truename, "sex", a.sex,
                "photos", new ArrayList<>(p.photos));
    }

    /** Stores the files under key and returns their relative paths; text values are kept as given. */
    private List<String> uploads(Req r, String key) {
        List<String> paths = new ArrayList<>();
        for (Upload u : r.filesOf(key)) {
            String ext = extension(u);
            String path = "/Uploads/" + (++lastFile) + "." + ext;
            String type = CONTENT_TYPES.getOrDefault(ext, u.type.isEmpty() ? "application/octet-stream" : u.type);
            files.put(path, new Stored(type, u.bytes));
            paths.add(path);
        }
        for (String s : r.all(key)) if (!s.trim().isEmpty()) paths.add(s.trim());
        return paths;
    }

    private static final Map<String, String> CONTENT_TYPES = Map.of("jpg", "image/jpeg", "png", "image/png",
            "gif", "image/gif", "webp", "image/webp", "bmp", "image/bmp", "mp4", "video/mp4", "amr", "audio/amr");

    private static String extension(Upload u) {
        String name = u.filename.toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        if (ext.matches("[a-z0-9]{1,5}")) return ext.equals("jpeg") ? "jpg" : ext;
        byte[] b = u.bytes;
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (u.type.startsWith("image/")) return u.type.substring(6).replace("jpeg", "jpg");
        return "bin";
    }

    /** The member whose token is given, or a refusal. */
    private Member auth(Req r) {
        return auth(r.id("mid"), r.id("token"));
    }

    private Member auth(String mid, String token) {
        Member m = members.get(mid);
        if (m == null || token.isEmpty() || !m.token.equals(token)) throw new Refuse("登录已失效，请重新登录");
        return m;
    }

    private Member byMobile(String mobile) {
        for (Member m : members.values()) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    private Post post(String hid) {
        Post p = posts.get(hid);
        if (p == null) throw new Refuse("该动态不存在或已删除");
        return p;
    }

    private Review review(String hrid) {
        Review v = reviews.get(hrid);
        if (v == null) throw new Refuse("该评论不存在或已删除");
        return v;
    }

    private static List<Post> newestFirst(Iterable<Post> posts) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts) list.add(p);
        Collections.reverse(list);
        return list;
    }

    /** The 1-based page asked for by p; blank, missing or bad p means 1. */
    static int page(Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.id("p")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static int pages(int total) {
        return (total + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** An ordered JSON object from name, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String n(int count) {
        return String.valueOf(count);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }
}
