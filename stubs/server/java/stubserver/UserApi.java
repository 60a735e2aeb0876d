/*
 * Stand-in for the app's backend (replacement for testing; not the real server).
 * Account endpoints: sms/send, user/* (login, register, profile, campus card, spread, wallet),
 * address/* and /api/common/upload. SMS codes are printed to stdout (the SMS gateway stand-in).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class UserApi {

    private UserApi() { }

    private static final String P = "/addons/unidrink/";
    private static final double RATE1 = 0.10, RATE2 = 0.05;

    static void register(StubServer s) {
        s.route(P + "sms/send", UserApi::smsSend);
        s.route(P + "user/register", UserApi::register);
        s.route(P + "user/login", UserApi::login);
        s.route(P + "user/resetpwd", UserApi::resetpwd);
        s.auth(P + "user/userInfo", UserApi::userInfo);
        s.auth(P + "user/editUser", UserApi::editUser);
        s.auth(P + "user/updateUserCampusId", (r, u) -> {
            if (!r.data().campuses.containsKey(r.num("campus_id"))) return StubServer.fail("校区不存在");
            u.campusId = r.num("campus_id");
            return StubServer.ok("");
        });
        s.auth(P + "user/getPayCode", (r, u) -> {
            u.payCode = "66" + r.data().randomDigits(16);
            u.payCodeExpire = Data.now() + 60;
            JsonObject o = new JsonObject();
            o.addProperty("code", u.payCode);
            o.addProperty("expire_time", u.payCodeExpire);
            return StubServer.ok("", o);
        });
        s.auth(P + "user/logout", (r, u) -> {
            u.cancelled = true;
            r.data().tokens.values().removeIf(id -> id == u.id);
            return StubServer.ok("账户已注销");
        });
        s.route(P + "user/addDemand", r -> {
            Data d = r.data();
            if (!d.campusNavs.containsKey(r.num("campus_nav_id"))) return StubServer.fail("服务不存在");
            if (r.str("name").isEmpty()) return StubServer.fail("请输入姓名");
            if (!r.str("mobile").matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
            Data.Demand m = new Data.Demand();
            m.id = d.nextDemand++;
            m.campusNavId = r.num("campus_nav_id");
            m.name = r.str("name");
            m.mobile = r.str("mobile");
            m.college = r.str("college");
            m.qq = r.str("QQ");
            m.wx = r.str("wx_num");
            m.createtime = Data.now();
            d.demands.add(m);
            return StubServer.ok("报名成功");
        });
        s.auth(P + "user/verifyPassword", (r, u) -> {
            if (u.idCard.isEmpty()) return StubServer.fail("请先绑定校园卡");
            if (r.str("password").isEmpty()) return StubServer.fail("请输入支付密码");
            return r.str("password").equals(u.cardPassword) ? StubServer.ok("验证成功") : StubServer.fail("支付密码错误");
        });

        s.auth(P + "user/mySpread", (r, u) -> {
            Data d = r.data();
            String yesterday = LocalDate.now(Data.ZONE).minusDays(1).toString();
            double all = 0, out = 0, yest = 0;
            for (Data.Bill b : d.bills) {
                if (b.userId != u.id) continue;
                if (b.pm == 0) {
                    all = Data.add(all, b.money);
                    if (Data.fmt(b.createtime, "yyyy-MM-dd").equals(yesterday)) yest = Data.add(yest, b.money);
                } else {
                    out = Data.add(out, b.money);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("now_money", Data.add(all, -out));
            o.addProperty("all_money", all);
            o.addProperty("yesterday_money", yest);
            o.addProperty("total_withdraw", out);
            return StubServer.ok("", o);
        });
        s.auth(P + "user/myLastUser", (r, u) -> {
            Data.User p = r.data().users.get(u.pid);
            JsonObject o = new JsonObject();
            if (p != null && !p.cancelled) {
                o.addProperty("id", p.id);
                o.addProperty("nickname", p.nickname);
                o.addProperty("avatar", p.avatar);
            }
            return StubServer.ok("", o);
        });
        s.auth(P + "user/getSpreadCode", (r, u) -> {
            String base = r.server.baseUrl();
            String path = "/uploads/spread/" + u.id + ".png";
            String url = base + "/h5/#/pages/index/register?pid=" + u.id;
            if (!r.data().files.containsKey(path)) r.data().code(path, url);
            JsonObject o = new JsonObject();
            o.addProperty("spreadUrl", url);
            o.addProperty("spreadCode", base + path);
            o.addProperty("avatar", u.avatar);
            o.addProperty("nickname", u.nickname);
            return StubServer.ok("", o);
        });
        s.auth(P + "user/groupNum", (r, u) -> {
            int l1 = team(r.data(), u, 1).size(), l2 = team(r.data(), u, 2).size();
            JsonObject o = new JsonObject();
            o.addProperty("total_num", l1 + l2);
            o.addProperty("level_num1", l1);
            o.addProperty("level_num2", l2);
            return StubServer.ok("", o);
        });
        s.auth(P + "user/mySpreadUser", (r, u) -> {
            List<Data.User> all = team(r.data(), u, r.num("level") == 2 ? 2 : 1);
            JsonArray a = new JsonArray();
            for (Data.User m : StubServer.page(all, r.num("page"), r.num("limit"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("nickname", m.nickname);
                o.addProperty("avatar", m.avatar);
                o.addProperty("createtime", String.valueOf(m.createtime));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", all.size());
            o.add("datas", a);
            return StubServer.ok("", o);
        });
        s.auth(P + "user/userBill", UserApi::userBill);
        s.auth(P + "user/withdrawAccount", (r, u) -> {
            JsonObject o = new JsonObject();
            if (u.withdrawAccount != null) {
                o.addProperty("name", u.withdrawAccount[0]);
                o.addProperty("card_name", u.withdrawAccount[1]);
                o.addProperty("card_no", u.withdrawAccount[2]);
            }
            return StubServer.ok("", o);
        });
        s.auth(P + "user/withdraw", UserApi::withdraw);

        s.auth(P + "address/list", UserApi::addressList);
        s.auth(P + "address/add", (r, u) -> saveAddress(r, u, null));
        s.auth(P + "address/edit", (r, u) -> {
            Data.Address a = r.data().addresses.get(r.num("id"));
            if (a == null || a.userId != u.id) return StubServer.fail("地址不存在");
            return saveAddress(r, u, a);
        });
        s.auth(P + "address/delete", (r, u) -> {
            Data.Address a = r.data().addresses.get(r.num("id"));
            if (a == null || a.userId != u.id) return StubServer.fail("地址不存在");
            r.data().addresses.remove(a.id);
            return StubServer.ok("删除成功");
        });
        s.auth(P + "address/getDefaultAddress", (r, u) -> {
            for (Data.Address a : r.data().addresses.values()) {
                if (a.userId == u.id && a.status == 1 && a.campusId == r.num("campus_id")) {
                    return StubServer.ok("", address(r.data(), a));
                }
            }
            return StubServer.ok("");
        });

        s.auth("/api/common/upload", UserApi::upload);
    }

    // ---- account ----
    private static JsonObject smsSend(StubServer.Req r) {
        Data d = r.data();
        String mobile = r.str("mobile"), event = r.str("event");
        if (!mobile.matches("1\\d{10}")) return StubServer.fail("手机号格式不正确");
        if (!event.equals("register") && !event.equals("resetpwd")) return StubServer.fail("事件错误");
        if (event.equals("resetpwd") && d.byMobile(mobile) == null) return StubServer.fail("手机号未注册");
        Data.Sms m = new Data.Sms();
        m.code = d.randomDigits(4);
        m.event = event;
        m.expire = Data.now() + 600;
        d.sms.put(mobile + "|" + event, m);
        d.lastSms.put(mobile, m.code);
        System.out.println("[stub-sms] mobile=" + mobile + " event=" + event + " code=" + m.code);
        return StubServer.ok("发送成功");
    }

    /** Checks and uses up the code sent to mobile for event. */
    private static boolean useCode(Data d, String mobile, String event, String code) {
        Data.Sms m = d.sms.get(mobile + "|" + event);
        if (m == null || code.isEmpty() || !m.code.equals(code) || m.expire < Data.now()) return false;
        d.sms.remove(mobile + "|" + event);
        return true;
    }

    private static Data.User newUser(Data d, String mobile, String password, int pid) {
        Data.User u = new Data.User();
        u.id = d.nextUser++;
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.pid = pid;
        u.createtime = Data.now();
        d.users.put(u.id, u);
        return u;
    }

    private static JsonObject register(StubServer.Req r) {
        Data d = r.data();
        String mobile = r.str("mobile"), password = r.str("password");
        if (!mobile.matches("1\\d{10}")) return StubServer.fail("手机号格式不正确");
        if (password.length() < 6 || password.length() > 30) return StubServer.fail("密码长度为6-30位");
        if (d.byMobile(mobile) != null) return StubServer.fail("手机号已注册");
        if (!useCode(d, mobile, "register", r.str("captcha"))) return StubServer.fail("验证码不正确");
        Data.User p = d.users.get(r.num("pid"));
        newUser(d, mobile, password, p == null || p.cancelled ? 0 : p.id);
        return StubServer.ok("注册成功");
    }

    private static JsonObject login(StubServer.Req r) {
        Data d = r.data();
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) return StubServer.fail("手机号格式不正确");
        Data.User u = d.byMobile(mobile);
        if (r.has("captcha")) {
            // Code login: the app asks for the code with event=register; an unknown mobile gets an account.
            if (!useCode(d, mobile, "register", r.str("captcha"))) return StubServer.fail("验证码不正确");
            if (u == null) u = newUser(d, mobile, "", 0);
        } else {
            if (u == null) return StubServer.fail("账号不存在");
            if (u.password.isEmpty() || !u.password.equals(r.str("password"))) return StubServer.fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        d.tokens.put(token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("token", token);
        return StubServer.ok("登录成功", o);
    }

    private static JsonObject resetpwd(StubServer.Req r) {
        Data d = r.data();
        Data.User u = d.byMobile(r.str("mobile"));
        if (u == null) return StubServer.fail("手机号未注册");
        String password = r.str("password");
        if (password.length() < 6 || password.length() > 30) return StubServer.fail("密码长度为6-30位");
        if (!password.equals(r.str("password1"))) return StubServer.fail("两次密码不一致");
        if (!useCode(d, u.mobile, "resetpwd", r.str("captcha"))) return StubServer.fail("验证码不正确");
        u.password = password;
        return StubServer.ok("密码重置成功");
    }

    static double cardMoney(Data d, Data.User u) {
        Data.Card c = d.cards.get(u.idCard);
        return c == null ? 0 : c.balance;
    }

    private static JsonObject userInfo(StubServer.Req r, Data.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("student_num", u.studentNum);
        o.addProperty("school", u.school);
        o.addProperty("college", u.college);
        o.addProperty("grade", u.grade);
        o.addProperty("major", u.major);
        o.addProperty("id_card", u.idCard);
        o.addProperty("id_card_name", u.idCardName);
        o.addProperty("school_card_money", cardMoney(r.data(), u));
        o.addProperty("school_card_order_num", u.schoolCardOrderNum);
        o.addProperty("campus_id", u.campusId);
        return StubServer.ok("", o);
    }

    private static JsonObject editUser(StubServer.Req r, Data.User u) {
        if (r.has("id_card")) {
            Data.Card c = r.data().cards.get(r.str("id_card"));
            if (r.str("id_card_name").isEmpty() || r.str("card_password").isEmpty()) {
                return StubServer.fail("请填写完整的校园卡信息");
            }
            if (c == null) return StubServer.fail("校园卡号不存在");
            if (!c.name.equals(r.str("id_card_name"))) return StubServer.fail("持卡人姓名与校园卡不符");
            u.idCard = c.no;
            u.idCardName = c.name;
            u.cardPassword = r.str("card_password");
            return StubServer.ok("绑定成功");
        }
        if (r.has("nickname")) {
            if (r.str("nickname").isEmpty()) return StubServer.fail("昵称不能为空");
            u.nickname = r.str("nickname");
        }
        if (r.has("avatar")) u.avatar = r.str("avatar");
        if (r.has("student_num")) u.studentNum = r.str("student_num");
        if (r.has("school")) u.school = r.str("school");
        if (r.has("college")) u.college = r.str("college");
        if (r.has("grade")) u.grade = r.str("grade");
        if (r.has("major")) u.major = r.str("major");
        return StubServer.ok("修改成功");
    }

    // ---- spread and wallet ----
    /** Level 1: users invited by u; level 2: users invited by those. Newest first. */
    private static List<Data.User> team(Data d, Data.User u, int level) {
        List<Data.User> out = new ArrayList<>();
        for (Data.User m : d.users.values()) {
            if (m.cancelled || m.pid == 0) continue;
            Data.User p = d.users.get(m.pid);
            if (level == 1 ? m.pid == u.id : p != null && p.pid == u.id) out.add(0, m);
        }
        return out;
    }

    /** Commission for the buyer's inviters when an order is paid: 10% to level 1, 5% to level 2. */
    static void commission(Data d, Data.User buyer, Data.Order o) {
        Data.User p1 = d.users.get(buyer.pid);
        if (p1 == null || p1.cancelled) return;
        bill(d, p1, 0, 1, rate(o.totalPrice, RATE1), "一级推广佣金(订单" + o.id + ")");
        Data.User p2 = d.users.get(p1.pid);
        if (p2 != null && !p2.cancelled) bill(d, p2, 0, 1, rate(o.totalPrice, RATE2), "二级推广佣金(订单" + o.id + ")");
    }

    private static double rate(double money, double rate) {
        return Data.money(java.math.BigDecimal.valueOf(money).multiply(java.math.BigDecimal.valueOf(rate)));
    }

    private static void bill(Data d, Data.User u, int pm, int status, double money, String memo) {
        if (money <= 0) return;
        Data.Bill b = new Data.Bill();
        b.id = d.nextBill++;
        b.userId = u.id;
        b.pm = pm;
        b.status = status;
        b.money = money;
        b.memo = memo;
        b.createtime = Data.now();
        d.bills.add(b);
    }

    private static double nowMoney(Data d, Data.User u) {
        double m = 0;
        for (Data.Bill b : d.bills) if (b.userId == u.id) m = Data.add(m, b.pm == 0 ? b.money : -b.money);
        return m;
    }

    private static JsonObject userBill(StubServer.Req r, Data.User u) {
        Data d = r.data();
        String month = r.str("date"), type = r.str("type");
        List<Data.Bill> all = new ArrayList<>();
        for (Data.Bill b : d.bills) {
            if (b.userId != u.id) continue;
            if (!month.isEmpty() && !Data.fmt(b.createtime, "yyyy-MM").equals(month)) continue;
            if (type.equals("1") && b.pm != 0 || type.equals("2") && b.pm != 1) continue;
            all.add(0, b);
        }
        int limit = r.num("limit") > 0 ? r.num("limit") : 10;
        JsonArray a = new JsonArray();
        for (Data.Bill b : StubServer.page(all, r.num("page"), limit)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("pm", b.pm);
            o.addProperty("money", b.money);
            o.addProperty("memo", b.memo);
            o.addProperty("createtime", b.createtime);
            o.addProperty("status", b.status);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.addProperty("total_page", StubServer.totalPage(all.size(), limit));
        o.addProperty("now_money", nowMoney(d, u));
        o.add("datas", a);
        return StubServer.ok("", o);
    }

    private static JsonObject withdraw(StubServer.Req r, Data.User u) {
        Data d = r.data();
        String name = r.str("name"), bank = r.str("card_name"), no = r.str("card_no");
        if (name.isEmpty() || bank.isEmpty() || no.isEmpty()) return StubServer.fail("请填写完整的提现信息");
        double money = Data.mul(r.dbl("money"), 1);
        if (money <= 0) return StubServer.fail("请输入提现金额");
        if (money < d.minWithdraw) return StubServer.fail("最低提现金额为" + d.minWithdraw + "元");
        if (money > nowMoney(d, u)) return StubServer.fail("可提现余额不足");
        bill(d, u, 1, 0, money, "提现到" + bank + "(" + no.substring(Math.max(0, no.length() - 4)) + ")");
        u.withdrawAccount = new String[]{name, bank, no};
        return StubServer.ok("提现申请已提交");
    }

    // ---- addresses ----
    static JsonObject address(Data d, Data.Address a) {
        Data.Campus c = d.campuses.get(a.campusId);
        Data.Building b = building(d, a.deliverAddressId);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("mobile", a.mobile);
        o.addProperty("address", a.address);
        o.addProperty("campus_id", a.campusId);
        o.addProperty("campus_name", c == null ? "" : c.name);
        o.addProperty("sex", a.sex);
        o.addProperty("status", a.status);
        o.addProperty("deliver_address_id", b == null ? 0 : b.id);
        o.addProperty("deliver_address", b == null ? "" : b.address);
        return o;
    }

    static Data.Building building(Data d, int id) {
        for (Data.Building b : d.buildings) if (b.id == id) return b;
        return null;
    }

    private static JsonObject addressList(StubServer.Req r, Data.User u) {
        List<Data.Address> all = new ArrayList<>();
        for (Data.Address a : r.data().addresses.values()) if (a.userId == u.id) all.add(0, a);
        all.sort((x, y) -> y.status - x.status);
        int limit = r.num("limit") > 0 ? r.num("limit") : 10;
        JsonArray arr = new JsonArray();
        for (Data.Address a : StubServer.page(all, r.num("page"), limit)) arr.add(address(r.data(), a));
        JsonObject o = new JsonObject();
        o.addProperty("total_page", StubServer.totalPage(all.size(), limit));
        o.add("datas", arr);
        return StubServer.ok("", o);
    }

    private static JsonObject saveAddress(StubServer.Req r, Data.User u, Data.Address a) {
        Data d = r.data();
        if (r.str("name").isEmpty()) return StubServer.fail("请输入联系人");
        if (!r.str("mobile").matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
        if (r.str("address").isEmpty()) return StubServer.fail("请输入详细地址");
        int campusId = r.num("campus_id");
        if (!d.campuses.containsKey(campusId)) return StubServer.fail("请选择学校");
        Data.Building b = building(d, r.num("deliver_address_id"));
        if (b == null || b.campusId != campusId) return StubServer.fail("请选择楼栋");
        boolean add = a == null;
        if (add) {
            a = new Data.Address();
            a.id = d.nextAddress++;
            a.userId = u.id;
        }
        a.name = r.str("name");
        a.mobile = r.str("mobile");
        a.address = r.str("address");
        a.campusId = campusId;
        a.deliverAddressId = b.id;
        a.sex = r.num("sex") == 1 ? 1 : 0;
        a.status = r.num("status") == 1 ? 1 : 0;
        if (a.status == 1) {
            for (Data.Address o : d.addresses.values()) {
                if (o.userId == u.id && o.campusId == campusId && o.id != a.id) o.status = 0;
            }
        }
        d.addresses.put(a.id, a);
        return StubServer.ok(add ? "添加成功" : "修改成功");
    }

    // ---- upload ----
    private static JsonObject upload(StubServer.Req r, Data.User u) {
        byte[] bytes = r.files.get("file");
        if (bytes == null || bytes.length == 0) return StubServer.fail("请选择文件");
        String name = r.fileNames.get("file");
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (!ext.matches("jpg|jpeg|png|gif|webp|bmp")) return StubServer.fail("文件类型不允许");
        Data d = r.data();
        String url = "/uploads/" + Data.fmt(Data.now(), "yyyyMMdd") + "/" + d.randomHex(32) + "." + ext;
        d.files.put(url, new Data.File(bytes, "image/" + (ext.equals("jpg") ? "jpeg" : ext)));
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("fullurl", r.server.baseUrl() + url);
        return StubServer.ok("上传成功", o);
    }
}
