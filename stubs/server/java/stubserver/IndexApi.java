/*
 * Stand-in for the app's backend (replacement for testing; not the real server).
 * Browsing endpoints: index/*, shop/*, menu/*, pink/productCate|productList|confirmOrder, campus/*.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class IndexApi {

    private IndexApi() { }

    private static final String P = "/addons/unidrink/";

    static void register(StubServer s) {
        s.route(P + "index/startImage", r -> StubServer.ok("", new com.google.gson.JsonPrimitive(r.data().startImage)));
        s.route(P + "index/versionNumber", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("android_version_number", System.getProperty("stub.version", "1.0.0"));
            o.addProperty("is_force", Integer.parseInt(System.getProperty("stub.force", "0")));
            o.addProperty("update_content", "1.修复已知问题\\n2.优化下单体验");
            o.addProperty("android_apk", r.data().apkPath);
            return StubServer.ok("", o);
        });
        s.route(P + "index/agreement", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("privacy_agreement", r.data().privacyText);
            o.addProperty("user_agreement", r.data().userText);
            return StubServer.ok("", o);
        });
        s.route(P + "index/index", IndexApi::index);
        s.route(P + "index/navigationInfo", r -> {
            Data.Nav n = r.data().navs.get(r.num("id"));
            if (n == null) return StubServer.fail("内容不存在");
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("title", n.title);
            o.addProperty("content", n.content);
            return StubServer.ok("", o);
        });
        s.route(P + "index/campusNavDetail", r -> {
            Data.CampusNav n = r.data().campusNavs.get(r.num("campus_nav_id"));
            if (n == null) return StubServer.fail("内容不存在");
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("title", n.name);
            o.addProperty("content", n.content);
            return StubServer.ok("", o);
        });
        s.route(P + "index/cateBanner", r -> {
            JsonArray a = new JsonArray();
            for (Data.Banner b : r.data().banners.values()) {
                if (b.typeId != r.num("type_id") || b.campusId != r.num("campus_id") || b.typeId == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", b.id);
                o.addProperty("image", b.image);
                o.addProperty("shop_id", b.shopId);
                a.add(o);
            }
            return StubServer.ok("", a);
        });
        s.route(P + "index/cateBannerInfo", IndexApi::bannerInfo);
        s.route(P + "index/bannerInfo", IndexApi::bannerInfo);
        s.route(P + "index/subCates", r -> {
            JsonArray a = new JsonArray();
            for (Data.Cate c : r.data().cates.values()) {
                if (c.pid == r.num("pid") && c.pid != 0) a.add(cate(c));
            }
            return StubServer.ok("", a);
        });
        s.route(P + "index/school", r -> {
            // a caller that pages (the profile's school picker) gets 10 a page; the others get all
            List<Data.Campus> all = new ArrayList<>(r.data().campuses.values());
            JsonArray a = new JsonArray();
            for (Data.Campus c : r.num("page") > 0 ? StubServer.page(all, r.num("page"), 10) : all) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                o.addProperty("address", c.address);
                a.add(o);
            }
            return StubServer.ok("", a);
        });
        s.route(P + "index/kefuPhone", r -> {
            Data.Campus c = r.data().campuses.get(r.num("campus_id"));
            JsonObject o = new JsonObject();
            o.addProperty("kefu_phone", c == null ? r.data().kefuDefault : c.kefuPhone);
            o.addProperty("refund_mobile", c == null ? "" : c.refundMobile);
            return StubServer.ok("", o);
        });
        s.route(P + "index/minWithdrawPrice", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("price", r.data().minWithdraw);
            o.addProperty("withdraw_date", r.data().withdrawDate);
            return StubServer.ok("", o);
        });

        s.route(P + "shop/recommendShop", r -> {
            JsonArray a = new JsonArray();
            for (Data.Shop sh : r.data().shops.values()) {
                if (!sh.recommend || sh.campusId != r.num("campus_id")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", sh.id);
                o.addProperty("is_type", sh.isType);
                o.addProperty("image", sh.image);
                o.addProperty("name", sh.name);
                a.add(o);
            }
            return StubServer.ok("", a);
        });
        s.route(P + "shop/shopList", r -> shopList(r, false));
        s.route(P + "shop/shopList3", r -> shopList(r, true));
        s.route(P + "shop/shopInfo", IndexApi::shopInfo);
        s.route(P + "menu/goods", IndexApi::goods);
        s.route(P + "menu/goodInfo", IndexApi::goodInfo);

        s.route(P + "pink/productCate", r -> {
            JsonArray a = new JsonArray();
            for (Data.PinkCate c : r.data().pinkCates) {
                if (c.shopId != r.num("shop_id")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                a.add(o);
            }
            return StubServer.ok("", a);
        });
        s.route(P + "pink/productList", r -> {
            JsonArray a = new JsonArray();
            int cateId = r.num("product_cate_id");
            for (Data.PinkProduct p : r.data().pinks.values()) {
                if (p.shopId != r.num("shop_id") || (cateId != 0 && p.cateId != cateId)) continue;
                JsonObject o = pinkBase(p);
                o.addProperty("real_sales", p.realSales);
                a.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", a.size());
            d.add("datas", a);
            return StubServer.ok("", d);
        });
        s.route(P + "pink/confirmOrder", r -> {
            Data.PinkProduct p = r.data().pinks.get(r.num("product_id"));
            if (p == null) return StubServer.fail("团购商品不存在");
            Data.Shop sh = r.data().shops.get(p.shopId);
            JsonObject o = pinkBase(p);
            o.addProperty("shop_id", p.shopId);
            o.addProperty("campus_id", sh.campusId);
            o.addProperty("pay_type", p.payType);
            o.addProperty("people_num", p.peopleNum);
            o.addProperty("date_data", dateData(p));
            o.addProperty("is_tuan", p.isTuan);
            JsonArray slots = new JsonArray();
            for (Data.Slot sl : p.slots) {
                JsonObject so = new JsonObject();
                so.addProperty("id", sl.id);
                so.addProperty("title", sl.title);
                slots.add(so);
            }
            o.add("date_arr", slots);
            return StubServer.ok("", o);
        });

        s.route(P + "campus/deliverAddress", r -> {
            JsonArray a = new JsonArray();
            for (Data.Building b : r.data().buildings) {
                if (b.campusId != r.num("campus_id")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", b.id);
                o.addProperty("address", b.address);
                o.addProperty("campus_id", b.campusId);
                o.addProperty("price", b.price);
                a.add(o);
            }
            return StubServer.ok("", a);
        });
        s.route(P + "campus/getNowDeliverPrice", r -> {
            Data.DeliverPeriod p = r.data().nowPeriod(r.num("campus_id"));
            JsonObject o = new JsonObject();
            if (p != null) {
                o.addProperty("send_time", p.sendTime);
                o.addProperty("price", p.price);
                JsonArray a = new JsonArray();
                for (String t : p.receive) {
                    JsonObject t1 = new JsonObject();
                    t1.addProperty("start", t);
                    a.add(t1);
                }
                o.add("receive_time", a);
            }
            return StubServer.ok("", o);
        });
    }

    /** The opaque date_data of a group product: its slot ids, comma-joined. */
    static String dateData(Data.PinkProduct p) {
        StringBuilder sb = new StringBuilder();
        for (Data.Slot sl : p.slots) sb.append(sb.length() == 0 ? "" : ",").append(sl.id);
        return sb.toString();
    }

    private static JsonObject index(StubServer.Req r) {
        Data d = r.data();
        JsonArray nav = new JsonArray();
        for (Data.Nav n : d.navs.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("title", n.title);
            o.addProperty("image", n.image);
            nav.add(o);
        }
        JsonArray cate = new JsonArray();
        for (Data.Cate c : d.cates.values()) if (c.home) cate.add(cate(c));
        JsonArray cn = new JsonArray();
        for (Data.CampusNav n : d.campusNavs.values()) {
            if (n.campusId != r.num("campus_id")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("image", n.image);
            o.addProperty("name", n.name);
            cn.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("navigation", nav);
        o.add("cate", cate);
        o.add("campus_nav", cn);
        return StubServer.ok("", o);
    }

    private static JsonObject cate(Data.Cate c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("image", c.image);
        o.addProperty("name", c.name);
        return o;
    }

    private static JsonObject bannerInfo(StubServer.Req r) {
        Data.Banner b = r.data().banners.get(r.num("id"));
        if (b == null || b.content.isEmpty()) return StubServer.fail("内容不存在");
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("image", b.image);
        o.addProperty("content", b.content.replace("src=\"/", "src=\"" + r.server.baseUrl() + "/"));
        return StubServer.ok("", o);
    }

    private static JsonObject shopList(StubServer.Req r, boolean three) {
        Data d = r.data();
        int campusId = r.num("campus_id");
        String title = r.str("title");
        List<Data.Shop> all = new ArrayList<>();
        for (Data.Shop sh : d.shops.values()) {
            if (campusId != 0 && sh.campusId != campusId) continue;
            if (!title.isEmpty() && !sh.name.contains(title)) continue;
            if (three) {
                if (!sh.cateIds.contains(r.num("cate_id2"))) continue;
                if (r.num("cate_id") != 0 && !sh.cateIds.contains(r.num("cate_id"))) continue;
            } else if (r.num("cate_id") != 0 && !sh.cateIds.contains(r.num("cate_id"))) {
                continue;
            }
            all.add(sh);
        }
        all.sort((a, b) -> a.status != b.status ? b.status - a.status : b.realSales - a.realSales);
        int limit = r.num("limit") > 0 ? r.num("limit") : 10;
        JsonArray list = new JsonArray();
        for (Data.Shop sh : StubServer.page(all, r.num("page"), limit)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", sh.id);
            o.addProperty("campus_id", sh.campusId);
            o.addProperty("type", sh.type);
            o.addProperty("is_type", sh.isType);
            o.addProperty("image", sh.image);
            o.addProperty("name", sh.name);
            o.addProperty("address", sh.address);
            o.addProperty("real_sales", sh.realSales);
            o.addProperty("per_price", sh.perPrice);
            o.addProperty("notice", sh.notice);
            o.addProperty("status", sh.status);
            o.addProperty("shop_type", sh.shopType);
            if (three) {
                JsonArray products = new JsonArray();
                for (Data.Good g : d.goods.values()) {
                    if (g.shopId != sh.id || products.size() >= 3) continue;
                    products.add(product(g.id, g.title, g.salesPrice, g.image));
                }
                for (Data.PinkProduct p : d.pinks.values()) {
                    if (p.shopId != sh.id || products.size() >= 3) continue;
                    products.add(product(p.id, p.title, p.salesPrice, p.image));
                }
                o.add("products", products);
            }
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_page", StubServer.totalPage(all.size(), limit));
        data.add("list", list);
        return StubServer.ok("", data);
    }

    private static JsonObject product(int id, String title, double price, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("sales_price", price);
        o.addProperty("image", image);
        return o;
    }

    private static JsonObject shopInfo(StubServer.Req r) {
        Data.Shop sh = r.data().shops.get(r.num("shop_id"));
        if (sh == null) return StubServer.fail("商家不存在");
        JsonObject o = new JsonObject();
        o.addProperty("id", sh.id);
        o.addProperty("campus_id", sh.campusId);
        o.addProperty("name", sh.name);
        o.addProperty("image", sh.image);
        o.addProperty("images", sh.images);
        o.addProperty("videofile", sh.videofile);
        o.addProperty("type", sh.type);
        o.addProperty("is_type", sh.isType);
        o.addProperty("mobile", sh.mobile);
        o.addProperty("address", sh.address);
        o.addProperty("real_sales", sh.realSales);
        o.addProperty("per_price", sh.perPrice);
        o.addProperty("notice", sh.notice);
        o.addProperty("content", sh.content);
        o.addProperty("status", sh.status);
        o.addProperty("score", sh.score);
        o.addProperty("archives", sh.archives);
        o.addProperty("delivery_price", sh.deliveryPrice);
        o.addProperty("start_delivery_fee", sh.startDeliveryFee);
        o.addProperty("pay_type", sh.payType);
        o.addProperty("shop_type", sh.shopType);
        if (sh.buyRemark == null) o.add("buy_remark", JsonNull.INSTANCE); else o.addProperty("buy_remark", sh.buyRemark);
        JsonArray bt = new JsonArray();
        for (String[] t : sh.businessTime) {
            JsonObject t1 = new JsonObject();
            t1.addProperty("start", t[0]);
            t1.addProperty("end", t[1]);
            bt.add(t1);
        }
        o.add("business_time", bt);
        return StubServer.ok("", o);
    }

    private static JsonObject goods(StubServer.Req r) {
        Data d = r.data();
        if (!d.shops.containsKey(r.num("shop_id"))) return StubServer.fail("商家不存在");
        JsonArray a = new JsonArray();
        for (Data.MenuCate m : d.menuCates) {
            if (m.shopId != r.num("shop_id")) continue;
            JsonArray list = new JsonArray();
            for (Data.Good g : d.goods.values()) {
                if (g.menuCateId != m.id) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("image", g.image);
                o.addProperty("name", g.title);
                o.addProperty("sales", g.sales);
                o.addProperty("sales_price", g.salesPrice);
                o.addProperty("pack_fee", g.packFee);
                specs(g, o);
                list.add(o);
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", m.id);
            c.addProperty("name", m.name);
            c.add("goods_list", list);
            a.add(c);
        }
        return StubServer.ok("", a);
    }

    private static void specs(Data.Good g, JsonObject o) {
        JsonArray sl = new JsonArray();
        for (Data.Spec sp : g.specs) {
            JsonObject so = new JsonObject();
            so.addProperty("name", sp.name);
            so.addProperty("default", sp.def);
            JsonArray child = new JsonArray();
            for (String c : sp.child) child.add(c);
            so.add("child", child);
            sl.add(so);
        }
        JsonArray tl = new JsonArray();
        for (Data.SpecRow row : g.rows) {
            JsonObject ro = new JsonObject();
            JsonArray v = new JsonArray();
            for (String c : row.value) v.add(c);
            ro.add("value", v);
            ro.addProperty("sales_price", row.price);
            tl.add(ro);
        }
        o.add("specList", sl);
        o.add("specTableList", tl);
    }

    private static JsonObject pinkBase(Data.PinkProduct p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("image", p.image);
        o.addProperty("sales_price", p.salesPrice);
        o.addProperty("market_price", p.marketPrice);
        if (p.discount == null) o.add("discount", JsonNull.INSTANCE); else o.addProperty("discount", p.discount);
        return o;
    }

    /** menu/goodInfo serves both id spaces: ordinary goods (1xxx) and group-buy products (5xxx). */
    private static JsonObject goodInfo(StubServer.Req r) {
        Data d = r.data();
        int id = r.num("good_id");
        Data.Good g = d.goods.get(id);
        Data.PinkProduct p = d.pinks.get(id);
        JsonObject o;
        if (g != null) {
            o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("shop_id", g.shopId);
            o.addProperty("title", g.title);
            o.addProperty("image", g.image);
            o.addProperty("images", g.images);
            o.addProperty("videofile", "");
            o.addProperty("sales", g.sales);
            o.addProperty("real_sales", g.sales);
            o.addProperty("desc", g.desc);
            o.addProperty("desc_images", g.descImages);
            o.addProperty("sales_price", g.salesPrice);
            o.addProperty("market_price", 0);
            o.addProperty("discount", 0);
            o.addProperty("pack_fee", g.packFee);
            specs(g, o);
        } else if (p != null) {
            o = pinkBase(p);
            o.addProperty("shop_id", p.shopId);
            o.addProperty("images", p.images);
            o.addProperty("videofile", p.videofile);
            o.addProperty("sales", p.realSales);
            o.addProperty("real_sales", p.realSales);
            o.addProperty("desc", p.desc);
            o.addProperty("desc_images", p.descImages);
            o.addProperty("pack_fee", 0);
            o.add("specList", new JsonArray());
            o.add("specTableList", new JsonArray());
        } else {
            return StubServer.fail("商品不存在");
        }
        return StubServer.ok("", o);
    }
}
