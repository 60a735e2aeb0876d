/*
 * Drives the group-buy screens under Robolectric against a test server and checks what each screen
 * shows and which intent it starts next. A test either starts a screen directly with a built
 * intent or uses follow, which takes the intent the previous screen recorded as started and
 * launches its target with the same extras, so a test walks shop, deal and confirmation page the
 * way a user would. Orders are also placed, paid and read back through the api helper, so what the
 * UI did can be compared with the stored order and card balance. Waiting helpers poll until
 * asynchronous answers have filled the views before any assertion runs.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.home.PhotoActivity;
import com.welrobex.yixiao.activity.home.RestaurantGroupActivity;
import com.welrobex.yixiao.activity.home.RestaurantGroupDetailActivity;
import com.welrobex.yixiao.activity.home.RestaurantGroupProductActivity;
import com.welrobex.yixiao.activity.home.RestaurantGroupSubmitActivity;
import com.welrobex.yixiao.activity.home.RestaurantProductActivity;
import com.welrobex.yixiao.activity.home.VideoActivity;
import com.welrobex.yixiao.activity.order.OrderGroupDetailActivity;
import com.welrobex.yixiao.util.Constant;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Group-buy shop, its details, a deal, placing and paying a group order, the voucher, photos, videos. */
public class GroupBuyTest extends AppTest {

    /**
     * setup() drives the activity through create, start and resume, so its views exist and its
     * first requests have gone out before the caller starts waiting.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the next intent the given activity started names, with that intent's extras. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        // Without this check, start would still build the expected screen even if the app had
        // navigated somewhere else, and the test could pass on the wrong path.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Opens the group-buy page of a shop and returns only once both the deal list and the shop
     * name have been filled, so callers can assert on either at once.
     */
    private static RestaurantGroupActivity groupShop(int shopId) {
        RestaurantGroupActivity shop = start(RestaurantGroupActivity.class,
                new Intent(context(), RestaurantGroupActivity.class).putExtra("shop_id", shopId));
        waitFor(() -> ((RecyclerView) shop.findViewById(R.id.listView)).getAdapter().getItemCount() > 0
                && ((TextView) shop.findViewById(R.id.name)).length() > 0);
        // the category chips come in an answer of their own
        settle();
        return shop;
    }

    /** The RecyclerView's row at that position, once laid out. */
    private static View row(RecyclerView list, int position) {
        // Robolectric does no real layout pass, so the list is measured at an exact 1080 px width
        // and up to 10000 px height and laid out on every poll; only then does it create view
        // holders, and rows may still be arriving from the server.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The wait above guarantees this holder is non-null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent the deal page's buy button starts the confirmation page with. */
    private static Intent submitIntent(int productId) {
        Bundle extras = new Bundle();
        extras.putInt("campus_id", 1);
        extras.putInt("shop_id", 104);
        extras.putInt("product_id", productId);
        return new Intent(context(), RestaurantGroupSubmitActivity.class).putExtras(extras);
    }

    /** The group-buy confirmation page of a deal with booking slots, once the capacity has arrived. */
    private static RestaurantGroupSubmitActivity submitPage(int productId) {
        RestaurantGroupSubmitActivity page = start(RestaurantGroupSubmitActivity.class, submitIntent(productId));
        TextView total = page.findViewById(R.id.totalView);
        // The "（最多可选" prefix appears only after the slot capacity answer has arrived, so this is
        // the signal that the page is ready.
        waitFor(() -> total.getText().toString().startsWith("（最多可选"));
        return page;
    }

    /** A group order of shop 104 placed as the confirmation page places it; unpaid, it still holds its places. */
    private String place(String token, int productId, int number, int slotId, String day) throws Exception {
        // Posts type 3 with pay_type 1 and a blank address, mobile and remark, and returns
        // out_trade_no, which the pay endpoint takes. For example, place(token, 5004, 1, 6,
        // today()) holds one place in slot 6 today without paying.
        return api("/addons/unidrink/order/submit", token, "type", "3", "shop_id", "104",
                "address_id", "", "campus_id", "1", "mobile", "", "gettime", "", "pay_type", "1", "remark", "",
                "product_id", String.valueOf(productId), "spec", "", "number", String.valueOf(number),
                "product_time_id", String.valueOf(slotId), "day", day).getJSONObject("data").getString("out_trade_no");
    }

    /** Types the pay password into the dialog the campus-card payment shows and confirms it. */
    private static void enterPayPassword(String password) {
        // Waits until the dialog is showing and its view tree contains an input, because the
        // dialog appears only after the order request has returned.
        waitFor(() -> dialog() != null && dialog().isShowing() && findInput(dialog().getWindow().getDecorView()) != null);
        enterPassword(password);
    }

    private JSONObject firstOrder(String token) throws Exception {
        // Takes the entry at index 0 of the first page of all orders; on an account with no
        // orders, getJSONObject(0) throws JSONException.
        return api("/addons/unidrink/user/orderList", token, "status", "all", "page", "1")
                .getJSONObject("data").getJSONArray("datas").getJSONObject(0);
    }

    private static String today() {
        // The month-day form matches the date the confirmation page puts in front of the slot
        // times.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date());
    }

    private static String tomorrow() {
        // Adds 86400000 ms, which is 24 hours, to reach the next day's label.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86400000L));
    }

    // ---- one test per job ----

    @Test
    public void groupShopShowsItsDealsAndOpensOne() {
        RestaurantGroupActivity shop = groupShop(104);
        assertEquals("老码头火锅", text(shop, R.id.name));
        assertEquals("4.5分", text(shop, R.id.starNumber));
        assertEquals("￥85/人", text(shop, R.id.avgNumber));
        assertEquals("11:00-14:00 17:00-23:00", text(shop, R.id.worktimeView));
        assertEquals("营业中", text(shop, R.id.statusView));
        assertEquals("团购券仅限堂食使用，需提前预约；不与店内其他优惠同享。", text(shop, R.id.knowView));
        assertEquals("团购优惠（4）", text(shop, R.id.productNumber));
        // One more deal is held back behind this link: four deals in total, three rows shown.
        assertEquals("查看其它1个团购", text(shop, R.id.otherNumber));
        RecyclerView list = shop.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getItemCount());

        // Expanding adds the fourth row and hides the link, since nothing is left to reveal.
        click(shop.findViewById(R.id.otherLayout));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, shop.findViewById(R.id.otherLayout).getVisibility());

        // Choosing a chip filters through a new server answer, hence the wait. Its two deals all
        // fit, so the link stays hidden.
        clickText(shop.findViewById(R.id.chipGroup), "多人套餐");
        waitText(shop.findViewById(R.id.productNumber), "团购优惠（2）");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, shop.findViewById(R.id.otherLayout).getVisibility());

        // The copy button puts the shop address on the system clipboard and confirms with a toast.
        click(shop.findViewById(R.id.copyaddress));
        waitToast("可粘贴至导航软件进行导航");
        assertEquals("东湖校区商业街4号", ((ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        click(row(list, 0).findViewById(R.id.itemParent));
        // The deal page gets the campus, shop and product ids plus the shop's notice text as
        // show_know.
        Intent deal = nextStarted(shop);
        assertEquals(RestaurantGroupProductActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(1, deal.getIntExtra("campus_id", 0));
        assertEquals(104, deal.getIntExtra("shop_id", 0));
        assertEquals(5002, deal.getIntExtra("product_id", 0));
        assertEquals("团购券仅限堂食使用，需提前预约；不与店内其他优惠同享。", deal.getStringExtra("show_know"));
    }

    @Test
    public void groupShopDetailsShowIntroPhoneAndArchivePhotos() {
        RestaurantGroupActivity shop = groupShop(104);
        // Tapping the name row opens the detail screen for the same shop.
        click(shop.findViewById(R.id.nameLayout));
        RestaurantGroupDetailActivity detail = follow(shop, RestaurantGroupDetailActivity.class);
        waitText(detail.findViewById(R.id.nameView), "老码头火锅");
        assertEquals("老码头火锅，校园内的放心商家，欢迎光临。", text(detail, R.id.introView));
        assertEquals("11:00-14:00 17:00-23:00", text(detail, R.id.worktimeView));
        assertEquals("营业中", text(detail, R.id.statusView));
        assertEquals("13800001040", text(detail, R.id.phoneView));
        assertEquals("东湖校区商业街4号", text(detail, R.id.addressView));
        assertEquals("团购券仅限堂食使用，需提前预约；不与店内其他优惠同享。", text(detail, R.id.knowView));
        // The detail screen lists one archive photo for this shop.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // CALL_PHONE is granted before the tap. The resulting intent is ACTION_DIAL with a tel:
        // URI, which only fills in the dialer.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.phoneView));
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001040", dial.getDataString());
    }

    @Test
    public void dealPageShowsPriceDiscountAndOpensTheOrderPage() throws Exception {
        // Logged in, so the buy button leads to the confirmation page rather than to login, as in
        // loggedOutBuyButtonOpensLogin.
        loginUser("13900000001");
        RestaurantGroupActivity shop = groupShop(104);
        click(row(shop.findViewById(R.id.listView), 0).findViewById(R.id.itemParent));
        RestaurantGroupProductActivity deal = follow(shop, RestaurantGroupProductActivity.class);
        waitText(deal.findViewById(R.id.nameView), "双人火锅套餐");
        assertEquals("128.0", text(deal, R.id.priceView));
        assertEquals("￥198.0", text(deal, R.id.priceView2));
        // The discount is the ratio of the two prices in tenths: 128.0 / 198.0 = 0.646, shown as
        // 6.5折.
        assertEquals("6.5折", text(deal, R.id.discountView));
        assertEquals("双人火锅套餐，到店出示核销码使用。", text(deal, R.id.contentView));
        assertEquals("团购券仅限堂食使用，需提前预约；不与店内其他优惠同享。", text(deal, R.id.knowView));
        assertEquals(1, ((RecyclerView) deal.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        click(deal.findViewById(R.id.button));
        Intent next = nextStarted(deal);
        assertEquals(RestaurantGroupSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("campus_id", 0));
        assertEquals(104, next.getIntExtra("shop_id", 0));
        assertEquals(5001, next.getIntExtra("product_id", 0));
    }

    @Test
    public void groupOrderForTwoIsPaidWithTheCampusCard() throws Exception {
        String token = loginUser("13900000002");
        // Binds a card whose pay password, 123456, is what the payment dialog later asks for.
        bindCard(token, "赵六", "20210004", "123456");
        RestaurantGroupSubmitActivity page = submitPage(5001);
        assertEquals("（最多可选10人）", text(page, R.id.totalView));
        // Before any choice, the first date and its first slot are selected.
        assertEquals(today() + " 11:00-13:00", text(page, R.id.timeView));

        // Picking the slot at index 1 rewrites the time label with that slot's hours.
        click(row(page.findViewById(R.id.timeRecyclerView), 1).findViewById(R.id.itemParent));
        assertEquals(today() + " 17:00-19:00", text(page, R.id.timeView));
        click(page.findViewById(R.id.addView));
        assertEquals("2", text(page, R.id.numberInput));
        // The total follows the head count: 2 × 128.0 = 256.0.
        assertEquals("256.0", text(page, R.id.priceView3));

        click(page.findViewById(R.id.button));
        enterPayPassword("123456");
        waitToast("支付成功");
        // A successful payment leaves for the tab screen, marked as coming from submit_order.
        Intent tab = nextStarted(page);
        assertEquals(TabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("submit_order", tab.getStringExtra("fromtype"));

        JSONObject order = firstOrder(token);
        // After payment the stored order has status 4. Type 3 and is_tuan 1 mark it as a group
        // order, and the chosen slot is recorded as time_data.
        assertEquals(4, order.getInt("status"));
        assertEquals(3, order.getInt("type"));
        assertEquals(1, order.getInt("is_tuan"));
        assertEquals(256.0, order.getDouble("total_price"), 0.001);
        JSONObject line = order.getJSONArray("products").getJSONObject(0);
        assertEquals(5001, line.getInt("id"));
        assertEquals(2, line.getInt("number"));
        assertEquals("17:00-19:00", line.getString("time_data"));
        // The card balance is read back from user info after the 256.0 payment.
        assertEquals(244.0, api("/addons/unidrink/user/userInfo", token).getJSONObject("data")
                .getDouble("school_card_money"), 0.001);
    }

    @Test
    public void paidGroupOrderShowsItsWriteOffCode() throws Exception {
        String token = loginUser("13900000003");
        bindCard(token, "张三", "20210001", "123456");
        // Places and pays a one-person order through the API, skipping the UI, so only the voucher
        // screen is under test.
        api("/addons/unidrink/pay/pay", token, "pay_type", "1", "out_trade_no", place(token, 5001, 1, 1, today()));
        JSONObject order = firstOrder(token);
        assertEquals(4, order.getInt("status"));

        Intent intent = new Intent(context(), OrderGroupDetailActivity.class);
        intent.putExtra("order_id", order.getString("order_id"));
        OrderGroupDetailActivity voucher = start(OrderGroupDetailActivity.class, intent);
        waitText(voucher.findViewById(R.id.qrcodeNumber), order.getString("hexiao_code"));
        // The write-off code stored on the order is 12 characters long and is shown as the QR code
        // number.
        assertEquals(12, order.getString("hexiao_code").length());
        assertEquals("双人火锅套餐", text(voucher, R.id.nameView));
        // The time line joins the order's time_day with the hours of slot 1.
        assertEquals(order.getJSONArray("products").getJSONObject(0).getString("time_day") + " 11:00-13:00",
                text(voucher, R.id.timeView));
        assertEquals(order.getString("out_trade_no"), text(voucher, R.id.orderNo));
        assertEquals("校园一卡通", text(voucher, R.id.orderPaytype));
        assertEquals(voucher.getString(R.string.order_group_detail_order_status_4), text(voucher, R.id.statusView));
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.qrcodeParent).getVisibility());
        // An unused code is drawn at full opacity.
        assertEquals(1f, voucher.findViewById(R.id.qrcode).getAlpha(), 0.001f);

        // Once written off at the shop (status 5) the code is greyed out.
        server.setOrderStatus(order.getString("order_id"), 5);
        // A fresh instance fetches the order again and so sees the changed status.
        OrderGroupDetailActivity used = start(OrderGroupDetailActivity.class, intent);
        waitText(used.findViewById(R.id.statusView), used.getString(R.string.order_group_detail_order_status_5));
        assertEquals(0.4f, used.findViewById(R.id.qrcode).getAlpha(), 0.001f);
        assertEquals(0.4f, used.findViewById(R.id.qrcodeNumber).getAlpha(), 0.001f);

        // Back before the voucher has come: its late answer loads nothing into the closed screen.
        java.lang.reflect.Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        // While this monitor is held, any server work that locks the same object cannot answer.
        // The screen is therefore created and destroyed before its voucher request is served.
        synchronized (data.get(server)) {
            Robolectric.buildActivity(OrderGroupDetailActivity.class, intent).setup().pause().stop().destroy();
        }
        // settle lets the delayed answer arrive after destroy; the test passes as long as handling
        // it throws nothing.
        settle();
    }

    @Test
    public void photosOpenFullScreenAtTheTappedOne() {
        Intent intent = new Intent(context(), RestaurantGroupDetailActivity.class).putExtra("shop_id", 104);
        RestaurantGroupDetailActivity detail = start(RestaurantGroupDetailActivity.class, intent);
        RecyclerView archives = detail.findViewById(R.id.recyclerView);
        // Waits for the detail screen's single archive photo before tapping it.
        waitFor(() -> archives.getAdapter().getItemCount() == 1);
        click(row(archives, 0).findViewById(R.id.itemImage));
        // The photo pager opens with the one archive image at index 0.
        ViewPager pager = follow(detail, PhotoActivity.class).findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // A good's second banner picture opens the pager of both at the second.
        Bundle extras = new Bundle();
        extras.putInt("shop_id", 101);
        extras.putInt("good_id", 1001);
        RestaurantProductActivity good = start(RestaurantProductActivity.class,
                new Intent(context(), RestaurantProductActivity.class).putExtras(extras));
        Banner banner = good.findViewById(R.id.bannerView);
        waitFor(() -> banner.getRealCount() == 2);
        // With two pictures, the banner keeps an extra page in front for looping, so page 2 is the
        // second real picture; the assertions below confirm index 1.
        banner.setCurrentItem(2, false);
        // The ViewPager2's first child is its inner RecyclerView, whose row 2 is the page selected
        // just above.
        click(row((RecyclerView) banner.getViewPager2().getChildAt(0), 2));
        pager = follow(good, PhotoActivity.class).findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void shopAndDealVideosPlayTheServersFiles() {
        RestaurantGroupActivity shop = groupShop(104);
        // The video URL is Constant.IMAGE_URL followed by the upload path the server gives for the
        // shop.
        assertEquals(Constant.IMAGE_URL + "/uploads/video/shop104.mp4", playBannerVideo(shop));

        click(row(shop.findViewById(R.id.listView), 0).findViewById(R.id.itemParent));
        RestaurantGroupProductActivity deal = follow(shop, RestaurantGroupProductActivity.class);
        waitText(deal.findViewById(R.id.nameView), "双人火锅套餐");
        assertEquals(Constant.IMAGE_URL + "/uploads/video/pink5001.mp4", playBannerVideo(deal));
    }

    /** Taps the play button on the screen's banner; the video URI the opened VideoActivity plays. */
    private static String playBannerVideo(Activity screen) {
        // Looks up the banner, waits until a play button is visible in it, taps it, follows to
        // VideoActivity, and returns the URI its VideoView was given, as recorded by the shadow.
        View banner = screen.findViewById(R.id.bannerView);
        waitFor(() -> visiblePlay(banner) != null);
        click(visiblePlay(banner));
        VideoActivity video = follow(screen, VideoActivity.class);
        VideoView view = video.findViewById(R.id.video);
        return shadowOf(view).getVideoURIString();
    }

    /**
     * Depth-first search that checks the view itself and then each child in order, returning the
     * first visible play button or null. Hidden play buttons on picture pages are skipped.
     */
    private static View visiblePlay(View root) {
        if (root.getId() == R.id.itemPlay && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visiblePlay(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- rules and checks ----

    @Test
    public void headCountStaysWithinOneAndWhatTheSlotHasLeft() throws Exception {
        // Another account holds one place in slot 6 today without paying, leaving one place for
        // this user.
        place(loginUser("13900000005"), 5004, 1, 6, today());
        loginUser("13900000004");
        RestaurantGroupSubmitActivity page = submitPage(5004);
        assertEquals("（最多可选1人）", text(page, R.id.totalView));
        // Minus at one person leaves the count at 1, which is the lower bound.
        click(page.findViewById(R.id.minusView));
        assertEquals("1", text(page, R.id.numberInput));
        // Adding beyond the cap only shows the cap in a toast.
        click(page.findViewById(R.id.addView));
        waitToast("最多可选1人");
        assertEquals("1", text(page, R.id.numberInput));

        // Choosing the date at index 1 selects tomorrow, whose first slot has two free places, so
        // the cap rises to 2.
        click(row(page.findViewById(R.id.dateRecyclerView), 1).findViewById(R.id.itemParent));
        waitText(page.findViewById(R.id.totalView), "（最多可选2人）");
        assertEquals(tomorrow() + " 18:00-21:00", text(page, R.id.timeView));
        click(page.findViewById(R.id.addView));
        assertEquals("2", text(page, R.id.numberInput));
        // Two heads in this slot cost 1176.0.
        assertEquals("1176.0", text(page, R.id.priceView3));
    }

    @Test
    public void fullSlotIsRefusedByTheServer() throws Exception {
        // Two unpaid places taken by another account fill the slot, leaving 0.
        place(loginUser("13900000006"), 5004, 2, 6, today());
        String token = loginUser("13900000007");
        RestaurantGroupSubmitActivity page = submitPage(5004);
        assertEquals("（最多可选0人）", text(page, R.id.totalView));
        // The page still lets the button be pressed. The server's refusal comes back as a toast,
        // and no order is created for this user.
        click(page.findViewById(R.id.button));
        waitToast("该时段剩余名额不足，最多可选0人");
        assertEquals(0, api("/addons/unidrink/user/orderList", token, "status", "all", "page", "1")
                .getJSONObject("data").getJSONArray("datas").length());
    }

    @Test
    public void dealWithoutBookingHasNoPickersNoCapAndNoTimeOnTheVoucher() throws Exception {
        String token = loginUser("13900000008");
        bindCard(token, "张三", "20210001", "123456");
        // Started without submitPage, because a deal without booking never shows the capacity text
        // that submitPage waits for.
        RestaurantGroupSubmitActivity page = start(RestaurantGroupSubmitActivity.class, submitIntent(5003));
        waitText(page.findViewById(R.id.nameView), "50元代金券");
        assertEquals(View.GONE, page.findViewById(R.id.dateRecyclerView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.timeRecyclerView).getVisibility());
        // Three taps raise the count from 1 to 4 with no cap, since there is no slot to limit it.
        for (int i = 0; i < 3; i++) {
            click(page.findViewById(R.id.addView));
        }
        assertEquals("4", text(page, R.id.numberInput));
        assertEquals("180.0", text(page, R.id.priceView3));
        click(page.findViewById(R.id.button));
        enterPayPassword("123456");
        waitToast("支付成功");

        JSONObject order = firstOrder(token);
        assertEquals(4, order.getInt("status"));
        assertEquals(4, order.getJSONArray("products").getJSONObject(0).getInt("number"));
        OrderGroupDetailActivity voucher = start(OrderGroupDetailActivity.class,
                new Intent(context(), OrderGroupDetailActivity.class).putExtra("order_id", order.getString("order_id")));
        waitText(voucher.findViewById(R.id.qrcodeNumber), order.getString("hexiao_code"));
        // With no booking time, the voucher shows 无 in the time line.
        assertEquals("无", text(voucher, R.id.timeView));
    }

    @Test
    public void wrongPayPasswordAndShortBalanceLeaveTheOrderUnpaid() throws Exception {
        String token = loginUser("13900000009");
        bindCard(token, "王五", "20210003", "123456");
        RestaurantGroupSubmitActivity page = submitPage(5001);
        click(page.findViewById(R.id.button));
        // A wrong password leaves the order stored unpaid, with status 0.
        enterPayPassword("654321");
        waitToast("支付密码错误");
        assertEquals(0, firstOrder(token).getInt("status"));

        click(page.findViewById(R.id.button));
        enterPayPassword("123456");
        // With the right password, a card balance of 5.0 cannot cover the order, so it stays
        // unpaid and the balance is unchanged.
        waitToast("余额不足");
        assertEquals(0, firstOrder(token).getInt("status"));
        assertEquals(5.0, api("/addons/unidrink/user/userInfo", token).getJSONObject("data")
                .getDouble("school_card_money"), 0.001);
    }

    @Test
    public void dealThatFailsToLoadRefusesToSubmit() throws Exception {
        loginUser("13900000010");
        // The server knows no deal with id 5999 and answers with an error toast.
        RestaurantGroupSubmitActivity page = start(RestaurantGroupSubmitActivity.class, submitIntent(5999));
        waitToast("团购商品不存在");
        click(page.findViewById(R.id.button));
        // With no deal loaded, the page refuses to submit and shows a payment-type error instead.
        waitToast("支付方式错误");
    }

    @Test
    public void loggedOutBuyButtonOpensLogin() {
        // No loginUser call here, so the buy button sends the user to login. show_know is passed
        // empty.
        Bundle extras = new Bundle();
        extras.putInt("campus_id", 1);
        extras.putInt("shop_id", 104);
        extras.putInt("product_id", 5001);
        extras.putString("show_know", "");
        RestaurantGroupProductActivity deal = start(RestaurantGroupProductActivity.class,
                new Intent(context(), RestaurantGroupProductActivity.class).putExtras(extras));
        waitText(deal.findViewById(R.id.nameView), "双人火锅套餐");
        click(deal.findViewById(R.id.button));
        assertEquals(LoginActivity.class.getName(), nextStarted(deal).getComponent().getClassName());
    }
}
