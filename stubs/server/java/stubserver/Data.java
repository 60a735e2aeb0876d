/*
 * Stand-in for the app's backend (replacement for testing; not the real server).
 * In-memory state of the stub server and its seeded data set: campuses, buildings, delivery times,
 * categories, shops, goods with specs, group-buy products, banners, navigation, campus cards.
 */
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Data {

    // ---- model ----
    static class Campus { int id; String name, address, kefuPhone, refundMobile; }
    static class Building { int id, campusId; String address; double price; }
    /** A delivery period of a campus: orders placed between begin and end are delivered from sendTime. */
    static class DeliverPeriod { int campusId; String begin, end, sendTime; double price; List<String> receive; }
    static class Cate { int id, pid; String name, image; boolean home; }
    static class Shop {
        int id, campusId, type, isType, status, realSales, perPrice;
        String name, image, images = "", address, mobile, notice = "", content = "", archives = "", videofile = "";
        String payType = "1,2,3", shopType = "1,2,3", buyRemark;
        double deliveryPrice, startDeliveryFee, score = 4.5;
        List<String[]> businessTime = new ArrayList<>();
        List<Integer> cateIds = new ArrayList<>();
        boolean recommend;
    }
    static class MenuCate { int id, shopId; String name; }
    static class Spec { String name, def; List<String> child; }
    static class SpecRow { List<String> value; double price; }
    static class Good {
        int id, shopId, menuCateId, sales;
        String title, image, images, desc, descImages = "";
        double salesPrice, packFee;
        List<Spec> specs = new ArrayList<>();
        List<SpecRow> rows = new ArrayList<>();
    }
    static class PinkCate { int id, shopId; String name; }
    static class Slot { int id; String title; Slot(int id, String title) { this.id = id; this.title = title; } }
    static class PinkProduct {
        int id, shopId, cateId, realSales, isTuan, peopleNum;
        String title, image, images, videofile = "", desc, descImages = "", payType;
        double salesPrice, marketPrice;
        Double discount;
        List<Slot> slots = new ArrayList<>();
    }
    static class Banner { int id, typeId, campusId, shopId; String image, content; }
    static class Nav { int id; String title, image, content; }
    static class CampusNav { int id, campusId; String name, image, content; }
    static class Demand { int id, campusNavId; String name, mobile, college, qq, wx; long createtime; }
    /** The school's campus card system: card number, holder name and balance. */
    static class Card { String no, name; double balance; }
    static class User {
        int id, campusId, pid, schoolCardOrderNum;
        String mobile, password = "", nickname, avatar = "/uploads/avatar/default.png";
        String studentNum = "", school = "", college = "", grade = "", major = "";
        String idCard = "", idCardName = "", cardPassword = "";
        String payCode = ""; long payCodeExpire;
        String[] withdrawAccount;
        long createtime;
        boolean cancelled;
    }
    static class Address {
        int id, userId, campusId, deliverAddressId, sex, status;
        String name, mobile, address;
    }
    static class Bill { int id, userId, pm, status; double money; String memo; long createtime; }
    static class Line { int id; String title, image, spec; double price; int number; String timeDay = "", timeData = ""; }
    static class Order {
        int id, userId, shopId, campusId, type, status, payType, isTuan, addressId, deliveryPaid, productTimeId;
        String outTradeNo, mobile, remark = "", gettimeText = "", hexiaoCode = "", hexiaoUrl = "";
        String addrText = "", addrName = "", addrMobile = "";
        double productPrice, packFee, buildingFee, timeFee, shopDeliveryFee, deliveryPrice, totalPrice;
        long gettime, createtime, havePaid, haveReceived;
        List<Line> lines = new ArrayList<>();
    }
    static class Sms { String code, event; long expire; }
    static class File { byte[] bytes; String type; File(byte[] b, String t) { bytes = b; type = t; } }

    // ---- state ----
    final Map<Integer, Campus> campuses = new LinkedHashMap<>();
    final List<Building> buildings = new ArrayList<>();
    final List<DeliverPeriod> periods = new ArrayList<>();
    final Map<Integer, Cate> cates = new LinkedHashMap<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final List<MenuCate> menuCates = new ArrayList<>();
    final Map<Integer, Good> goods = new LinkedHashMap<>();
    final List<PinkCate> pinkCates = new ArrayList<>();
    final Map<Integer, PinkProduct> pinks = new LinkedHashMap<>();
    final Map<Integer, Banner> banners = new LinkedHashMap<>();
    final Map<Integer, Nav> navs = new LinkedHashMap<>();
    final Map<Integer, CampusNav> campusNavs = new LinkedHashMap<>();
    final List<Demand> demands = new ArrayList<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    /** SMS codes by mobile + "|" + event, and the last code sent to each mobile. */
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new ConcurrentHashMap<>();
    /** Static files served under /uploads/... */
    final Map<String, File> files = new ConcurrentHashMap<>();

    String startImage, privacyText, userText, kefuDefault = "400-800-1234";
    double minWithdraw = 10.0;
    String withdrawDate = "15";
    String apkPath = "/uploads/apk/yixiao.apk";
    int nextUser = 1, nextAddress = 1, nextBill = 1, nextOrder = 10001, nextDemand = 1;
    final SecureRandom random = new SecureRandom();

    static final ZoneId ZONE = ZoneId.systemDefault();

    // ---- helpers ----
    static long now() { return System.currentTimeMillis() / 1000L; }

    static double money(BigDecimal v) { return v.setScale(2, RoundingMode.DOWN).doubleValue(); }

    static double mul(double a, int n) { return money(BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(n))); }

    static double add(double... vs) {
        BigDecimal s = BigDecimal.ZERO;
        for (double v : vs) s = s.add(BigDecimal.valueOf(v));
        return money(s);
    }

    static String fmt(long secs, String pattern) {
        return LocalDateTime.ofEpochSecond(secs, 0, ZONE.getRules().getOffset(java.time.Instant.ofEpochSecond(secs)))
                .format(DateTimeFormatter.ofPattern(pattern));
    }

    /** The delivery period of a campus that applies now, or null when the campus has none. */
    DeliverPeriod nowPeriod(int campusId) {
        LocalTime t = LocalTime.now(ZONE);
        DeliverPeriod first = null;
        for (DeliverPeriod p : periods) {
            if (p.campusId != campusId) continue;
            if (first == null) first = p;
            LocalTime b = LocalTime.parse(p.begin);
            boolean beforeEnd = p.end.equals("24:00") || t.isBefore(LocalTime.parse(p.end));
            if (!t.isBefore(b) && beforeEnd) return p;
        }
        return first;
    }

    /** The active (not cancelled) user with that mobile, or null. */
    User byMobile(String mobile) {
        for (User u : users.values()) if (!u.cancelled && u.mobile.equals(mobile)) return u;
        return null;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomHex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    /** Registers a solid-colour PNG under path (colour from the path) and returns the path. */
    String img(String path, int w, int h) {
        Color c = Color.getHSBColor((Math.abs(path.hashCode()) % 360) / 360f, 0.55f, 0.9f);
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) bi.setRGB(x, y, c.getRGB());
        files.put(path, new File(png(bi), "image/png"));
        return path;
    }

    String img(String path) { return img(path, 120, 120); }

    /** Registers a QR-like black and white PNG made from the bits of text (stand-in for a QR code). */
    String code(String path, String text) {
        int n = 21, s = 8;
        BufferedImage bi = new BufferedImage(n * s + 32, n * s + 32, BufferedImage.TYPE_INT_RGB);
        java.util.Random r = new java.util.Random(text.hashCode());
        for (int y = 0; y < bi.getHeight(); y++) for (int x = 0; x < bi.getWidth(); x++) bi.setRGB(x, y, 0xFFFFFF);
        for (int cy = 0; cy < n; cy++) for (int cx = 0; cx < n; cx++) {
            boolean corner = (cx < 7 && cy < 7) || (cx >= n - 7 && cy < 7) || (cx < 7 && cy >= n - 7);
            boolean on = corner ? (cx % 6 == 0 || cy % 6 == 0 || (cx % 7 >= 2 && cx % 7 <= 4 && cy % 7 >= 2 && cy % 7 <= 4)
                    || cx == n - 1 || cx == n - 7 || cy == n - 1 || cy == n - 7) : r.nextBoolean();
            if (!on) continue;
            for (int y = 0; y < s; y++) for (int x = 0; x < s; x++) bi.setRGB(16 + cx * s + x, 16 + cy * s + y, 0);
        }
        files.put(path, new File(png(bi), "image/png"));
        return path;
    }

    static byte[] png(BufferedImage bi) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(bi, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed ----
    Data() {
        System.setProperty("java.awt.headless", "true");
        img("/uploads/20211111/8608726b667192555057dfc3b4704f25.png", 64, 64);
        img("/uploads/avatar/default.png", 96, 96);
        startImage = img("/uploads/start/start.png", 360, 640);
        files.put("/uploads/video/shop104.mp4", new File(fakeMp4(), "video/mp4"));
        files.put("/uploads/video/pink5001.mp4", new File(fakeMp4(), "video/mp4"));
        files.put(apkPath, new File("PK\u0003\u0004stub-apk".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                "application/vnd.android.package-archive"));
        privacyText = "<h3>隐私政策</h3><p>本应用仅收集提供服务所必需的信息：手机号、收货地址和订单信息。</p>"
                + "<p>我们不会向第三方出售您的个人信息。</p>";
        userText = "<h3>用户协议</h3><p>欢迎使用易校。注册即表示您同意遵守本协议。</p>"
                + "<p>请妥善保管账号和支付密码。</p>";

        campus(1, "东湖校区", "洪山区", "027-87650001", "027-87650002");
        campus(2, "南湖校区", "江夏区", "027-87650011", "");
        building(1, 1, "1号宿舍楼", 1.0);
        building(2, 1, "2号宿舍楼", 1.5);
        building(3, 1, "图书馆", 0.0);
        building(4, 2, "南1栋", 1.0);
        building(5, 2, "南2栋", 2.0);
        period(1, "00:00", "10:30", "10:30", 1.0, "11:30", "12:00", "12:30");
        period(1, "10:30", "16:30", "16:30", 1.5, "17:30", "18:00", "18:30");
        period(1, "16:30", "24:00", "21:00", 2.0, "21:30", "22:00", "22:30");
        period(2, "00:00", "14:00", "11:00", 0.5, "11:30", "12:30");
        period(2, "14:00", "24:00", "17:00", 1.0, "17:30", "18:30", "21:30");

        cate(1, 0, "美食", true);
        cate(2, 0, "饮品", true);
        cate(3, 0, "超市", true);
        cate(4, 0, "水果", true);
        cate(13, 0, "同城", false);
        cate(5, 1, "快餐简餐", false);
        cate(6, 1, "面食", false);
        cate(7, 2, "奶茶", false);
        cate(8, 3, "日用百货", false);
        cate(14, 13, "美食团购", false);
        cate(15, 13, "休闲娱乐", false);
        cate(20, 5, "盖浇饭", false);
        cate(21, 5, "炒饭", false);
        cate(22, 14, "火锅", false);
        cate(23, 14, "烧烤", false);
        cate(24, 15, "KTV", false);

        Shop s = shop(101, 1, "一号食堂快餐", 1, 1, 1, 2356, 15, 1.0, 10.0, "1,2,3", "1,2,3", true, 1, 5, 20, 21);
        s.notice = "新店满减";
        s.archives = img("/uploads/archives/101a.png") + "," + img("/uploads/archives/101b.png");
        s.businessTime.add(new String[]{"06:30", "10:00"});
        s.businessTime.add(new String[]{"10:30", "22:00"});
        s = shop(102, 1, "蜜雪冰城(东湖店)", 1, 1, 1, 5120, 8, 0.5, 0.0, "1", "1,2", true, 2, 7);
        s.businessTime.add(new String[]{"09:00", "22:30"});
        s = shop(103, 1, "东湖校园超市", 0, 1, 0, 830, 20, 0.0, 0.0, "1,2,3", "1,2", false, 3, 8);
        s.notice = "盘点暂停营业";
        s.businessTime.add(new String[]{"08:00", "23:00"});
        s = shop(104, 1, "老码头火锅", 2, 2, 1, 968, 85, 0.0, 0.0, "1,2,3", "3", true, 13, 14, 22);
        s.videofile = "/uploads/video/shop104.mp4";
        s.buyRemark = "团购券仅限堂食使用，需提前预约；不与店内其他优惠同享。";
        s.archives = img("/uploads/archives/104a.png");
        s.businessTime.add(new String[]{"11:00", "14:00"});
        s.businessTime.add(new String[]{"17:00", "23:00"});
        s = shop(105, 1, "星光KTV", 2, 2, 1, 312, 60, 0.0, 0.0, "1", "3", false, 13, 15, 24);
        s.businessTime.add(new String[]{"12:00", "02:00"});
        s = shop(201, 2, "南湖面馆", 1, 1, 1, 1450, 12, 1.0, 0.0, "1", "1,2,3", true, 1, 6);
        s.businessTime.add(new String[]{"07:00", "21:00"});
        s = shop(202, 2, "南湖烧烤", 2, 2, 1, 520, 55, 0.0, 0.0, "1,2,3", "3", true, 13, 14, 23);
        s.businessTime.add(new String[]{"17:00", "24:00"});

        menuCate(301, 101, "招牌盖饭");
        menuCate(302, 101, "炒饭");
        menuCate(303, 101, "饮品");
        menuCate(311, 102, "奶茶");
        menuCate(312, 102, "果茶");
        menuCate(321, 103, "饮料零食");
        menuCate(331, 201, "面条");
        Good g = good(1001, 101, 301, "宫保鸡丁盖饭", 15.0, 1.0, 320);
        spec(g, "份量", "小份", "小份", "大份");
        row(g, 15.0, "小份");
        row(g, 18.0, "大份");
        good(1002, 101, 301, "番茄炒蛋盖饭", 12.0, 1.0, 410);
        g = good(1003, 101, 302, "扬州炒饭", 10.0, 0.5, 275);
        spec(g, "份量", "小份", "小份", "大份");
        spec(g, "辣度", "不辣", "不辣", "微辣");
        row(g, 10.0, "小份", "不辣");
        row(g, 10.0, "小份", "微辣");
        row(g, 13.0, "大份", "不辣");
        row(g, 13.0, "大份", "微辣");
        good(1004, 101, 303, "酸梅汤", 4.0, 0.5, 150);
        g = good(1011, 102, 311, "珍珠奶茶", 7.0, 0.5, 980);
        spec(g, "杯型", "中杯", "中杯", "大杯");
        spec(g, "温度", "冰", "冰", "热");
        row(g, 7.0, "中杯", "冰");
        row(g, 7.0, "中杯", "热");
        row(g, 9.0, "大杯", "冰");
        row(g, 9.0, "大杯", "热");
        good(1012, 102, 312, "柠檬水", 4.0, 0.0, 760);
        good(1021, 103, 321, "矿泉水", 2.0, 0.0, 95);
        g = good(1031, 201, 331, "牛肉面", 16.0, 1.0, 430);
        spec(g, "面量", "标准", "标准", "加面");
        row(g, 16.0, "标准");
        row(g, 18.0, "加面");
        good(1032, 201, 331, "热干面", 8.0, 0.5, 620);

        pinkCate(401, 104, "双人套餐");
        pinkCate(402, 104, "多人套餐");
        pinkCate(403, 105, "欢唱套餐");
        pinkCate(404, 202, "烧烤套餐");
        PinkProduct p = pink(5001, 104, 401, "双人火锅套餐", 128.0, 198.0, 6.5, 1, 10, "1,2,3", 236);
        p.videofile = "/uploads/video/pink5001.mp4";
        slot(p, 1, "11:00-13:00");
        slot(p, 2, "17:00-19:00");
        slot(p, 3, "19:00-21:00");
        p = pink(5002, 104, 402, "四人火锅套餐", 238.0, 368.0, null, 1, 4, "1,2,3", 88);
        slot(p, 4, "17:00-19:00");
        slot(p, 5, "19:00-21:00");
        pink(5003, 104, 401, "50元代金券", 45.0, 50.0, 9.0, 0, 0, "1,2,3", 512);
        p = pink(5004, 104, 402, "八人聚餐包间", 588.0, 0.0, null, 1, 2, "1", 12);
        slot(p, 6, "18:00-21:00");
        pink(5011, 105, 403, "欢唱3小时", 68.0, 128.0, 5.3, 0, 0, "1", 301);
        p = pink(5021, 202, 404, "烧烤双人餐", 99.0, 139.0, 7.1, 1, 6, "1,2,3", 144);
        slot(p, 7, "18:00-20:00");
        slot(p, 8, "20:00-22:00");

        banner(31, 1, 1, 101, "");
        banner(32, 1, 1, 0, "<h3>美食节</h3><p>本周食堂全场8折。</p><img src=\"/uploads/banner/32.png\">");
        banner(33, 13, 1, 104, "");
        banner(34, 13, 1, 0, "<h3>同城团购季</h3><p>精选商家团购低至5折。</p>");
        banner(35, 13, 2, 202, "");
        banner(36, 2, 1, 102, "");
        banner(41, 0, 0, 0, "<h3>新生开学季</h3><p>新用户首单立减3元。</p>");

        nav(1, "付款码", "<p>使用校园卡余额在合作商家付款。</p>");
        nav(2, "校园公告", "<h3>校园公告</h3><p>本周六图书馆闭馆维护。</p>");
        nav(3, "新生指南", "<h3>新生指南</h3><p>报到流程、宿舍分配、校园卡办理。</p>");
        nav(4, "创客", "<p>邀请好友下单赚取佣金。</p>");

        campusNav(21, 1, "兼职招聘", "<h3>兼职招聘</h3><p>校内食堂、图书馆勤工助学岗位，报名后会有专人联系。</p>");
        campusNav(22, 1, "驾校报名", "<h3>驾校报名</h3><p>学生专享价，周末班可选。</p>");
        campusNav(23, 1, "考研辅导", "<h3>考研辅导</h3><p>政治英语公共课小班辅导。</p>");
        campusNav(24, 2, "兼职招聘", "<h3>兼职招聘</h3><p>南湖校区勤工助学岗位。</p>");

        card("20210001", "张三", 200.0);
        card("20210002", "李四", 100.0);
        card("20210003", "王五", 5.0);
        card("20210004", "赵六", 500.0);
        card("20210005", "钱七", 50.0);
    }

    private static byte[] fakeMp4() {
        byte[] b = new byte[64];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }

    private void campus(int id, String name, String address, String kefu, String refund) {
        Campus c = new Campus();
        c.id = id; c.name = name; c.address = address; c.kefuPhone = kefu; c.refundMobile = refund;
        campuses.put(id, c);
    }

    private void building(int id, int campusId, String address, double price) {
        Building b = new Building();
        b.id = id; b.campusId = campusId; b.address = address; b.price = price;
        buildings.add(b);
    }

    private void period(int campusId, String begin, String end, String send, double price, String... receive) {
        DeliverPeriod p = new DeliverPeriod();
        p.campusId = campusId; p.begin = begin; p.end = end; p.sendTime = send; p.price = price;
        p.receive = Arrays.asList(receive);
        periods.add(p);
    }

    private void cate(int id, int pid, String name, boolean home) {
        Cate c = new Cate();
        c.id = id; c.pid = pid; c.name = name; c.home = home; c.image = img("/uploads/cate/" + id + ".png", 80, 80);
        cates.put(id, c);
    }

    private Shop shop(int id, int campusId, String name, int type, int isType, int status, int sales, int perPrice,
                      double deliveryPrice, double startFee, String payType, String shopType, boolean recommend,
                      int... cateIds) {
        Shop s = new Shop();
        s.id = id; s.campusId = campusId; s.name = name; s.type = type; s.isType = isType; s.status = status;
        s.realSales = sales; s.perPrice = perPrice; s.deliveryPrice = deliveryPrice; s.startDeliveryFee = startFee;
        s.payType = payType; s.shopType = shopType; s.recommend = recommend;
        s.image = img("/uploads/shop/" + id + ".png");
        s.images = img("/uploads/shop/" + id + "_1.png", 375, 200) + "," + img("/uploads/shop/" + id + "_2.png", 375, 200);
        s.address = campuses.get(campusId).name + "商业街" + (id % 100) + "号";
        s.mobile = "1380000" + id + "0";
        s.content = name + "，校园内的放心商家，欢迎光临。";
        for (int c : cateIds) s.cateIds.add(c);
        shops.put(id, s);
        return s;
    }

    private void menuCate(int id, int shopId, String name) {
        MenuCate m = new MenuCate();
        m.id = id; m.shopId = shopId; m.name = name;
        menuCates.add(m);
    }

    private Good good(int id, int shopId, int menuCateId, String title, double price, double packFee, int sales) {
        Good g = new Good();
        g.id = id; g.shopId = shopId; g.menuCateId = menuCateId; g.title = title; g.salesPrice = price;
        g.packFee = packFee; g.sales = sales;
        g.image = img("/uploads/goods/" + id + ".png");
        g.images = g.image + "," + img("/uploads/goods/" + id + "_2.png", 375, 300);
        g.desc = title + "，现点现做。";
        g.descImages = img("/uploads/goods/" + id + "_d.png", 375, 200);
        goods.put(id, g);
        return g;
    }

    private static void spec(Good g, String name, String def, String... child) {
        Spec s = new Spec();
        s.name = name; s.def = def; s.child = Arrays.asList(child);
        g.specs.add(s);
    }

    private static void row(Good g, double price, String... value) {
        SpecRow r = new SpecRow();
        r.value = Arrays.asList(value); r.price = price;
        g.rows.add(r);
    }

    private void pinkCate(int id, int shopId, String name) {
        PinkCate c = new PinkCate();
        c.id = id; c.shopId = shopId; c.name = name;
        pinkCates.add(c);
    }

    private PinkProduct pink(int id, int shopId, int cateId, String title, double price, double market, Double discount,
                             int isTuan, int peopleNum, String payType, int sales) {
        PinkProduct p = new PinkProduct();
        p.id = id; p.shopId = shopId; p.cateId = cateId; p.title = title; p.salesPrice = price; p.marketPrice = market;
        p.discount = discount; p.isTuan = isTuan; p.peopleNum = peopleNum; p.payType = payType; p.realSales = sales;
        p.image = img("/uploads/pink/" + id + ".png");
        p.images = p.image + "," + img("/uploads/pink/" + id + "_2.png", 375, 300);
        p.desc = title + "，到店出示核销码使用。";
        p.descImages = img("/uploads/pink/" + id + "_d.png", 375, 200);
        pinks.put(id, p);
        return p;
    }

    private static void slot(PinkProduct p, int id, String title) { p.slots.add(new Slot(id, title)); }

    private void banner(int id, int typeId, int campusId, int shopId, String content) {
        Banner b = new Banner();
        b.id = id; b.typeId = typeId; b.campusId = campusId; b.shopId = shopId; b.content = content;
        b.image = img("/uploads/banner/" + id + ".png", 375, 150);
        banners.put(id, b);
    }

    private void nav(int id, String title, String content) {
        Nav n = new Nav();
        n.id = id; n.title = title; n.content = content; n.image = img("/uploads/nav/" + id + ".png", 80, 80);
        navs.put(id, n);
    }

    private void campusNav(int id, int campusId, String name, String content) {
        CampusNav n = new CampusNav();
        n.id = id; n.campusId = campusId; n.name = name; n.content = content;
        n.image = img("/uploads/campusnav/" + id + ".png", 80, 80);
        campusNavs.put(id, n);
    }

    private void card(String no, String name, double balance) {
        Card c = new Card();
        c.no = no; c.name = name; c.balance = balance;
        cards.put(no, c);
    }
}
