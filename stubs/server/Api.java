/*
 * Answers the shop app's JSON endpoints in memory: register binds each path to a handler that
 * takes a Req, and each handler returns a map built by ok, err or page. Most handlers read or
 * change the shared Store. Handlers that need an account resolve the token parameter through
 * Store.auth, and answer with needLogin's 401 when that gives no user. Some flows span several
 * calls. groupVideo awards a peach only when the client sends back the serverkey issued on its
 * previous call. sendRedPacket fixes the share amounts, which takeRedPacket then hands out in the
 * order members take them. Lists are sliced by page, which raises any page number below 1 to 1.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import server.ShopServer.Req;
import server.Store.Bill;
import server.Store.Cashout;
import server.Store.Exchange;
import server.Store.Group;
import server.Store.Msg;
import server.Store.Order;
import server.Store.Packet;
import server.Store.Product;
import server.Store.RpItem;
import server.Store.User;

/**
 * Backend stand-in: the signed JSON endpoints of the shop backend, each answering in
 * the envelope {"header":{"code","desc"},"page":{...},"body":...} computed from the request and
 * the {@link Store}.
 *
 * Header codes besides 200: 400 bad parameter, 401 not logged in / token invalid or expired,
 * 403 bad or missing sign, 404 no such thing (lists answer 200 with an empty body instead),
 * 410 wrong or expired SMS code, 420 not enough coins or cash, 430 refused by a group, account or
 * invite rule, 501/502 red packet cannot be sent (502: the group needs more members).
 */
final class Api {

    private static final int PAGE_SIZE = 10;
    private static final int BILL_PAGE_SIZE = 20;

    private final ShopServer server;
    private final Store s;

    Api(ShopServer server) {
        this.server = server;
        this.s = server.store;
    }

    void register() {
        server.route("/api/initapp", true, this::initApp);
        server.route("/api/recommend", true, this::recommend);
        server.route("/api/category", true, this::category);
        server.route("/api/subject", true, this::subject);
        server.route("/api/location", true, this::location);
        server.route("/ft/api/search", true, this::search);
        server.route("/ft/api/relationgoods", true, this::relationGoods);
        server.route("/ft/api/extendbyitemid", true, this::extendByItemId);
        server.route("/ft/api/createkouling", true, this::createKouling);
        server.route("/ft/api/order", true, this::order);
        server.route("/ft/api/orderlist", true, this::orderList);
        server.route("/ft/api/groupextro", true, this::groupExtro);
        server.route("/ft/api/groupvideo", true, this::groupVideo);
        server.route("/ft/api/userredpacketlist", true, this::redPacketList);
        server.route("/ft/api/userredpacketnum", true, this::redPacketNum);
        server.route("/ft/api/takeredpacket", true, this::takeRedPacket);
        server.route("/ft/api/sendredpacket", true, this::sendRedPacket);
        server.route("/ucs/api/user/login", true, this::login);
        server.route("/ucs/api/user/bind", true, this::bind);
        server.route("/ucs/api/sendsmscode", true, this::sendSmsCode);
        server.route("/ucs/api/user/update", true, this::updateUser);
        server.route("/ucs/api/user/info", true, this::userInfo);
        server.route("/ucs/invite/bind", true, this::bindInvite);
        server.route("/ucs/api/uploadfile", true, this::upload);
        server.route("/ucs/api/poi/around", true, this::poiAround);
        server.route("/ucs/api/group/nearby", true, this::nearbyGroups);
        server.route("/ucs/api/group/create", true, this::createGroup);
        server.route("/ucs/api/group/join", true, this::joinGroup);
        server.route("/ucs/api/group/leave", true, this::leaveGroup);
        server.route("/ucs/api/group/manage/kickout", true, this::kickOut);
        server.route("/account/api/account/detail", true, this::accountDetail);
        server.route("/account/api/exchange/gold_to_cash", true, this::goldToCash);
        server.route("/account/api/exchange/item/list", true, this::exchangeItems);
        server.route("/account/api/exchange/detail", true, this::exchangeDetail);
        server.route("/account/api/account/gold/list", true, r -> billList(r, true));
        server.route("/account/api/account/cash/list", true, r -> billList(r, false));
        server.route("/account/api/cashout/item", true, this::cashoutItem);
        server.route("/account/api/cashout/submit", true, this::cashoutSubmit);
        server.route("/account/api/cashout/account", true, this::cashoutAccount);
        server.route("/account/api/cashout/detail", true, this::cashoutDetail);
        server.route("/account/api/cashout/speed", true, this::cashoutSpeed);
        server.route("/task/api/dialogs", true, this::taskDialogs);
        server.route("/task/api/tasks", true, this::tasks);
    }

    // ---- envelopes ----

    static Map<String, Object> ok(Object body) {
        return ok(body, "");
    }

    static Map<String, Object> ok(Object body, String desc) {
        return Json.obj("header", Json.obj("code", 200, "desc", desc), "body", body);
    }

    static Map<String, Object> err(int code, String desc) {
        return Json.obj("header", Json.obj("code", code, "desc", desc), "body", null);
    }

    /** One page of a list, with the page block the app's hasNext() reads. */
    static <T> Map<String, Object> page(List<T> all, int page, int size, Function<T, Object> mapper) {
        int p = Math.max(1, page);
        int totalPage = (all.size() + size - 1) / size;
        List<Object> body = new ArrayList<>();
        for (int k = (p - 1) * size; k < Math.min(all.size(), p * size); k++) body.add(mapper.apply(all.get(k)));
        return Json.obj("header", Json.obj("code", 200, "desc", ""),
                "page", Json.obj("page", p, "page_size", size, "total_page", totalPage, "count", all.size()),
                "body", body);
    }

    private User user(Req r) {
        return s.auth(r.p("token"));
    }

    private Map<String, Object> needLogin(Req r) {
        return r.p("token").isEmpty() ? err(401, "请先登录") : err(401, "登录已过期，请重新登录");
    }

    /** The request's location (common params lat/lng), or the first POI when unknown. */
    private double[] where(Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        if (lat == 0 && lng == 0) {
            Map<String, Object> p = s.pois.get(0);
            return new double[]{Json.dbl(p, "lat"), Json.dbl(p, "lng")};
        }
        return new double[]{lat, lng};
    }

    // ---- beans ----

    Map<String, Object> productBean(Req r, Product p) {
        return Json.obj(
                "item_id", p.id,
                "title", p.title,
                "pic_url", r.abs("/img/" + p.color + ".png"),
                "click_url", "https://uland.taobao.com/coupon/edetail?itemId=" + p.id,
                "model", p.hasModel() ? "1" : "",
                "volume", p.volume,
                "original_price", Store.yuan(p.price),
                "final_price", Store.yuan(p.finalPrice()),
                "coupon_amount", Store.yuan(p.coupon),
                "coupon_start", Store.fmt(System.currentTimeMillis(), "yyyy-MM-dd"),
                "coupon_end", Store.fmt(System.currentTimeMillis() + 7 * Store.DAY, "yyyy-MM-dd"),
                "commission", Store.yuan(p.commission()),
                "has_redpacket", p.commission() >= 500 ? 1 : 0,
                "shop_title", p.shop,
                "user_type", p.tmall,
                "video", p.hasModel() ? Json.obj("url", r.abs("/video/" + p.id + ".mp4"), "dimension", p.video,
                        "cover", r.abs("/img/" + p.color + ".png")) : null);
    }

    Map<String, Object> groupBean(Req r, Group g) {
        double[] at = where(r);
        User owner = s.users.get(g.owner);
        return Json.obj(
                "group_id", g.id,
                "name", g.name,
                "icon", r.abs(g.icon),
                "manager_id", owner.uid,
                "manager_nick", owner.nick,
                "manager_yxid", owner.yxId,
                "yxtid", g.tid,
                "create_time", g.created,
                "poi_group_no", g.poiNo,
                "poi_name", g.poiName,
                "poi_id", g.poiId,
                "member_num", g.members.size(),
                "lng", g.lng,
                "lat", g.lat,
                "distance", Store.distanceText(Store.distance(at[0], at[1], g.lat, g.lng)),
                "status", 1,
                "reward_num", g.rewardCoins,
                "desc", g.desc,
                "intro", g.intro);
    }

    static String maskPhone(String phone) {
        return phone.length() >= 7 ? phone.substring(0, 4) + "^_^" + phone.substring(7) : phone;
    }

    Map<String, Object> userBean(Req r, User u) {
        List<Object> binds = new ArrayList<>();
        if (u.phone != null) {
            binds.add(Json.obj("platform", "phone", "openid", u.phone, "uniqueid", u.phone, "nick", maskPhone(u.phone),
                    "avatar", "", "create_time", u.phoneTime));
        }
        if (u.tbOpenid != null) {
            binds.add(Json.obj("platform", "taobao", "openid", u.tbOpenid, "uniqueid", u.tbOpenid, "nick", u.tbNick,
                    "avatar", r.abs(u.tbAvatar), "create_time", u.tbTime));
        }
        Group g = s.groupOf(u);
        return Json.obj(
                "uid", u.uid,
                "nick", u.nick,
                "avatar", r.abs(u.avatar),
                "sex", u.sex,
                "invite_code", u.inviteCode,
                "access_token", u.token,
                "yx_id", u.yxId,
                "yx_token", u.yxToken,
                "binds", binds,
                "extend_info", Json.obj("inviter", u.inviter, "relationId", u.relationId, "joined_group", g == null ? 0 : 1),
                "create_time", u.created,
                "joined_group", g == null ? null : groupBean(r, g));
    }

    private Map<String, Object> icon(Req r, Object o) {
        Map<String, Object> m = Json.map(o);
        return Json.obj("id", Json.str(m, "id"), "pic", r.abs(Json.str(m, "pic")), "name", Json.str(m, "name"),
                "url", Json.str(m, "url"), "order", Json.num(m, "order"));
    }

    // ---- home, products, search ----

    Object initApp(Req r) {
        String token = r.p("token");
        int status = s.loginStatus(token);
        User u = s.auth(token);
        Group g = u == null ? null : s.groupOf(u);
        List<Object> banners = new ArrayList<>(), icons = new ArrayList<>(), categories = new ArrayList<>();
        for (Object o : Json.list(s.home.get("banners"))) banners.add(icon(r, o));
        for (Object o : Json.list(s.home.get("icons"))) icons.add(icon(r, o));
        for (Map<String, Object> c : s.categories) categories.add(Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name")));
        String desc = status == 205 ? "您的账号已在其他设备登录，如非本人操作请重新登录" : status == 201 ? "登录已过期，请重新登录" : "";
        return ok(Json.obj(
                "banners", banners,
                "icons", icons,
                "categories", categories,
                "mainpop", s.home.get("mainpop") == null ? null : icon(r, s.home.get("mainpop")),
                "joined_groupid", g == null ? "" : g.id,
                "joined_yxid", g == null ? "" : g.tid,
                "relationid", u == null ? "" : u.relationId,
                "is_joinedgroup", g == null ? 0 : 1,
                "logindesc", desc,
                "loginstatus", status));
    }

    Object recommend(Req r) {
        List<Product> list = new ArrayList<>(s.products);
        if (r.i("pos", 1) == 2) {
            // 猜你喜欢: the categories of the user's orders first, then by sales
            Set<String> liked = new HashSet<>();
            User u = user(r);
            if (u != null) {
                for (Order o : s.orders) if (o.uid.equals(u.uid)) liked.add(s.productById.get(o.itemId).cat);
            }
            list.sort(Comparator.comparing((Product p) -> !liked.contains(p.cat)).thenComparing(p -> -p.volume));
        } else {
            // home feed: video products first, in the data's recommended order
            list.sort(Comparator.comparing((Product p) -> !p.hasModel()).thenComparing(p -> p.order));
        }
        return page(list, r.i("page", 1), PAGE_SIZE, p -> productBean(r, p));
    }

    private List<Product> filterSort(Req r, List<Product> list) {
        long low = r.i("pricel", 0) * 100L, high = r.i("priceh", 0) * 100L;
        boolean coupon = r.i("hascoupon", 0) == 1;
        List<Product> out = new ArrayList<>();
        for (Product p : list) {
            if (low > 0 && p.finalPrice() < low) continue;
            if (high > 0 && p.finalPrice() > high) continue;
            if (coupon && p.coupon <= 0) continue;
            out.add(p);
        }
        switch (r.p("sort")) {
            case "total_sales_des": out.sort(Comparator.comparing(p -> -p.volume)); break;
            case "price_asc": out.sort(Comparator.comparing(Product::finalPrice)); break;
            case "price_des": out.sort(Comparator.comparing(p -> -p.finalPrice())); break;
            default: out.sort(Comparator.comparing(p -> p.order));
        }
        return out;
    }

    Object category(Req r) {
        String cat = r.p("catid");
        if (s.categoryName(cat).isEmpty()) return err(404, "分类不存在");
        List<Product> list = new ArrayList<>();
        for (Product p : s.products) if (p.cat.equals(cat)) list.add(p);
        return page(filterSort(r, list), r.i("page", 1), PAGE_SIZE, p -> productBean(r, p));
    }

    Object subject(Req r) {
        Map<String, Object> subject = null;
        for (Map<String, Object> m : s.subjects) if (Json.str(m, "id").equals(r.p("subid"))) subject = m;
        if (subject == null) return err(404, "专题不存在");
        Set<String> ids = new LinkedHashSet<>();
        List<Object> tabs = new ArrayList<>();
        String sub = r.p("subsubid");
        boolean found = sub.isEmpty();
        for (Object o : Json.list(subject.get("subjects"))) {
            Map<String, Object> m = Json.map(o);
            tabs.add(Json.obj("id", Json.str(m, "id"), "name", Json.str(m, "name")));
            // no subsubid: the first tab's list, which the app shows in tab 0 and pages with that tab's id
            if (sub.isEmpty() ? tabs.size() == 1 : sub.equals(Json.str(m, "id"))) {
                found |= !sub.isEmpty();
                for (Object id : Json.list(m.get("items"))) ids.add(String.valueOf(id));
            }
        }
        if (!found) return err(404, "专题分类不存在");
        if (sub.isEmpty()) for (Object id : Json.list(subject.get("items"))) ids.add(String.valueOf(id));
        List<Product> list = new ArrayList<>();
        for (String id : ids) if (s.productById.containsKey(id)) list.add(s.productById.get(id));
        Map<String, Object> env = page(list, r.i("page", 1), PAGE_SIZE, p -> productBean(r, p));
        env.put("body", Json.obj("id", Json.str(subject, "id"), "name", Json.str(subject, "name"),
                "list", env.get("body"), "subjects", tabs));
        return env;
    }

    Object location(Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        Map<String, Object> best = null;
        double bestDist = 50_000;
        if (lat != 0 || lng != 0) {
            for (Map<String, Object> p : s.pois) {
                double d = Store.distance(lat, lng, Json.dbl(p, "lat"), Json.dbl(p, "lng"));
                if (d < bestDist) {
                    bestDist = d;
                    best = p;
                }
            }
        }
        if (best == null) {
            for (Map<String, Object> p : s.pois) if (Json.str(p, "area_code").equals(r.p("adcode"))) best = p;
        }
        if (best == null) best = s.pois.get(0);
        return ok(Json.obj("area_code", Json.str(best, "area_code"), "area_name", Json.str(best, "area_name")));
    }

    Object search(Req r) {
        String q = r.p("q").toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return err(400, "请输入搜索内容");
        List<Product> list = new ArrayList<>();
        for (Product p : s.products) if (matches(p, q)) list.add(p);
        return page(filterSort(r, list), r.i("page", 1), PAGE_SIZE, p -> productBean(r, p));
    }

    /** Every space-separated word of q occurs in the title, shop, category or keywords. */
    boolean matches(Product p, String q) {
        String text = (p.title + " " + p.shop + " " + s.categoryName(p.cat) + " " + String.join(" ", p.kw)).toLowerCase(Locale.ROOT);
        for (String word : q.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) return false;
        return true;
    }

    Object relationGoods(Req r) {
        Product self = s.productById.get(r.p("id"));
        if (self == null) return err(404, "商品不存在");
        List<Product> list = new ArrayList<>();
        for (Product p : s.products) if (p != self) list.add(p);
        list.sort(Comparator.comparing((Product p) -> !p.cat.equals(self.cat)).thenComparing(p -> -p.volume));
        return page(list, r.i("page", 1), PAGE_SIZE, p -> productBean(r, p));
    }

    Object extendByItemId(Req r) {
        Product p = s.productById.get(r.p("id"));
        return p == null ? err(404, "未找到该商品") : ok(productBean(r, p));
    }

    Object createKouling(Req r) {
        String url = r.p("url");
        if (url.isEmpty()) return err(400, "商品链接不能为空");
        String digest = ShopServer.md5(url + "|" + r.p("title"));
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder code = new StringBuilder();
        for (int k = 0; k < 11; k++) code.append(alphabet.charAt(Integer.parseInt(digest.substring(k * 2, k * 2 + 2), 16) % alphabet.length()));
        return ok("￥" + code + "￥");
    }

    // ---- orders ----

    Map<String, Object> orderBean(Req r, Order o) {
        Product p = s.productById.get(o.itemId);
        return Json.obj(
                "order_id", o.id,
                "item_id", o.itemId,
                "item_num", o.num,
                "title", p.title,
                "pic_url", r.abs("/img/" + p.color + ".png"),
                "shop_title", p.shop,
                "user_type", p.tmall,
                "order_status", o.status,
                "pay_time", Store.time(o.payTime),
                "earning_time", o.earnTime == 0 ? "" : Store.time(o.earnTime),
                "total_alipay", Store.yuan(o.total),
                "fee", Store.yuan(o.fee));
    }

    Object order(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        for (Order o : s.orders) if (o.id.equals(r.p("orderid")) && o.uid.equals(u.uid)) return ok(orderBean(r, o));
        return err(404, "订单不存在");
    }

    Object orderList(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        int status = r.i("orderstatus", 1);
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) if (o.uid.equals(u.uid) && (status == 1 || o.status == status)) list.add(o);
        list.sort(Comparator.comparing(o -> -o.payTime));
        return page(list, r.i("page", 1), PAGE_SIZE, o -> orderBean(r, o));
    }

    // ---- users ----

    Object sendSmsCode(Req r) {
        String phone = decode64(r.p("phone"));
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) return err(400, "手机号格式不正确");
        s.issueSms(phone);
        return ok(null, "验证码已发送");
    }

    /** JsonUtils.encode: Base64 of the UTF-8 text; null when it is not. */
    static String decode64(String text) {
        try {
            return new String(Base64.getDecoder().decode(text.replace(' ', '+').trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, Object> data(Req r) {
        String json = decode64(r.p("data"));
        if (json == null) return null;
        try {
            Object o = Json.parse(json);
            return o instanceof Map ? Json.map(o) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    Object login(Req r) {
        Map<String, Object> d = data(r);
        if (d == null) return err(400, "登录参数错误");
        User u;
        switch (Json.str(d, "platform")) {
            case "phone": {
                String phone = Json.str(d, "phone");
                if (!phone.matches("1[3-9]\\d{9}")) return err(400, "手机号格式不正确");
                String bad = s.checkSms(phone, Json.str(d, "smscode"));
                if (bad != null) return err(410, bad);
                u = s.byPhone.get(phone);
                if (u == null) u = s.register(phone, null, null, null);
                break;
            }
            case "taobao": {
                String openid = Json.str(d, "openid");
                if (openid.isEmpty()) return err(400, "淘宝授权信息不完整");
                u = s.byOpenid.get(openid);
                if (u == null) u = s.register(null, openid, Json.str(d, "nick"), Json.str(d, "avatar"));
                break;
            }
            default:
                return err(400, "不支持的登录方式");
        }
        s.issueToken(u);
        s.checkTasks(u);
        return ok(userBean(r, u), "登录成功");
    }

    Object bind(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Map<String, Object> d = data(r);
        if (d == null) return err(400, "绑定参数错误");
        long now = System.currentTimeMillis();
        switch (Json.str(d, "platform")) {
            case "phone": {
                String phone = Json.str(d, "phone");
                if (!phone.matches("1[3-9]\\d{9}")) return err(400, "手机号格式不正确");
                User other = s.byPhone.get(phone);
                if (other != null && other != u) return err(430, "该手机号已绑定其他账号");
                String bad = s.checkSms(phone, Json.str(d, "smscode"));
                if (bad != null) return err(410, bad);
                if (u.phone != null) s.byPhone.remove(u.phone);
                u.phone = phone;
                u.phoneTime = now;
                s.byPhone.put(phone, u);
                break;
            }
            case "taobao": {
                String openid = Json.str(d, "openid");
                if (openid.isEmpty()) return err(400, "淘宝授权信息不完整");
                User other = s.byOpenid.get(openid);
                if (other != null && other != u) return err(430, "该淘宝账号已绑定其他账号");
                if (u.tbOpenid != null) s.byOpenid.remove(u.tbOpenid);
                u.tbOpenid = openid;
                u.tbNick = Json.str(d, "nick");
                u.tbAvatar = Json.str(d, "avatar");
                u.tbTime = now;
                s.byOpenid.put(openid, u);
                break;
            }
            default:
                return err(400, "不支持的绑定方式");
        }
        s.checkTasks(u);
        return ok(null, "绑定成功");
    }

    Object updateUser(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        boolean any = false;
        // the app sends nick and avatar empty when they are not changed
        if (!r.p("nick").isEmpty()) {
            String nick = r.p("nick");
            if (nick.length() > 20) return err(400, "昵称长度为1-20个字");
            u.nick = nick;
            any = true;
        }
        if (!r.p("avatar").isEmpty()) {
            u.avatar = r.p("avatar");
            any = true;
        }
        if (r.params.containsKey("sex")) {
            int sex = r.i("sex", -1);
            if (sex < 0 || sex > 2) return err(400, "性别参数错误");
            u.sex = sex;
            any = true;
        }
        return any ? ok(null, "修改成功") : err(400, "没有要修改的内容");
    }

    Object userInfo(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        return ok(userBean(r, u));
    }

    Object bindInvite(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        User inviter = s.byInvite.get(r.p("inviteCode"));
        if (inviter == null) return err(404, "邀请码不存在，请核对后再试");
        if (inviter == u) return err(400, "不能填写自己的邀请码哦");
        if (!u.inviter.isEmpty()) return err(430, "您已经绑定过邀请人了");
        if (u.uid.equals(inviter.inviter)) return err(430, "不能绑定自己邀请的好友");
        u.inviter = inviter.uid;
        s.gold(u, 3, Store.INVITE_REWARD, "填写邀请码奖励", "邀请人：" + inviter.nick, null);
        s.gold(inviter, 2, Store.INVITE_REWARD, "邀请好友奖励", "好友：" + u.nick, null);
        s.checkTasks(inviter);
        Group mine = s.groupOf(u), theirs = s.groupOf(inviter);
        Group recommend = theirs;
        if (recommend == null) {
            double[] at = where(r);
            double best = Double.MAX_VALUE;
            for (Group g : s.groups.values()) {
                double d = Store.distance(at[0], at[1], g.lat, g.lng);
                if (d < best && g.members.size() < Store.GROUP_LIMIT) {
                    best = d;
                    recommend = g;
                }
            }
        }
        return ok(Json.obj(
                "inviter_uid", inviter.uid,
                "inviter_nick", inviter.nick,
                "inviter_avatar", r.abs(inviter.avatar),
                "is_join_inviter_group", theirs != null && theirs == recommend ? 1 : 0,
                "is_join_group", mine == null ? 0 : 1,
                "recommend_group", recommend == null ? null : groupBean(r, recommend)), "邀请关系绑定成功");
    }

    Object upload(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) return err(400, "请选择要上传的图片");
        String ext = imageType(file);
        if (ext == null) return err(400, "仅支持上传图片");
        if (file.length > 5 * 1024 * 1024) return err(400, "图片不能超过5M");
        return ok(Json.obj("url", r.abs(s.saveUpload(file, ext))), "上传成功");
    }

    static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "jpg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        return null;
    }

    // ---- groups ----

    Object poiAround(Req r) {
        double[] at = where(r);
        int created = r.i("is_created", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : s.pois) {
            boolean has = false;
            for (Group g : s.groups.values()) has |= g.poiId.equals(Json.str(p, "poi_id"));
            if (created == 0 && has || created == 1 && !has) continue;
            list.add(p);
        }
        list.sort(Comparator.comparing(p -> Store.distance(at[0], at[1], Json.dbl(p, "lat"), Json.dbl(p, "lng"))));
        return page(list, r.i("page", 1), PAGE_SIZE, p -> {
            List<Object> groups = new ArrayList<>();
            for (Group g : s.groups.values()) if (g.poiId.equals(Json.str(p, "poi_id"))) groups.add(groupBean(r, g));
            return Json.obj(
                    "poi_id", Json.str(p, "poi_id"),
                    "poi_name", Json.str(p, "poi_name"),
                    "poi_address", Json.str(p, "poi_address"),
                    "icon", r.abs(Json.str(p, "icon")),
                    "lng", Json.dbl(p, "lng"),
                    "lat", Json.dbl(p, "lat"),
                    "distance", Store.distanceText(Store.distance(at[0], at[1], Json.dbl(p, "lat"), Json.dbl(p, "lng"))),
                    "groups", groups);
        });
    }

    Object nearbyGroups(Req r) {
        double[] at = where(r);
        List<Group> list = new ArrayList<>(s.groups.values());
        list.sort(Comparator.comparing(g -> Store.distance(at[0], at[1], g.lat, g.lng)));
        return page(list, r.i("page", 1), PAGE_SIZE, g -> groupBean(r, g));
    }

    /** Null when the user may move to another group now, else the refusal. */
    private Map<String, Object> switchRule(User u) {
        if (u.groupId != null && System.currentTimeMillis() - u.lastLeave < Store.DAY) {
            return err(430, "小组24小时内只能更换一次哦，请明天再试");
        }
        return null;
    }

    Object createGroup(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Map<String, Object> poi = s.poi(r.p("poi_id"));
        if (poi == null) return err(404, "地点不存在，请刷新后重试");
        Map<String, Object> refused = switchRule(u);
        if (refused != null) return refused;
        Group g = s.createGroup(u, poi);
        s.checkTasks(u);
        return ok(Json.obj("user", userBean(r, u), "group", groupBean(r, g)), "创建成功");
    }

    Object joinGroup(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Group g = s.groups.get(r.p("group_id"));
        if (g == null) return err(404, "小组不存在或已解散");
        if (g.members.containsKey(u.uid)) return err(430, "您已经在该小组中了");
        if (g.members.size() >= Store.GROUP_LIMIT) return err(430, "该小组人数已满，换一个小组试试吧");
        Map<String, Object> refused = switchRule(u);
        if (refused != null) return refused;
        s.join(u, g);
        s.checkTasks(u);
        return ok(Json.obj("user", userBean(r, u), "group", groupBean(r, g)), "加入成功");
    }

    Object leaveGroup(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Group g = s.groupOf(u);
        if (g == null || !g.id.equals(r.p("group_id"))) return err(430, "您不在该小组中");
        s.leave(u);
        return ok(null, "已退出小组");
    }

    Object kickOut(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Group g = s.groups.get(r.p("group_id"));
        if (g == null) return err(404, "小组不存在或已解散");
        if (!g.owner.equals(u.uid)) return err(430, "只有组长才能移除组员");
        List<User> targets = new ArrayList<>();
        for (String yx : r.p("target_yxids").split(",")) {
            User t = s.byYx.get(yx.trim());
            if (t == null || !g.members.containsKey(t.uid)) return err(400, "所选成员不在小组中");
            if (t == u) return err(400, "不能移除自己");
            targets.add(t);
        }
        for (User t : targets) s.kick(g, t);
        return ok(null, "移除成功");
    }

    Object groupExtro(Req r) {
        Group g = s.groups.get(r.p("groupid"));
        if (g == null) return err(404, "小组不存在或已解散");
        int level = s.level(g);
        return ok(Json.obj(
                "title", g.name,
                "desc", g.intro,
                "group_dividend", Json.obj("coin", Store.DIVIDEND_COIN, "total", Store.DIVIDEND_PACKETS,
                        "now", Math.min(Store.DIVIDEND_PACKETS, s.todayPackets(g))),
                "group_view", Json.obj("total", Store.PEACHES_PER_PACKET, "now", s.todayPeaches(g) % Store.PEACHES_PER_PACKET),
                "group_level", Json.obj("title", "小组活跃等级",
                        "desc", "小组成员越多、每天摘的桃子越多，活跃等级越高，第二天可领的红包也越多（最高9级）。",
                        "level", level, "redpacket", level)));
    }

    Object groupVideo(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Group g = s.groupOf(u);
        if (g == null || !g.id.equals(r.p("groupid"))) return err(430, "请先加入小组");
        String today = Store.today();
        if (!u.videoDay.equals(today)) {
            u.videoDay = today;
            u.videoCycles = 0;
            u.videoKey = "";
        }
        if (u.videoCycles >= Store.VIDEO_CYCLES_PER_DAY) {
            return ok(video(2, 0, "今天的桃子已经摘完啦，明天再来吧", ""));
        }
        if (r.p("serverkey").isEmpty() || !r.p("serverkey").equals(u.videoKey)) {
            u.videoKey = s.hex(16);
            return ok(video(0, Store.VIDEO_CYCLE, "观看商品视频" + Store.VIDEO_CYCLE + "秒可摘一个桃子", u.videoKey));
        }
        // the cycle the key was issued for is done
        u.videoCycles++;
        s.gold(u, 6, 100, "看视频摘桃子", g.name, null);
        if (!g.peachDay.equals(today)) {
            g.peachDay = today;
            g.peaches = 0;
        }
        g.peaches++;
        if (g.peaches % Store.PEACHES_PER_PACKET == 0) s.addItem(u, 2, "摇钱树红包", 1000, null, System.currentTimeMillis());
        s.checkTasks(u);
        if (u.videoCycles >= Store.VIDEO_CYCLES_PER_DAY) {
            u.videoKey = "";
            return ok(video(2, 0, "今天的" + Store.VIDEO_CYCLES_PER_DAY + "个桃子已摘完，明天再来吧", ""));
        }
        u.videoKey = s.hex(16);
        return ok(video(1, Store.VIDEO_CYCLE, "已摘" + u.videoCycles + "个桃子，再看" + Store.VIDEO_CYCLE + "秒可再摘一个", u.videoKey));
    }

    private static Map<String, Object> video(int status, int next, String desc, String key) {
        return Json.obj("status", status, "next_cycle", next, "desc", desc, "serverkey", key);
    }

    // ---- red packets ----

    Map<String, Object> itemBean(Req r, RpItem it, long now) {
        int status = s.itemStatus(it, now);
        return Json.obj(
                "status", status,
                "createtime", Store.fmt(it.created, "yyyy-MM-dd HH:mm"),
                "redpacketid", it.packetId == null ? "" : it.packetId,
                "type", it.type,
                "itemid", it.id,
                "title", it.title,
                "expiretime", it.expire,
                "pic", r.abs(it.pic));
    }

    Object redPacketList(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        long now = System.currentTimeMillis();
        List<RpItem> mine = new ArrayList<>();
        for (RpItem it : s.rpItems.values()) if (it.uid.equals(u.uid)) mine.add(it);
        // sendable first, then not yet sendable, sent, expired; newest first within each
        int[] rank = {1, 0, 2, 3};
        mine.sort(Comparator.comparing((RpItem it) -> rank[s.itemStatus(it, now)]).thenComparing(it -> -it.created));
        List<Object> available = new ArrayList<>(), notAvailable = new ArrayList<>();
        for (RpItem it : mine) (s.itemStatus(it, now) <= 1 ? available : notAvailable).add(itemBean(r, it, now));
        long total = 0, best = 0;
        Group g = s.groupOf(u);
        String today = Store.today();
        for (Packet p : s.packets.values()) {
            if (g == null || !p.groupId.equals(g.id) || !Store.day(p.created).equals(today)) continue;
            total += p.total;
            for (Integer share : p.shares) best = Math.max(best, share);
        }
        return ok(Json.obj("today_amount", best, "total_amount", total, "available", available, "notavailable", notAvailable));
    }

    Object redPacketNum(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        long now = System.currentTimeMillis();
        int num = 0, newer = 0;
        for (RpItem it : s.rpItems.values()) {
            if (!it.uid.equals(u.uid) || s.itemStatus(it, now) != 1) continue;
            num++;
            if (it.type == 1) newer++;
        }
        return ok(Json.obj("newer_num", newer, "icon", r.abs("/img/red.png"), "num", num));
    }

    Object sendRedPacket(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        RpItem it = s.rpItems.get(r.p("itemid"));
        if (it == null || !it.uid.equals(u.uid)) return err(404, "红包不存在");
        Group g = s.groupOf(u);
        if (g == null) return err(430, "加入小组后才能发红包哦");
        long now = System.currentTimeMillis();
        switch (s.itemStatus(it, now)) {
            case 2: return err(400, "该红包已经发送过了");
            case 3: return err(400, "该红包已过期");
            case 0: return err(501, it.type == 0 ? "订单确认收货后才能发送该红包，请耐心等待" : "新人红包还没有生效哦，请耐心等待");
            default: break;
        }
        if (g.members.size() < 2) return err(502, "小组里只有你一个人，邀请好友加入小组后再发红包吧");
        if (s.taskProgress(u, "send_redpacket") >= Store.SEND_LIMIT_PER_DAY) {
            return err(501, "今天发红包的次数已用完，明天再来吧");
        }
        Packet p = new Packet();
        p.id = "p" + (s.packets.size() + 1) + s.hex(6);
        p.itemId = it.id;
        p.sender = u.uid;
        p.groupId = g.id;
        p.title = it.title;
        p.total = it.coins;
        p.created = now;
        p.expire = now + Store.DAY;
        int count = Math.min(10, Math.max(2, g.members.size()));
        long left = p.total;
        for (int k = count; k > 0; k--) {
            long share = k == 1 ? left : Math.max(1, Math.min(left - (k - 1), 1 + s.rnd.nextInt((int) Math.max(1, 2 * left / k))));
            p.shares.add((int) share);
            left -= share;
        }
        it.packetId = p.id;
        s.packets.put(p.id, p);
        Msg m = s.post("Team", g.tid, u.yxId, "custom", "[红包]" + p.title, null);
        p.uuid = m.uuid;
        m.attach = Json.write(Json.obj("type", 1, "data", Json.obj(
                "title", u.nick + "的" + p.title,
                "pic", r.abs(it.pic),
                "url", "ftsq://redpacket?id=" + p.id + "&msgUUID=" + m.uuid,
                "desc", "恭喜发财，大吉大利",
                "bgcolor", "#F24418",
                "isOpen", false,
                "status", 0)));
        if (!g.packetDay.equals(Store.today())) {
            g.packetDay = Store.today();
            g.packetsToday = 0;
        }
        if (++g.packetsToday == Store.DIVIDEND_PACKETS) {
            s.gold(s.users.get(g.owner), 5, Store.DIVIDEND_COIN, "小组红利", g.name, null);
        }
        s.checkTasks(u);
        return ok(null, "红包已发送到小组内");
    }

    Object takeRedPacket(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Packet p = s.packets.get(r.p("redpacketid"));
        if (p == null) return err(404, "红包不存在");
        Group g = s.groups.get(p.groupId);
        long now = System.currentTimeMillis();
        String[] mine = null;
        for (String[] t : p.takes) if (t[0].equals(u.uid)) mine = t;
        int status;
        if (mine != null) {
            status = 2;
        } else if (g == null || !g.members.containsKey(u.uid)) {
            status = 10;
        } else if (now > p.expire) {
            status = 3;
        } else if (p.takes.size() >= p.shares.size()) {
            status = 4;
        } else {
            int amount = p.shares.get(p.takes.size());
            boolean manager = g.owner.equals(u.uid);
            mine = new String[]{u.uid, String.valueOf(amount), String.valueOf(now), manager ? "1" : "0"};
            p.takes.add(mine);
            User sender = s.users.get(p.sender);
            s.gold(u, 4, amount, "领取红包", sender.nick + "的" + p.title, p.id);
            if (!manager) {
                long extra = Math.max(1, amount / 10);
                p.managerExtra += extra;
                s.gold(s.users.get(g.owner), 5, extra, "组长红包分成", u.nick + "领取了红包", p.id);
            }
            g.rewardCoins += amount;
            s.checkTasks(u);
            status = 1;
        }
        User sender = s.users.get(p.sender);
        boolean done = p.takes.size() >= p.shares.size();
        long taken = 0, best = -1;
        for (String[] t : p.takes) {
            taken += Long.parseLong(t[1]);
            best = Math.max(best, Long.parseLong(t[1]));
        }
        List<Object> list = new ArrayList<>();
        boolean bestMarked = false;
        for (String[] t : p.takes) {
            User taker = s.users.get(t[0]);
            boolean isBest = done && !bestMarked && Long.parseLong(t[1]) == best;
            bestMarked |= isBest;
            list.add(Json.obj("is_mannger", Integer.parseInt(t[3]), "is_best", isBest ? 1 : 0,
                    "avatar", r.abs(taker.avatar), "amount", t[1], "time", Store.fmt(Long.parseLong(t[2]), "MM-dd HH:mm"),
                    "nick", taker.nick));
        }
        String takeDesc = done ? p.shares.size() + "个红包共" + p.total + "金币，已被领完"
                : "已领取" + p.takes.size() + "/" + p.shares.size() + "个，共" + taken + "/" + p.total + "金币";
        return ok(Json.obj(
                "send_uid", sender.uid,
                "send_nick", sender.nick,
                "send_avatar", r.abs(sender.avatar),
                "title", p.title,
                "take_amount", mine == null ? "" : mine[1],
                "take_desc", takeDesc,
                "manager_extamount", String.valueOf(p.managerExtra),
                "notice", status == 10 ? "只有本小组的成员才能领取该红包哦，加入小组一起抢红包吧" : "",
                "status", status,
                "take_count", p.takes.size(),
                "total_count", p.shares.size(),
                "list", list));
    }

    // ---- account ----

    Object accountDetail(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        long now = System.currentTimeMillis();
        String today = Store.today(), month = Store.fmt(now, "yyyyMM");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, -1);
        String lastMonth = Store.fmt(c.getTimeInMillis(), "yyyyMM");
        long todayGold = 0, todayCash = 0, monthCash = 0, settled = 0, estimate = 0;
        for (Bill b : s.bills) {
            if (!b.uid.equals(u.uid) || !b.income) continue;
            boolean confirmed = s.confirmed(b) == 1;
            if (b.gold) {
                if (Store.day(b.time).equals(today)) todayGold += b.amount;
            } else if (!confirmed) {
                // rebates of orders not yet received
                estimate += b.amount;
            } else {
                if (Store.day(b.time).equals(today)) todayCash += b.amount;
                if (Store.fmt(b.time, "yyyyMM").equals(month)) monthCash += b.amount;
                if (b.type == 200 && Store.fmt(b.time, "yyyyMM").equals(lastMonth)) settled += b.amount;
            }
        }
        return ok(Json.obj(
                "enable_gold", u.gold,
                "enable_cash", Store.money(u.cash),
                "today_gold", todayGold,
                "today_cash", Store.money(todayCash),
                "month_cash", Store.money(monthCash),
                "last_month_settlement_cash", Store.money(settled),
                "last_month_estimate_cash", Store.money(estimate)));
    }

    Object exchangeItems(Req r) {
        return ok(s.exchangeItems);
    }

    Object goldToCash(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        long amount = r.i("amount", -1);
        Map<String, Object> item = null;
        for (Map<String, Object> m : s.exchangeItems) if (Json.num(m, "from_gold_amount") == amount) item = m;
        if (item == null) return err(400, "兑换金额不正确");
        if (u.gold < amount) return err(420, "金币不足");
        s.exchange(u, amount, Math.round(Json.dbl(item, "to_cash_amount") * 100));
        return ok(null, "兑换成功");
    }

    Object exchangeDetail(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        for (Exchange e : s.exchanges) {
            if (e.id.equals(r.p("trade_id")) && e.uid.equals(u.uid)) {
                return ok(Json.obj("time", Store.time(e.time), "trade_id", e.id, "from_amount", e.fromGold, "status", 1,
                        "to_amount", Store.money(e.toCash), "bill_type", 12, "bill_type_str", "金币兑换现金"));
            }
        }
        return err(404, "交易记录不存在");
    }

    Object billList(Req r, boolean gold) {
        User u = user(r);
        if (u == null) return needLogin(r);
        List<Bill> list = new ArrayList<>();
        for (Bill b : s.bills) if (b.uid.equals(u.uid) && b.gold == gold) list.add(b);
        list.sort(Comparator.comparing((Bill b) -> -b.time).thenComparing(b -> -Long.parseLong(b.id.substring(1))));
        return page(list, r.i("page", 1), BILL_PAGE_SIZE, b -> {
            String amount = gold ? String.valueOf(b.amount) : Store.yuan(b.amount);
            return Json.obj(
                    "bill_type", b.type,
                    "remark", b.remark,
                    "description", b.desc,
                    "bill_id", b.id,
                    "biz_time", b.time,
                    "create_time", Store.time(b.time),
                    "amount", amount,
                    "out_order_id", b.outId,
                    "is_confirm", s.confirmed(b),
                    "income_or_expend", b.income ? 1 : 2,
                    "amount_str", (b.income ? "+" : "-") + amount);
        });
    }

    Object cashoutItem(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        List<Object> items = new ArrayList<>();
        for (String a : s.cashoutItems) items.add(Json.obj("amount", a));
        return ok(Json.obj(
                "account", u.coAccountId == null ? null : Json.obj("cashout_account", u.coAccount, "cashout_account_id", u.coAccountId),
                "item_list", items));
    }

    Object cashoutSubmit(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        if (u.coAccountId == null || !u.coAccountId.equals(r.p("cashout_account_id"))) return err(430, "请先绑定支付宝账号");
        if (!s.cashoutItems.contains(r.p("amount"))) return err(400, "提现金额不正确");
        long amount = Store.cents(r.p("amount"));
        for (Cashout c : s.cashouts) {
            if (c.uid.equals(u.uid) && Store.day(c.time).equals(Store.today())) return err(430, "每天只能提现1次，请明天再来");
        }
        if (u.cash < amount) return err(420, "余额不足");
        s.cashout(u, amount);
        return ok(null, "提现申请已提交");
    }

    Object cashoutAccount(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        String account = r.p("cashout_account"), name = r.p("real_name"), id = r.p("id_card").toUpperCase(Locale.ROOT);
        if (!account.matches("1[3-9]\\d{9}") && !account.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+")) return err(400, "请输入正确的支付宝账号");
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) return err(400, "请输入正确的真实姓名");
        if (!idCardValid(id)) return err(400, "身份证号码不正确");
        u.coAccount = account;
        u.coName = name;
        u.coIdCard = id;
        u.coAccountId = s.newAccountId();
        return ok(null, "绑定成功");
    }

    /** An 18-digit resident ID with its check digit. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (id.charAt(k) - '0') * w[k];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    Object cashoutDetail(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        for (Cashout c : s.cashouts) {
            if (c.id.equals(r.p("trade_id")) && c.uid.equals(u.uid)) {
                return ok(Json.obj("cash_out_account", c.account, "time", Store.time(c.time), "trade_id", c.id,
                        "amount", Store.money(c.amount), "status", s.cashoutStatus(c), "bill_type", 20, "bill_type_str", "现金提现"));
            }
        }
        return err(404, "提现记录不存在");
    }

    Object cashoutSpeed(Req r) {
        User u = user(r);
        if (u == null) return needLogin(r);
        Cashout last = null;
        for (Cashout c : s.cashouts) if (c.uid.equals(u.uid)) last = c;
        List<Object> steps = new ArrayList<>();
        if (last == null) {
            return ok(Json.obj("cash_out_account", u.coAccount == null ? "" : u.coAccount, "amount", 0.0, "speed_list", steps));
        }
        long[] at = {0, 10 * Store.MINUTE, Store.HOUR, Store.DAY};
        String[] desc = {"提现申请已提交", "平台审核中", "审核通过，等待打款", "已到账，请在支付宝中查收"};
        long now = System.currentTimeMillis();
        for (int k = 0; k < at.length; k++) {
            if (now - last.time >= at[k]) steps.add(0, Json.obj("time", Store.time(last.time + at[k]), "desc", desc[k]));
        }
        return ok(Json.obj("cash_out_account", last.account, "amount", Store.money(last.amount), "speed_list", steps));
    }

    // ---- tasks ----

    Object taskDialogs(Req r) {
        User u = user(r);
        long now = System.currentTimeMillis();
        if (u != null) s.checkTasks(u);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : s.dialogs) {
            String desc;
            int dots = 0;
            long time = now;
            switch (Json.str(d, "key")) {
                case "task": {
                    int open = 0;
                    if (u != null) {
                        for (Map<String, Object> group : s.taskGroups) {
                            for (Object o : Json.list(group.get("tasks"))) {
                                Map<String, Object> t = Json.map(o);
                                if (s.taskOrders(u, t).size() < Json.num(t, "times")) open++;
                            }
                        }
                    }
                    dots = open;
                    desc = u == null ? "登录后做任务领金币" : open > 0 ? "还有" + open + "个任务可以领金币" : "今日任务已全部完成";
                    break;
                }
                case "redpacket": {
                    int n = 0;
                    long latest = 0;
                    if (u != null) {
                        for (RpItem it : s.rpItems.values()) {
                            if (!it.uid.equals(u.uid)) continue;
                            if (s.itemStatus(it, now) == 1) n++;
                            latest = Math.max(latest, it.created);
                        }
                    }
                    dots = n;
                    time = latest > 0 ? latest : now;
                    desc = n > 0 ? "您有" + n + "个红包可以发到小组" : "暂时没有可发送的红包";
                    break;
                }
                case "account": {
                    Bill last = null;
                    if (u != null) {
                        for (Bill b : s.bills) {
                            if (!b.uid.equals(u.uid)) continue;
                            if (last == null || b.time >= last.time) last = b;
                            if (now - b.time < Store.DAY) dots = 1;
                        }
                    }
                    desc = last == null ? "暂无账户变动" : last.desc + " " + (last.income ? "+" : "-")
                            + (last.gold ? last.amount + "金币" : Store.yuan(last.amount) + "元");
                    time = last == null ? now : last.time;
                    break;
                }
                default:
                    desc = Json.str(d, "desc");
            }
            out.add(Json.obj("title", Json.str(d, "title"), "desc", desc, "icon", r.abs(Json.str(d, "icon")),
                    "action", Json.str(d, "action"), "dot_num", dots, "time", time));
        }
        return ok(out);
    }

    Object tasks(Req r) {
        User u = user(r);
        if (u != null) s.checkTasks(u);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> group : s.taskGroups) {
            List<Object> tasks = new ArrayList<>();
            for (Object o : Json.list(group.get("tasks"))) {
                Map<String, Object> t = Json.map(o);
                List<Object> orders = new ArrayList<>();
                if (u != null) {
                    for (long[] d : s.taskOrders(u, t)) {
                        orders.add(Json.obj("uid", u.uid, "task_id", d[1], "outer_key", Json.str(t, "key"), "id", d[0],
                                "unique_key", u.uid + "_" + d[1] + "_" + d[2] + "_" + d[0],
                                "reward_type", Json.num(t, "reward_type"), "reward_amount", Json.num(t, "reward_amount")));
                    }
                }
                tasks.add(Json.obj(
                        "id", Json.num(t, "id"),
                        "groupId", Json.num(group, "id"),
                        "title", Json.str(t, "title"),
                        "desc", Json.str(t, "desc"),
                        "button_title", Json.str(t, "button_title"),
                        "button_action", Json.str(t, "button_action"),
                        "reward_type", Json.num(t, "reward_type"),
                        "reward_amount", Json.num(t, "reward_amount"),
                        "times", Json.num(t, "times"),
                        "template", Json.str(t, "template"),
                        "orders", orders));
            }
            out.add(Json.obj("id", Json.num(group, "id"), "title", Json.str(group, "title"), "icon", r.abs(Json.str(group, "icon")),
                    "color", Json.str(group, "color"), "tasks", tasks));
        }
        return ok(out);
    }
}
