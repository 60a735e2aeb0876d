/*
 * Runs the app's order screens under Robolectric against the server the tests share. Each test
 * first builds server state through api calls: campus, login, card binding, addresses, submitted
 * orders, card payments and forced statuses. It then starts real activities, taps their views, and
 * checks both what the screens show and what the server reports afterwards. Screens are followed
 * across activities by taking the Intent an activity asked to start and starting it by hand, with
 * results handed back through receiveResult. Every activity started through start is recorded in
 * started, and destroyActivities tears each one down after the test.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.order.OrderDetailActivity;
import com.welrobex.yixiao.activity.order.OrderSearchActivity;
import com.welrobex.yixiao.activity.user.UserAddressActivity;
import com.welrobex.yixiao.fragment.OrderAllFragment;
import com.welrobex.yixiao.fragment.OrderCompleteFragment;
import com.welrobex.yixiao.fragment.OrderFragment;
import com.welrobex.yixiao.fragment.OrderPayFragment;
import com.welrobex.yixiao.fragment.OrderReceiveFragment;
import com.welrobex.yixiao.fragment.OrderTouseFragment;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The order tab's five pages, search, detail, cancel, pay, receive, address change, WeChat return. */
public class OrdersTest extends AppTest {

    /**
     * Prefix of every API path called here; api joins it with the action name, e.g. P +
     * "order/detail".
     */
    private static final String P = "/addons/unidrink/";

    /**
     * Filled by start in launch order, so teardown walks the activities in the order they were
     * created.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Set by user(); every helper that passes token to api needs user() to have run first, or it
     * sends a null token.
     */
    private String token;

    /** The activities of a test go before the server does, so their RxBus subscriptions end with them. */
    @After
    public void destroyActivities() {
        // Steps each controller back through the lifecycle, since setup() left it resumed.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    // ---- set-up through the server, as the other screens would leave it ----

    /** Logged in on campus 1 with card 20210001 (张三, 200.00, pay password 123456) bound and one address. */
    private void user() throws Exception {
        // Login has to come before bindCard and addAddress, because both of them send the token it
        // returns.
        chooseCampus(1, "东湖校区", "洪山区");
        token = loginUser("13900000001");
        bindCard(token, "张三", "20210001", "123456");
        addAddress("3栋201", "1");
    }

    /** A new default address of the user; returns its id. */
    private String addAddress(String detail, String building) throws Exception {
        // The address is tied to campus 1 and to the delivery building given, which the detail
        // screen later shows as e.g. "1号宿舍楼 3栋201".
        api(P + "address/add", token, "name", "李雷", "mobile", "13900000001", "address", detail, "campus_id", "1",
                "deliver_address_id", building, "sex", "1", "status", "1");
        // Takes the first row of the first page (limit 10) as the new address;
        // changeTheAddressOfAnUnpaidDeliveryOrder checks that this id matches the row the picker
        // shows first.
        return api(P + "address/list", token, "page", "1", "limit", "10").getJSONObject("data").getJSONArray("datas")
                .getJSONObject(0).getString("id");
    }

    /** An unpaid order of 番茄炒蛋盖饭 at 一号食堂快餐 (type 1 pickup, 2 delivery to the default address). */
    private String order(int type, int payType) throws Exception {
        // Only delivery orders (type 2) ask the server for campus 1's default address; any other
        // type sends an empty address_id.
        String addressId = type == 2 ? api(P + "address/getDefaultAddress", token, "campus_id", "1")
                .getJSONObject("data").getString("id") : "";
        // One unit of product 1002 at shop 101, collected at 12:00; submit appends the fields
        // every order shares.
        return submit("type", String.valueOf(type), "shop_id", "101", "address_id", addressId, "gettime", "12:00",
                "pay_type", String.valueOf(payType), "product_id", "1002", "spec", "", "number", "1");
    }

    /**
     * form has to be key/value pairs in order, since the combined array goes to api as one flat
     * list.
     */
    private String submit(String... form) throws Exception {
        // The 8 extra slots hold exactly the four common pairs; order()'s 16 strings become 24.
        String[] all = new String[form.length + 8];
        System.arraycopy(form, 0, all, 0, form.length);
        String[] common = {"campus_id", "1", "mobile", "13900000001", "remark", "", "deliveryPrice", "0"};
        System.arraycopy(common, 0, all, form.length, common.length);
        JSONObject answer = api(P + "order/submit", token, all);
        // A code of 1 counts as success; on failure the whole answer is the assertion message, so
        // the server's reason shows in the test report.
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        return answer.getJSONObject("data").getString("order_id");
    }

    /**
     * Returns the order's data object; tests read status, total_price, delivery_price,
     * out_trade_no, createtime and address from it.
     */
    private JSONObject detail(String id) throws Exception {
        return api(P + "order/detail", token, "id", id).getJSONObject("data");
    }

    /**
     * Needs two requests: the detail gives out_trade_no, and pay/pay then charges it with pay_type
     * 1, the value order() passes for card orders.
     */
    private void payByCard(String id) throws Exception {
        api(P + "pay/pay", token, "pay_type", "1", "out_trade_no", detail(id).getString("out_trade_no"));
    }

    // ---- the screens ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is recorded
        // before returning so a failing test still gets torn down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The app after the splash: TabActivity as MainActivity starts it. */
    private TabActivity startApp() {
        // The "fromtype" extra of "main" is what the splash passes on; settle then lets the first
        // loads finish.
        TabActivity tab = start(TabActivity.class, new Intent(context(), TabActivity.class).putExtra("fromtype", "main"));
        settle();
        return tab;
    }

    /** A row of the my tab, once that tab has loaded the user. */
    private static void myTabRow(TabActivity tab, int id) {
        // Settling before the tab switch lets the my tab finish loading the user, so its order
        // rows exist and respond.
        settle();
        click(tab.findViewById(R.id.tabUser));
        settle();
        click(tab.findViewById(id));
    }

    private static OrderFragment orderTab(TabActivity tab) {
        // Idling the main looper commits pending fragment transactions, so the lookup sees the
        // order tab; the cast fails if another tab fills the frame.
        shadowOf(Looper.getMainLooper()).idle();
        return (OrderFragment) tab.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    /** The view of the order tab's page of the given class. */
    private static View pageView(TabActivity tab, Class<? extends Fragment> type) {
        View view = null;
        // Scans the order tab's child fragments; the last one of the type wins, and null comes
        // back when none matches.
        for (Fragment f : orderTab(tab).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                view = f.getView();
            }
        }
        return view;
    }

    /** The list of the order tab's page of the given class, once it shows rows (count of them). */
    private static ListView page(TabActivity tab, Class<? extends Fragment> type, int rows) {
        // Waits for an exact row count, not for at least that many, so page(..., 0) also waits for
        // a list to empty.
        ListView list = pageView(tab, type).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row on each call, so reading a row
        // again shows the adapter's current data.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowStatus(ListView list, int i) {
        return text(row(list, i), R.id.itemStatus);
    }

    /** Taps a row and opens the screen it starts with the same Intent. */
    private OrderDetailActivity openRow(TabActivity tab, ListView list, int i) {
        // Position and id are both i, and the tab then records the Intent of the activity it asks
        // for.
        list.performItemClick(row(list, i), i, i);
        // Robolectric records the Intent but does not run it, so the detail is started by hand
        // with that same Intent.
        Intent next = nextStarted(tab);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = start(OrderDetailActivity.class, next);
        // A filled shop name is the sign that the detail's server load has arrived and been shown.
        waitFor(() -> text(detail, R.id.shopName).length() > 0);
        return detail;
    }

    private OrderDetailActivity openDetail(String id) {
        // Starts the detail straight from an order_id, bypassing the list.
        Intent intent = new Intent(context(), OrderDetailActivity.class).putExtra("order_id", id);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.shopName).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What WeChat hands to WXPayEntryActivity after a payment: the PayResp and the SDK's message checks. */
    private static Intent fromWechat(int errCode, String extData) {
        // errCode picks success or cancel, and extData carries the route key read on return
        // ("order_detail", "submit_order", or "order_one_pay|" / "order_one_receive|" plus an
        // order id).
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        resp.prepayId = "wx0001";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content string carries the app's own WeChat app id; the checksum below is computed
        // over this same string.
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APPID;
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        bundle.putString("_mmessage_content", content);
        bundle.putInt("_mmessage_sdkVersion", Build.SDK_INT);
        bundle.putString("_mmessage_appPackage", "com.tencent.mm");
        // the checksum WeChat puts in, made with the SDK's own routine
        bundle.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The whole bundle rides on an Intent aimed at WXPayEntryActivity, as if WeChat had opened
        // it.
        return new Intent(context(), WXPayEntryActivity.class).putExtras(bundle);
    }


    @Test
    public void orderTabAndMyTabRowsListOrdersOnEachPage() throws Exception {
        // Builds one order per state: unpaid, paid, paid then forced to status 5, and a paid type
        // 3 order at shop 104 with its own product_time_id and day fields.
        user();
        String unpaid = order(1, 1);
        String paid = order(1, 1);
        payByCard(paid);
        String done = order(1, 1);
        payByCard(done);
        server.setOrderStatus(done, 5);
        String group = submit("type", "3", "shop_id", "104", "address_id", "", "gettime", "", "pay_type", "1",
                "product_id", "5003", "spec", "", "number", "1", "product_time_id", "0", "day", "");
        payByCard(group);

        TabActivity tab = startApp();
        click(tab.findViewById(R.id.tabOrder));
        // The all page lists the four orders newest first, so the type 3 order is row 0 and the
        // unpaid one is row 3.
        ListView all = page(tab, OrderAllFragment.class, 4);
        assertEquals("待核销", rowStatus(all, 0));
        assertEquals("老码头火锅", text(row(all, 0), R.id.itemShopName));
        assertEquals("已完成", rowStatus(all, 1));
        assertEquals("备货中", rowStatus(all, 2));
        assertEquals("待付款", rowStatus(all, 3));
        assertEquals("番茄炒蛋盖饭", text(row(all, 3), R.id.itemName));
        // The expected text joins the server's double in Java's own format, e.g. a total of 12.0
        // must show as "合计：￥12.0".
        assertEquals("合计：￥" + detail(unpaid).getDouble("total_price"), text(row(all, 3), R.id.itemNumber));

        // the my tab's rows open the order tab on their page
        int[] rows = {R.id.orderView1, R.id.orderView2, R.id.orderView40, R.id.orderView4};
        // rows, pages and shown line up by index: the my tab's row i should open page i.
        List<Class<? extends Fragment>> pages = new ArrayList<>();
        pages.add(OrderPayFragment.class);
        pages.add(OrderReceiveFragment.class);
        pages.add(OrderTouseFragment.class);
        pages.add(OrderCompleteFragment.class);
        String[] shown = {"待付款", "备货中", "待核销", "已完成"};
        // The pager item is i + 1 because item 0 is the all page; orderView4 therefore selects
        // item 4.
        for (int i = 0; i < rows.length; i++) {
            myTabRow(tab, rows[i]);
            assertEquals(i + 1, ((ViewPager) orderTab(tab).getView().findViewById(R.id.viewPager)).getCurrentItem());
            // Each state page holds exactly one of the four orders built above.
            ListView list = page(tab, pages.get(i), 1);
            assertEquals(shown[i], rowStatus(list, 0));
        }
    }


    @Test
    public void searchFromTheOrderTabFiltersThePageOnShow() throws Exception {
        user();
        // Two orders at different shops (101 and 102), both paid and forced to status 5, so both
        // land on the complete page.
        String canteen = order(1, 1);
        String tea = submit("type", "1", "shop_id", "102", "address_id", "", "gettime", "12:00", "pay_type", "1",
                "product_id", "1012", "spec", "", "number", "1");
        for (String id : new String[] {canteen, tea}) {
            payByCard(id);
            server.setOrderStatus(id, 5);
        }
        TabActivity tab = startApp();
        myTabRow(tab, R.id.orderView4);
        // The search below has to narrow this page from 2 rows to 1 and then back.
        ListView complete = page(tab, OrderCompleteFragment.class, 2);

        search(tab, "蜜雪");
        waitFor(() -> complete.getAdapter().getCount() == 1);
        assertEquals("蜜雪冰城(东湖店)", text(row(complete, 0), R.id.itemShopName));

        // the button with no text clears the filter
        search(tab, "");
        waitFor(() -> complete.getAdapter().getCount() == 2);
    }

    /** The order tab's search box: OrderSearchActivity as it is started, type, press 搜索, the result back. */
    private void search(TabActivity tab, String content) {
        click(orderTab(tab).getView().findViewById(R.id.searchTextView));
        Intent asked = nextStarted(tab);
        assertEquals(OrderSearchActivity.class.getName(), asked.getComponent().getClassName());
        // The complete page's index, 4, travels to the search screen and back with the result.
        assertEquals(4, asked.getIntExtra("tab_position", -1));
        OrderSearchActivity search = start(OrderSearchActivity.class, asked);
        ((EditText) search.findViewById(R.id.searchEditText)).setText(content);
        click(search.findViewById(R.id.searchButton));
        assertTrue(search.isFinishing());
        // 4020 is the result code the order tab waits for; receiveResult hands it over as if the
        // search had returned.
        assertEquals(4020, shadowOf(search).getResultCode());
        shadowOf(tab).receiveResult(asked, 4020, shadowOf(search).getResultIntent());
    }

    @Test
    public void keyboardSearchNeedsText() {
        Intent intent = new Intent(context(), OrderSearchActivity.class).putExtra("tab_position", 2);
        OrderSearchActivity search = start(OrderSearchActivity.class, intent);
        EditText box = search.findViewById(R.id.searchEditText);
        // An empty box ignores the keyboard's search action and the screen stays open.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());
        // The surrounding spaces are trimmed before the text is returned, and the tab_position it
        // was started with (2) is echoed back.
        box.setText(" 面馆 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(4020, shadowOf(search).getResultCode());
        assertEquals(2, shadowOf(search).getResultIntent().getIntExtra("tab_position", -1));
        assertEquals("面馆", shadowOf(search).getResultIntent().getStringExtra("content"));
    }


    @Test
    public void rowOpensTheOrderDetail() throws Exception {
        user();
        // A delivery order (type 2), so the detail shows both the address and the delivery fee.
        String id = order(2, 1);
        TabActivity tab = startApp();
        click(tab.findViewById(R.id.tabOrder));
        OrderDetailActivity d = openRow(tab, page(tab, OrderAllFragment.class, 1), 0);

        JSONObject o = detail(id);
        assertEquals("等待支付", text(d, R.id.status));
        assertEquals("一号食堂快餐", text(d, R.id.shopName));
        assertEquals("￥" + o.getDouble("delivery_price"), text(d, R.id.sendfee));
        assertEquals("￥" + o.getDouble("total_price"), text(d, R.id.price));
        // The building id 1 given in user() shows as its building name, then a space, then the
        // detail text.
        assertEquals("1号宿舍楼 3栋201", text(d, R.id.address));
        assertEquals("李雷    13900000001", text(d, R.id.namePhone));
        assertEquals("校园一卡通", text(d, R.id.paytype));
        assertEquals(o.getString("createtime"), text(d, R.id.createtime));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.listView)).getAdapter().getItemCount());

        // The copy button puts out_trade_no, not the order id, on the clipboard.
        click(d.findViewById(R.id.copyorderno));
        assertTrue(ShadowToast.showedToast("复制成功"));
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(o.getString("out_trade_no"), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }


    @Test
    public void cancelUnpaidOrderFromItsRow() throws Exception {
        user();
        String id = order(1, 1);
        TabActivity tab = startApp();
        click(tab.findViewById(R.id.tabOrder));
        ListView all = page(tab, OrderAllFragment.class, 1);

        // The cancel button asks first; nothing reaches the server until 确定 is pressed in the
        // dialog.
        click(row(all, 0).findViewById(R.id.itemCancel));
        View confirm = dialog().getWindow().getDecorView();
        assertTrue(findText(confirm, "确定取消订单？") != null);
        clickText(confirm, "确定");
        waitToast("取消成功");
        assertEquals("已取消", rowStatus(all, 0));
        // A cancelled order reads back with status -1.
        assertEquals(-1, detail(id).getInt("status"));
    }


    @Test
    public void payUnpaidOrderAgainWithTheCampusCard() throws Exception {
        user();
        String id = order(1, 1);
        double total = detail(id).getDouble("total_price");
        TabActivity tab = startApp();
        myTabRow(tab, R.id.orderView1);
        // The pay page holds the single unpaid order.
        ListView pay = page(tab, OrderPayFragment.class, 1);

        click(row(pay, 0).findViewById(R.id.itemPay));
        enterPassword("123456");
        waitToast("支付成功");
        // After paying, the page empties and shows its empty layout.
        page(tab, OrderPayFragment.class, 0);
        assertEquals(View.VISIBLE, pageView(tab, OrderPayFragment.class).findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(1, detail(id).getInt("status"));
        // The card started at 200.00, so e.g. a total of 15.0 leaves 185.0; the 0.001 tolerance
        // absorbs double rounding.
        assertEquals(200.0 - total, api(P + "user/userInfo", token).getJSONObject("data")
                .getDouble("school_card_money"), 0.001);
    }

    @Test
    public void detailAsksForTheRightPayPassword() throws Exception {
        user();
        String id = order(1, 1);
        OrderDetailActivity d = openDetail(id);

        click(d.findViewById(R.id.pay));
        // A blank password sends nothing and keeps the dialog open.
        enterPassword("  ");
        assertTrue(dialog().isShowing());
        // A wrong password leaves the status at 0 and closes the dialog, which is why the pay
        // button is tapped again.
        enterPassword("000000");
        waitToast("支付密码错误");
        assertEquals(0, detail(id).getInt("status"));

        click(d.findViewById(R.id.pay));
        enterPassword("123456");
        waitToast("支付成功");
        assertEquals("商家备货中", text(d, R.id.status));
        // Once status is 1 the screen hides its whole button bar.
        assertEquals(View.GONE, d.findViewById(R.id.buttons).getVisibility());
        assertEquals(1, detail(id).getInt("status"));
    }

    @Test
    public void wechatAndAlipayOrdersStayUnpaid() throws Exception {
        user();
        // pay_type 2 is the WeChat order, and under Robolectric the app reports WeChat as not
        // installed.
        String wechat = order(1, 2);
        String alipay = order(1, 3);

        click(openDetail(wechat).findViewById(R.id.pay));
        waitToast("手机未安装微信");

        OrderDetailActivity d = openDetail(alipay);
        click(d.findViewById(R.id.pay));
        settle();
        // the app's pay thread hands Alipay's answer (resultStatus 5000) to the main looper
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(frames -> Arrays.stream(frames)
                .anyMatch(f -> f.getClassName().startsWith(OrderDetailActivity.class.getName() + "$") && f.getMethodName().equals("run"))));
        settle();
        // The WeChat toast is the only one shown, so the Alipay answer adds no toast of its own.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("等待支付", text(d, R.id.status));
        assertEquals(0, detail(wechat).getInt("status"));
        assertEquals(0, detail(alipay).getInt("status"));
    }


    @Test
    public void confirmReceiptOfAnOrderReadyToReceive() throws Exception {
        // Forcing status 4 after payment puts the order on the receive page showing 待收货.
        user();
        String id = order(1, 1);
        payByCard(id);
        server.setOrderStatus(id, 4);
        TabActivity tab = startApp();
        myTabRow(tab, R.id.orderView2);
        ListView receive = page(tab, OrderReceiveFragment.class, 1);
        assertEquals("待收货", rowStatus(receive, 0));

        click(row(receive, 0).findViewById(R.id.itemReceive));
        waitToast("确认收货成功");
        JSONObject o = detail(id);
        assertEquals(5, o.getInt("status"));
        // Confirming sets status 5 and gives have_received a positive value.
        assertTrue(o.getLong("have_received") > 0);
    }

    @Test
    public void deliveryOrderReceiptOnDetailGoesThroughTheDeliveryFee() throws Exception {
        user();
        // A card-paid delivery order, so confirming receipt opens the delivery-fee sheet first.
        String id = order(2, 1);
        payByCard(id);
        server.setOrderStatus(id, 4);
        OrderDetailActivity d = openDetail(id);

        click(d.findViewById(R.id.receive));
        Dialog sheet = dialog();
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.payButton));
        // the fee went with the card payment: the server confirms the receipt instead
        waitToast("配送费已随订单支付，已确认收货");
        assertEquals(5, detail(id).getInt("status"));
    }


    @Test
    public void changeTheAddressOfAnUnpaidDeliveryOrder() throws Exception {
        user();
        String id = order(2, 1);
        // The second address goes to building 2 and should become the first row of the picker.
        String other = addAddress("5栋101", "2");
        OrderDetailActivity d = openDetail(id);

        click(d.findViewById(R.id.addredit));
        Intent asked = nextStarted(d);
        assertEquals(UserAddressActivity.class.getName(), asked.getComponent().getClassName());
        // The "order_detail" extra makes the address list return a pick instead of opening the
        // address for editing.
        assertEquals("order_detail", asked.getStringExtra("fromtype"));
        UserAddressActivity pick = start(UserAddressActivity.class, asked);
        ListView list = pick.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(pick.isFinishing());
        // The picker's result code and Intent go back to the detail as its activity result.
        shadowOf(d).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        waitToast("修改成功");
        waitText(d.findViewById(R.id.address), "2号宿舍楼 5栋101");
        JSONObject o = detail(id);
        // The server now holds the picked address; the price shown is re-read from the server's
        // new total.
        assertEquals(other, o.getJSONObject("address").getString("id"));
        assertEquals("￥" + o.getDouble("total_price"), text(d, R.id.price));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.listView)).getAdapter().getItemCount());
    }


    @Test
    public void wechatReturnUpdatesTheDetailAndTheList() throws Exception {
        user();
        // An unpaid WeChat order; the return below has to refresh both the open detail and its
        // list row.
        order(1, 2);
        TabActivity tab = startApp();
        click(tab.findViewById(R.id.tabOrder));
        ListView all = page(tab, OrderAllFragment.class, 1);
        OrderDetailActivity d = openRow(tab, all, 0);

        // The entry screen closes at once after handing the result on.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, fromWechat(BaseResp.ErrCode.ERR_OK, "order_detail"));
        assertTrue(entry.isFinishing());
        waitToast("支付成功");
        assertEquals("商家备货中", text(d, R.id.status));
        assertEquals("备货中", rowStatus(all, 0));
    }

    @Test
    public void wechatReturnRoutesByWhereThePaymentStarted() throws Exception {
        user();
        String unpaid = order(1, 2);
        // The newer delivery order is row 0 and the unpaid one row 1; status 4 makes row 0 ask for
        // its delivery fee on receipt.
        String ready = order(2, 2);
        server.setOrderStatus(ready, 4);
        TabActivity tab = startApp();
        click(tab.findViewById(R.id.tabOrder));
        ListView all = page(tab, OrderAllFragment.class, 2);

        // delivered with the delivery fee still due: the row asks for it through WeChat
        click(row(all, 0).findViewById(R.id.itemReceive));
        Dialog sheet = dialog();
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.payButton));
        settle();
        // The id after the bar tells the list which row to mark as completed.
        start(WXPayEntryActivity.class, fromWechat(BaseResp.ErrCode.ERR_OK, "order_one_receive|" + ready));
        assertEquals("已完成", rowStatus(all, 0));

        // A cancelled return only shows a toast; the row stays unpaid until the successful return
        // that follows.
        start(WXPayEntryActivity.class, fromWechat(BaseResp.ErrCode.ERR_USER_CANCEL, "order_one_pay|" + unpaid));
        waitToast("支付已取消");
        assertEquals("待付款", rowStatus(all, 1));
        start(WXPayEntryActivity.class, fromWechat(BaseResp.ErrCode.ERR_OK, "order_one_pay|" + unpaid));
        assertEquals("备货中", rowStatus(all, 1));

        // A "submit_order" return starts TabActivity with that same fromtype instead of updating a
        // list.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, fromWechat(BaseResp.ErrCode.ERR_OK, "submit_order"));
        Intent next = nextStarted(entry);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("submit_order", next.getStringExtra("fromtype"));
    }

    // ---- the state rules ----

    @Test
    public void detailOffersCancelAndPayOnlyUnpaidAndReceiveOnlyAtStatus4() throws Exception {
        // The ready order reaches status 4 through a card payment, while the other stays at 0.
        user();
        String unpaid = order(1, 1);
        String ready = order(1, 1);
        payByCard(ready);
        server.setOrderStatus(ready, 4);

        OrderDetailActivity r = openDetail(ready);
        assertEquals("待收货", text(r, R.id.status));
        assertEquals(View.GONE, r.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.pay).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.receive).getVisibility());
        // Hidden buttons still get clicked here: the screen checks the order's status again on
        // click and answers with a refusal toast.
        click(r.findViewById(R.id.cancel));
        waitToast("订单不能取消");
        click(r.findViewById(R.id.pay));
        waitToast("订单不能支付");

        OrderDetailActivity u = openDetail(unpaid);
        assertEquals(View.VISIBLE, u.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.VISIBLE, u.findViewById(R.id.pay).getVisibility());
        assertEquals(View.GONE, u.findViewById(R.id.receive).getVisibility());
        // Receive is refused for an unpaid order even when its hidden button is clicked.
        click(u.findViewById(R.id.receive));
        waitToast("订单不能确认收货");
        click(u.findViewById(R.id.cancel));
        clickText(dialog().getWindow().getDecorView(), "确定");
        waitToast("取消成功");
        // After cancelling, the detail shows 已取消 and the server reads back -1.
        assertEquals("已取消", text(u, R.id.status));
        assertEquals(-1, detail(unpaid).getInt("status"));
    }

    @Test
    public void rowsOfferCancelAndPayOnlyUnpaidAndReceiveOnlyAtStatus4() throws Exception {
        user();
        order(1, 1);
        String ready = order(1, 1);
        payByCard(ready);
        server.setOrderStatus(ready, 4);
        TabActivity tab = startApp();
        click(tab.findViewById(R.id.tabOrder));
        // Row 0 is the newer, status 4 order; row 1 the unpaid one.
        ListView all = page(tab, OrderAllFragment.class, 2);

        View r = row(all, 0);
        assertEquals(View.GONE, r.findViewById(R.id.itemCancel).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.itemPay).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.itemReceive).getVisibility());
        // Rows check the status again on click just as the detail does, so a hidden button still
        // gets a refusal toast.
        click(r.findViewById(R.id.itemCancel));
        waitToast("订单不能取消");
        click(r.findViewById(R.id.itemPay));
        waitToast("订单不能支付");

        View u = row(all, 1);
        assertEquals(View.VISIBLE, u.findViewById(R.id.itemCancel).getVisibility());
        assertEquals(View.VISIBLE, u.findViewById(R.id.itemPay).getVisibility());
        assertEquals(View.GONE, u.findViewById(R.id.itemReceive).getVisibility());
        click(u.findViewById(R.id.itemReceive));
        waitToast("订单不能确认收货");
    }

    @Test
    public void addressChangesOnlyForAnUnpaidDeliveryOrder() throws Exception {
        user();
        // A pickup order refuses the address change and starts no activity.
        String pickup = order(1, 1);
        String delivery = order(2, 1);
        addAddress("5栋101", "2");

        OrderDetailActivity p = openDetail(pickup);
        click(p.findViewById(R.id.addredit));
        waitToast("订单不能修改地址");
        assertEquals(null, nextStarted(p));

        // paid while the address list is open: the server refuses and the screen shows its address again
        OrderDetailActivity d = openDetail(delivery);
        click(d.findViewById(R.id.addredit));
        Intent asked = nextStarted(d);
        UserAddressActivity pick = start(UserAddressActivity.class, asked);
        ListView list = pick.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The order gets paid after the picker opened but before a row is tapped.
        payByCard(delivery);
        // Clearing toasts makes waitToast below match the new refusal, not the one the pickup
        // order already showed.
        ShadowToast.reset();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(d).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitToast("订单不能修改地址");
        // The screen puts back the address the server still holds.
        waitText(d.findViewById(R.id.address), "1号宿舍楼 3栋201");

        OrderDetailActivity paid = openDetail(delivery);
        // Once paid, the whole address-edit row is hidden, yet a click on it is still refused.
        assertEquals(View.GONE, paid.findViewById(R.id.addreditParent).getVisibility());
        ShadowToast.reset();
        click(paid.findViewById(R.id.addredit));
        waitToast("订单不能修改地址");
        assertEquals(null, nextStarted(paid));

        // paid on the detail screen itself: its address row goes at once
        OrderDetailActivity now = openDetail(order(2, 1));
        assertEquals(View.VISIBLE, now.findViewById(R.id.addreditParent).getVisibility());
        click(now.findViewById(R.id.pay));
        enterPassword("123456");
        waitToast("支付成功");
        // Paying on this screen hides the row at once, with no reload.
        assertEquals(View.GONE, now.findViewById(R.id.addreditParent).getVisibility());
    }
}
