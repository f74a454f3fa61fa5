/*
 * Binds the method and path patterns of a backend to handlers on a BackendServer. register() calls
 * one method per section, and each registers its routes with on, or with onLogin for handlers that
 * read the caller's user. Handlers read and change the JSON collections of the server's db in
 * place and record per-user flags such as likes, follows and check-ins through mark, has and
 * toggle, so their effects last for later requests to the same server. One-time tokens for
 * password recovery, phone binding, face checks and comment nonces are held in this object's maps.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Req;
import static backend.BackendServer.Raw;
import static backend.BackendServer.add;
import static backend.BackendServer.contains;
import static backend.BackendServer.copy;
import static backend.BackendServer.invalid;
import static backend.BackendServer.m;
import static backend.BackendServer.mList;
import static backend.BackendServer.notFound;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.r;
import static backend.BackendServer.r2;
import static backend.BackendServer.r2List;
import static backend.BackendServer.rList;

/**
 * The routing table of the backend stand-in (see {@link BackendServer}): one handler per call of
 * shared/BACKEND.md, grouped as there, plus the calls of the classes written later (their URLs
 * are the truth): ConfigService, SiteConfig under /api/v1/config/, SystemIconsUtil
 * (/api/v1/system/icons), ServiceFragment (/api/v1/services), the forum's fans / follows lists and
 * long posts (/api/v1/forum/), and the API.* constants under /mag/.
 */
class Api {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final BackendServer s;
    /** find_token / excharge_token / certify_id / ca_nonce → user id (or pending state). */
    private final Map<String, Integer> findTokens = new HashMap<>();
    private final Map<String, Integer> exchargeTokens = new HashMap<>();
    private final Map<String, JSONObject> certifies = new HashMap<>();
    private final Map<String, Boolean> nonces = new HashMap<>();
    /** Forum attachments: aid → URL. */
    private final Map<String, String> attachments = new HashMap<>();

    Api(BackendServer s) {
        this.s = s;
    }

    void register() {
        auth();
        users();
        articles();
        posts();
        accounts();
        home();
        live();
        forum();
        messages();
        points();
        system();
    }

    // ================================================================ §1 auth

    private void auth() {
        s.on("POST", "/api/v1/user/login/{type}", q -> {
            String type = q.var("type");
            JSONObject u;
            if ("normal".equals(type)) {
                u = userBy("mobile", q.param("account"));
                if (u == null) {
                    u = userBy("nickname", q.param("account"));
                }
                if (u == null || u.getString("password").isEmpty() || !u.getString("password").equals(q.param("password"))) {
                    throw invalid("账号或密码错误");
                }
            } else if ("mobile-code".equals(type)) {
                code(q.param("mobile_code"));
                u = userOrNew(mobile(q.param("mobile")), null);
            } else if ("oneclick".equals(type)) {
                if (q.param("oc_access_token").isEmpty()) {
                    throw invalid("一键登录失败");
                }
                u = userOrNew(s.db.getString("oneclick_mobile"), null);
            } else if ("third".equals(type)) {
                if (q.param("third_code").isEmpty()) {
                    throw invalid("授权失败");
                }
                u = userBy("wechat_auth", "wx_" + q.param("third_code"));
                if (u == null) {
                    u = userOrNew("", "wx_" + q.param("third_code"));
                }
            } else {
                throw notFound();
            }
            return loginAnswer(u);
        });
        s.onLogin("POST", "/api/v1/user/logout", q -> {
            s.sessions.remove(q.token);
            return r(new JSONObject());
        });
        s.onLogin("PUT", "/api/v1/user/token/refresh", q -> {
            s.sessions.remove(q.token);
            return r(obj("auth", authJo(s.newToken(q.uid()))));
        });
        s.on("POST", "/api/v1/user/pre-bind-mobile", q -> {
            Integer uid = exchargeTokens.remove(q.param("excharge_token"));
            JSONObject u = uid == null ? null : s.userById(uid);
            if (u == null) {
                throw invalid("授权已失效，请重新登录");
            }
            code(q.param("code"));
            JSONObject owner = userBy("mobile", mobile(q.param("mobile")));
            if (owner != null) {
                // The phone already has an account: the WeChat binding moves to it.
                owner.put("wechat_auth", u.getString("wechat_auth"));
                u.put("cancelled", 1);
                u = owner;
            }
            u.put("mobile", q.param("mobile"));
            u.put("mobile_confirmed", 1);
            return loginAnswer(u);
        });
        s.onLogin("PUT", "/api/v1/user/bind-mobile", q -> {
            code(q.param("code"));
            String mobile = mobile(q.param("mobile"));
            JSONObject owner = userBy("mobile", mobile);
            if (owner != null && owner != q.user) {
                throw invalid("该手机号已绑定其他账号");
            }
            q.user.put("mobile", mobile);
            q.user.put("mobile_confirmed", 1);
            return r(new JSONObject());
        });
        s.onLogin("PUT", "/api/v1/user/verify-mobile", q -> {
            code(q.param("code"));
            return r(new JSONObject());
        });
        s.onLogin("DELETE", "/api/v1/user/cancel-account", q -> {
            code(q.param("code"));
            q.user.put("cancelled", 1);
            s.endSessions(q.uid());
            return r(new JSONObject());
        });
        s.on("POST", "/api/v1/user/find-pwd/step-1", q -> {
            code(q.param("code"));
            JSONObject u = userBy("mobile", mobile(q.param("mobile")));
            if (u == null) {
                throw invalid("该手机号未注册");
            }
            String t = UUID.randomUUID().toString();
            findTokens.put(t, u.getInteger("id"));
            return r(obj("find_token", t));
        });
        s.on("POST", "/api/v1/user/find-pwd/step-2", q -> {
            Integer uid = findTokens.get(q.param("find_token"));
            if (uid == null || s.userById(uid) == null) {
                throw invalid("验证已失效，请重新获取验证码");
            }
            setPassword(s.userById(uid), q);
            findTokens.remove(q.param("find_token"));
            return r(new JSONObject());
        });
        s.onLogin("POST", "/api/v1/user/set-pwd", q -> {
            setPassword(q.user, q);
            return r(new JSONObject());
        });
        s.onLogin("POST", "/api/v1/user/change-pwd", q -> {
            if (!q.user.getString("password").equals(q.param("old_password"))) {
                throw invalid("原密码错误");
            }
            setPassword(q.user, q);
            return r(new JSONObject());
        });
        s.onLogin("POST", "/api/v1/user/third-auth/wechat", q -> {
            if (q.param("third_code").isEmpty()) {
                throw invalid("授权失败");
            }
            String openid = "wx_" + q.param("third_code");
            JSONObject owner = userBy("wechat_auth", openid);
            if (owner != null && owner != q.user) {
                throw invalid("该微信已绑定其他账号");
            }
            q.user.put("wechat_auth", openid);
            return r(new JSONObject());
        });
        s.onLogin("POST", "/api/v1/user/face-verify/init", q -> {
            if (q.param("true_name").isEmpty() || q.param("identity_number").length() < 15) {
                throw invalid("请填写正确的姓名和身份证号");
            }
            return r(obj("certify_id", certify(q, "init")));
        });
        s.onLogin("POST", "/api/v1/user/face-verify/unbind", q -> r(obj("certify_id", certify(q, "unbind"))));
        s.onLogin("POST", "/api/v1/user/face-verify/check", q -> {
            JSONObject c = certifies.remove(q.param("certifyId"));
            if (c == null || c.getIntValue("uid") != q.uid()) {
                throw invalid("认证未通过");
            }
            // face_verify_times is the attempts left: each check uses one
            if (q.user.getIntValue("face_verify_times") <= 0) {
                throw invalid("认证次数已用完");
            }
            add(q.user, "face_verify_times", -1);
            // the face taken is the person of the ID: the name and number must be a known identity
            boolean init = "init".equals(c.getString("kind"));
            if (!identity(init ? c.getString("true_name") : q.user.getString("true_name"),
                    init ? c.getString("identity_number") : q.user.getString("id_number"))) {
                throw invalid("认证未通过");
            }
            if (init) {
                q.user.put("face_verified_confirmed", 1);
                q.user.put("true_name", c.getString("true_name"));
                q.user.put("id_number", c.getString("identity_number"));
            } else {
                q.user.put("face_verified_confirmed", 0);
                q.user.put("true_name", "");
                q.user.put("id_number", "");
            }
            return r(new JSONObject());
        });
        s.onLogin("POST", "/api/v1/user/verify-identity", q -> {
            if (q.param("true_name").isEmpty() || q.param("identity_number").length() < 15) {
                throw invalid("请填写正确的姓名和身份证号");
            }
            q.user.put("true_name", q.param("true_name"));
            q.user.put("id_number", q.param("identity_number"));
            return r(new JSONObject());
        });
        s.on("POST", "/mag/user/v1/user/checkPhoneCode", q -> {
            code(q.param("code"));
            mobile(q.param("phone"));
            return ok();
        });
    }

    private JSONObject loginAnswer(JSONObject u) {
        JSONObject data = obj("id", u.getInteger("id"), "nickname", u.getString("nickname"),
                "mobile", u.getString("mobile"), "mobile_confirmed", u.getIntValue("mobile_confirmed"));
        JSONObject out = obj("data", data);
        if (u.getIntValue("mobile_confirmed") == 0) {
            String t = UUID.randomUUID().toString();
            exchargeTokens.put(t, u.getInteger("id"));
            out.put("excharge_token", t);
        } else {
            out.put("auth", authJo(s.newToken(u.getInteger("id"))));
        }
        return r(out);
    }

    private static JSONObject authJo(String token) {
        return obj("token", token, "token_type", "Bearer", "expires_in", 2592000);
    }

    /** SMS codes come from the page asset, not from here: any 4–6 digit code passes. */
    private static void code(String code) {
        if (!code.matches("\\d{4,6}")) {
            throw invalid("验证码错误");
        }
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw invalid("请输入正确的手机号");
        }
        return mobile;
    }

    private void setPassword(JSONObject u, Req q) {
        String p = q.param("new_password");
        if (p.length() < 6 || p.length() > 20) {
            throw invalid("密码长度为6-20位");
        }
        if (!p.equals(q.param("new_password_confirmation"))) {
            throw invalid("两次输入的密码不一致");
        }
        u.put("password", p);
    }

    /** Whether the seed's register of identities has this name with this ID number. */
    private boolean identity(String name, String number) {
        for (JSONObject i : s.list("identities")) {
            if (i.getString("true_name").equals(name) && i.getString("id_number").equalsIgnoreCase(number)) {
                return true;
            }
        }
        return false;
    }

    private String certify(Req q, String kind) {
        String id = UUID.randomUUID().toString().replace("-", "");
        certifies.put(id, obj("uid", q.uid(), "kind", kind, "true_name", q.param("true_name"),
                "identity_number", q.param("identity_number")));
        return id;
    }

    private JSONObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject u : s.list("users")) {
            if (value.equals(u.getString(field)) && u.getIntValue("cancelled") == 0) {
                return u;
            }
        }
        return null;
    }

    /** The account of a phone (or WeChat id), registered on first login. */
    private JSONObject userOrNew(String mobile, String wechat) {
        JSONObject u = userBy("mobile", mobile);
        if (u != null) {
            return u;
        }
        int id = s.newId();
        u = obj("id", id, "nickname", "用户" + id, "avatar", "{{base}}/img/avatar" + id + ".png", "mobile", mobile,
                "password", "", "gender", 0, "sign", "", "mobile_confirmed", wechat == null ? 1 : 0,
                "nickname_changed", 1, "is_nickname_checked", 0, "is_avatar_checked", 0, "face_verified_confirmed", 0,
                "face_verify_times", 2, "true_name", "", "id_number", "", "level", obj("name", "Lv1", "display_name", "新手"),
                "balance", 0, "wechat_auth", wechat == null ? "" : wechat, "push_open", 1, "cert_pic_url", "",
                "cert_des", "", "group_name", "", "is_vip", 0, "privacy", "0", "created_day", today());
        s.db.getJSONArray("users").add(u);
        return u;
    }

    // ================================================================ §2 users

    private void users() {
        s.onLogin("GET", "/api/v1/user/my", q -> r(profile(q.user)));
        s.onLogin("POST", "/api/v1/user/update", q -> {
            if (q.params.containsKey("nickname")) {
                String n = q.param("nickname").trim();
                if (n.length() < 2 || n.length() > 16) {
                    throw invalid("昵称长度为2-16个字符");
                }
                JSONObject other = userBy("nickname", n);
                if (other != null && other != q.user) {
                    throw invalid("该昵称已被使用");
                }
                q.user.put("nickname", n);
                q.user.put("nickname_changed", 0);
            }
            if (q.params.containsKey("gender")) {
                int g = q.intParam("gender", 0);
                if (g != 1 && g != 2) {
                    throw invalid("性别参数错误");
                }
                q.user.put("gender", g);
            }
            return r(profile(q.user));
        });
        s.onLogin("POST", "/api/v1/user/upload-avatar", q -> {
            q.user.put("avatar", s.store(q, q.files.get("avatar")));
            return r(obj("display_avatar", q.user.getString("avatar")));
        });
        s.onLogin("GET", "/mag/user/v1/user/myCenter", q -> m(obj("user_id", q.uid(), "name", q.user.getString("nickname"),
                "head", q.user.getString("avatar"), "fans_count", String.valueOf(s.markers("fan", q.uid()).size()),
                "follow_count", String.valueOf(s.marked(q.uid(), "fan").size()))));
        s.on("GET", "/mag/user/v3/user/userHomev2", q -> {
            JSONObject u = q.param("user_id").isEmpty() ? userBy("nickname", q.param("name")) : s.userById(q.intParam("user_id", 0));
            if (u == null) {
                throw notFound();
            }
            JSONObject d = forumUser(u, q);
            d.put("sharedata", obj("title", u.getString("nickname") + "的主页", "des", u.getString("sign"),
                    "picurl", u.getString("avatar"), "linkurl", "{{base}}/h5/#/user?id=" + u.getInteger("id")));
            d.put("business_type", "0");
            d.put("is_open_gift", 0);
            return m(d, "can_manage", false, "tab_config", s.db.getJSONArray("user_home_tabs"));
        });
        s.on("GET", "/mag/user/v3/user/getUserInfo", q -> {
            JSONObject u = s.userById(q.intParam("user_id", 0));
            if (u == null) {
                throw notFound();
            }
            JSONArray info = new JSONArray();
            info.add(obj("name", "昵称", "value", u.getString("nickname")));
            info.add(obj("name", "性别", "value", u.getIntValue("gender") == 1 ? "男" : u.getIntValue("gender") == 2 ? "女" : "保密"));
            info.add(obj("name", "签名", "value", u.getString("sign")));
            info.add(obj("name", "等级", "value", u.getJSONObject("level").getString("display_name")));
            JSONArray data = new JSONArray();
            data.add(obj("type", "info", "data", info));
            boolean hidden = "1".equals(u.getString("privacy")) && u != q.user;
            return m(hidden ? new JSONArray() : data, "is_privacy", hidden ? 1 : 0, "msg", hidden ? "该用户设置了隐私保护" : "");
        });
        s.on("GET", "/mag/user/v2/User/userActivityPage", q -> {
            JSONObject u = s.userById(q.intParam("user_id", 0));
            if (u == null) {
                throw notFound();
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : shows()) {
                if (sh.getIntValue("user_id") == u.getIntValue("id") && (sh.getIntValue("audit") == 0 || u == q.user)) {
                    rows.add(infoItem(sh));
                }
            }
            boolean hidden = "1".equals(u.getString("privacy")) && u != q.user;
            return mList(hidden ? new ArrayList<>() : rows, q, "is_privacy", hidden ? 1 : 0, "msg", hidden ? "该用户设置了隐私保护" : "");
        });
        s.onLogin("POST", "/mag/user/v1/User/addUserToBlack", q -> {
            forumUserOr404(q.intParam("black_id", 0));
            s.mark(q.uid(), "black", q.param("black_id"), true);
            return ok();
        });
        s.onLogin("GET", "/mag/user/v1/UserRelation/fansAdd", q -> {
            forumUserOr404(q.intParam("user_id", 0));
            if (q.intParam("user_id", 0) == q.uid()) {
                throw invalid("不能关注自己");
            }
            s.mark(q.uid(), "fan", q.param("user_id"), true);
            return ok();
        });
        s.onLogin("GET", "/mag/user/v1/UserRelation/removeRelation", q -> {
            forumUserOr404(q.intParam("user_id", 0));
            s.mark(q.uid(), "fan", q.param("user_id"), false);
            String his = q.param("remove_his");
            if ("1".equals(his) || "true".equals(his)) {
                s.mark(q.intParam("user_id", 0), "fan", q.uid(), false);
            }
            return ok();
        });
        s.onLogin("GET", "/mag/user/v1/UserNotify/MyFollowsList", q -> {
            int uid = q.intParam("user_id", q.uid());
            List<JSONObject> rows = new ArrayList<>();
            for (String id : s.marked(uid, "fan")) {
                JSONObject u = s.userById(Integer.parseInt(id));
                if (u != null && contains(u.getString("nickname"), q.param("name"))) {
                    rows.add(obj("user_id", u.getInteger("id"), "name", u.getString("nickname"), "head", u.getString("avatar")));
                }
            }
            return mList(rows, q);
        });
    }

    private JSONObject profile(JSONObject u) {
        JSONObject p = obj("id", u.getInteger("id"), "nickname", u.getString("nickname"),
                "display_name", u.getString("nickname"), "display_avatar", u.getString("avatar"),
                "avatar", u.getString("avatar"), "gender", u.getIntValue("gender"), "sign", u.getString("sign"),
                "nickname_changed", u.getIntValue("nickname_changed"), "is_nickname_checked", u.getIntValue("is_nickname_checked"),
                "is_avatar_checked", u.getIntValue("is_avatar_checked"),
                "face_verified_confirmed", u.getIntValue("face_verified_confirmed"), "face_verify_times", u.getIntValue("face_verify_times"),
                "true_name", mask(u.getString("true_name"), 1), "id_number", mask(u.getString("id_number"), 4),
                "level", u.getJSONObject("level"), "integral", obj("balance", String.valueOf(u.getIntValue("balance"))),
                "has_checkin", checkedOn(u.getIntValue("id"), today()) ? 1 : 0, "mobile", u.getString("mobile"),
                "mobile_confirmed", u.getIntValue("mobile_confirmed"), "has_pwd", u.getString("password").isEmpty() ? 0 : 1,
                "wechat_auth", u.getString("wechat_auth"), "push_open", u.getIntValue("push_open"));
        return p;
    }

    private static String mask(String v, int keep) {
        if (v == null || v.length() <= keep) {
            return v == null ? "" : v;
        }
        StringBuilder b = new StringBuilder(v.substring(0, keep));
        for (int i = keep; i < v.length() - (keep > 1 ? keep : 0); i++) {
            b.append('*');
        }
        return b.append(keep > 1 ? v.substring(v.length() - keep) : "").toString();
    }

    private JSONObject forumUserOr404(int id) {
        JSONObject u = s.userById(id);
        if (u == null) {
            throw notFound();
        }
        return u;
    }

    /** A user as the forum models read it (UserInfo / Comment.user). */
    private JSONObject forumUser(JSONObject u, Req q) {
        int id = u.getIntValue("id");
        boolean follows = s.has(q.uid(), "fan", id);
        boolean followed = s.has(id, "fan", q.uid());
        int content = 0;
        for (JSONObject sh : shows()) {
            if (sh.getIntValue("user_id") == id) {
                content++;
            }
        }
        return obj("id", id, "user_id", id, "name", u.getString("nickname"), "head", u.getString("avatar"),
                "headpic", u.getString("avatar"), "sign", u.getString("sign"), "cert_pic_url", u.getString("cert_pic_url"),
                "cert_des", u.getString("cert_des"), "fans_count", String.valueOf(s.markers("fan", id).size()),
                "follow_count", String.valueOf(s.marked(id, "fan").size()), "content_count", String.valueOf(content),
                "relation_status", follows ? (followed ? 2 : 1) : -1, "privacy", u.getString("privacy"),
                "privacy_des", "1".equals(u.getString("privacy")) ? "该用户设置了隐私保护" : "", "role_type", 0, "role_des", "",
                "is_vip", u.getIntValue("is_vip"), "group_name", u.getString("group_name"), "group_ico_src", "",
                "member_group_ico", new JSONArray(), "is_self", id == q.uid());
    }

    // ================================================================ §3 articles

    private void articles() {
        s.on("GET", "/api/v1/article/{id}", q -> r2(article(articleOr404(q.var("id")), q)));
        s.on("GET", "/api/v1/article/{id}/more-multimedia", q -> {
            JSONObject a = articleOr404(q.var("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : s.list("articles")) {
                if (o.getString("kind").equals(a.getString("kind")) && o != a) {
                    rows.add(article(o, q));
                }
            }
            return r2List(rows, q);
        });
        s.on("GET", "/api/v1/article/{id}/related", q -> {
            JSONObject a = articleOr404(q.var("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : s.list("articles")) {
                if ("gallery".equals(o.getString("kind")) && o != a) {
                    rows.add(article(o, q));
                }
            }
            return r2(rows);
        });
        s.on("GET", "/api/v1/article/{id}/comments", q -> {
            JSONObject a = articleOr404(q.var("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("article_comments")) {
                if (c.getString("article_id").equals(a.getString("id"))) {
                    rows.add(0, articleComment(c, q));
                }
            }
            return r2List(rows, q);
        });
        s.onLogin("POST", "/api/v1/article/{id}/comment", q -> {
            JSONObject a = articleOr404(q.var("id"));
            if (a.getIntValue("can_comment") == 1) {
                throw invalid("该文章已关闭评论");
            }
            String content = q.param("content").trim();
            if (content.isEmpty()) {
                throw invalid("评论内容不能为空");
            }
            JSONObject c = obj("id", s.newId(), "article_id", a.getInteger("id"), "user_id", q.uid(), "content", content,
                    "likes_count", 0, "created_at_human", "刚刚", "ip_attribution", "本地", "official_nickname", "",
                    "official_reply_content", "");
            s.db.getJSONArray("article_comments").add(c);
            add(a, "comments_count", 1);
            return r2(articleComment(c, q));
        });
        s.onLogin("POST", "/api/v1/article/{id}/like", q -> {
            JSONObject a = articleOr404(q.var("id"));
            // one-way, as ArticlePraisePresenter reads it: a repeated like changes nothing and says so.
            boolean liked = s.mark(q.uid(), "like", "a" + a.getString("id"), true);
            if (liked) {
                add(a, "likes_count", 1);
            }
            // like_limit 1 = may still like (not liked); 0 = liked.
            return r2(obj("like_limit", 0, "is_success", liked ? 1 : 0, "msg", liked ? "" : "您已经点过赞了",
                    "likes_count", a.getIntValue("likes_count")));
        });
        s.onLogin("POST", "/api/v1/article/{id}/fav", q -> {
            JSONObject a = articleOr404(q.var("id"));
            favs(q).remove(a.getString("id"));
            favs(q).add(0, a.getString("id"));
            s.mark(q.uid(), "fav", "a" + a.getString("id"), true);
            return r(obj("is_faved", 1));
        });
        s.onLogin("DELETE", "/api/v1/article/{id}/unfav", q -> {
            JSONObject a = articleOr404(q.var("id"));
            favs(q).remove(a.getString("id"));
            s.mark(q.uid(), "fav", "a" + a.getString("id"), false);
            return r(obj("is_faved", 0));
        });
        s.onLogin("POST", "/api/v1/comment/{id}/like", q -> {
            JSONObject c = s.find("article_comments", "id", q.var("id"));
            if (s.mark(q.uid(), "like", "ac" + c.getString("id"), true)) {
                add(c, "likes_count", 1);
            }
            return r(articleComment(c, q));
        });
        s.onLogin("DELETE", "/api/v1/comment/{id}/unlike", q -> {
            JSONObject c = s.find("article_comments", "id", q.var("id"));
            if (s.mark(q.uid(), "like", "ac" + c.getString("id"), false)) {
                add(c, "likes_count", -1);
            }
            return r(articleComment(c, q));
        });
    }

    private JSONObject articleOr404(String id) {
        return s.find("articles", "id", id);
    }

    /** Favourited article ids of the user, newest first (kept on the user). */
    private JSONArray favs(Req q) {
        JSONArray f = q.user.getJSONArray("favs");
        if (f == null) {
            f = new JSONArray();
            q.user.put("favs", f);
        }
        return f;
    }

    /** An article as every reader sees it, with the caller's like / fav state. */
    JSONObject article(JSONObject a, Req q) {
        JSONObject c = copy(a);
        String id = a.getString("id");
        c.put("redirectable", redirect(a.getString("kind"), id));
        c.put("like_limit", s.has(q.uid(), "like", "a" + id) ? 0 : 1);
        c.put("is_liked", s.has(q.uid(), "like", "a" + id) ? 1 : 0);
        c.put("is_faved", s.has(q.uid(), "fav", "a" + id) ? 1 : 0);
        c.put("type", 1);
        return c;
    }

    private static JSONObject redirect(String kind, Object id) {
        return obj("redirect_type", "internal", "redirect_url", "", "redirectable_type", kind, "redirectable_id", id);
    }

    private JSONObject articleComment(JSONObject c, Req q) {
        JSONObject o = copy(c);
        JSONObject u = s.userById(c.getIntValue("user_id"));
        o.put("avatar", u == null ? "" : u.getString("avatar"));
        o.put("nickname", u == null ? "已注销用户" : u.getString("nickname"));
        o.put("is_liked", s.has(q.uid(), "like", "ac" + c.getString("id")) ? 1 : 0);
        return o;
    }

    // ================================================================ §4 posts

    private void posts() {
        s.on("GET", "/api/post/{id}", q -> r(post(postOr404(q.var("id")), q)));
        s.on("GET", "/api/post/{id}/more-multimedia", q -> {
            JSONObject p = postOr404(q.var("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : timeline()) {
                if (o.getIntValue("type") == p.getIntValue("type") && o != p) {
                    rows.add(post(o, q));
                }
            }
            return rList(rows, q);
        });
        s.on("GET", "/api/post/{id}/comments", q -> {
            JSONObject p = postOr404(q.var("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("post_comments")) {
                if (c.getString("post").equals(p.getString("hash_id"))) {
                    rows.add(0, postComment(c, q));
                }
            }
            return rList(rows, q);
        });
        s.on("GET", "/api/comment/options", q -> {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            nonces.put(nonce, true);
            return r(obj("ca_nonce", nonce, "max_length", 500));
        });
        s.onLogin("POST", "/api/post/{id}/comment", q -> {
            JSONObject p = postOr404(q.var("id"));
            if (nonces.remove(q.header("X-CA-NONCE")) == null) {
                throw invalid("请求已过期，请重试");
            }
            if (p.getIntValue("can_comment") != 1) {
                throw invalid("该内容不允许评论");
            }
            String content = q.param("content").trim();
            if (content.isEmpty()) {
                throw invalid("评论内容不能为空");
            }
            JSONObject c = obj("id", s.newId(), "post", p.getString("hash_id"), "user_id", q.uid(), "content", content,
                    "like_count", 0, "created_at", "刚刚", "ip_attribution", "本地", "replies", new JSONArray());
            s.db.getJSONArray("post_comments").add(c);
            add(p, "comment_count", 1);
            return r(postComment(c, q));
        });
        s.onLogin("POST", "/api/post/{id}/like", q -> {
            JSONObject p = postOr404(q.var("id"));
            boolean on = s.toggle(q.uid(), "like", "p" + p.getString("hash_id"));
            add(p, "like_count", on ? 1 : -1);
            return r(obj("like_state", on ? 1 : 0, "like_count", p.getIntValue("like_count")));
        });
        s.onLogin("POST", "/api/post/{id}/collection", q -> {
            JSONObject p = postOr404(q.var("id"));
            boolean on = s.toggle(q.uid(), "collect", "p" + p.getString("hash_id"));
            JSONArray list = collections(q);
            list.remove(p.getString("hash_id"));
            if (on) {
                list.add(0, p.getString("hash_id"));
            }
            return r(obj("collect_state", on ? 1 : 0));
        });
        s.onLogin("POST", "/api/comment/{id}/like", q -> {
            JSONObject c = s.find("post_comments", "id", q.var("id"));
            boolean on = s.toggle(q.uid(), "like", "pc" + c.getString("id"));
            add(c, "like_count", on ? 1 : -1);
            return r(obj("like_state", on ? 1 : 0, "like_count", c.getIntValue("like_count")));
        });
    }

    private JSONObject postOr404(String hash) {
        return s.find("posts", "hash_id", hash);
    }

    private JSONArray collections(Req q) {
        JSONArray f = q.user.getJSONArray("collections");
        if (f == null) {
            f = new JSONArray();
            q.user.put("collections", f);
        }
        return f;
    }

    /** Posts newest first. */
    private List<JSONObject> timeline() {
        List<JSONObject> all = s.list("posts");
        all.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("seq")).reversed());
        return all;
    }

    JSONObject post(JSONObject p, Req q) {
        JSONObject c = copy(p);
        String h = p.getString("hash_id");
        c.put("source_type", p.getIntValue("type"));
        c.put("reader_status", obj("like_status", s.has(q.uid(), "like", "p" + h) ? 1 : 0,
                "collect_status", s.has(q.uid(), "collect", "p" + h) ? 1 : 0));
        // the full-screen menu (VideoList2Activity) reads the reader's state from these
        c.put("is_liked", c.getJSONObject("reader_status").getIntValue("like_status"));
        c.put("is_faved", c.getJSONObject("reader_status").getIntValue("collect_status"));
        c.put("media_account", obj("data", account(s.find("accounts", "hash_id", p.getString("account")), q)));
        c.put("redirectable", redirect(new String[]{"", "czh_article", "czh_gallery", "", "czh_video", "czh_outlink", "",
                "czh_mini"}[p.getIntValue("type")], h));
        return c;
    }

    private JSONObject postComment(JSONObject c, Req q) {
        JSONObject o = copy(c);
        JSONObject u = s.userById(c.getIntValue("user_id"));
        JSONObject p = s.find("posts", "hash_id", c.getString("post"));
        o.put("avatar", u == null ? "" : u.getString("avatar"));
        o.put("user_display_name", u == null ? "已注销用户" : u.getString("nickname"));
        o.put("reader_status", obj("like_status", s.has(q.uid(), "like", "pc" + c.getString("id")) ? 1 : 0));
        o.put("commented_comments", obj("data", c.getJSONArray("replies")));
        o.put("source_title", p.getString("title"));
        o.put("source_hash_id", p.getString("hash_id"));
        o.put("type", p.getIntValue("type"));
        o.remove("replies");
        return o;
    }

    // ================================================================ §5 media accounts

    private void accounts() {
        s.on("GET", "/api/timeline", q -> {
            List<JSONObject> all = timeline();
            int next = q.param("next").isEmpty() ? Integer.MAX_VALUE : q.intParam("next", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : all) {
                if (p.getIntValue("seq") < next && rows.size() < BackendServer.step(q)) {
                    rows.add(post(p, q));
                }
            }
            String nextCursor = rows.isEmpty() ? q.param("next") : rows.get(rows.size() - 1).getString("seq");
            return cursorList(rows, all.size(), nextCursor, all.isEmpty() ? "" : all.get(0).getString("seq"));
        });
        s.on("GET", "/api/timeline/unread", q -> {
            List<JSONObject> all = timeline();
            int before = q.intParam("before", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : all) {
                if (p.getIntValue("seq") > before) {
                    rows.add(post(p, q));
                }
            }
            return cursorList(rows, all.size(), q.param("next"), all.isEmpty() ? "" : all.get(0).getString("seq"));
        });
        s.on("GET", "/api/timeline/recommends", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : timeline()) {
                if (p.getBooleanValue("recommend")) {
                    rows.add(post(p, q));
                }
            }
            return r(rows);
        });
        s.on("GET", "/api/timeline/government_accounts", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.list("accounts")) {
                if (a.getBooleanValue("government")) {
                    rows.add(account(a, q));
                }
            }
            return r(rows);
        });
        s.on("GET", "/api/timeline/recommend_accounts", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.list("accounts")) {
                if (a.getIntValue("is_default") == 0) {
                    rows.add(account(a, q));
                }
            }
            return rList(rows, q);
        });
        s.onLogin("GET", "/api/user/subscriptions", q -> rList(subscribed(q), q));
        s.onLogin("GET", "/api/user/subscription_posts", q -> {
            List<String> subs = s.marked(q.uid(), "sub");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : timeline()) {
                if (subs.contains(p.getString("account"))) {
                    rows.add(post(p, q));
                }
            }
            return rList(rows, q);
        });
        s.onLogin("POST", "/api/media_account/subscriptions", q -> {
            for (String h : q.param("hash_ids").split(",")) {
                if (!h.trim().isEmpty()) {
                    JSONObject a = s.find("accounts", "hash_id", h.trim());
                    if (s.mark(q.uid(), "sub", a.getString("hash_id"), true)) {
                        add(a, "follower_count", 1);
                    }
                }
            }
            return r(subscribed(q));
        });
        s.onLogin("PATCH", "/api/media_account/{hash_id}/subscription", q -> {
            JSONObject a = s.find("accounts", "hash_id", q.var("hash_id"));
            if (a.getIntValue("is_default") == 1) {
                throw invalid("默认关注的账号不能取消关注");
            }
            boolean on = s.toggle(q.uid(), "sub", a.getString("hash_id"));
            add(a, "follower_count", on ? 1 : -1);
            return r(obj("follow_state", on ? 1 : 0, "follower_count", a.getIntValue("follower_count")));
        });
        s.on("GET", "/api/media_account/sections", q -> r(s.db.getJSONArray("sections")));
        s.on("GET", "/api/media_account/lists/{id}", q -> rList(accountsOf(q.var("id"), q, false), q));
        s.on("GET", "/api/media_account/ranking/{id}", q -> rList(accountsOf(q.var("id"), q, true), q));
        s.on("GET", "/api/media_account/{hash_id}", q -> {
            JSONObject a = account(s.find("accounts", "hash_id", q.var("hash_id")), q);
            int n = 0;
            for (JSONObject p : s.list("posts")) {
                if (p.getString("account").equals(a.getString("hash_id"))) {
                    n++;
                }
            }
            a.put("posts_count", n);
            a.put("categories", obj("data", a.getJSONArray("categories")));
            return r(a);
        });
        s.on("GET", "/api/media_account/{hash_id}/timeline", q -> {
            JSONObject a = s.find("accounts", "hash_id", q.var("hash_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : timeline()) {
                if (p.getString("account").equals(a.getString("hash_id"))
                        && (q.param("category_id").isEmpty() || q.param("category_id").equals(p.getString("category_id")))) {
                    rows.add(post(p, q));
                }
            }
            return rList(rows, q);
        });
        s.on("GET", "/api/search", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : timeline()) {
                if (!q.param("keywords").isEmpty() && contains(p.getString("title"), q.param("keywords"))) {
                    rows.add(post(p, q));
                }
            }
            return rList(rows, q);
        });
        s.onLogin("GET", "/api/user/collections", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object h : collections(q)) {
                JSONObject p = post(postOr404((String) h), q);
                p.put("favorite_time", obj("human_time", "刚刚"));
                rows.add(p);
            }
            return rList(rows, q);
        });
        s.onLogin("GET", "/api/user/comments", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("post_comments")) {
                if (c.getIntValue("user_id") == q.uid()) {
                    rows.add(0, postComment(c, q));
                }
            }
            return rList(rows, q);
        });
        s.onLogin("GET", "/api/user/received_likes", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("post_comments")) {
                if (c.getIntValue("user_id") != q.uid()) {
                    continue;
                }
                for (int liker : s.markers("like", "pc" + c.getString("id"))) {
                    JSONObject u = s.userById(liker);
                    if (liker != q.uid() && u != null) {
                        JSONObject likeable = postComment(c, q);
                        likeable.put("user_display_name", u.getString("nickname"));
                        likeable.put("avatar", u.getString("avatar"));
                        rows.add(obj("id", liker + "-" + c.getString("id"), "likeable", likeable));
                    }
                }
            }
            return rList(rows, q);
        });
    }

    private JSONObject cursorList(List<JSONObject> rows, int total, String next, String before) {
        JSONObject jo = r(rows);
        jo.put("meta", obj("pagination", obj("total", total, "count", rows.size(),
                "cursors", obj("next", next, "before", before))));
        return jo;
    }

    JSONObject account(JSONObject a, Req q) {
        JSONObject c = copy(a);
        c.put("follow_state", a.getIntValue("is_default") == 1 || s.has(q.uid(), "sub", a.getString("hash_id")) ? 1 : 0);
        return c;
    }

    private List<JSONObject> subscribed(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : s.list("accounts")) {
            if (s.has(q.uid(), "sub", a.getString("hash_id"))) {
                rows.add(account(a, q));
            }
        }
        return rows;
    }

    private List<JSONObject> accountsOf(String section, Req q, boolean byHot) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : s.list("accounts")) {
            if (section.isEmpty() || a.getJSONArray("section_ids").contains(Integer.valueOf(section))) {
                rows.add(account(a, q));
            }
        }
        if (!section.isEmpty()) {
            s.find("sections", "id", section);
        }
        if (byHot) {
            rows.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("hot")).reversed());
        }
        return rows;
    }

    // ================================================================ §6 home, search, specials, ads

    private void home() {
        s.on("GET", "/api/v1/homepage/column/{id}", q -> {
            JSONArray items = s.db.getJSONObject("column_items").getJSONArray(q.var("id"));
            if (items == null) {
                throw notFound();
            }
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                JSONObject row = items.getJSONObject(i);
                if (!q.param("category_id").isEmpty() && !q.param("category_id").equals(row.getString("category_id"))) {
                    continue;
                }
                rows.add(feedRow(row, q));
            }
            return rList(rows, q);
        });
        s.on("GET", "/api/v1/hot-search", q -> r(s.db.getJSONArray("hot_search")));
        s.on("GET", "/api/v1/search", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.list("articles")) {
                if (!q.param("keywords").isEmpty() && (contains(a.getString("title"), q.param("keywords"))
                        || contains(a.getString("summary"), q.param("keywords")))) {
                    JSONObject row = article(a, q);
                    row.put("app_content", a.getString("summary"));
                    rows.add(row);
                }
            }
            return r2List(rows, q);
        });
        s.on("GET", "/mag/circle/v1/circle/seekCircle", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("circles")) {
                if (!q.param("keywords").isEmpty() && contains(c.getString("name"), q.param("keywords"))) {
                    rows.add(obj("title", c.getString("name"), "link", c.getString("link")));
                }
            }
            for (JSONObject sh : shows()) {
                if (!q.param("keywords").isEmpty() && sh.getIntValue("audit") == 0 && contains(sh.getString("content"), q.param("keywords"))) {
                    rows.add(obj("title", sh.getString("title").isEmpty() ? sh.getString("content") : sh.getString("title"),
                            "link", showLink(sh)));
                }
            }
            return mList(rows, q);
        });
        s.on("GET", "/api/v1/special/{id}", q -> {
            JSONObject sp = copy(s.find("specials", "id", q.var("id")));
            sp.remove("items");
            return r(sp);
        });
        s.on("GET", "/api/v1/special/{id}/articles", q -> {
            JSONObject sp = s.find("specials", "id", q.var("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : sp.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                JSONObject a = article(articleOr404(item.getString("article")), q);
                a.put("list_template", item.getIntValue("list_template"));
                if ((q.param("category_id").isEmpty() || q.param("category_id").equals(item.getString("category_id")))
                        && contains(a.getString("title"), q.param("title"))) {
                    rows.add(a);
                }
            }
            return r2List(rows, q);
        });
        s.on("GET", "/api/v1/all-pos-with-adv", q -> r(s.db.getJSONArray("ads")));
        s.on("GET", "/api/v1/config/columns", q -> r(s.db.getJSONObject("columns")));
        s.on("GET", "/api/v1/config/site", q -> r(s.db.getJSONObject("site")));
        s.on("GET", "/api/v1/system/icons", q -> r(s.db.getJSONObject("icons")));
        s.on("GET", "/api/v1/services", q -> r(s.db.getJSONArray("services")));
        s.on("GET", "/api/v1/config/ad", q -> {
            JSONArray ads = s.db.getJSONObject("pic_ads").getJSONArray(q.param("position"));
            return r(ads == null ? new JSONArray() : ads);
        });
    }

    /** A home-feed row: article rows are the article merged with the row's template. */
    private JSONObject feedRow(JSONObject row, Req q) {
        if (!row.containsKey("article")) {
            return row;
        }
        JSONObject a = article(articleOr404(row.getString("article")), q);
        a.putAll(row);
        a.remove("article");
        return a;
    }

    // ================================================================ §7 live, TV, radio

    private void live() {
        s.on("GET", "/api/v1/live/index", q -> {
            // step selects the section here (3 = live list, 2 = upcoming); pages are of 10.
            int section = q.intParam("step", 3);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : s.list("live")) {
                if (l.getIntValue("section") == section && contains(l.getString("title"), q.param("keyword"))) {
                    JSONObject c = copy(l);
                    c.put("subscribe", s.has(q.uid(), "reserve", l.getString("id")) ? "1" : "");
                    rows.add(c);
                }
            }
            q.params.put("step", "10");
            return rList(rows, q);
        });
        s.on("GET", "/api/v1/live/list", q -> r(s.db.getJSONArray("live_now")));
        s.onLogin("GET", "/api/v1/live/subscribe/{id}", q -> {
            JSONObject l = s.find("live", "id", q.var("id"));
            if (l.getIntValue("section") != 2) {
                throw notFound();
            }
            boolean added = s.mark(q.uid(), "reserve", l.getString("id"), true);
            return r(obj("code", added ? 1 : 0, "msg", added ? "预约成功" : "您已预约过该直播"));
        });
        s.on("GET", "/api/v1/video/columns", q -> r(s.db.getJSONArray("video_columns")));
        s.on("GET", "/api/v1/video/columns/items/{id}", q -> rList(columnArticles("video_columns", q), q));
        s.on("GET", "/api/v1/video/lists", q -> rList(kind(q, "video"), q));
        s.on("GET", "/api/v1/audio/columns", q -> r(s.db.getJSONArray("audio_columns")));
        s.on("GET", "/api/v1/audio/columns/items/{id}", q -> r2(columnArticles("audio_columns", q)));
        s.on("GET", "/api/v1/audio/lists", q -> rList(kind(q, "audio"), q));
        s.on("GET", "/api/v1/channel/tv", q -> r(s.db.getJSONObject("channels").getJSONArray("tv")));
        s.on("GET", "/api/v1/channel/fm", q -> r(s.db.getJSONObject("channels").getJSONArray("fm")));
        s.on("GET", "/api/v1/program/week", q -> {
            JSONArray days = new JSONArray();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -6);
            for (int i = 0; i < 7; i++) {
                days.add(obj("week", i == 6 ? "今天" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1],
                        "day", String.valueOf(c.get(Calendar.DAY_OF_MONTH)), "date", day(c.getTime())));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return r(days);
        });
        s.on("GET", "/api/v1/program/index", q -> {
            JSONObject ch = null;
            for (String kind : new String[]{"tv", "fm"}) {
                for (Object o : s.db.getJSONObject("channels").getJSONArray(kind)) {
                    if (((JSONObject) o).getString("id").equals(q.param("channel_id"))) {
                        ch = (JSONObject) o;
                    }
                }
            }
            if (ch == null) {
                throw notFound();
            }
            String date = q.param("date").isEmpty() ? today() : q.param("date");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
            JSONArray progs = s.db.getJSONArray("programmes");
            JSONArray out = new JSONArray();
            for (int i = 0; i < progs.size(); i++) {
                JSONObject p = progs.getJSONObject(i);
                String start = date + " " + p.getString("start");
                String end = i + 1 < progs.size() ? date + " " + progs.getJSONObject(i + 1).getString("start") : date + " 24:00";
                int type = end.compareTo(now) <= 0 ? 0 : start.compareTo(now) <= 0 ? 1 : 2;
                JSONArray streams = new JSONArray();
                if (type != 2) {
                    streams.add(ch.getString("stream") + "?start=" + start.replace(" ", "T"));
                }
                out.add(obj("id", ch.getString("id") + "-" + date + "-" + i, "program_name", p.getString("name"),
                        "program_time", p.getString("start"), "program_type", type, "stream_url", streams));
            }
            return r(out);
        });
    }

    private List<JSONObject> columnArticles(String key, Req q) {
        JSONObject col = s.find(key, "id", q.var("id"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : col.getJSONArray("items")) {
            rows.add(article(articleOr404(String.valueOf(id)), q));
        }
        return rows;
    }

    private List<JSONObject> kind(Req q, String kind) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : s.list("articles")) {
            if (kind.equals(a.getString("kind"))) {
                rows.add(article(a, q));
            }
        }
        return rows;
    }

    // ================================================================ §8 forum / circles

    private void forum() {
        s.on("GET", "/mag/info/v2/channel/channelConfigById", q -> {
            String id = q.param("channel_id").isEmpty() ? "4" : q.param("channel_id");
            JSONObject c = s.db.getJSONObject("forum_channels").getJSONObject(id);
            if (c == null) {
                throw notFound();
            }
            return m(c);
        });
        s.on("GET", "/mag/info/v3/info/infoListByCatId", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : shows()) {
                JSONObject circle = s.find("circles", "id", sh.getString("circle_id"));
                if (sh.getIntValue("audit") == 0 && (q.param("cat_id").isEmpty() || q.param("cat_id").equals(circle.getString("cat_id")))) {
                    rows.add(infoItem(sh));
                }
            }
            return mList(rows, q, "totalList", BackendServer.pageNo(q) == 1 ? new JSONArray() : null);
        });
        s.on("GET", "/mag/circle/v1/show/contentNewv3", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : shows()) {
                if (sh.getIntValue("audit") == 0 && (q.param("circle_id").isEmpty() || q.param("circle_id").equals(sh.getString("circle_id")))
                        && (q.param("type_id").isEmpty() || q.param("type_id").equals(sh.getString("type_id")))) {
                    rows.add(infoItem(sh));
                }
            }
            if ("hot".equals(q.param("order"))) {
                rows.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("applaud_count")).reversed());
            }
            return mList(rows, q);
        });
        s.on("POST", "/mag/circle/v1/Show/showViewv2", q -> showView(show(q.param("content_id")), q));
        s.on("GET", "/mag/circle/v2/show/showCommentv2", q -> {
            JSONObject sh = show(q.param("content_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("show_comments")) {
                if (c.getString("content_id").equals(sh.getString("id")) && c.getIntValue("reply_to") == 0
                        && (!"true".equals(q.param("poster")) && !"1".equals(q.param("poster")) || c.getIntValue("user_id") == sh.getIntValue("user_id"))) {
                    rows.add(showComment(c, q, true));
                }
            }
            sortComments(rows, q.param("sort"));
            if (!q.param("comment_id").isEmpty()) {
                // a page asked for one comment holds only that one
                rows.removeIf(c -> !c.getString("id").equals(q.param("comment_id")));
            }
            List<JSONObject> hot = new ArrayList<>();
            for (JSONObject c : rows) {
                if (c.getIntValue("applaud_count") >= 3) {
                    hot.add(c);
                }
            }
            hot.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("applaud_count")).reversed());
            return mList(rows, q, "hot_list", BackendServer.pageNo(q) == 1 ? hot.subList(0, Math.min(3, hot.size())) : new JSONArray());
        });
        s.onLogin("POST", "/mag/circle/v2/show/contentAddComment", q -> {
            JSONObject sh = show(q.param("content_id"));
            String content = q.param("content").trim();
            if (content.isEmpty() && q.param("pics").isEmpty() && q.param("voice").isEmpty()) {
                throw invalid("请输入评论内容");
            }
            JSONObject parent = q.param("comment_id").isEmpty() || "0".equals(q.param("comment_id"))
                    ? null : s.find("show_comments", "id", q.param("comment_id"));
            JSONArray pics = new JSONArray();
            for (String aid : q.param("pics").split(",")) {
                if (!aid.trim().isEmpty()) {
                    String url = attachments.containsKey(aid.trim()) ? attachments.get(aid.trim()) : aid.trim();
                    pics.add(obj("url", url, "tburl", url));
                }
            }
            JSONObject c = obj("id", s.newId(), "content_id", sh.getInteger("id"), "user_id", q.uid(), "content", content,
                    "pic_arr", pics, "video_url", attachments.getOrDefault(q.param("video"), ""), "applaud_count", 0,
                    "pubdate_str", "刚刚", "reply_to", parent == null ? 0 : parent.getIntValue("reply_to") != 0
                            ? parent.getIntValue("reply_to") : parent.getIntValue("id"),
                    "reply_user_id", parent == null ? 0 : parent.getIntValue("user_id"), "top_time", 0, "is_divinity", 0,
                    "voice", q.param("voice").isEmpty() ? null : obj("url", attachments.getOrDefault(q.param("voice"), q.param("voice")),
                            "duration", q.param("voice_duration")));
            s.db.getJSONArray("show_comments").add(c);
            add(sh, "comment_count", 1);
            return m(obj("comment_id", c.getInteger("id")), "comment", showComment(c, q, true));
        });
        s.onLogin("POST", "/mag/circle/v1/show/contentAddApplaud", q -> applaud(q, true));
        s.onLogin("POST", "/mag/circle/v1/show/contentCancelApplaud", q -> applaud(q, false));
        s.onLogin("POST", "/mag/circle/v1/show/applaudComment", q -> applaudComment(q, true));
        s.onLogin("POST", "/mag/circle/v1/show/cancelApplaudComment", q -> applaudComment(q, false));
        s.onLogin("POST", "/mag/circle/v1/Show/commentDelete", q -> {
            JSONObject sh = show(q.param("content_id"));
            JSONObject c = s.find("show_comments", "id", q.param("comment_id"));
            if (c.getIntValue("user_id") != q.uid() && sh.getIntValue("user_id") != q.uid() && !manages(q, sh)) {
                throw new Fail(403, "没有权限删除该评论");
            }
            s.db.getJSONArray("show_comments").remove(c);
            add(sh, "comment_count", -1);
            return ok();
        });
        s.on("GET", "/mag/circle/v2/show/commentDetail", q -> {
            JSONObject head = s.find("show_comments", "id", q.param("comment_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("show_comments")) {
                if (c.getIntValue("reply_to") == head.getIntValue("id")) {
                    rows.add(showComment(c, q, false));
                }
            }
            sortComments(rows, q.param("sort").isEmpty() ? "asc" : q.param("sort"));
            return mList(rows, q, "comment", showComment(head, q, false));
        });
        s.onLogin("POST", "/mag/circle/v1/Show/contentAdd", q -> {
            JSONObject circle = s.find("circles", "id", q.param("circle_id"));
            JSONObject sh = obj("id", s.newId(), "circle_id", circle.getInteger("id"), "user_id", q.uid(), "title", "",
                    "create_time_str", "刚刚", "applaud_count", 0, "comment_count", 0, "audit", circle.getIntValue("need_audit"),
                    "audit_log", "", "class_id", 1, "cover_type", 0);
            fillShow(sh, q, q.param("content"));
            s.db.getJSONArray("shows").add(sh);
            return m(obj("content_id", sh.getInteger("id"), "link", showLink(sh)),
                    "msg", sh.getIntValue("audit") == 1 ? "发布成功，等待审核" : "发布成功");
        });
        s.onLogin("POST", "/mag/circle/v1/Show/editContent", q -> {
            JSONObject sh = ownShow(q);
            if (!q.param("circle_id").isEmpty()) {
                sh.put("circle_id", s.find("circles", "id", q.param("circle_id")).getInteger("id"));
            }
            fillShow(sh, q, q.param("content"));
            return m(obj("content_id", sh.getInteger("id"), "link", showLink(sh)), "msg", "修改成功");
        });
        s.onLogin("GET", "/mag/circle/v1/Show/editContentDetail", q -> {
            JSONObject sh = ownShow(q);
            JSONObject circle = s.find("circles", "id", sh.getString("circle_id"));
            JSONArray pics = new JSONArray();
            for (Object p : sh.getJSONArray("pics")) {
                pics.add(obj("url", p, "aid", aidOf((String) p)));
            }
            return m(obj("circle_id", circle.getInteger("id"), "circle_name", circle.getString("name"),
                    "type_id", sh.getString("type_id"), "pics_arr", pics, "video_url", sh.getString("video"),
                    "video", aidOf(sh.getString("video")), "content", sh.getString("content"), "topic", sh.getString("topic")));
        });
        s.on("GET", "/mag/circle/v1/circle/circleTypeClass", q -> {
            JSONObject circle = s.find("circles", "id", q.param("circle_id"));
            return m(circle.getJSONArray("types"), "publish_tips_text", circle.getString("publish_tips"),
                    "pay_config", circle.containsKey("pay_config") ? circle.getJSONObject("pay_config") : obj("is_open_pay", -1, "pay_num", "0"),
                    "user_publish_privacy", obj("is_open", 0, "des", ""));
        });
        s.on("GET", "/mag/circle/v1/circle/circleConfig", q -> {
            JSONObject circle = s.find("circles", "id", q.param("circle_id"));
            JSONArray tabs = new JSONArray();
            tabs.add(obj("name", "最新", "is_info", 0, "style_type", circle.getIntValue("style_type"),
                    "link", "forum://showMultiplelist?circle_id=" + circle.getString("id"), "params", obj("circle_id", circle.getString("id"), "order", "new")));
            tabs.add(obj("name", "热门", "is_info", 0, "style_type", circle.getIntValue("style_type"),
                    "link", "forum://showMultiplelist?circle_id=" + circle.getString("id") + "&order=hot", "params", obj("circle_id", circle.getString("id"), "order", "hot")));
            List<JSONObject> active = new ArrayList<>();
            for (JSONObject u : s.list("users")) {
                if (u.getIntValue("cancelled") == 0 && active.size() < 5) {
                    active.add(forumUser(u, q));
                }
            }
            return mList(tabs, q, "circle_basic_information", circle, "circle_active_list", active,
                    "circle_top_forum", new JSONArray(), "circle_index_assembly", new JSONArray(),
                    "circle_index_config", obj("is_show_post", 1));
        });
        s.onLogin("GET", "/mag/circle/v1/Show/detailArticleRelease", q -> {
            q.params.put("content_id", q.param("id"));
            JSONObject sh = ownShow(q);
            JSONArray aids = new JSONArray();
            for (Object p : sh.getJSONArray("pics")) {
                aids.add(aidOf((String) p));
            }
            return m(obj("content", sh.getString("title"), "article_content", sh.getString("article_content"),
                    "cover_type", sh.getIntValue("cover_type"), "pics_arr", sh.getJSONArray("pics"), "aids_arr", aids));
        });
        s.onLogin("POST", "/mag/circle/v1/Show/pcArticlePublish", q -> {
            JSONObject circle = s.find("circles", "id", q.param("circle_id"));
            if (q.param("title").trim().isEmpty()) {
                throw invalid("请输入标题");
            }
            JSONObject sh = obj("id", s.newId(), "circle_id", circle.getInteger("id"), "user_id", q.uid(),
                    "create_time_str", "刚刚", "applaud_count", 0, "comment_count", 0, "audit", circle.getIntValue("need_audit"),
                    "audit_log", "", "class_id", 3);
            fillArticle(sh, q, q.param("article_text"), q.param("cover_pics"));
            s.db.getJSONArray("shows").add(sh);
            return m(obj("content_id", sh.getInteger("id"), "link", showLink(sh)),
                    "msg", sh.getIntValue("audit") == 1 ? "发布成功，等待审核" : "发布成功");
        });
        s.onLogin("POST", "/mag/circle/v1/Show/editArticle", q -> {
            JSONObject sh = ownShow(q);
            fillArticle(sh, q, q.param("content"), q.param("pics"));
            return m(obj("content_id", sh.getInteger("id"), "link", showLink(sh)), "msg", "修改成功");
        });
        s.onLogin("GET", "/mag/circle/v1/Show/myAuditContent", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : shows()) {
                if (sh.getIntValue("user_id") == q.uid() && sh.getIntValue("audit") != 0) {
                    JSONObject row = infoItem(sh);
                    row.put("forum_name", s.find("circles", "id", sh.getString("circle_id")).getString("name"));
                    rows.add(row);
                }
            }
            return mList(rows, q);
        });
        s.onLogin("POST", "/mag/circle/v1/Show/setTop", q -> moderate(q, "top_time", System.currentTimeMillis() / 1000));
        s.onLogin("POST", "/mag/circle/v1/Show/cancelTop", q -> moderate(q, "top_time", 0));
        s.onLogin("POST", "/mag/circle/v1/Show/setDivinityComment", q -> moderate(q, "is_divinity", 1));
        s.onLogin("POST", "/mag/circle/v1/Show/cancelDivinityComment", q -> moderate(q, "is_divinity", 0));
        s.onLogin("POST", "/mag/circle/v1/Show/limitCommentHot", q -> moderate(q, "limit_hot", 1));
        s.onLogin("GET", "/mag/user/v1/User/userCollectAdd", q -> {
            String key = q.param("key");
            if (!key.startsWith("show_")) {
                throw invalid("参数错误");
            }
            show(key.substring(5));
            if (forumCollect(q, key) == null) {
                s.db.getJSONArray("forum_collects").add(0, obj("user_id", q.uid(), "key", key, "title", q.param("title"),
                        "pic", q.param("pic"), "name", q.param("cat_name"), "cat_name", q.param("cat_name"), "link", q.param("link"),
                        "to_user_id", q.param("to_user_id"), "create_time_str", "刚刚"));
            }
            return m(obj("isCollect", true));
        });
        s.onLogin("GET", "/mag/user/v1/User/cancelCollect", q -> {
            JSONObject c = forumCollect(q, q.param("key"));
            if (c == null) {
                throw notFound();
            }
            s.db.getJSONArray("forum_collects").remove(c);
            return m(obj("isCollect", false));
        });
        s.onLogin("GET", "/mag/user/v1/User/isCollect", q -> m(obj("isCollect", forumCollect(q, q.param("key")) != null)));
        s.onLogin("GET", "/mag/user/v1/User/userCollectList", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("forum_collects")) {
                if (c.getIntValue("user_id") == q.uid()) {
                    rows.add(c);
                }
            }
            return mList(rows, q);
        });
        s.onLogin("GET", "/mag/user/v1/User/userReplyList", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("show_comments")) {
                if (c.getIntValue("user_id") == q.uid()) {
                    JSONObject sh = show(c.getString("content_id"));
                    JSONObject row = showComment(c, q, false);
                    row.put("forumname", s.find("circles", "id", sh.getString("circle_id")).getString("name"));
                    row.put("link", showLink(sh));
                    rows.add(0, row);
                }
            }
            return mList(rows, q);
        });
        s.onLogin("GET", "/mag/user/v1/user/userContentList", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : shows()) {
                if (sh.getIntValue("user_id") == q.uid()) {
                    rows.add(infoItem(sh));
                }
            }
            return mList(rows, q);
        });
        s.onLogin("GET", "/mag/user/v3/UserNotify/notifyList", q -> mList(forumNotices(q), q));
        s.on("GET", "/mag/circle/v1/Show/shareCallBack", q -> ok());
        s.on("GET", "/mag/user/v1/share/successCallBack", q -> ok());
        // the places search of the post's location picker, in the Places answer form
        s.on("GET", "/maps/api/place/nearbysearch/json", q -> {
            String[] at = q.param("location").split(",");
            // An empty key gives INVALID_REQUEST here, and no key is checked for validity; the
            // Places Nearby Search answers REQUEST_DENIED when the key is missing.
            if (q.param("key").isEmpty() || at.length != 2) {
                return obj("results", new JSONArray(), "status", "INVALID_REQUEST");
            }
            double lat = Double.parseDouble(at[0].trim());
            double lng = Double.parseDouble(at[1].trim());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : s.list("places")) {
                double dy = (p.getDoubleValue("lat") - lat) * 111320;
                double dx = (p.getDoubleValue("lng") - lng) * 111320 * Math.cos(Math.toRadians(lat));
                double metres = Math.sqrt(dx * dx + dy * dy);
                // When radius is absent it falls back to 5000 metres, whereas the Places Nearby
                // Search requires a radius unless rankby=distance is given.
                if (metres <= q.intParam("radius", 5000)) {
                    // Each result has only name, vicinity and geometry.location, without place_id
                    // and the other fields of a Places result.
                    rows.add(obj("name", p.getString("name"), "vicinity", p.getString("vicinity"), "distance", metres,
                            "geometry", obj("location", obj("lat", p.getDoubleValue("lat"), "lng", p.getDoubleValue("lng")))));
                }
            }
            // Results come nearest first and all in one answer, whereas the Places Nearby Search
            // ranks by prominence by default and returns at most 20 results per page with a
            // next_page_token.
            rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("distance")));
            rows.forEach(o -> o.remove("distance"));
            return obj("results", rows, "status", rows.isEmpty() ? "ZERO_RESULTS" : "OK");
        });
        s.onLogin("GET", "/mag/cloud/cloud/getUnionToken", q -> m("union-" + q.token));
        s.onLogin("GET", "/mag/circle/v1/collect/subscribe", q -> {
            s.mark(q.uid(), "collection", q.param("id"), "1".equals(q.param("is_subscribe")));
            return ok();
        });
        s.on("GET", "/mag/info/v1/pics/albumDetail", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.list("articles")) {
                if ("gallery".equals(a.getString("kind"))) {
                    for (Object g : a.getJSONObject("materials").getJSONArray("gallery")) {
                        rows.add((JSONObject) g);
                    }
                }
            }
            return mList(rows, q);
        });
        s.onLogin("POST", "/api/v1/forum/upload", q -> {
            BackendServer.Upload thumb = q.files.remove("thumb");
            BackendServer.Upload f = q.files.isEmpty() ? null : q.files.values().iterator().next();
            String url = s.store(q, f);
            String aid = String.valueOf(s.newId());
            attachments.put(aid, url);
            JSONObject a = obj("aid", aid, "url", url, "tburl", url, "type", f.type);
            if (thumb != null) {
                String thumbAid = String.valueOf(s.newId());
                attachments.put(thumbAid, s.store(q, thumb));
                a.put("thumb_aid", thumbAid);
            }
            return m(a);
        });
        s.on("GET", "/api/v1/forum/fans", q -> mList(relations(q, true), q));
        s.on("GET", "/api/v1/forum/follows", q -> mList(relations(q, false), q));
        s.onLogin("POST", "/api/v1/forum/long-content", q -> {
            JSONObject sh;
            if (q.param("content_id").isEmpty()) {
                JSONObject circle = s.find("circles", "id", q.param("circle_id"));
                sh = obj("id", s.newId(), "circle_id", circle.getInteger("id"), "user_id", q.uid(), "create_time_str", "刚刚",
                        "applaud_count", 0, "comment_count", 0, "audit", circle.getIntValue("need_audit"), "audit_log", "",
                        "class_id", 2, "cover_type", 0, "topic", "", "article_content", "");
            } else {
                sh = ownShow(q);
            }
            fillLongContent(sh, q);
            if (!q.param("content_id").isEmpty()) {
                return m(obj("content_id", sh.getInteger("id"), "link", showLink(sh)), "msg", "修改成功");
            }
            s.db.getJSONArray("shows").add(sh);
            return m(obj("content_id", sh.getInteger("id"), "link", showLink(sh)),
                    "msg", sh.getIntValue("audit") == 1 ? "发布成功，等待审核" : "发布成功");
        });
    }

    /** The fans (users following user_id) or the follows (users user_id follows); status 2 = mutual. */
    private List<JSONObject> relations(Req q, boolean fans) {
        int uid = forumUserOr404(q.intParam("user_id", q.uid())).getIntValue("id");
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : fans ? s.markers("fan", uid) : s.marked(uid, "fan")) {
            JSONObject u = s.userById(Integer.parseInt(String.valueOf(id)));
            if (u != null) {
                int other = u.getIntValue("id");
                rows.add(obj("user_id", other, "name", u.getString("nickname"), "head", u.getString("avatar"),
                        "cert_pic_url", u.getString("cert_pic_url"),
                        "status", s.has(uid, "fan", other) && s.has(other, "fan", uid) ? 2 : 1));
            }
        }
        return rows;
    }

    /** A long post: title plus paragraphs [{content, aid, isVideo}] kept as the detail's blocks. */
    private void fillLongContent(JSONObject sh, Req q) {
        if (q.param("title").trim().isEmpty()) {
            throw invalid("请输入标题");
        }
        JSONArray paragraphs = JSON.parseArray(q.param("content").isEmpty() ? "[]" : q.param("content"));
        JSONArray blocks = new JSONArray();
        JSONArray pics = new JSONArray();
        StringBuilder text = new StringBuilder();
        String video = "";
        for (int i = 0; i < paragraphs.size(); i++) {
            JSONObject p = paragraphs.getJSONObject(i);
            String content = p.getString("content") == null ? "" : p.getString("content");
            if (!content.isEmpty()) {
                blocks.add(obj("type", "text", "content", content));
                text.append(text.length() == 0 ? "" : "\n").append(content);
            }
            String aid = p.getString("aid") == null ? "" : p.getString("aid");
            if (!aid.isEmpty()) {
                String url = attachments.get(aid);
                if (url == null) {
                    throw invalid("附件不存在，请重新上传");
                }
                JSONArray list = new JSONArray();
                if (p.getBooleanValue("isVideo")) {
                    list.add(obj("video_url", url, "pic_aid", ""));
                    blocks.add(obj("type", "video", "list", list));
                    video = video.isEmpty() ? url : video;
                } else {
                    list.add(obj("pic_url", url, "pic_aid", aid));
                    blocks.add(obj("type", "img", "list", list));
                    pics.add(url);
                }
            }
        }
        if (blocks.isEmpty()) {
            throw invalid("请输入内容");
        }
        sh.put("title", q.param("title").trim());
        sh.put("content", text.toString());
        sh.put("blocks", blocks);
        sh.put("pics", pics);
        sh.put("video", video);
        sh.put("type_id", q.param("type_id"));
        sh.put("users", q.param("users"));
    }

    private List<JSONObject> shows() {
        List<JSONObject> all = s.list("shows");
        Collections.reverse(all);
        return all;
    }

    private JSONObject show(String id) {
        return s.find("shows", "id", id);
    }

    private JSONObject ownShow(Req q) {
        JSONObject sh = show(q.param("content_id"));
        if (sh.getIntValue("user_id") != q.uid()) {
            throw new Fail(403, "只能编辑自己的内容");
        }
        return sh;
    }

    private boolean manages(Req q, JSONObject sh) {
        return s.find("circles", "id", sh.getString("circle_id")).getJSONArray("managers").contains(q.uid());
    }

    private JSONObject moderate(Req q, String field, Object value) {
        JSONObject sh = show(q.param("content_id"));
        if (!manages(q, sh)) {
            throw new Fail(403, "没有管理权限");
        }
        s.find("show_comments", "id", q.param("comment_id")).put(field, value);
        return ok();
    }

    private String aidOf(String url) {
        for (Map.Entry<String, String> e : attachments.entrySet()) {
            if (e.getValue().equals(url)) {
                return e.getKey();
            }
        }
        return "";
    }

    private JSONArray urls(String csv) {
        JSONArray out = new JSONArray();
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(attachments.getOrDefault(p.trim(), p.trim()));
            }
        }
        return out;
    }

    private void fillShow(JSONObject sh, Req q, String content) {
        if (content.trim().isEmpty() && q.param("pics").isEmpty() && q.param("video").isEmpty()) {
            throw invalid("请输入内容");
        }
        sh.put("content", content);
        sh.put("pics", urls(q.param("pics")));
        sh.put("video", attachments.getOrDefault(q.param("video"), q.param("video")));
        sh.put("type_id", q.param("type_id"));
        sh.put("topic", q.param("topic"));
        sh.put("users", q.param("users"));
        sh.put("vote_content", q.param("vote_content"));
        sh.put("goods_info", q.param("goods_info"));
    }

    private void fillArticle(JSONObject sh, Req q, String html, String pics) {
        sh.put("title", q.param("title"));
        sh.put("article_content", html);
        sh.put("content", html.replaceAll("<[^>]*>", ""));
        sh.put("cover_type", q.intParam("cover_type", 0));
        sh.put("pics", urls(pics.isEmpty() ? q.param("aids") : pics));
        sh.put("video", "");
        sh.put("type_id", "");
        sh.put("topic", "");
        sh.put("users", q.param("users"));
    }

    private static String showLink(JSONObject sh) {
        return "forum://showView?id=" + sh.getString("id");
    }

    /** A show as an {@code info_item} row. */
    private JSONObject infoItem(JSONObject sh) {
        JSONObject u = s.userById(sh.getIntValue("user_id"));
        JSONArray pics = new JSONArray();
        for (Object p : sh.getJSONArray("pics")) {
            pics.add(obj("url", p, "tburl", p));
        }
        String name = u == null ? "已注销用户" : u.getString("nickname");
        return obj("id", sh.getInteger("id"), "_type", "info_item", "title", sh.getString("title"),
                "content", sh.getString("content"), "pics_arr", pics, "from", name,
                "user", obj("id", sh.getInteger("user_id"), "name", name, "head", u == null ? "" : u.getString("avatar")),
                "create_time_str", sh.getString("create_time_str"), "publish_time_str", sh.getString("create_time_str"),
                "audit", sh.getIntValue("audit"), "audit_log", sh.getString("audit_log"), "link", showLink(sh),
                "applaud_count", sh.getIntValue("applaud_count"), "comment_count", sh.getIntValue("comment_count"),
                "video_url", sh.getString("video"), "class_id", sh.getIntValue("class_id"));
    }

    private JSONObject showView(JSONObject sh, Req q) {
        JSONObject u = s.userById(sh.getIntValue("user_id"));
        JSONObject circle = s.find("circles", "id", sh.getString("circle_id"));
        JSONArray blocks = new JSONArray();
        JSONArray picList = new JSONArray();
        JSONArray pics = new JSONArray();
        for (Object p : sh.getJSONArray("pics")) {
            picList.add(obj("pic_url", p, "pic_aid", aidOf((String) p)));
            pics.add(obj("url", p, "tburl", p));
        }
        if (sh.containsKey("blocks")) {
            blocks.addAll(sh.getJSONArray("blocks"));
        } else {
            blocks.add(obj("type", "text", "content", sh.getString("content")));
        }
        if (!picList.isEmpty() && !sh.containsKey("blocks")) {
            blocks.add(obj("type", "img", "list", picList));
        }
        if (!sh.getString("video").isEmpty() && !sh.containsKey("blocks")) {
            JSONArray v = new JSONArray();
            v.add(obj("video_url", sh.getString("video"), "pic_aid", picList.isEmpty() ? "" : picList.getJSONObject(0).getString("pic_url")));
            blocks.add(obj("type", "video", "list", v));
        }
        List<JSONObject> applauders = new ArrayList<>();
        for (int id : s.markers("applaud", "s" + sh.getString("id"))) {
            JSONObject a = s.userById(id);
            if (a != null) {
                applauders.add(obj("id", id, "user_id", id, "name", a.getString("nickname"), "head", a.getString("avatar")));
            }
        }
        JSONObject show = obj("id", sh.getInteger("id"), "title", sh.getString("title"), "content", blocks.toJSONString(),
                "text", sh.getString("content"), "user", u == null ? obj("id", 0, "name", "已注销用户", "head", "") : forumUser(u, q), "pics", pics, "video_url", sh.getString("video"),
                "applaud_count", sh.getIntValue("applaud_count"), "comment_count", sh.getIntValue("comment_count"),
                "is_applaud", s.has(q.uid(), "applaud", "s" + sh.getString("id")), "applaud_list", applauders,
                "is_fans", s.has(q.uid(), "fan", sh.getIntValue("user_id")), "create_time_str", sh.getString("create_time_str"),
                "topic", sh.getString("topic"), "circle_id", circle.getInteger("id"), "circle_name", circle.getString("name"),
                "audit", sh.getIntValue("audit"), "linkurl", "{{base}}/h5/#/show?id=" + sh.getString("id"),
                "sharedata", obj("title", sh.getString("title").isEmpty() ? sh.getString("content") : sh.getString("title"),
                        "picurl", pics.isEmpty() ? circle.getString("icon") : pics.getJSONObject(0).getString("url"),
                        "des", sh.getString("content"), "linkurl", "{{base}}/h5/#/show?id=" + sh.getString("id"),
                        "reader_status", obj("collect_status", forumCollect(q, "show_" + sh.getString("id")) == null ? 0 : 1,
                                "like_status", s.has(q.uid(), "applaud", "s" + sh.getString("id")) ? 1 : 0)));
        List<JSONObject> interest = new ArrayList<>();
        for (JSONObject o : shows()) {
            // the cards show each post's first picture, so posts without one are left out
            if (o != sh && o.getIntValue("audit") == 0 && o.getString("circle_id").equals(sh.getString("circle_id")) && interest.size() < 4
                    && !o.getJSONArray("pics").isEmpty()) {
                JSONObject row = infoItem(o);
                row.put("pics", row.getJSONArray("pics_arr"));
                row.put("linkurl", showLink(o));
                row.put("is_applaud", s.has(q.uid(), "applaud", "s" + o.getString("id")));
                interest.add(row);
            }
        }
        JSONObject circleJo = obj("id", circle.getInteger("id"), "name", circle.getString("name"), "style_type",
                circle.getString("style_type"), "icon", circle.getString("icon"), "icon_small", circle.getString("icon"),
                "des", circle.getString("des"), "link", circle.getString("link"));
        return m(new JSONObject(), "can_edit", sh.getIntValue("user_id") == q.uid(), "show", show,
                "comment_config", "open", "collect", null,
                "is_open_share", true, "red_packet", new JSONObject(), "reply_red_packet", new JSONObject(),
                "reply_task_red_packet", new JSONObject(), "reward", new JSONArray(), "release_reward", new JSONArray(),
                "tags", circle.getJSONArray("tags"), "top_ads", new JSONArray(), "top_ads_style", 0,
                "user_behind_ads", new JSONArray(), "user_behind_ads_style", 0, "circle", circleJo,
                "interest", interest, "ads", s.db.getJSONArray("show_ads"));
    }

    /** A forum comment (Comment / CommentDetail fields), with two reply previews for list rows. */
    private JSONObject showComment(JSONObject c, Req q, boolean withReplies) {
        JSONObject u = s.userById(c.getIntValue("user_id"));
        JSONObject o = copy(c);
        o.put("user", u == null ? obj("id", 0, "name", "已注销用户", "head", "") : forumUser(u, q));
        o.put("is_applaud", s.has(q.uid(), "applaud", "c" + c.getString("id")));
        JSONObject to = s.userById(c.getIntValue("reply_user_id"));
        if (to != null) {
            o.put("reply_info", "回复 " + to.getString("nickname"));
            o.put("reply_name", to.getString("nickname"));
            o.put("reply_id", to.getInteger("id"));
            o.put("is_reply", 1);
        }
        JSONObject parent = c.getIntValue("reply_to") == 0 ? null : s.find("show_comments", "id", c.getString("reply_to"));
        o.put("reply_content", parent == null ? "" : parent.getString("content"));
        if (withReplies) {
            JSONArray items = new JSONArray();
            int count = 0;
            for (JSONObject r : s.list("show_comments")) {
                if (r.getIntValue("reply_to") == c.getIntValue("id")) {
                    count++;
                    if (items.size() < 2) {
                        JSONObject ru = s.userById(r.getIntValue("user_id"));
                        JSONObject rt = s.userById(r.getIntValue("reply_user_id"));
                        items.add(obj("id", r.getString("id"), "name", ru == null ? "" : ru.getString("nickname"),
                                "user_id", r.getString("user_id"), "reply_name", rt == null ? "" : rt.getString("nickname"),
                                "reply_id", r.getString("reply_user_id"), "content", r.getString("content")));
                    }
                }
            }
            o.put("reply_item", items);
            o.put("reply_count", count);
        }
        o.put("pic_count", o.getJSONArray("pic_arr") == null ? 0 : o.getJSONArray("pic_arr").size());
        return o;
    }

    private static void sortComments(List<JSONObject> rows, String sort) {
        if ("hot".equals(sort)) {
            rows.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("applaud_count")).reversed());
        } else if ("desc".equals(sort)) {
            rows.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        } else {
            rows.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")));
        }
        rows.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("top_time")).reversed());
    }

    private JSONObject applaud(Req q, boolean on) {
        JSONObject sh = show(q.param("content_id"));
        if (s.mark(q.uid(), "applaud", "s" + sh.getString("id"), on)) {
            add(sh, "applaud_count", on ? 1 : -1);
        }
        return m(obj("applaud_count", sh.getIntValue("applaud_count"), "is_applaud", on));
    }

    private JSONObject applaudComment(Req q, boolean on) {
        JSONObject c = s.find("show_comments", "id", q.param("comment_id"));
        if (s.mark(q.uid(), "applaud", "c" + c.getString("id"), on)) {
            add(c, "applaud_count", on ? 1 : -1);
        }
        return m(obj("applaud_count", c.getIntValue("applaud_count"), "is_applaud", on));
    }

    private JSONObject forumCollect(Req q, String key) {
        for (JSONObject c : s.list("forum_collects")) {
            if (c.getIntValue("user_id") == q.uid() && c.getString("key").equals(key)) {
                return c;
            }
        }
        return null;
    }

    /** Forum notices: comments on the user's shows or replies to the user, or applauds of them. */
    private List<JSONObject> forumNotices(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        if ("applaud".equals(q.param("code"))) {
            for (JSONObject sh : shows()) {
                if (sh.getIntValue("user_id") != q.uid()) {
                    continue;
                }
                for (int id : s.markers("applaud", "s" + sh.getString("id"))) {
                    JSONObject u = s.userById(id);
                    if (u != null && id != q.uid()) {
                        rows.add(notice(id + sh.getLongValue("id") * 1000, u, u.getString("nickname") + " 赞了你的帖子", sh));
                    }
                }
            }
        } else {
            for (JSONObject c : s.list("show_comments")) {
                JSONObject sh = show(c.getString("content_id"));
                boolean toMe = c.getIntValue("reply_user_id") == q.uid()
                        || c.getIntValue("reply_to") == 0 && sh.getIntValue("user_id") == q.uid();
                JSONObject u = s.userById(c.getIntValue("user_id"));
                if (toMe && u != null && c.getIntValue("user_id") != q.uid()) {
                    rows.add(0, notice(c.getLongValue("id"), u, c.getString("content"), sh));
                }
            }
        }
        return rows;
    }

    private JSONObject notice(long id, JSONObject from, String content, JSONObject sh) {
        String pic = sh.getJSONArray("pics").isEmpty() ? "" : sh.getJSONArray("pics").getString(0);
        return obj("id", id, "head", from.getString("avatar"), "name", from.getString("nickname"),
                "content", "<b>" + from.getString("nickname") + "</b>：" + content, "pic", pic,
                "quote", sh.getString("content"), "title", sh.getString("title").isEmpty() ? sh.getString("content") : sh.getString("title"),
                "create_time", System.currentTimeMillis(), "time", "刚刚", "link", showLink(sh),
                "video_url", sh.getString("video").isEmpty() ? 0 : 1, "from_num_str", "");
    }

    // ================================================================ §9 messages

    private void messages() {
        s.onLogin("GET", "/api/v1/notify", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : s.list("notices")) {
                JSONObject c = copy(n);
                c.put("is_read", s.has(q.uid(), "read", n.getString("id")) ? 1 : 0);
                rows.add(c);
            }
            return rList(rows, q);
        });
        s.onLogin("GET", "/api/v1/notify/{id}/read", q -> {
            s.find("notices", "id", q.var("id"));
            s.mark(q.uid(), "read", q.var("id"), true);
            return r(obj("is_read", 1));
        });
        s.on("GET", "/api/v1/notify/old-push", q -> rList(s.list("old_push"), q));
        s.onLogin("GET", "/api/v1/user/received-comments", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("article_comments")) {
                if (c.getIntValue("user_id") == q.uid() && !c.getString("official_reply_content").isEmpty()) {
                    rows.add(0, myArticleComment(c, q));
                }
            }
            return rList(rows, q);
        });
        s.onLogin("GET", "/api/v1/user/received-likes", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("article_comments")) {
                if (c.getIntValue("user_id") != q.uid()) {
                    continue;
                }
                for (int liker : s.markers("like", "ac" + c.getString("id"))) {
                    JSONObject u = s.userById(liker);
                    if (u != null && liker != q.uid()) {
                        JSONObject likeable = myArticleComment(c, q);
                        likeable.put("nickname", u.getString("nickname"));
                        likeable.put("avatar", u.getString("avatar"));
                        rows.add(obj("id", liker + "-" + c.getString("id"), "likeable", likeable));
                    }
                }
            }
            return r2List(rows, q);
        });
        s.onLogin("GET", "/api/v1/user/favs", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object id : favs(q)) {
                JSONObject a = articleOr404(String.valueOf(id));
                rows.add(obj("id", a.getInteger("id"), "favable_title", a.getString("title"), "created_at_human", "刚刚",
                        "redirectable", redirect(a.getString("kind"), a.getInteger("id"))));
            }
            return rList(rows, q);
        });
        s.onLogin("GET", "/api/v1/user/comments", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.list("article_comments")) {
                if (c.getIntValue("user_id") == q.uid()) {
                    rows.add(0, myArticleComment(c, q));
                }
            }
            return rList(rows, q);
        });
        s.on("GET", "/api/v1/list-policy", q -> rList(s.list("policies"), q));
    }

    private JSONObject myArticleComment(JSONObject c, Req q) {
        JSONObject o = articleComment(c, q);
        JSONObject a = articleOr404(c.getString("article_id"));
        o.put("source_title", a.getString("title"));
        o.put("commentable_redirectable", redirect(a.getString("kind"), a.getInteger("id")));
        return o;
    }

    // ================================================================ §10 points

    private void points() {
        s.onLogin("GET", "/api/v1/user/checkin-rules", q -> {
            JSONArray pts = s.db.getJSONArray("checkin_points");
            Calendar c = monday();
            JSONArray rows = new JSONArray();
            for (int i = 0; i < 7; i++) {
                rows.add(obj("title", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1], "points", pts.getString(i),
                        "date", day(c.getTime()), "user_checked", checkedOn(q.uid(), day(c.getTime()))));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return r(rows);
        });
        s.onLogin("GET", "/api/v1/user/missions", q -> {
            JSONObject out = new JSONObject(true);
            for (String group : new String[]{"daily", "new"}) {
                JSONArray rows = new JSONArray();
                for (Object o : s.db.getJSONObject("missions").getJSONArray(group)) {
                    JSONObject mi = copy((JSONObject) o);
                    mi.put("completed_times", Math.min(mi.getIntValue("total_times"), done(q, mi.getString("key"))));
                    rows.add(mi);
                }
                out.put(group, rows);
            }
            return r(out);
        });
        s.onLogin("POST", "/api/v1/user/checkin", q -> {
            String today = today();
            if (!s.mark(q.uid(), "checkin", today, true)) {
                throw invalid("今日已签到");
            }
            Calendar c = Calendar.getInstance();
            int idx = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            int point = s.db.getJSONArray("checkin_points").getIntValue(idx);
            add(q.user, "balance", point);
            return r(obj("point", point, "balance", String.valueOf(q.user.getIntValue("balance"))));
        });
    }

    private boolean checkedOn(int uid, String day) {
        return s.has(uid, "checkin", day);
    }

    /** How often a mission is done, from the state kept here. */
    private int done(Req q, String key) {
        JSONObject u = q.user;
        switch (key) {
            case "mission_checkin":
                return checkedOn(q.uid(), today()) ? 1 : 0;
            case "mission_open_push":
                return u.getIntValue("push_open");
            case "mission_complate_info":
                return u.getIntValue("nickname_changed") == 0 && u.getIntValue("gender") != 0 ? 1 : 0;
            case "mission_complate_idverify":
                return u.getIntValue("face_verified_confirmed");
            case "mission_comment":
                int n = 0;
                for (JSONObject c : s.list("article_comments")) {
                    if (c.getIntValue("user_id") == q.uid() && "刚刚".equals(c.getString("created_at_human"))) {
                        n++;
                    }
                }
                return n;
            default:
                return 0;
        }
    }

    private static Calendar monday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    private static String today() {
        return day(new Date());
    }

    // ================================================================ §11–13 uploads, system, pages

    private void system() {
        s.on("POST", "/api/v1/image/upload", q -> {
            BackendServer.Upload f = q.files.get("file");
            String url = s.store(q, f);
            return r(obj("url", url, "path", url.substring(url.indexOf("/uploads/")), "name", f.name, "size", f.data.length));
        });
        s.on("POST", "/api/v1/video/upload", q -> {
            String url = s.store(q, q.files.get("file"));
            return r2(obj("aliyun_url", url, "url", url, "upload_source", q.param("upload_source")));
        });
        s.onLogin("POST", "/api/v1/xuanyan/audio/create", q -> {
            String url = s.store(q, q.files.get("xuanyan_audio"));
            JSONObject a = obj("id", s.newId(), "user_id", q.uid(), "audio_url", url, "paragraph_id", q.param("paragraph_id"),
                    "background_music_id", q.param("background_music_id"), "comment", q.param("comment"),
                    "audio_duration", q.intParam("audio_duration", 0));
            s.db.getJSONArray("xuanyan_audios").add(a);
            return r(a);
        });
        s.on("POST", "/api/v1/system/open-push", q -> {
            int open = q.intParam("open", 0) == 1 ? 1 : 0;
            if (q.user != null) {
                q.user.put("push_open", open);
            }
            return r(obj("open", open));
        });
        s.on("GET", "/api/v1/page/{key}", q -> {
            String html = s.db.getJSONObject("pages").getString(q.var("key"));
            if (html == null) {
                throw notFound();
            }
            return r(obj("key", q.var("key"), "content", html));
        });
        s.on("POST", "/api/v1/share-config/config", q -> {
            JSONObject red = JSON.parseObject(q.param("redirectable").isEmpty() ? "{}" : q.param("redirectable"));
            String link = red.getString("redirect_url") == null ? "" : red.getString("redirect_url");
            return r(obj("share_config", obj("title", s.db.getJSONObject("site").getString("app_name"), "share_link", link,
                    "summary", "", "share_img", "{{base}}/img/logo.png", "succ_callback", ""),
                    "top_color", "#FFFFFF", "top_font_color", "#333333", "title", "", "show_bottom", 1));
        });
        s.onLogin("GET", "/api/v1/live/guangdianyun/token", q -> r2("gdy-" + q.token));
        s.on("GET", "/img/{name}", q -> s.image(q.var("name")));
        s.on("GET", "/uploads/{name}", q -> s.upload(q.var("name")));
        for (String page : new String[]{"/singlePage", "/czH5/", "/h5/", "/components/index.html", "/components/auth.html",
                "/integral/", "/kds", "/tgb", "/mag/wap/v1/wap/show/pcPosterArticle", "/mag/wap/v1/wap/waphome/userhome", "/"}) {
            s.on("GET", page, q -> page(q));
        }
    }

    private Raw page(Req q) {
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + q.path + "</title></head><body><h3>"
                + s.db.getJSONObject("site").getString("app_name") + "</h3><p>" + q.path + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
