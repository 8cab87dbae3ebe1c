package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Backend stand-in: the state of the shop backend (users, SMS codes, tokens, groups = chat
 * teams, chat messages, coin and cash ledger, orders, withdrawals, red packets, tasks), seeded from
 * the plain files in stubs/server/data. Every method is called under the server's lock.
 */
final class Store {

    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    /** How long an issued login token stays valid. */
    static final long TOKEN_LIFE = 30 * DAY;
    static final long SMS_LIFE = 5 * MINUTE;
    /** Seconds of video per peach cycle, and cycles per day. */
    static final int VIDEO_CYCLE = 30;
    static final int VIDEO_CYCLES_PER_DAY = 5;
    /** Peaches a group gathers for one money-tree red packet; packets a day for the dividend. */
    static final int PEACHES_PER_PACKET = 10;
    static final int DIVIDEND_PACKETS = 20;
    static final int DIVIDEND_COIN = 5000;
    static final int GROUP_LIMIT = 200;
    static final int SEND_LIMIT_PER_DAY = 5;
    static final int INVITE_REWARD = 10000;

    final Random rnd = new SecureRandom();
    final Path dataDir;

    // ---- seed data ----
    final List<Map<String, Object>> categories = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final Map<String, Product> productById = new HashMap<>();
    final Map<String, Object> home;
    final List<Map<String, Object>> subjects = new ArrayList<>();
    final List<Map<String, Object>> pois = new ArrayList<>();
    final List<Map<String, Object>> exchangeItems = new ArrayList<>();
    final List<String> cashoutItems = new ArrayList<>();
    final List<Map<String, Object>> orderTemplates = new ArrayList<>();
    final List<Map<String, Object>> taskGroups = new ArrayList<>();
    final List<Map<String, Object>> dialogs = new ArrayList<>();
    final Map<String, Object> sysUser;

    // ---- state ----
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> byOpenid = new HashMap<>();
    final Map<String, User> byInvite = new HashMap<>();
    final Map<String, User> byYx = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    /** Tokens replaced by a later login of the same user. */
    final Map<String, User> oldTokens = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Group> byTid = new HashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Cashout> cashouts = new ArrayList<>();
    final List<Exchange> exchanges = new ArrayList<>();
    final Map<String, RpItem> rpItems = new LinkedHashMap<>();
    final Map<String, Packet> packets = new LinkedHashMap<>();
    final List<Msg> messages = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    private long nextUid = 100001, nextGroup = 1001, nextTid = 3000001, nextMsg = 1, nextBill = 1,
            nextItem = 1, nextPacket = 1, nextTrade = 1, nextAccount = 1, nextUpload = 1, nextTaskOrder = 1;

    // ---- models ----

    static final class Product {
        String id, cat, title, shop, color, video;
        int tmall, volume, rate, order;
        long price, coupon;
        List<String> kw = new ArrayList<>();

        long finalPrice() {
            return Math.max(0, price - coupon);
        }

        long commission() {
            return finalPrice() * rate / 100;
        }

        boolean hasModel() {
            return video != null && !video.isEmpty();
        }
    }

    static final class User {
        String uid, nick = "", avatar = "", inviteCode, yxId, yxToken, token;
        long tokenTime, created;
        int sex;
        String phone, tbOpenid, tbNick, tbAvatar, relationId = "", inviter = "";
        long phoneTime, tbTime;
        String groupId;
        long joinTime, lastLeave;
        boolean joinedOnce;
        long gold, cash;
        String coAccount, coAccountId, coName, coIdCard;
        String videoKey = "", videoDay = "";
        int videoCycles;
        final List<long[]> taskDone = new ArrayList<>(); // {orderId, taskId, dayStamp, time}
    }

    static final class Group {
        String id, tid, name, icon, poiId, poiName, poiAddress, owner, desc = "", intro = "";
        double lng, lat;
        int poiNo;
        long created, rewardCoins;
        final LinkedHashMap<String, Long> members = new LinkedHashMap<>();
        String peachDay = "", packetDay = "";
        int peaches, packetsToday;
    }

    static final class Bill {
        String id, uid, desc, remark, outId;
        boolean gold, income;
        int type;
        long amount, time;
        Order order;
        Cashout cashout;
    }

    static final class Order {
        String id, uid, itemId;
        int num, status;
        long payTime, earnTime, total, fee;
    }

    static final class Cashout {
        String id, uid, account;
        long amount, time;
    }

    static final class Exchange {
        String id, uid;
        long fromGold, toCash, time;
    }

    static final class RpItem {
        String id, uid, title, pic, packetId;
        int type;
        long created, expire, coins;
        Order order;
    }

    static final class Packet {
        String id, itemId, sender, groupId, title, uuid;
        long total, created, expire, managerExtra;
        final List<Integer> shares = new ArrayList<>();
        final List<String[]> takes = new ArrayList<>(); // {uid, amount, time, isManager}
    }

    static final class Msg {
        long id, time;
        String uuid, sessionType, target, from, type, content, attach;
    }

    // ---- loading ----

    Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        for (Object o : Json.list(load("categories.json"))) categories.add(Json.map(o));
        int order = 0;
        for (Object o : Json.list(load("products.json"))) {
            Map<String, Object> m = Json.map(o);
            Product p = new Product();
            p.id = Json.str(m, "id");
            p.cat = Json.str(m, "cat");
            p.title = Json.str(m, "title");
            p.shop = Json.str(m, "shop");
            p.color = Json.str(m, "color");
            p.video = Json.str(m, "video");
            p.tmall = (int) Json.num(m, "tmall");
            p.volume = (int) Json.num(m, "volume");
            p.rate = (int) Json.num(m, "rate");
            p.price = cents(Json.str(m, "price"));
            p.coupon = cents(Json.str(m, "coupon"));
            for (Object k : Json.list(m.get("kw"))) p.kw.add(String.valueOf(k));
            p.order = order++;
            products.add(p);
            productById.put(p.id, p);
        }
        home = Json.map(load("home.json"));
        for (Object o : Json.list(load("subjects.json"))) subjects.add(Json.map(o));
        for (Object o : Json.list(load("pois.json"))) pois.add(Json.map(o));
        for (Object o : Json.list(load("exchange.json"))) exchangeItems.add(Json.map(o));
        for (Object o : Json.list(load("cashout.json"))) cashoutItems.add(String.valueOf(o));
        for (Object o : Json.list(load("orders.json"))) orderTemplates.add(Json.map(o));
        for (Object o : Json.list(load("tasks.json"))) taskGroups.add(Json.map(o));
        for (Object o : Json.list(load("dialogs.json"))) dialogs.add(Json.map(o));
        Map<String, Object> seed = Json.map(load("seed.json"));
        sysUser = Json.map(seed.get("system_user"));
        for (Object o : Json.list(seed.get("users"))) {
            Map<String, Object> m = Json.map(o);
            User u = register(Json.str(m, "phone"), null, Json.str(m, "nick"), Json.str(m, "avatar"));
            u.sex = (int) Json.num(m, "sex");
            if (Json.num(m, "gold") > 0) gold(u, 1, Json.num(m, "gold"), "金币结余", "", null);
            if (Json.num(m, "cash") > 0) cash(u, 1, Json.num(m, "cash"), "现金结余", "", null);
            Map<String, Object> co = Json.map(m.get("cashout"));
            if (!co.isEmpty()) {
                // a bound Alipay account and a withdrawal made minutes ago
                u.coAccount = Json.str(co, "account");
                u.coName = Json.str(co, "name");
                u.coIdCard = Json.str(co, "id_card");
                u.coAccountId = newAccountId();
                Cashout c = cashout(u, Json.num(co, "amount"));
                c.time -= Json.num(co, "minutes") * MINUTE;
                bills.get(bills.size() - 1).time = c.time;
            }
        }
        for (Object o : Json.list(seed.get("groups"))) {
            Map<String, Object> m = Json.map(o);
            Map<String, Object> poi = poi(Json.str(m, "poi_id"));
            User owner = byPhone.get(Json.str(m, "owner"));
            if (poi == null || owner == null) continue;
            Group g = createGroup(owner, poi);
            for (Object ph : Json.list(m.get("members"))) {
                User member = byPhone.get(String.valueOf(ph));
                if (member != null) join(member, g);
            }
        }
    }

    String text(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
    }

    private Object load(String name) throws IOException {
        return Json.parse(text(name));
    }

    // ---- small helpers ----

    static long cents(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    static double money(long cents) {
        return cents / 100.0;
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String time(long ms) {
        return fmt(ms, "yyyy-MM-dd HH:mm:ss");
    }

    static String day(long ms) {
        return fmt(ms, "yyyyMMdd");
    }

    static String today() {
        return day(System.currentTimeMillis());
    }

    String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) sb.append("0123456789abcdef".charAt(rnd.nextInt(16)));
        return sb.toString();
    }

    Map<String, Object> poi(String id) {
        for (Map<String, Object> p : pois) if (Json.str(p, "poi_id").equals(id)) return p;
        return null;
    }

    String categoryName(String id) {
        for (Map<String, Object> c : categories) if (Json.str(c, "id").equals(id)) return Json.str(c, "name");
        return "";
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    // ---- SMS and users ----

    String issueSms(String phone) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_LIFE)});
        // The code is only printed to standard output here and no text message is sent, unlike an
        // SMS verification service, which delivers the code to the phone.
        System.out.println("[SMS] " + phone + "：您的验证码是" + code + "，5分钟内有效，请勿泄露。");
        return code;
    }

    String smsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[0];
    }

    /** Null when the code matches (and is used up), else the reason. */
    String checkSms(String phone, String code) {
        String[] s = sms.get(phone);
        if (s == null || code == null || !s[0].equals(code.trim())) return "验证码错误";
        if (System.currentTimeMillis() > Long.parseLong(s[1])) return "验证码已过期，请重新获取";
        sms.remove(phone);
        return null;
    }

    User register(String phone, String openid, String nick, String avatar) {
        long now = System.currentTimeMillis();
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.created = now;
        u.yxId = "ft" + u.uid;
        u.yxToken = hex(32);
        do {
            u.inviteCode = String.valueOf(100000 + rnd.nextInt(900000));
        } while (byInvite.containsKey(u.inviteCode));
        u.nick = nick == null ? "" : nick;
        u.avatar = avatar == null ? "" : avatar;
        if (phone != null) {
            u.phone = phone;
            u.phoneTime = now;
            byPhone.put(phone, u);
            if (u.nick.isEmpty()) u.nick = "用户" + phone.substring(phone.length() - 4);
        }
        if (openid != null) {
            u.tbOpenid = openid;
            u.tbNick = u.nick;
            u.tbAvatar = u.avatar;
            u.tbTime = now;
            byOpenid.put(openid, u);
        }
        users.put(u.uid, u);
        byInvite.put(u.inviteCode, u);
        byYx.put(u.yxId, u);
        seedOrders(u, now);
        RpItem newer = addItem(u, 1, "新人红包", 2000, null, now);
        newer.pic = "/img/red.png";
        post("P2P", u.yxId, Json.str(sysUser, "accid"), "text", Json.str(sysUser, "welcome"), null);
        for (Object m : Json.list(sysUser.get("messages"))) post("P2P", u.yxId, Json.str(sysUser, "accid"), "custom", "", Json.write(m));
        for (Object m : Json.list(sysUser.get("media"))) {
            post("P2P", u.yxId, Json.str(sysUser, "accid"), Json.str(Json.map(m), "msg_type"), "", Json.write(Json.map(m).get("attach")));
        }
        return u;
    }

    /** The user's first orders, from the order templates (what the affiliate report would bring). */
    private void seedOrders(User u, long now) {
        int k = 0;
        for (Map<String, Object> t : orderTemplates) {
            Product p = productById.get(Json.str(t, "item"));
            if (p == null) continue;
            Order o = new Order();
            o.id = String.valueOf(2000000000000L + Long.parseLong(u.uid) * 100 + k++);
            o.uid = u.uid;
            o.itemId = p.id;
            o.num = (int) Math.max(1, Json.num(t, "num"));
            o.status = (int) Json.num(t, "status");
            o.payTime = now - Json.num(t, "days") * DAY;
            o.earnTime = o.status == 3 ? o.payTime + 7 * DAY : 0;
            o.total = p.finalPrice() * o.num;
            o.fee = p.commission() * o.num;
            orders.add(o);
            if (o.status == 3 || o.status == 12) {
                Bill b = cash(u, 200, o.fee, "订单返现", p.title, o.id);
                b.order = o;
                b.time = o.status == 3 ? o.earnTime : o.payTime;
                if (o.status != 3) u.cash -= o.fee; // pending rebates are not yet spendable
                RpItem item = addItem(u, 0, "订单红包", Math.max(500, o.fee * 10), o, now);
                item.pic = "/img/" + p.color + ".png";
            }
        }
    }

    RpItem addItem(User u, int type, String title, long coins, Order order, long now) {
        RpItem it = new RpItem();
        it.id = "rp" + nextItem++;
        it.uid = u.uid;
        it.type = type;
        it.title = title;
        it.coins = coins;
        it.order = order;
        it.created = now;
        it.expire = now + 7 * DAY;
        it.pic = "/img/red.png";
        rpItems.put(it.id, it);
        return it;
    }

    /** 0 not yet sendable, 1 sendable, 2 sent, 3 expired (RPProperty.RPStatus). */
    int itemStatus(RpItem it, long now) {
        if (it.packetId != null) return 2;
        if (now > it.expire) return 3;
        if (it.type == 0 && (it.order == null || it.order.status != 3)) return 0;
        if (it.type == 1 && users.get(it.uid).groupId == null) return 0;
        return 1;
    }

    void issueToken(User u) {
        if (u.token != null) oldTokens.put(u.token, u);
        byToken.remove(u.token);
        u.token = "tk" + hex(40);
        u.tokenTime = System.currentTimeMillis();
        byToken.put(u.token, u);
    }

    /** The user of a current, unexpired token, else null. */
    User auth(String token) {
        User u = token == null ? null : byToken.get(token);
        if (u != null && System.currentTimeMillis() - u.tokenTime > TOKEN_LIFE) return null;
        return u;
    }

    /** initapp loginstatus: 200 valid or no token, 205 replaced by a login elsewhere, 201 unknown or expired. */
    int loginStatus(String token) {
        if (token == null || token.isEmpty()) return 200;
        if (auth(token) != null) return 200;
        if (oldTokens.containsKey(token)) return 205;
        return 201;
    }

    // ---- ledger ----

    Bill gold(User u, int type, long amount, String desc, String remark, String outId) {
        u.gold += amount;
        return bill(u, true, type, amount, desc, remark, outId);
    }

    Bill cash(User u, int type, long amount, String desc, String remark, String outId) {
        u.cash += amount;
        return bill(u, false, type, amount, desc, remark, outId);
    }

    private Bill bill(User u, boolean isGold, int type, long amount, String desc, String remark, String outId) {
        Bill b = new Bill();
        b.id = "b" + nextBill++;
        b.uid = u.uid;
        b.gold = isGold;
        b.type = type;
        b.amount = Math.abs(amount);
        b.income = amount >= 0;
        b.desc = desc;
        b.remark = remark == null ? "" : remark;
        b.outId = outId == null ? b.id : outId;
        b.time = System.currentTimeMillis();
        bills.add(b);
        return b;
    }

    int confirmed(Bill b) {
        if (b.order != null) return b.order.status == 3 ? 1 : 0;
        if (b.cashout != null) return cashoutStatus(b.cashout) == 10 ? 1 : 0;
        return 1;
    }

    String tradeId() {
        return fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + String.format("%04d", nextTrade++);
    }

    Exchange exchange(User u, long fromGold, long toCash) {
        Exchange e = new Exchange();
        e.id = tradeId();
        e.uid = u.uid;
        e.fromGold = fromGold;
        e.toCash = toCash;
        e.time = System.currentTimeMillis();
        exchanges.add(e);
        gold(u, 12, -fromGold, "金币兑换现金", "兑换" + yuan(toCash) + "元", e.id);
        cash(u, 12, toCash, "金币兑换现金", "消耗" + fromGold + "金币", e.id);
        return e;
    }

    Cashout cashout(User u, long amount) {
        Cashout c = new Cashout();
        c.id = tradeId();
        c.uid = u.uid;
        c.account = u.coAccount;
        c.amount = amount;
        c.time = System.currentTimeMillis();
        cashouts.add(c);
        cash(u, 20, -amount, "现金提现", "提现到支付宝 " + u.coAccount, c.id).cashout = c;
        return c;
    }

    /** The withdrawal's progress as time passes: 0 待审核, 1 审核中, 2 审核通过, 10 已到账. */
    int cashoutStatus(Cashout c) {
        long age = System.currentTimeMillis() - c.time;
        if (age < 10 * MINUTE) return 0;
        if (age < HOUR) return 1;
        if (age < DAY) return 2;
        return 10;
    }

    String newAccountId() {
        return "ca" + nextAccount++;
    }

    String saveUpload(byte[] data, String ext) {
        String name = "u" + nextUpload++ + "_" + hex(8) + "." + ext;
        uploads.put(name, data);
        return "/upload/" + name;
    }

    // ---- groups (the chat service's teams) ----

    Group createGroup(User owner, Map<String, Object> poi) {
        Group g = new Group();
        g.id = String.valueOf(nextGroup++);
        g.tid = String.valueOf(nextTid++);
        g.poiId = Json.str(poi, "poi_id");
        g.poiName = Json.str(poi, "poi_name");
        g.poiAddress = Json.str(poi, "poi_address");
        g.icon = Json.str(poi, "icon");
        g.lng = Json.dbl(poi, "lng");
        g.lat = Json.dbl(poi, "lat");
        int no = 1;
        for (Group other : groups.values()) if (other.poiId.equals(g.poiId)) no = Math.max(no, other.poiNo + 1);
        g.poiNo = no;
        g.name = g.poiName + (no > 1 ? no + "组" : "小组");
        g.intro = "附近的小伙伴一起看视频、抢红包";
        g.owner = owner.uid;
        g.created = System.currentTimeMillis();
        groups.put(g.id, g);
        byTid.put(g.tid, g);
        leave(owner);
        g.members.put(owner.uid, g.created);
        setGroup(owner, g);
        post("Team", g.tid, owner.yxId, "tip", owner.nick + "创建了小组，成为组长", null);
        return g;
    }

    void join(User u, Group g) {
        leave(u);
        g.members.put(u.uid, System.currentTimeMillis());
        setGroup(u, g);
        post("Team", g.tid, u.yxId, "tip", "欢迎" + u.nick + "加入小组", null);
    }

    private void setGroup(User u, Group g) {
        u.groupId = g.id;
        u.joinTime = System.currentTimeMillis();
        u.joinedOnce = true;
    }

    /** Takes the user out of the group; a leaving owner hands the group on, an emptied group ends. */
    void leave(User u) {
        Group g = u.groupId == null ? null : groups.get(u.groupId);
        u.groupId = null;
        if (g == null) return;
        u.lastLeave = System.currentTimeMillis();
        remove(g, u, u.nick + "退出了小组");
    }

    void kick(Group g, User u) {
        u.groupId = null;
        remove(g, u, u.nick + "被组长移出了小组");
    }

    private void remove(Group g, User u, String tip) {
        g.members.remove(u.uid);
        if (g.members.isEmpty()) {
            groups.remove(g.id);
            byTid.remove(g.tid);
            return;
        }
        post("Team", g.tid, u.yxId, "tip", tip, null);
        if (g.owner.equals(u.uid)) {
            User next = users.get(g.members.keySet().iterator().next());
            g.owner = next.uid;
            post("Team", g.tid, next.yxId, "custom", "",
                    Json.write(Json.obj("type", 5, "data", Json.obj("uid", next.uid, "nick", next.nick))));
        }
    }

    Group groupOf(User u) {
        return u.groupId == null ? null : groups.get(u.groupId);
    }

    /** The group's activity level 1..9, from its size and today's peaches. */
    int level(Group g) {
        return Math.max(1, Math.min(9, 1 + g.members.size() / 3 + todayPeaches(g) / PEACHES_PER_PACKET));
    }

    int todayPeaches(Group g) {
        return g.peachDay.equals(today()) ? g.peaches : 0;
    }

    int todayPackets(Group g) {
        return g.packetDay.equals(today()) ? g.packetsToday : 0;
    }

    // ---- chat messages ----

    Msg post(String sessionType, String target, String from, String type, String content, String attach) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.uuid = String.valueOf(m.id);
        // each message is later than the one before, so "newest first" never ties
        m.time = messages.isEmpty() ? System.currentTimeMillis()
                : Math.max(System.currentTimeMillis(), messages.get(messages.size() - 1).time + 1);
        m.sessionType = sessionType;
        m.target = target;
        m.from = from;
        m.type = type;
        m.content = content;
        m.attach = attach;
        messages.add(m);
        return m;
    }

    // ---- tasks ----

    int taskProgress(User u, String key) {
        String today = today();
        switch (key) {
            case "bind_phone": return u.phone != null ? 1 : 0;
            case "join_group": return u.joinedOnce ? 1 : 0;
            case "taobao_auth": return u.relationId.isEmpty() ? 0 : 1;
            case "watch_video": return u.videoDay.equals(today) ? u.videoCycles : 0;
            case "send_redpacket": {
                int n = 0;
                for (Packet p : packets.values()) if (p.sender.equals(u.uid) && day(p.created).equals(today)) n++;
                return n;
            }
            case "take_redpacket": {
                int n = 0;
                for (Packet p : packets.values())
                    for (String[] t : p.takes) if (t[0].equals(u.uid) && day(Long.parseLong(t[2])).equals(today)) n++;
                return n;
            }
            case "invite": {
                int n = 0;
                for (User other : users.values()) if (u.uid.equals(other.inviter)) n++;
                return n;
            }
            default: return 0;
        }
    }

    /** The task's completions that count now (today's for a daily task). */
    List<long[]> taskOrders(User u, Map<String, Object> task) {
        long id = Json.num(task, "id");
        long stamp = Boolean.TRUE.equals(task.get("daily")) ? Long.parseLong(today()) : 0;
        List<long[]> l = new ArrayList<>();
        for (long[] d : u.taskDone) if (d[1] == id && d[2] == stamp) l.add(d);
        return l;
    }

    /** Records newly finished task rounds and pays their rewards. */
    void checkTasks(User u) {
        for (Map<String, Object> group : taskGroups) {
            for (Object o : Json.list(group.get("tasks"))) {
                Map<String, Object> task = Json.map(o);
                int times = (int) Json.num(task, "times");
                int done = Math.min(times, taskProgress(u, Json.str(task, "key")));
                long stamp = Boolean.TRUE.equals(task.get("daily")) ? Long.parseLong(today()) : 0;
                for (int n = taskOrders(u, task).size(); n < done; n++) {
                    u.taskDone.add(new long[]{nextTaskOrder++, Json.num(task, "id"), stamp, System.currentTimeMillis()});
                    long reward = Json.num(task, "reward_amount");
                    if (reward > 0) {
                        // reward_type 0: cash in yuan, 1: coins (TaskCenterItem)
                        if (Json.num(task, "reward_type") == 0) cash(u, 7, reward * 100, "任务奖励", Json.str(task, "title"), null);
                        else gold(u, 7, reward, "任务奖励", Json.str(task, "title"), null);
                    }
                }
            }
        }
    }
}
