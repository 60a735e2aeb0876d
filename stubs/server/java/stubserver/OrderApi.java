/*
 * Stand-in for the app's backend (replacement for testing; not the real server).
 * Order endpoints: order/submit|detail|cancelOrder|receive|editAddress, pay/pay|deliverPay,
 * pink/surplusNumber and user/orderList. Orders are priced from the shop's own goods; pay_type 1
 * debits the campus card; pay types 2/3 only answer with gateway parameters and never mark paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class OrderApi {

    private OrderApi() { }

    private static final String P = "/addons/unidrink/";

    static void register(StubServer s) {
        s.auth(P + "order/submit", OrderApi::submit);
        s.auth(P + "order/detail", (r, u) -> {
            Data.Order o = own(r, u, "id");
            return o == null ? StubServer.fail("订单不存在") : StubServer.ok("", json(r.data(), o));
        });
        s.auth(P + "order/cancelOrder", (r, u) -> {
            Data.Order o = own(r, u, "id");
            if (o == null) return StubServer.fail("订单不存在");
            if (o.status != 0) return StubServer.fail("订单不能取消");
            o.status = -1;
            return StubServer.ok("取消成功");
        });
        s.auth(P + "order/receive", (r, u) -> {
            Data.Order o = own(r, u, "id");
            if (o == null) return StubServer.fail("订单不存在");
            if (o.status != 4) return StubServer.fail("订单当前状态不能确认收货");
            o.status = 5;
            o.haveReceived = Data.now();
            return StubServer.ok(o.isTuan == 1 ? "核销成功" : "确认收货成功");
        });
        s.auth(P + "order/editAddress", OrderApi::editAddress);
        s.auth(P + "pay/pay", OrderApi::pay);
        s.auth(P + "pay/deliverPay", OrderApi::deliverPay);
        s.auth(P + "pink/surplusNumber", (r, u) -> {
            Data.PinkProduct p = r.data().pinks.get(r.num("product_id"));
            if (p == null) return StubServer.fail("团购商品不存在");
            LocalDate day = day(r.str("day"));
            if (day == null) return StubServer.fail("预约日期错误");
            JsonArray a = new JsonArray();
            for (Data.Slot sl : p.slots) {
                JsonObject o = new JsonObject();
                o.addProperty("id", sl.id);
                o.addProperty("num", Math.max(0, p.peopleNum - booked(r.data(), p.id, day.toString(), sl.id)));
                a.add(o);
            }
            return StubServer.ok("", a);
        });
        s.auth(P + "user/orderList", OrderApi::orderList);
    }

    private static Data.Order own(StubServer.Req r, Data.User u, String key) {
        Data.Order o;
        try { o = r.data().orders.get(Integer.parseInt(r.str(key))); } catch (NumberFormatException e) { return null; }
        return o == null || o.userId != u.id ? null : o;
    }

    /** "MM-dd" within today .. today+6 as a date (year chosen to fit), or null. */
    static LocalDate day(String mmdd) {
        LocalDate today = LocalDate.now(Data.ZONE);
        String[] p = mmdd.split("-");
        if (p.length != 2) return null;
        for (int y = today.getYear(); y <= today.getYear() + 1; y++) {
            try {
                LocalDate d = LocalDate.of(y, Integer.parseInt(p[0]), Integer.parseInt(p[1]));
                if (!d.isBefore(today) && !d.isAfter(today.plusDays(6))) return d;
            } catch (NumberFormatException e) {
                return null;
            } catch (DateTimeException e) {
                continue;
            }
        }
        return null;
    }

    /** Places taken for a group product on a day and slot by orders that are not cancelled. */
    static int booked(Data d, int productId, String day, int slotId) {
        int n = 0;
        for (Data.Order o : d.orders.values()) {
            if (o.isTuan != 1 || o.status == -1 || o.productTimeId != slotId) continue;
            for (Data.Line l : o.lines) if (l.id == productId && l.timeDay.equals(day)) n += l.number;
        }
        return n;
    }

    private static boolean allows(String list, int v) { return Arrays.asList(list.split(",")).contains(String.valueOf(v)); }

    /** "HH:mm" as the next such moment (today if still ahead, else tomorrow), Unix seconds; -1 if malformed. */
    private static long nextTime(String hhmm) {
        try {
            LocalDateTime now = LocalDateTime.now(Data.ZONE);
            LocalDateTime t = LocalDate.now(Data.ZONE).atTime(LocalTime.parse(hhmm));
            if (!t.isAfter(now)) t = t.plusDays(1);
            return t.atZone(Data.ZONE).toEpochSecond();
        } catch (DateTimeException e) {
            return -1;
        }
    }

    private static JsonObject submit(StubServer.Req r, Data.User u) {
        Data d = r.data();
        Data.Shop sh = d.shops.get(r.num("shop_id"));
        if (sh == null) return StubServer.fail("商家不存在");
        if (sh.status != 1) return StubServer.fail("商家未营业");
        int payType = r.num("pay_type");
        if (payType < 1 || payType > 3) return StubServer.fail("支付方式错误");
        Data.Order o = new Data.Order();
        o.userId = u.id;
        o.shopId = sh.id;
        o.campusId = sh.campusId;
        o.payType = payType;
        o.mobile = r.str("mobile").isEmpty() ? u.mobile : r.str("mobile");
        o.remark = r.str("remark");
        o.createtime = Data.now();
        boolean group = r.has("product_time_id") || r.has("day") || sh.isType == 2;
        String err = group ? group(r, sh, o) : normal(r, u, sh, o);
        if (err != null) return StubServer.fail(err);
        o.id = d.nextOrder++;
        o.outTradeNo = "YX" + Data.fmt(o.createtime, "yyyyMMddHHmmss") + o.id;
        d.orders.put(o.id, o);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", String.valueOf(o.id));
        data.addProperty("out_trade_no", o.outTradeNo);
        data.addProperty("total_price", o.totalPrice);
        return StubServer.ok("下单成功", data);
    }

    private static String normal(StubServer.Req r, Data.User u, Data.Shop sh, Data.Order o) {
        Data d = r.data();
        o.type = r.num("type");
        if (o.type < 1 || o.type > 3 || !allows(sh.shopType, o.type)) return "商家不支持该点餐方式";
        if (!allows(sh.payType, o.payType)) return "商家不支持该支付方式";
        if (r.str("product_id").isEmpty()) return "请选择商品";
        String[] ids = r.str("product_id").split(",", -1);
        String[] specs = r.params.getOrDefault("spec", "").split(",", -1);
        String[] nums = r.str("number").split(",", -1);
        if (specs.length != ids.length || nums.length != ids.length) return "商品参数错误";
        for (int i = 0; i < ids.length; i++) {
            Data.Good g;
            int n;
            try {
                g = d.goods.get(Integer.parseInt(ids[i].trim()));
                n = Integer.parseInt(nums[i].trim());
            } catch (NumberFormatException e) {
                return "商品参数错误";
            }
            if (g == null || g.shopId != sh.id) return "商品不存在";
            if (n < 1) return "商品数量错误";
            Data.Line l = new Data.Line();
            l.id = g.id;
            l.title = g.title;
            l.image = g.image;
            l.spec = specs[i];
            l.number = n;
            l.price = g.salesPrice;
            List<String> value = Arrays.asList(specs[i].split("\\|"));
            for (Data.SpecRow row : g.rows) if (row.value.equals(value)) l.price = row.price;
            o.lines.add(l);
            o.productPrice = Data.add(o.productPrice, Data.mul(l.price, n));
            if (o.type != 3) o.packFee = Data.add(o.packFee, Data.mul(g.packFee, n));
        }
        String gettime = r.str("gettime");
        if (o.type == 2) {
            Data.Address a = d.addresses.get(r.num("address_id"));
            if (a == null || a.userId != u.id) return "请选择收货地址";
            if (a.campusId != sh.campusId) return "收货地址不在商家所在校区";
            String e = setAddress(d, o, a);
            if (e != null) return e;
            Data.DeliverPeriod p = d.nowPeriod(sh.campusId);
            if (p == null) return "当前校区暂无配送";
            if (gettime.isEmpty()) return "请选择送达时间";
            o.timeFee = p.price;
            o.shopDeliveryFee = sh.deliveryPrice;
            o.deliveryPrice = Data.add(o.buildingFee, o.timeFee, o.shopDeliveryFee);
        }
        double allPrice = Data.add(o.productPrice, o.packFee);
        if (allPrice < sh.startDeliveryFee) return "最低下单金额为" + sh.startDeliveryFee + "元";
        o.totalPrice = Data.add(allPrice, o.deliveryPrice);
        if (!gettime.isEmpty()) {
            o.gettime = nextTime(gettime);
            if (o.gettime < 0) return "时间格式错误";
            o.gettimeText = Data.fmt(o.gettime, "yyyy-MM-dd HH:mm");
        }
        return null;
    }

    /** Sets the delivery address snapshot and the building part of the delivery fee. */
    private static String setAddress(Data d, Data.Order o, Data.Address a) {
        Data.Building b = UserApi.building(d, a.deliverAddressId);
        if (b == null) return "收货地址没有楼栋信息，请修改收货地址";
        o.addressId = a.id;
        o.buildingFee = b.price;
        o.addrText = b.address + " " + a.address;
        o.addrName = a.name;
        o.addrMobile = a.mobile;
        return null;
    }

    private static String group(StubServer.Req r, Data.Shop sh, Data.Order o) {
        Data d = r.data();
        Data.PinkProduct p = d.pinks.get(r.num("product_id"));
        if (p == null || p.shopId != sh.id) return "团购商品不存在";
        if (!allows(p.payType, o.payType)) return "商家不支持该支付方式";
        int n = r.num("number");
        if (n < 1) return "人数错误";
        o.type = 3;
        o.isTuan = 1;
        Data.Line l = new Data.Line();
        l.id = p.id;
        l.title = p.title;
        l.image = p.image;
        l.spec = "";
        l.price = p.salesPrice;
        l.number = n;
        if (p.isTuan == 1) {
            Data.Slot slot = null;
            for (Data.Slot sl : p.slots) if (sl.id == r.num("product_time_id")) slot = sl;
            if (slot == null) return "请选择预约时段";
            LocalDate day = day(r.str("day"));
            if (day == null) return "预约日期错误";
            int left = p.peopleNum - booked(d, p.id, day.toString(), slot.id);
            if (n > left) return "该时段剩余名额不足，最多可选" + Math.max(0, left) + "人";
            o.productTimeId = slot.id;
            l.timeDay = day.toString();
            l.timeData = slot.title;
            o.gettimeText = l.timeDay + " " + l.timeData;
        }
        o.lines.add(l);
        o.productPrice = Data.mul(p.salesPrice, n);
        o.totalPrice = o.productPrice;
        return null;
    }

    private static JsonObject editAddress(StubServer.Req r, Data.User u) {
        Data d = r.data();
        Data.Order o = own(r, u, "order_id");
        if (o == null) return StubServer.fail("订单不存在");
        if (o.type != 2 || o.status != 0) return StubServer.fail("订单不能修改地址");
        Data.Address a = d.addresses.get(r.num("address_id"));
        if (a == null || a.userId != u.id) return StubServer.fail("地址不存在");
        if (a.campusId != o.campusId) return StubServer.fail("收货地址不在商家所在校区");
        String e = setAddress(d, o, a);
        if (e != null) return StubServer.fail(e);
        o.deliveryPrice = Data.add(o.buildingFee, o.timeFee, o.shopDeliveryFee);
        o.totalPrice = Data.add(o.productPrice, o.packFee, o.deliveryPrice);
        return StubServer.ok("修改成功");
    }

    private static JsonObject pay(StubServer.Req r, Data.User u) {
        Data d = r.data();
        Data.Order o = null;
        for (Data.Order x : d.orders.values()) if (x.outTradeNo.equals(r.str("out_trade_no")) && x.userId == u.id) o = x;
        if (o == null) return StubServer.fail("订单不存在");
        if (o.status != 0) return StubServer.fail(o.status == -1 ? "订单已取消" : "订单已支付");
        int payType = r.num("pay_type");
        String allowed = o.isTuan == 1 ? d.pinks.get(o.lines.get(0).id).payType : d.shops.get(o.shopId).payType;
        if (payType < 1 || payType > 3 || !allows(allowed, payType)) return StubServer.fail("商家不支持该支付方式");
        o.payType = payType;
        if (payType != 1) return gateway(r, payType, o.outTradeNo, o.totalPrice, d.shops.get(o.shopId).name);
        Data.Card c = d.cards.get(u.idCard);
        if (c == null) return StubServer.fail("请先绑定校园卡");
        if (c.balance < o.totalPrice) return StubServer.fail("余额不足");
        c.balance = Data.add(c.balance, -o.totalPrice);
        o.havePaid = Data.now();
        o.status = o.isTuan == 1 ? 4 : 1;
        o.deliveryPaid = o.type == 2 ? 1 : 0;
        if (o.isTuan == 1) {
            o.hexiaoCode = d.randomDigits(12);
            String path = "/uploads/hexiao/" + o.hexiaoCode + ".png";
            d.code(path, o.hexiaoCode);
            o.hexiaoUrl = r.server.baseUrl() + path;
        }
        u.schoolCardOrderNum++;
        Data.Shop sh = d.shops.get(o.shopId);
        for (Data.Line l : o.lines) {
            sh.realSales += l.number;
            if (d.goods.containsKey(l.id)) d.goods.get(l.id).sales += l.number;
            if (d.pinks.containsKey(l.id)) d.pinks.get(l.id).realSales += l.number;
        }
        UserApi.commission(d, u, o);
        return StubServer.ok("支付成功");
    }

    /** Parameters a WeChat (2) or Alipay (3) client would need; no gateway exists, so nothing gets paid. */
    private static JsonObject gateway(StubServer.Req r, int payType, String tradeNo, double amount, String subject) {
        Data d = r.data();
        long ts = Data.now();
        if (payType == 2) {
            JsonObject info = new JsonObject();
            info.addProperty("appid", "wx0000000000000000");
            info.addProperty("partnerid", "1900000109");
            info.addProperty("prepayid", "wx" + Data.fmt(ts, "ddHHmmss") + d.randomHex(20));
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("noncestr", d.randomHex(32));
            info.addProperty("timestamp", ts);
            JsonObject o = new JsonObject();
            o.add("orderInfo", info);
            return StubServer.ok("", o);
        }
        String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String s = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(Data.fmt(ts, "yyyy-MM-dd HH:mm:ss"), StandardCharsets.UTF_8)
                + "&version=1.0&sign=" + d.randomHex(64);
        return StubServer.ok("", new com.google.gson.JsonPrimitive(s));
    }

    private static JsonObject deliverPay(StubServer.Req r, Data.User u) {
        Data.Order o = own(r, u, "order_id");
        if (o == null) return StubServer.fail("订单不存在");
        if (o.type != 2) return StubServer.fail("该订单无需支付配送费");
        int payType = r.num("pay_type");
        if (payType != 2 && payType != 3) return StubServer.fail("支付方式错误");
        if (o.status == 0 || o.status == -1) return StubServer.fail("订单未支付");
        if (o.deliveryPaid == 1) {
            // The fee was paid with the order: confirm the receipt instead.
            if (o.status != 4) return StubServer.fail("配送费已支付");
            o.status = 5;
            o.haveReceived = Data.now();
            return StubServer.fail("配送费已随订单支付，已确认收货");
        }
        return gateway(r, payType, o.outTradeNo + "D", o.deliveryPrice, "配送费");
    }

    private static JsonObject orderList(StubServer.Req r, Data.User u) {
        Data d = r.data();
        String tab = r.str("status"), shopName = r.str("shop_name");
        List<Data.Order> all = new ArrayList<>();
        for (Data.Order o : d.orders.values()) {
            if (o.userId != u.id) continue;
            if (!shopName.isEmpty() && !d.shops.get(o.shopId).name.contains(shopName)) continue;
            boolean in;
            switch (tab) {
                case "0": in = o.status == 0; break;
                case "1": in = o.isTuan == 0 && o.status >= 1 && o.status <= 4; break;
                case "2": in = o.status == 5; break;
                case "3": in = o.isTuan == 1 && o.status == 4; break;
                default: in = true;
            }
            if (in) all.add(0, o);
        }
        int limit = r.num("limit") > 0 ? r.num("limit") : 10;
        JsonArray a = new JsonArray();
        for (Data.Order o : StubServer.page(all, r.num("page"), limit)) a.add(json(d, o));
        JsonObject o = new JsonObject();
        o.addProperty("total_page", StubServer.totalPage(all.size(), limit));
        o.add("datas", a);
        return StubServer.ok("", o);
    }

    /** One order, the union of what the list and both detail screens read. */
    static JsonObject json(Data d, Data.Order o) {
        Data.Shop sh = d.shops.get(o.shopId);
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("order_id", String.valueOf(o.id));
        j.addProperty("out_trade_no", o.outTradeNo);
        j.addProperty("type", o.type);
        j.addProperty("status", o.status);
        j.addProperty("pay_type", o.payType);
        j.addProperty("is_tuan", o.isTuan);
        j.addProperty("product_price", o.productPrice);
        j.addProperty("pack_fee", o.packFee);
        j.addProperty("delivery_price", o.deliveryPrice);
        j.addProperty("delivery_paid", o.deliveryPaid);
        j.addProperty("total_price", o.totalPrice);
        j.addProperty("order_price", o.totalPrice);
        j.addProperty("gettime", o.gettime);
        j.addProperty("gettime_text", o.gettimeText);
        j.addProperty("remark", o.remark);
        j.addProperty("mobile", o.mobile);
        j.addProperty("createtime", Data.fmt(o.createtime, "yyyy-MM-dd HH:mm:ss"));
        j.addProperty("have_paid", o.havePaid);
        j.addProperty("have_received", o.haveReceived);
        j.addProperty("hexiao_code", o.hexiaoCode);
        j.addProperty("hexiao_url", o.hexiaoUrl);
        JsonArray products = new JsonArray();
        for (Data.Line l : o.lines) {
            JsonObject p = new JsonObject();
            p.addProperty("id", l.id);
            p.addProperty("title", l.title);
            p.addProperty("image", l.image);
            p.addProperty("spec", l.spec);
            p.addProperty("price", l.price);
            p.addProperty("number", l.number);
            p.addProperty("time_day", l.timeDay);
            p.addProperty("time_data", l.timeData);
            products.add(p);
        }
        j.add("products", products);
        JsonObject s = new JsonObject();
        s.addProperty("id", sh.id);
        s.addProperty("name", sh.name);
        s.addProperty("image", sh.image);
        s.addProperty("mobile", sh.mobile);
        s.addProperty("address", sh.address);
        j.add("shop", s);
        JsonObject a = new JsonObject();
        a.addProperty("id", o.addressId);
        a.addProperty("address", o.addrText);
        a.addProperty("name", o.addrName);
        a.addProperty("mobile", o.addrMobile);
        j.add("address", a);
        return j;
    }
}
