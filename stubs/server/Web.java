package server;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.ShopServer.Raw;
import server.ShopServer.Req;
import server.Store.Group;
import server.Store.Msg;
import server.Store.Product;
import server.Store.User;

/**
 * Backend stand-in: the unsigned parts of the shop backend — the web-bridge pages that navigate
 * to ftsq://webreq?result=<url-encoded envelope> (goodsdetail, searchnotice, tboauth), the static
 * client files (config.json, webjstool.js, *.htm, /ucs/invite/my), the placeholder images and
 * uploads — and the chat service's /im/* endpoints that the NIM stand-in reads (and /im/send, through
 * which another client of the service sends a text or a custom notification), with the video file a
 * message carries.
 */
final class Web {

    private static final String HTML = "text/html; charset=utf-8";
    private static final String[][] PALETTE = {
            {"red", "E53935"}, {"orange", "FB8C00"}, {"yellow", "FDD835"}, {"green", "43A047"},
            {"teal", "00897B"}, {"cyan", "00ACC1"}, {"blue", "1E88E5"}, {"indigo", "3949AB"},
            {"purple", "8E24AA"}, {"pink", "D81B60"}, {"brown", "6D4C41"}, {"gray", "757575"}};

    private final ShopServer server;
    private final Store s;
    private final Map<String, byte[]> images = new HashMap<>();

    Web(ShopServer server) {
        this.server = server;
        this.s = server.store;
        for (String[] c : PALETTE) images.put(c[0] + ".png", ShopServer.png(120, 120, Integer.parseInt(c[1], 16)));
    }

    void register() {
        server.route("/ft/web/goodsdetail", false, this::goodsDetail);
        server.route("/ft/web/searchnotice", false, this::searchNotice);
        server.route("/web/tboauth", false, this::tbOauth);
        server.route("/client/config.json", false, r -> new Raw("application/json; charset=utf-8", s.text("config.json")));
        server.route("/client/webjstool.js", false, r -> new Raw("application/javascript; charset=utf-8", s.text("pages/webjstool.js").trim()));
        for (String page : new String[]{"help_hb", "agreement", "privacy", "couponguide"}) {
            server.route("/client/" + page + ".htm", false, r -> new Raw(HTML, s.text("pages/" + page + ".htm")));
        }
        server.route("/ucs/invite/my", false, this::invitePage);
        server.prefix("/img/", this::image);
        server.prefix("/upload/", this::uploaded);
        server.route("/im/login", false, this::imLogin);
        server.route("/im/teams", false, this::imTeams);
        server.route("/im/team", false, this::imTeam);
        server.route("/im/members", false, this::imMembers);
        server.route("/im/user", false, this::imUser);
        server.route("/im/messages", false, this::imMessages);
        server.route("/im/send", false, this::imSend);
        server.route("/im/file/clip.mp4", false, r -> new Raw(200, "video/mp4", Files.readAllBytes(s.dataDir.resolve("clip.mp4"))));
    }

    // ---- web bridge ----

    /** A page that hands the envelope back to the app by navigating to ftsq://webreq?result=... */
    static Raw bridge(String title, Map<String, Object> envelope) throws IOException {
        String target = "ftsq://webreq?result=" + URLEncoder.encode(Json.write(envelope), "UTF-8");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<script>window.location.href=\"" + target + "\";</script>"
                + "<a id=\"result\" href=\"" + target + "\">" + title + "</a></body></html>";
        return new Raw(HTML, html);
    }

    Object goodsDetail(Req r) throws IOException {
        Product p = s.productById.get(r.p("id"));
        if (p == null) return bridge("商品详情", Api.err(404, "商品已下架或不存在"));
        String pic = r.abs("/img/" + p.color + ".png");
        List<Object> images = new ArrayList<>(), pics = new ArrayList<>();
        images.add(pic);
        for (int k = 1; k <= 3; k++) {
            String other = r.abs("/img/" + PALETTE[(p.order + k * 3) % PALETTE.length][0] + ".png");
            images.add(other);
            pics.add(Json.obj("url", other, "w", 750, "h", 750 + 250 * (k % 2)));
        }
        long seed = Math.abs((long) p.shop.hashCode());
        List<Object> evaluate = new ArrayList<>();
        String[] titles = {"宝贝描述", "卖家服务", "物流服务"};
        for (int k = 0; k < titles.length; k++) {
            double score = 4.5 + ((seed >> (k * 4)) % 5) / 10.0;
            evaluate.add(Json.obj("title", titles[k], "score", score, "levelText", score >= 4.8 ? "高" : "平"));
        }
        Map<String, Object> bean = new Api(server).productBean(r, p);
        Map<String, Object> body = Json.obj(
                "item_id", p.id,
                "coupon_amount", bean.get("coupon_amount"),
                "user_type", p.tmall,
                "click_url", bean.get("click_url"),
                "commission", bean.get("commission"),
                "final_price", bean.get("final_price"),
                "original_price", bean.get("original_price"),
                "pic_url", pic,
                "model", bean.get("model"),
                "has_redpacket", bean.get("has_redpacket"),
                "images", images,
                "pics", pics,
                "video", bean.get("video"),
                "title", p.title,
                "seller", Json.obj("id", 50000000L + seed % 10000000L, "title", p.shop, "picture", pic,
                        "shopid", String.valueOf(60000000L + seed % 10000000L), "type", p.tmall, "evaluate", evaluate),
                "category", Long.parseLong(p.cat),
                "volume", p.volume,
                "coupon_start", bean.get("coupon_start"),
                "coupon_end", bean.get("coupon_end"));
        return bridge("商品详情", Api.ok(body));
    }

    Object searchNotice(Req r) throws IOException {
        String q = r.p("q").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        if (!q.isEmpty()) {
            Set<String> words = new LinkedHashSet<>();
            for (Product p : s.products) {
                for (String kw : p.kw) if (kw.toLowerCase(Locale.ROOT).contains(q)) words.add(kw);
            }
            for (Product p : s.products) if (p.title.toLowerCase(Locale.ROOT).contains(q)) words.add(p.title);
            for (String w : words) {
                if (out.size() >= 10) break;
                List<Object> subk = new ArrayList<>();
                for (Product p : s.products) {
                    if (!p.kw.contains(w) && !p.title.equals(w)) continue;
                    for (String other : p.kw) {
                        if (!other.equals(w) && subk.size() < 4 && !subk.contains(Json.obj("type", "kw", "title", other))) {
                            subk.add(Json.obj("type", "kw", "title", other));
                        }
                    }
                }
                out.add(Json.obj("title", w, "subk", subk));
            }
        }
        return bridge("搜索联想", Api.ok(out));
    }

    /** The OAuth redirect: suid is the JsonUtils-encoded uid; the relationId goes back as body. */
    Object tbOauth(Req r) throws IOException {
        if (!r.p("error").isEmpty()) return bridge("淘宝授权", Api.err(400, "您取消了淘宝授权"));
        // suid travels unencoded in the redirect; decode64 turns a '+' read as a space back
        String uid = Api.decode64(r.p("suid"));
        User u = uid == null ? null : s.users.get(uid.trim());
        if (u == null) return bridge("淘宝授权", Api.err(401, "授权失败，请重新登录后再试"));
        if (u.relationId.isEmpty()) {
            u.relationId = String.valueOf(2_000_000_000L + Math.abs(ShopServer.md5("relation:" + u.uid).hashCode()) % 1_000_000_000L);
        }
        s.checkTasks(u);
        return bridge("淘宝授权", Api.ok(u.relationId, "授权成功"));
    }

    Object invitePage(Req r) throws IOException {
        String token = r.cookie("token").isEmpty() ? r.p("token") : r.cookie("token");
        User u = s.auth(token);
        if (u == null) {
            String uid = r.cookie("uid").isEmpty() ? r.p("uid") : r.cookie("uid");
            u = s.users.get(uid);
        }
        String code = u == null ? "------" : u.inviteCode;
        String tip = u == null ? "登录后即可查看您的专属邀请码" : u.nick + "的专属邀请码";
        String copy = "复制这条信息FT" + code + "FT，打开应用填写邀请码，和我一起组队抢红包~";
        String html = s.text("pages/invite.htm")
                .replace("{{invite_tip}}", tip)
                .replace("{{invite_code}}", code)
                .replace("{{copy_text}}", URLEncoder.encode(copy, "UTF-8"))
                .replace("{{share_desc}}", copy)
                .replace("{{share_img}}", r.abs("/img/red.png"))
                .replace("{{share_url}}", r.base + "/ucs/invite/my");
        return new Raw(HTML, html);
    }

    Object image(Req r) {
        byte[] png = images.get(r.path.substring("/img/".length()));
        return png == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "image/png", png);
    }

    Object uploaded(Req r) {
        String name = r.path.substring("/upload/".length());
        byte[] data = s.uploads.get(name);
        if (data == null) return new Raw(404, "text/plain", new byte[0]);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        return new Raw(200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), data);
    }

    // ---- chat service (NIM stand-in <-> backend) ----

    private Map<String, Object> team(Req r, Group g) {
        return Json.obj("tid", g.tid, "name", g.name, "icon", r.abs(g.icon), "creator", s.users.get(g.owner).yxId,
                "member_count", g.members.size(), "ext_server", g.id);
    }

    Object imLogin(Req r) {
        User u = s.byYx.get(r.p("accid"));
        if (u == null || !u.yxToken.equals(r.p("token"))) return Api.err(302, "账号或密码错误");
        return Api.ok(Json.obj("accid", u.yxId));
    }

    Object imTeams(Req r) {
        User u = s.byYx.get(r.p("accid"));
        List<Object> out = new ArrayList<>();
        if (u != null) for (Group g : s.groups.values()) if (g.members.containsKey(u.uid)) out.add(team(r, g));
        return Api.ok(out);
    }

    Object imTeam(Req r) {
        Group g = s.byTid.get(r.p("tid"));
        return g == null ? Api.err(404, "群不存在") : Api.ok(team(r, g));
    }

    Object imMembers(Req r) {
        Group g = s.byTid.get(r.p("tid"));
        if (g == null) return Api.err(404, "群不存在");
        List<Object> out = new ArrayList<>();
        for (String uid : g.members.keySet()) {
            out.add(Json.obj("account", s.users.get(uid).yxId, "tid", g.tid, "type", uid.equals(g.owner) ? "Owner" : "Normal"));
        }
        return Api.ok(out);
    }

    Object imUser(Req r) {
        String accid = r.p("accid");
        if (accid.equals(Json.str(s.sysUser, "accid"))) {
            return Api.ok(Json.obj("accid", accid, "name", Json.str(s.sysUser, "name"), "avatar", r.abs(Json.str(s.sysUser, "avatar")),
                    "extension", Json.write(s.sysUser.get("extension"))));
        }
        User u = s.byYx.get(accid);
        if (u == null) return Api.err(404, "用户不存在");
        return Api.ok(Json.obj("accid", u.yxId, "name", u.nick, "avatar", r.abs(u.avatar), "extension", ""));
    }

    /** Messages posted to the user's P2P session and to the teams the user is in (since joining). */
    Object imMessages(Req r) {
        User u = s.byYx.get(r.p("accid"));
        long after;
        try {
            after = Long.parseLong(r.p("after"));
        } catch (NumberFormatException e) {
            after = 0;
        }
        List<Object> out = new ArrayList<>();
        if (u == null) return Api.ok(out);
        for (Msg m : s.messages) {
            if (m.id <= after) continue;
            String session;
            if (m.sessionType.equals("P2P")) {
                if (!m.target.equals(u.yxId)) continue;
                session = m.from;
            } else {
                Group g = s.byTid.get(m.target);
                Long joined = g == null ? null : g.members.get(u.uid);
                if (joined == null || m.time < joined) continue;
                session = m.target;
            }
            out.add(Json.obj("id", m.id, "uuid", m.uuid, "session_id", session, "session_type", m.sessionType, "from", m.from,
                    "msg_type", m.type, "content", m.content, "attach", m.attach, "time", m.time));
        }
        return Api.ok(out);
    }

    /** A text, or (type=notification) a custom notification, from accid from to a user (P2P) or a team (Team). */
    Object imSend(Req r) {
        String from = r.p("from"), to = r.p("to");
        boolean team = r.p("session_type").equals("Team");
        if (!from.equals(Json.str(s.sysUser, "accid")) && s.byYx.get(from) == null) return Api.err(404, "用户不存在");
        if (team ? s.byTid.get(to) == null : s.byYx.get(to) == null) return Api.err(404, team ? "群不存在" : "用户不存在");
        String type = r.p("type").equals("notification") ? "notification" : "text";
        Msg m = s.post(team ? "Team" : "P2P", to, from, type, r.p("content"), null);
        return Api.ok(Json.obj("id", m.id));
    }
}
