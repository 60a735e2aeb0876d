/*
 * Exercises the ordering flow, from shop screen and cart through the good page and checkout to
 * submit and payment by campus card, WeChat and Alipay. Screens are built through start, which
 * records each controller so the @After method can destroy them, which ends their RxBus
 * subscriptions. The cart lives in the app's cart preferences under cart_<shopId> and is read back
 * as JSON, while orders and balances are read from the server's API, so each test checks both the
 * screen and the stored state. Shared helpers build the common paths: openShop holds back the
 * server until the shop screen is laid out, checkout opens the submit screen, pickupCheckout and
 * pickupOrder build a one-item pickup order, and askPassword waits for the pay password dialog.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.home.RestaurantDetailActivity;
import com.welrobex.yixiao.activity.home.RestaurantProductActivity;
import com.welrobex.yixiao.activity.home.SubmitOrderActivity;
import com.welrobex.yixiao.activity.user.UserAddressActivity;
import com.welrobex.yixiao.util.Constant;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shop, cart, good page, checkout, submit, pay by campus card / WeChat / Alipay. */
public class OrderingTest extends AppTest {

    /**
     * Every controller this test built. A new list exists per test, because JUnit creates a fresh
     * instance for each test method.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test opened, so their RxBus subscriptions do not outlive it. */
    @After
    public void closeScreens() {
        // Each screen goes through pause, stop and destroy in order, as on leaving. Without this,
        // RxBus events from a later test could reach a screen left over from an earlier one.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Records the controller so closeScreens destroys the screen, whatever the test does with it
     * afterwards.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Opens a shop as a shop row does. The server holds its answers until the screen has laid out
     * its pages (which subscribe to the RxBus events carrying the menu and shop info), as on a phone
     * where the first frame comes before the network.
     */
    private RestaurantDetailActivity openShop(int shopId) throws Exception {
        // The server's private data field is reached by reflection. If it is renamed,
        // getDeclaredField throws and every shop test fails.
        Intent intent = new Intent(context(), RestaurantDetailActivity.class).putExtra("shop_id", shopId);
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        RestaurantDetailActivity shop;
        // Holding the server's data lock during setup blocks the server's answers until the pages
        // have subscribed to the RxBus events that carry them. Answers that came earlier would be
        // posted to no one.
        synchronized (data.get(server)) {
            shop = start(RestaurantDetailActivity.class, intent);
        }
        // The category name only fills in once the menu answer has reached the menu page.
        waitFor(() -> ((TextView) shop.findViewById(R.id.cateName)).length() > 0);
        // the shop's info (its open status, which ordering checks) comes in an answer of its own
        settle();
        return shop;
    }

    @Test
    public void openShopShowsHeaderMenuAndInfo() throws Exception {
        // Shop 101 is open; every header, info and menu value below comes from its seeded data.
        RestaurantDetailActivity shop = openShop(101);
        View root = shop.getWindow().getDecorView();
        waitText(shop.findViewById(R.id.nameView), "一号食堂快餐");
        assertEquals("掌上校园", text(shop, R.id.typeView));
        assertEquals("2356", text(shop, R.id.salesView));
        assertEquals("15", text(shop, R.id.averageView));
        assertEquals("新店满减", text(shop, R.id.labelView));
        assertEquals("营业中", text(shop, R.id.workstatusView));
        assertEquals("06:30-10:00 10:30-22:00", text(shop, R.id.worktimeView));
        assertEquals("东湖校区商业街1号", text(shop, R.id.addressView2));
        assertEquals("13800001010", text(shop, R.id.phoneView2));
        assertEquals("一号食堂快餐，校园内的放心商家，欢迎光临。", text(shop, R.id.introView));
        assertEquals("招牌盖饭", text(shop, R.id.cateName));
        // Tapping a category on the left switches the heading shown above the goods list.
        tap(root, "饮品");
        assertEquals("饮品", text(shop, R.id.cateName));

        tap(root, "商家");
        // The shop info tab hides the cart bar.
        assertEquals(View.GONE, shop.findViewById(R.id.bottomBar).getVisibility());
        click(shop.findViewById(R.id.copyaddress));
        assertEquals("可粘贴至导航软件进行导航", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("东湖校区商业街1号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void addGoodsWithSpecsAndEditTheCart() throws Exception {
        RestaurantDetailActivity shop = openShop(101);
        View root = shop.getWindow().getDecorView();
        click(row(root, "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        click(row(root, "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        assertEquals("2", text(row(root, "番茄炒蛋盖饭"), R.id.itemNumber));

        click(row(root, "宫保鸡丁盖饭").findViewById(R.id.itemSpec));
        assertEquals("￥15.0", text(root, R.id.specPrice));
        tap(root, "大份");
        assertEquals("￥18.0", text(root, R.id.specPrice));
        click(root.findViewById(R.id.specButton));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(root, R.id.numberView));
        assertEquals("￥42.0", text(root, R.id.priceView));

        click(shop.findViewById(R.id.boxView));
        View sheet = dialog().findViewById(R.id.sheetListView);
        // In the sheet: one 番茄 removed and one 宫保 added gives 1 × 12.0 + 2 × 18.0 = 48.0, and the
        // shop's row follows the change.
        click(row(sheet, "番茄炒蛋盖饭").findViewById(R.id.itemMinus));
        click(row(sheet, "宫保鸡丁盖饭").findViewById(R.id.itemAdd));
        assertEquals("￥48.0", text(dialog().getWindow().getDecorView(), R.id.sheetPriceView));
        assertEquals("1", text(row(root, "番茄炒蛋盖饭"), R.id.itemNumber));
        // The stored cart is a JSON array of lines, one per good and spec, each carrying its id,
        // spec, unit price and number.
        JSONArray lines = new JSONArray(cart(101));
        assertEquals(2, lines.length());
        assertEquals(1002, lines.getJSONObject(0).getInt("id"));
        assertEquals(1, lines.getJSONObject(0).getInt("number"));
        assertEquals("大份", lines.getJSONObject(1).getString("spec"));
        assertEquals(18.0, lines.getJSONObject(1).getDouble("price"), 0);
        assertEquals(2, lines.getJSONObject(1).getInt("number"));

        // Clearing the cart removes the stored value, so cart reads back the empty default and the
        // row's count is hidden.
        click(dialog().findViewById(R.id.sheetClear));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", cart(101));
        assertEquals("0", text(root, R.id.numberView));
        assertEquals(View.GONE, row(root, "番茄炒蛋盖饭").findViewById(R.id.itemNumber).getVisibility());
    }

    @Test
    public void goodPageShowsTheGoodAndAddsIt() throws Exception {
        RestaurantDetailActivity shop = openShop(101);
        View root = shop.getWindow().getDecorView();
        // 扬州炒饭 is under the 炒饭 category, so that category must be shown before its row can be
        // found.
        tap(root, "炒饭");
        click(row(root, "扬州炒饭").findViewById(R.id.itemParent));
        Intent next = nextStarted(shop);
        assertEquals(RestaurantProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("shop_id", 0));
        // The row passes shop_id and good_id, which is all the good page needs to load the good.
        assertEquals(1003, next.getIntExtra("good_id", 0));
        RestaurantProductActivity good = start(RestaurantProductActivity.class, next);
        View page = good.getWindow().getDecorView();
        waitText(good.findViewById(R.id.nameView), "扬州炒饭");
        assertEquals("销量：275", text(good, R.id.salesView));
        assertEquals("扬州炒饭，现点现做。", text(good, R.id.contentView));
        assertEquals("￥10.0", text(good, R.id.priceView));

        click(good.findViewById(R.id.specView));
        // Choosing 大份 raises 10.0 to 13.0. The stored spec also includes the good's other default
        // choice, joined with '|'.
        tap(page, "大份");
        assertEquals("￥13.0", text(page, R.id.specPrice));
        click(page.findViewById(R.id.specButton));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(good, R.id.numberView));
        assertEquals("￥13.0", text(good, R.id.priceView2));
        JSONObject line = new JSONArray(cart(101)).getJSONObject(0);
        assertEquals(1003, line.getInt("id"));
        assertEquals("大份|不辣", line.getString("spec"));
        assertEquals(13.0, line.getDouble("price"), 0);
        // the shop screen below follows the cart (UpdateCartEvent)
        assertEquals("1", text(shop, R.id.numberView));
        assertEquals("￥13.0", text(shop, R.id.priceView));
    }

    @Test
    public void checkoutOpensSubmitOrderWithTheCart() throws Exception {
        // The login comes first: the checkout button sends a logged-out user to the login screen
        // instead, as checkoutNeedsAnOpenShopACartAndALogin shows.
        loginUser("13900000001");
        RestaurantDetailActivity shop = openShop(101);
        click(row(shop.getWindow().getDecorView(), "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        SubmitOrderActivity submit = checkout(shop);
        assertEquals("一号食堂快餐", text(submit, R.id.shopNameView));
        View line = row(submit.findViewById(R.id.listView), "番茄炒蛋盖饭");
        assertEquals("X1", text(line, R.id.itemNumber));
        assertEquals("￥12.0", text(line, R.id.itemPrice));
        // One 番茄 at 12.0 plus a 1.0 packing fee.
        assertEquals("￥1.0", text(submit, R.id.packfee));
    }

    @Test
    public void submitDeliveryOrderWithAddressTimeRemarkAndPayType() throws Exception {
        String token = loginUser("13900000001");
        // Adds a default address before checkout, so the submit screen picks it up and the order
        // goes out as a delivery.
        addAddress(token);
        RestaurantDetailActivity shop = openShop(101);
        View root = shop.getWindow().getDecorView();
        click(row(root, "宫保鸡丁盖饭").findViewById(R.id.itemSpec));
        tap(root, "大份");
        click(root.findViewById(R.id.specButton));
        click(row(root, "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        SubmitOrderActivity submit = checkout(shop);
        waitText(submit.findViewById(R.id.threeAddressView), "1号宿舍楼 302室");

        JSONObject now = api("/addons/unidrink/campus/getNowDeliverPrice", null, "campus_id", "1").getJSONObject("data");
        // The expected fee is rebuilt from the server's current delivery price plus two fixed 1.0
        // parts. add keeps it at two decimals so it prints the same as the screen.
        double sendfee = add(1.0, now.getDouble("price"), 1.0);
        // 30.0 is the goods (18.0 宫保 大份 + 12.0 番茄) and 2.0 is two 1.0 packing fees.
        double total = add(30.0, 2.0, sendfee);
        waitText(submit.findViewById(R.id.sendfee), "￥" + sendfee);
        assertEquals("￥" + total, text(submit, R.id.priceView));
        JSONArray slots = now.getJSONArray("receive_time");
        String slot = slots.getJSONObject(slots.length() - 1).getString("start");
        click(submit.findViewById(R.id.threeSendtimeParent));
        // Picks the last time slot offered; the chosen text ends with that slot's start.
        pick(dialog().findViewById(R.id.listView), slots.length() - 1);
        assertTrue(text(submit, R.id.threeSendtimeView).endsWith(slot));
        ((EditText) submit.findViewById(R.id.remark)).setText(" 少放辣 ");
        click(submit.findViewById(R.id.paytypeParent));
        // Row 0 of the pay type sheet is the campus card; rows 1 and 2 are used for the other two
        // methods.
        pick(dialog().findViewById(R.id.listView), 0);
        assertEquals("校园一卡通", text(submit, R.id.paytypeView));
        click(submit.findViewById(R.id.buttonView));

        // Submitting creates the order before any payment, so it is already on the server, unpaid,
        // while the password dialog is shown.
        waitFor(() -> dialog().isShowing() && findText(dialog().getWindow().getDecorView(), "支付密码") != null);
        JSONObject order = orders(token).getJSONObject(0);
        // Type 2 is what the test expects for a delivery order; pickup and dine-in orders store
        // other values, 3 for dine-in.
        assertEquals(2, order.getInt("type"));
        assertEquals(0, order.getInt("status"));
        assertEquals(1, order.getInt("pay_type"));
        assertEquals("少放辣", order.getString("remark"));
        assertEquals(total, order.getDouble("total_price"), 0);
        assertEquals(sendfee, order.getDouble("delivery_price"), 0);
        assertTrue(order.getString("gettime_text").endsWith(" " + slot));
        assertEquals("1号宿舍楼 302室", order.getJSONObject("address").getString("address"));
        JSONArray products = order.getJSONArray("products");
        assertEquals("大份", products.getJSONObject(0).getString("spec"));
        assertEquals(18.0, products.getJSONObject(0).getDouble("price"), 0);
        // the cart is emptied as soon as the order exists
        assertEquals("", cart(101));
        assertEquals("0", text(shop, R.id.numberView));
    }

    @Test
    public void payWithCampusCardAndPassword() throws Exception {
        String token = loginUser("13900000001");
        bindCard(token, "张三", "20210001", "123456");
        SubmitOrderActivity submit = pickupOrder(token);
        // The right password with enough balance pays the 13.0 pickup order. The order moves to
        // status 1 and the card balance drops to 187.0.
        enterPassword("123456");
        waitToast("支付成功");
        Intent next = nextStarted(submit);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("submit_order", next.getStringExtra("fromtype"));
        // Both flags restart the task, so back from the order tab does not return to checkout.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(1, orders(token).getJSONObject(0).getInt("status"));
        assertEquals(187.0, api("/addons/unidrink/user/userInfo", token).getJSONObject("data")
                .getDouble("school_card_money"), 0);
        // the order tab opens on the paid order
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        // Building the tab screen from that Intent should show the paid order in its orders tab.
        waitFor(() -> findText(tab.findViewById(R.id.tabFrameLayout), "备货中") != null);
    }

    @Test
    public void payViaWechatStopsWhenWechatIsMissing() throws Exception {
        String token = loginUser("13900000001");
        // With no WeChat app installed, the check stops before any order is created, so the cart
        // is left as it was.
        SubmitOrderActivity submit = pickupCheckout();
        click(submit.findViewById(R.id.paytypeParent));
        pick(dialog().findViewById(R.id.listView), 1);
        assertEquals("微信支付", text(submit, R.id.paytypeView));
        click(submit.findViewById(R.id.buttonView));
        assertEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders(token).length());
        assertTrue(cart(101).length() > 0);
    }

    @Test
    public void payViaAlipayEndsOnTheSdkAnswer() throws Exception {
        String token = loginUser("13900000001");
        SubmitOrderActivity submit = pickupCheckout();
        click(submit.findViewById(R.id.paytypeParent));
        // Row 2 is the Alipay pay type.
        pick(dialog().findViewById(R.id.listView), 2);
        assertEquals("支付宝支付", text(submit, R.id.paytypeView));
        click(submit.findViewById(R.id.buttonView));
        // The SDK runs on its own thread, so the test pumps the main looper until the answer
        // message is queued, then idles to handle it.
        awaitAlipayAnswer(submit);
        shadowOf(Looper.getMainLooper()).idle();
        // resultStatus 5000 has no branch of its own: no message after the cart's, the order stays
        // unpaid and the screen stays
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // No screen is started and the screen is not finishing. The order exists unpaid with
        // pay_type 3, and the cart was emptied when it was created.
        assertNull(nextStarted(submit));
        assertFalse(submit.isFinishing());
        JSONObject order = orders(token).getJSONObject(0);
        assertEquals(3, order.getInt("pay_type"));
        assertEquals(0, order.getInt("status"));
        assertEquals("", cart(101));
    }

    @Test
    public void goodPageStepperAndSheetEditTheCart() throws Exception {
        // 1002 is 番茄炒蛋盖饭, which has no spec, so the page shows a stepper instead of a spec button.
        Intent intent = new Intent(context(), RestaurantProductActivity.class).putExtra("shop_id", 101)
                .putExtra("good_id", 1002);
        RestaurantProductActivity good = start(RestaurantProductActivity.class, intent);
        waitText(good.findViewById(R.id.nameView), "番茄炒蛋盖饭");
        assertEquals(View.GONE, good.findViewById(R.id.specView).getVisibility());
        click(good.findViewById(R.id.specAddView));
        click(good.findViewById(R.id.specAddView));
        assertEquals("2", text(good, R.id.specNumberView));
        click(good.findViewById(R.id.specMinusView));
        assertEquals("1", text(good, R.id.specNumberView));
        assertEquals("￥12.0", text(good, R.id.priceView2));
        click(good.findViewById(R.id.boxView));
        // Removing the last unit in the sheet empties the cart, and the page hides its stepper
        // count.
        click(row(dialog().findViewById(R.id.sheetListView), "番茄炒蛋盖饭").findViewById(R.id.itemMinus));
        assertEquals("", cart(101));
        assertEquals(View.GONE, good.findViewById(R.id.specNumberView).getVisibility());
        assertEquals("0", text(good, R.id.numberView));

        // the sheet's clear leaves the stepper shown, and its minus then finds no line to take from
        click(good.findViewById(R.id.specAddView));
        click(good.findViewById(R.id.boxView));
        click(dialog().findViewById(R.id.sheetClear));
        click(good.findViewById(R.id.specMinusView));
        assertEquals(View.GONE, good.findViewById(R.id.specNumberView).getVisibility());
    }

    @Test
    public void shopFollowsTheCartEmptiedOnTheGoodPage() throws Exception {
        // The shop stays alive under the good page, so an emptied cart on the good page must also
        // reach the shop screen.
        RestaurantDetailActivity shop = openShop(101);
        click(row(shop.getWindow().getDecorView(), "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        assertEquals("1", text(shop, R.id.numberView));
        Intent intent = new Intent(context(), RestaurantProductActivity.class).putExtra("shop_id", 101)
                .putExtra("good_id", 1002);
        RestaurantProductActivity good = start(RestaurantProductActivity.class, intent);
        waitText(good.findViewById(R.id.nameView), "番茄炒蛋盖饭");
        // One minus takes the only unit, leaving the cart empty and the shop's count at 0.
        click(good.findViewById(R.id.specMinusView));
        assertEquals("", cart(101));
        assertEquals("0", text(shop, R.id.numberView));
    }

    @Test
    public void checkoutNeedsAnOpenShopACartAndALogin() throws Exception {
        // Three rules are checked in turn: an empty cart opens no sheet and cannot check out, a
        // cart without a login leads to the login screen, and a closed shop refuses to check out
        // from both its shop and good screens.
        RestaurantDetailActivity shop = openShop(101);
        click(shop.findViewById(R.id.boxView));
        assertNull(ShadowDialog.getLatestDialog());
        click(shop.findViewById(R.id.buttonView));
        assertEquals("购物车不能为空", ShadowToast.getTextOfLatestToast());
        click(row(shop.getWindow().getDecorView(), "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        click(shop.findViewById(R.id.buttonView));
        assertEquals(LoginActivity.class.getName(), nextStarted(shop).getComponent().getClassName());

        // Shop 103 is closed. Its button shows the closed label and cannot be clicked, but the
        // sheet's own checkout button still reacts and shows the closed message.
        RestaurantDetailActivity closed = openShop(103);
        waitText(closed.findViewById(R.id.buttonView), closed.getString(R.string.restaurant_detail_button_2));
        assertFalse(closed.findViewById(R.id.buttonView).isClickable());
        assertEquals("未营业", text(closed, R.id.workstatusView));
        click(row(closed.getWindow().getDecorView(), "矿泉水").findViewById(R.id.itemAdd));
        click(closed.findViewById(R.id.boxView));
        click(dialog().findViewById(R.id.sheetButtonView));
        assertEquals("商家未营业", ShadowToast.getTextOfLatestToast());

        RestaurantProductActivity good = start(RestaurantProductActivity.class,
                new Intent(context(), RestaurantProductActivity.class).putExtra("shop_id", 103).putExtra("good_id", 1021));
        waitText(good.findViewById(R.id.buttonView), good.getString(R.string.restaurant_detail_button_2));
        click(good.findViewById(R.id.boxView));
        click(dialog().findViewById(R.id.sheetButtonView));
        assertEquals("商家未营业", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(closed));
        assertNull(nextStarted(good));
    }

    @Test
    public void submitNeedsAnAddressAndTheMinimumWithoutTheDeliveryFee() throws Exception {
        String token = loginUser("13900000001");
        // Two 酸梅汤 come to 8.00, plus 1.00 packing; the minimum order is 10.0.
        RestaurantDetailActivity shop = openShop(101);
        tap(shop.getWindow().getDecorView(), "饮品");
        click(row(shop.getWindow().getDecorView(), "酸梅汤").findViewById(R.id.itemAdd));
        click(row(shop.getWindow().getDecorView(), "酸梅汤").findViewById(R.id.itemAdd));
        SubmitOrderActivity submit = checkout(shop);
        assertEquals("￥10.0", text(submit, R.id.threeStartView));
        click(submit.findViewById(R.id.buttonView));
        // With no address, the address check comes before the minimum check.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // an address added, then chosen in the address screen the checkout opens
        addAddress(token);
        // Choosing the address opens the address screen with the fromtype and campus_id the submit
        // screen passes. Its result is handed back below with receiveResult.
        click(submit.findViewById(R.id.threeAddressParentOne));
        Intent pickAddress = nextStarted(submit);
        assertEquals("submit_order", pickAddress.getStringExtra("fromtype"));
        assertEquals(1, pickAddress.getIntExtra("campus_id", 0));
        UserAddressActivity addresses = start(UserAddressActivity.class, pickAddress);
        ListView list = addresses.findViewById(R.id.listView);
        waitFor(() -> list.getCount() > 0);
        pick(list, 0);
        // Robolectric does not pass results between screens, so the address screen's result code
        // and Intent are fed to the submit screen by hand.
        shadowOf(submit).receiveResult(pickAddress, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("1号宿舍楼 302室", text(submit, R.id.threeAddressView));
        // 8.00 + 1.00 packing is under the 10.00 minimum; the delivery fee does not count towards it
        double fee = add(1.0, api("/addons/unidrink/campus/getNowDeliverPrice", null, "campus_id", "1")
                .getJSONObject("data").getDouble("price"), 1.0);
        // The total shown is 9.0 plus the delivery fee, yet submit still refuses, because only 9.0
        // is counted against the 10.0 minimum.
        waitText(submit.findViewById(R.id.priceView), "￥" + add(9.0, fee));
        click(submit.findViewById(R.id.buttonView));
        assertEquals("最低下单金额为10.0元", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders(token).length());
    }

    @Test
    public void dineInOrderTakesTheChosenTimeWithoutPackingFee() throws Exception {
        String token = loginUser("13900000001");
        RestaurantDetailActivity shop = openShop(101);
        click(row(shop.getWindow().getDecorView(), "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        SubmitOrderActivity submit = checkout(shop);
        // Switching to dine-in drops the packing fee, so the total is the bare 12.0.
        click(submit.findViewById(R.id.shoptype713));
        assertEquals("￥12.0", text(submit, R.id.priceView));
        click(submit.findViewById(R.id.oneTimeView));
        // Picks the second offered time; the stored gettime_text ends with it.
        pick(dialog().findViewById(R.id.listView), 1);
        String time = text(submit, R.id.oneTimeView);
        askPassword(submit);
        JSONObject order = orders(token).getJSONObject(0);
        assertEquals(3, order.getInt("type"));
        assertEquals(0.0, order.getDouble("pack_fee"), 0);
        assertEquals(12.0, order.getDouble("total_price"), 0);
        assertTrue(order.getString("gettime_text").endsWith(" " + time));
    }

    @Test
    public void payPasswordMustBeGivenAndRightAndTheCardMustCoverTheOrder() throws Exception {
        String token = loginUser("13900000001");
        // This card's password is 654321 and its balance is 5.0, which is less than the 13.0
        // order.
        bindCard(token, "王五", "20210003", "654321");
        SubmitOrderActivity submit = pickupOrder(token);
        Dialog box = dialog();
        // An empty password leaves the dialog open and shows no error message.
        enterPassword("");
        assertTrue(box.isShowing());
        enterPassword("000000");
        waitToast("支付密码错误");
        assertFalse(ShadowToast.showedToast("请输入支付密码"));

        // A second submit creates a second order. With the right password, the 5.0 balance cannot
        // cover 13.0, so both orders stay unpaid and the card keeps its 5.0.
        askPassword(submit);
        enterPassword("654321");
        waitToast("余额不足");
        JSONArray orders = orders(token);
        assertEquals(2, orders.length());
        assertEquals(0, orders.getJSONObject(0).getInt("status"));
        assertEquals(0, orders.getJSONObject(1).getInt("status"));
        assertEquals(5.0, api("/addons/unidrink/user/userInfo", token).getJSONObject("data")
                .getDouble("school_card_money"), 0);
    }

    /** Runs the main thread until the Alipay SDK's answer, sent from the pay thread, is queued for the screen. */
    private static void awaitAlipayAnswer(SubmitOrderActivity submit) throws Exception {
        // The screen's private handler field is reached by reflection; the test watches it for the
        // answer message, what 3000.
        Field field = SubmitOrderActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(submit);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Fails after 10 seconds with no answer, so a lost answer cannot hang the run.
        long end = System.currentTimeMillis() + 10000;
        while (!handler.hasMessages(3000)) {
            assertTrue("no answer from Alipay", System.currentTimeMillis() < end);
            // When the looper has nothing queued, the answer is still on the pay thread, so the
            // loop sleeps briefly instead of spinning.
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
    }

    /**
     * Sums as decimals, then cuts to two places. With BigDecimal.valueOf, 0.1 + 0.2 gives 0.3
     * rather than 0.30000000000000004; 9.999 gives 9.99, because ROUND_DOWN drops the extra digit.
     */
    private static double add(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double v : values) {
            sum = sum.add(BigDecimal.valueOf(v));
        }
        return sum.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /** Taps the shop's checkout button and opens the screen it starts. */
    private SubmitOrderActivity checkout(RestaurantDetailActivity shop) {
        click(shop.findViewById(R.id.buttonView));
        // Checkout must target SubmitOrderActivity for shop 101; all tests here check out from
        // that shop.
        Intent next = nextStarted(shop);
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("shop_id", 0));
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, next);
        // The pay type text is set once the screen has loaded, so it marks that the first answer
        // is in.
        waitFor(() -> text(submit, R.id.paytypeView).length() > 0);
        // the fees and the default address follow in a chain of answers that reprice the order
        settle();
        return submit;
    }

    /** One 番茄炒蛋盖饭 (12.00 + 1.00 packing) in shop 101's cart, checked out as a pickup order. */
    private SubmitOrderActivity pickupCheckout() throws Exception {
        // shoptype712 selects pickup. The total is 12.0 plus 1.0 packing = 13.0, with no delivery
        // fee.
        RestaurantDetailActivity shop = openShop(101);
        click(row(shop.getWindow().getDecorView(), "番茄炒蛋盖饭").findViewById(R.id.itemAdd));
        SubmitOrderActivity submit = checkout(shop);
        click(submit.findViewById(R.id.shoptype712));
        assertEquals("￥13.0", text(submit, R.id.priceView));
        return submit;
    }

    /** A pickup order submitted with the campus card; returns once the pay password is asked. */
    private SubmitOrderActivity pickupOrder(String token) throws Exception {
        // Exactly one order exists afterwards, because submitting creates it before the password
        // is asked.
        SubmitOrderActivity submit = pickupCheckout();
        askPassword(submit);
        assertEquals(1, orders(token).length());
        return submit;
    }

    /** Submits the order and waits for the pay password dialog it opens. */
    private static void askPassword(SubmitOrderActivity submit) {
        // The earlier dialog is remembered, so the wait needs a new one, not a password dialog
        // left from an earlier submit.
        Dialog before = dialog();
        click(submit.findViewById(R.id.buttonView));
        waitFor(() -> dialog() != before && dialog().isShowing()
                && findText(dialog().getWindow().getDecorView(), "支付密码") != null);
    }

    /** Taps a row of a sheet's list. */
    private static void pick(ListView list, int position) {
        // Idling first lets the sheet lay out its rows, so the child for position exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row, so the position is shifted by
        // getFirstVisiblePosition.
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's orders on the server, newest first. */
    private JSONArray orders(String token) throws Exception {
        // Only the first 10 orders are read; the tests create at most two.
        return api("/addons/unidrink/user/orderList", token, "page", "1", "limit", "10").getJSONObject("data")
                .getJSONArray("datas");
    }

    /** A default address in campus 1, building 1号宿舍楼 (fee 1.00), as the address screen adds it. */
    private void addAddress(String token) throws Exception {
        // The API reports success with code 1. The address is saved with status 1 and campus 1,
        // which the submit screen uses as the default address.
        assertEquals(1, api("/addons/unidrink/address/add", token, "name", "小明", "mobile", "13900000001",
                "address", "302室", "campus_id", "1", "sex", "1", "status", "1", "deliver_address_id", "1")
                .getInt("code"));
    }

    /** The list row (RecyclerView or ListView child) showing this name. */
    private static View row(View root, String name) {
        // Climbs from the text to the child directly inside a RecyclerView or AdapterView. The
        // name must sit inside such a list row.
        View view = findText(root, name);
        assertNotNull("no row " + name, view);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view showing this text, as a finger does: the nearest clickable view under it. */
    private static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest clickable ancestor, as a touch would land there. Some view on the
        // path must be clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An empty string means the cart was cleared or never written; the tests rely on this.
     */
    private static String cart(int shopId) {
        return context().getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE)
                .getString("cart_" + shopId, "");
    }
}
