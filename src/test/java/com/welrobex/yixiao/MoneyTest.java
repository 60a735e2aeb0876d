/*
 * Drives the creator centre, spread overview, spread code, team, money flow, withdraw and web
 * service screens through the shared test server, and checks what they show against values traced
 * from seeded data. Most tests first build server state by calling the API directly: an invited
 * user's paid order earns the inviter a commission, and a direct withdraw request lowers the
 * balance. Then they walk the app from the Home or My tab using the open and start helpers, so
 * each screen is built from the Intent the previous screen really sent. Login state lives in the
 * app's shared preferences, which mid and tokenOf read back.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.home.ChuangkeActivity;
import com.welrobex.yixiao.activity.user.AboutUsActivity;
import com.welrobex.yixiao.activity.user.FeedbackActivity;
import com.welrobex.yixiao.activity.user.RiderInActivity;
import com.welrobex.yixiao.activity.user.ShopInActivity;
import com.welrobex.yixiao.activity.user.UserMoneyflowActivity;
import com.welrobex.yixiao.activity.user.UserSpreadActivity;
import com.welrobex.yixiao.activity.user.UserSpreadCodeActivity;
import com.welrobex.yixiao.activity.user.UserSpreadGroupActivity;
import com.welrobex.yixiao.activity.user.UserWithdrawActivity;
import com.welrobex.yixiao.fragment.UserMoneyflowOneFragment;
import com.welrobex.yixiao.fragment.UserMoneyflowThreeFragment;
import com.welrobex.yixiao.fragment.UserMoneyflowTwoFragment;
import com.welrobex.yixiao.fragment.UserSpreadGroupOneFragment;
import com.welrobex.yixiao.fragment.UserSpreadGroupTwoFragment;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Creator centre, spread, team, money flow, withdraw and the service pages. */
public class MoneyTest extends AppTest {

    // ---- helpers ----

    /** Registers a user invited by pid as the spread page's register form does; returns the token. */
    private String invitee(String mobile, int pid) throws Exception {
        // The code must be sent before registering, because register reads the code the server
        // last issued for this number; the pid links the new user to the inviter as a first-level
        // invitee.
        api("/addons/unidrink/sms/send", null, "mobile", mobile, "event", "register");
        api("/addons/unidrink/user/register", null, "mobile", mobile, "password", "secret123",
                "captcha", server.lastCode(mobile), "pid", String.valueOf(pid));
        // Logging in returns a token for the newly registered user. Its id is not stored in the
        // preferences, so the app's signed-in user stays the same.
        return api("/addons/unidrink/user/login", null, "mobile", mobile, "password", "secret123")
                .getJSONObject("data").getString("token");
    }

    /** The invitee binds a seeded campus card and pays a 114.00 pickup order with it (inviter gets 11.4). */
    private void paidOrder(String token) throws Exception {
        // Binding the card comes first because pay_type 1 charges the campus card. Six of product
        // 1001 at the 大份 spec come to 114.00 (19.00 each), and 10% of that, 11.4, is credited to
        // the payer's inviter.
        bindCard(token, "张三", "20210001", "123456");
        JSONObject order = api("/addons/unidrink/order/submit", token, "shop_id", "101", "type", "1",
                "pay_type", "1", "product_id", "1001", "spec", "大份", "number", "6").getJSONObject("data");
        // The order is only created by submit. Paying it by out_trade_no is what moves the money
        // and produces the commission.
        assertEquals("支付成功", api("/addons/unidrink/pay/pay", token, "out_trade_no",
                order.getString("out_trade_no"), "pay_type", "1").getString("msg"));
    }

    /**
     * Reads the user's server id without touching the preferences, unlike signIn.
     */
    private int id(String token) throws Exception {
        return api("/addons/unidrink/user/userInfo", token).getJSONObject("data").getInt("id");
    }

    /** Stores this user as LoginActivity stores a login; returns its id. */
    private int signIn(String token) throws Exception {
        // Unlike id, this also makes the user the app's signed-in user. commit writes
        // synchronously, so screens built right after read the new mid, mobile and token.
        JSONObject me = api("/addons/unidrink/user/userInfo", token).getJSONObject("data");
        context().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putInt("mid", me.getInt("id")).putString("mobile", me.getString("mobile")).putString("token", token).commit();
        return me.getInt("id");
    }

    /**
     * The signed-in user's id, or 0 when no login is stored.
     */
    private static int mid() {
        return context().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("mid", 0);
    }

    /** The app as MainActivity starts it, with a campus chosen. */
    private static TabActivity startApp() {
        // TabActivity is only built after a campus is chosen, because Home loads its content for
        // that campus.
        chooseCampus(1, "东湖校区", "洪山区");
        Intent intent = new Intent(context(), TabActivity.class).putExtra("fromtype", "main");
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    /** The app on its Home tab once its icons, recommendations and shops are in. */
    private static TabActivity homeLoaded() {
        TabActivity tab = startApp();
        RecyclerView icons = tab.findViewById(R.id.iconRecyclerView);
        RecyclerView recom = tab.findViewById(R.id.recomView);
        RecyclerView shops = tab.findViewById(R.id.productView);
        // The four icons are awaited because tests click the fourth, index 3, to reach the creator
        // centre.
        waitFor(() -> icons.getAdapter().getItemCount() == 4 && recom.getAdapter().getItemCount() > 0
                && shops.getAdapter().getItemCount() > 0);
        return tab;
    }

    /** The app on its My tab, tapped once Home has all its answers. */
    private static TabActivity myTab() {
        TabActivity tab = homeLoaded();
        // Home's pending answers are settled before switching tabs, so they cannot land while the
        // My tab is showing.
        settle();
        ((BottomNavigationView) tab.findViewById(R.id.tabNavigation)).setSelectedItemId(R.id.tabUser);
        // The tab switch only takes effect once the main looper runs the queued fragment
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** Clicks the view with that id and starts the activity it asked for. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // The click alone only records an Intent; start builds the screen from it.
        click(from.findViewById(viewId));
        return start(from, type);
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Fails if the last started Intent targets another class, so a wrong navigation is caught
        // before the screen is built from it.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Returns the first attached fragment of that class. Throws AssertionError when none is
     * attached, for example when a tab's page has not been created yet.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TextView text(Fragment fragment, int id) {
        // Needs the fragment's view to exist, so it only works after the fragment has been
        // created.
        return fragment.getView().findViewById(id);
    }

    /** The text of one view of row i of a list, bound by the app's adapter. */
    private static String row(ListView list, int i, int id) {
        // The row is inflated fresh from the adapter with no recycled view, so it works for rows
        // that are not laid out or are off screen.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String tabTitle(Activity activity, int i) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab titles live in a custom view with its own itemTitle, not in the tab's own text.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.itemTitle)).getText().toString();
    }

    private static void selectTab(Activity activity, int i) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(i).select();
        // Selecting a tab posts work to the main looper. Idling runs it, so the selected page's
        // fragment exists afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastToast() {
        // Returns the text of the latest toast only; earlier toasts are not checked here.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String loadedUrl(Activity activity) {
        // Returns the URL last passed to the WebView's load, which is what the service page tests
        // compare.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private JSONObject spread(String token) throws Exception {
        // Reads the spread figures, such as now_money and total_withdraw, directly from the server
        // so that screen values can be checked against them.
        return api("/addons/unidrink/user/mySpread", token).getJSONObject("data");
    }

    // ---- creator centre ----

    @Test
    public void creatorCentreFromHomeIconShowsSpreadMoneyAndOpensItsTiles() throws Exception {
        // The inviter (0001) signs in, and invitee 0002 pays 114.00, which credits 11.4.
        // Withdrawing 10 then leaves 11.4 − 10 = 1.4 withdrawable, while the total earned stays
        // 11.4.
        String token = loginUser("13800000001");
        paidOrder(invitee("13800000002", mid()));
        api("/addons/unidrink/user/withdraw", token, "name", "张三", "card_name", "工商银行",
                "card_no", "6222000011112222", "money", "10");
        TabActivity tab = homeLoaded();
        RecyclerView icons = tab.findViewById(R.id.iconRecyclerView);
        // Index 3 is the fourth Home icon, the one that leads to the creator centre.
        click(icons.getChildAt(3).findViewById(R.id.itemParent));
        ChuangkeActivity chuangke = start(tab, ChuangkeActivity.class);

        // moneyView shows the balance still withdrawable and allView shows the total commission
        // earned.
        waitText(chuangke.findViewById(R.id.moneyView), "￥1.4");
        assertEquals("￥11.4", ((TextView) chuangke.findViewById(R.id.allView)).getText().toString());
        RecyclerView tiles = chuangke.findViewById(R.id.listView);
        click(tiles.getChildAt(0).findViewById(R.id.itemParent));
        // Each tile is checked by its started Intent only; the screens behind the tiles are not
        // built.
        assertEquals(RiderInActivity.class.getName(), nextStarted(chuangke).getComponent().getClassName());
        click(tiles.getChildAt(1).findViewById(R.id.itemParent));
        assertEquals(UserSpreadActivity.class.getName(), nextStarted(chuangke).getComponent().getClassName());
        click(chuangke.findViewById(R.id.button));
        Intent withdraw = nextStarted(chuangke);
        assertEquals(UserWithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen gets the current balance as a double extra, 1.4 here, and needs no
        // second server call for it.
        assertEquals(1.4, withdraw.getDoubleExtra("now_money", 0), 0.001);
    }

    // ---- my spread overview ----

    @Test
    public void spreadOverviewShowsCommissionAndInviter() throws Exception {
        // This builds a chain of three users: 0001 invites 0002 and 0002 invites 0003. 0002 is
        // made the signed-in user. 0003's 114.00 order credits 0002 with 11.4, while 0001 appears
        // as 0002's inviter.
        loginUser("13800000001");
        int inviter = mid();
        int me = signIn(invitee("13800000002", inviter));
        paidOrder(invitee("13800000003", me));

        UserSpreadActivity spread = open(myTab(), R.id.spreadView, UserSpreadActivity.class);
        waitText(spread.findViewById(R.id.money), "11.4");
        // There is no withdrawal, and the test expects the yesterday figure to show 0.0.
        assertEquals("￥0.0", ((TextView) spread.findViewById(R.id.yesterday)).getText().toString());
        assertEquals("￥0.0", ((TextView) spread.findViewById(R.id.withdraw)).getText().toString());
        // The inviter line combines the inviter's nickname with its server id.
        waitText(spread.findViewById(R.id.parentNickname), "用户0001（用户ID：" + inviter + "）");
    }

    /**
     * With no inviter the placeholder is shown, and with no orders the commission shows 0.0.
     */
    @Test
    public void spreadOverviewWithoutInviterShowsPlaceholder() throws Exception {
        loginUser("13800000001");
        UserSpreadActivity spread = open(myTab(), R.id.spreadView, UserSpreadActivity.class);
        waitText(spread.findViewById(R.id.parentNickname), "暂无推荐人");
        waitText(spread.findViewById(R.id.money), "0.0");
    }

    // ---- spread code ----

    /** Sets the all-files access of the app (Android 11+, granted on the system settings page). */
    private static void allFilesAccess(int mode) {
        // The op is set for this app's uid and package, so the activity's own permission check
        // sees the mode.
        shadowOf((AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", context().getApplicationInfo().uid, context().getPackageName(), mode);
    }

    /**
     * The system gallery for MediaStore.Images.Media.insertImage(resolver, path, name, description):
     * Robolectric's ImageDecoder cannot open a file on SDK 35, so the file is decoded with BitmapFactory
     * and its path recorded.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        /**
         * Static, so paths from earlier tests stay in it; each test that uses the shadow clears it
         * first.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description)
                throws FileNotFoundException {
            // A file that does not decode as an image is treated as missing, like the real call,
            // so nothing is recorded.
            if (BitmapFactory.decodeFile(path) == null) {
                throw new FileNotFoundException(path);
            }
            PATHS.add(path);
            // Each insert returns a distinct URI numbered by how many images are recorded so far,
            // for example the first gets …/media/1.
            return "content://media/external/images/media/" + PATHS.size();
        }
    }

    /**
     * The shadow replaces MediaStore.Images.Media only for this test.
     */
    @Test
    @Config(shadows = ShadowGallery.class)
    public void spreadCodeIsSavedToTheGalleryAfterFileAccessAndCopied() throws Exception {
        // Clears paths left by earlier tests so the singleton-list check below sees only this
        // test's save.
        ShadowGallery.PATHS.clear();
        loginUser("13800000001");
        UserSpreadActivity spread = open(myTab(), R.id.spreadView, UserSpreadActivity.class);
        UserSpreadCodeActivity code = open(spread, R.id.cardLayout, UserSpreadCodeActivity.class);
        waitText(code.findViewById(R.id.nickname), "用户0001");
        // Without an external dir registered, Robolectric has no external storage for the public
        // DCIM folder.
        ShadowEnvironment.addExternalDir("emulated");
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        // a fresh install has no all-files access: the tap opens its settings page and saves nothing
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
        // With MODE_DEFAULT the tap is expected to open the all-files access settings page for
        // this package instead of saving.
        click(code.findViewById(R.id.downloadLayout));
        Intent settings = nextStarted(code);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + code.getPackageName(), settings.getData().toString());
        // Either DCIM does not exist yet or it is empty; both mean nothing was saved.
        assertFalse(dcim.exists() && dcim.list().length > 0);

        // With access granted, the same tap should write exactly one PNG to DCIM and pass that
        // path to the gallery insert.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        click(code.findViewById(R.id.downloadLayout));
        waitToast("保存成功");
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(Collections.singletonList(saved[0].getAbsolutePath()), ShadowGallery.PATHS);

        click(code.findViewById(R.id.copyLayout));
        waitToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's H5 register page with the signed-in user's id as pid,
        // the same pid invitee passes when registering.
        assertEquals(server.baseUrl() + "/h5/#/pages/index/register?pid=" + mid(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- my team ----

    @Test
    public void teamListsFirstAndSecondLevelInvitees() throws Exception {
        // 0001 invites 0002 and 0003, and 0002 invites 0004. That gives 0001 two first-level
        // members, one second-level member, and 3 in all.
        loginUser("13800000001");
        int me = mid();
        int second = id(invitee("13800000002", me));
        invitee("13800000003", me);
        invitee("13800000004", second);

        UserSpreadActivity spread = open(myTab(), R.id.spreadView, UserSpreadActivity.class);
        UserSpreadGroupActivity group = open(spread, R.id.groupLayout, UserSpreadGroupActivity.class);
        waitText(group.findViewById(R.id.numberView), "3");
        assertEquals("一级(2)", tabTitle(group, 0));
        assertEquals("二级(1)", tabTitle(group, 1));
        ListView one = fragment(group, UserSpreadGroupOneFragment.class).getView().findViewById(R.id.listView);
        // The list fills asynchronously, so the test waits for both rows before reading them.
        waitFor(() -> one.getAdapter().getCount() == 2);
        // Newest first: 0003 was registered after 0002.
        assertEquals("用户0003", row(one, 0, R.id.itemNickname));
        assertEquals("用户0002", row(one, 1, R.id.itemNickname));
        // Registration happened during this test, so the join date shown is today's.
        assertEquals(DateUtil.getNowDate("yyyy-MM-dd"), row(one, 0, R.id.itemTime));

        // The second-level fragment only exists after its tab is selected.
        selectTab(group, 1);
        ListView two = fragment(group, UserSpreadGroupTwoFragment.class).getView().findViewById(R.id.listView);
        waitFor(() -> two.getAdapter().getCount() == 1);
        assertEquals("用户0004", row(two, 0, R.id.itemNickname));
    }

    // ---- money flow ----

    @Test
    public void moneyFlowListsBillsByTypeAndMonth() throws Exception {
        // The server state is one +11.4 commission and one −10.0 pending withdrawal, both this
        // month. The all-bills page shows 2 bills and a net of 1.4.
        String token = loginUser("13800000001");
        paidOrder(invitee("13800000002", mid()));
        api("/addons/unidrink/user/withdraw", token, "name", "张三", "card_name", "工商银行",
                "card_no", "6222000011112222", "money", "10");

        UserSpreadActivity spread = open(myTab(), R.id.spreadView, UserSpreadActivity.class);
        UserMoneyflowActivity flow = open(spread, R.id.moneyflowLayout, UserMoneyflowActivity.class);
        UserMoneyflowOneFragment all = fragment(flow, UserMoneyflowOneFragment.class);
        waitText(text(all, R.id.total), "2");
        assertEquals("1.4元", text(all, R.id.money).getText().toString());
        assertEquals(DateUtil.getNowDate("yyyy-MM"), text(all, R.id.date).getText().toString());
        ListView list = all.getView().findViewById(R.id.listView);
        // The withdrawal is listed first as the newer bill. Its type line ends with the card's
        // last four digits and its review state.
        assertEquals("-10.0", row(list, 0, R.id.itemMoney));
        assertEquals("提现到工商银行(2222)（审核中）", row(list, 0, R.id.itemType));
        assertEquals("+11.4", row(list, 1, R.id.itemMoney));

        // Tab 1 lists only income and tab 2 only outgoings, so each shows one of the two bills.
        selectTab(flow, 1);
        UserMoneyflowTwoFragment income = fragment(flow, UserMoneyflowTwoFragment.class);
        waitText(text(income, R.id.total), "1");
        assertEquals("+11.4", row(income.getView().findViewById(R.id.listView), 0, R.id.itemMoney));
        selectTab(flow, 2);
        UserMoneyflowThreeFragment out = fragment(flow, UserMoneyflowThreeFragment.class);
        waitText(text(out, R.id.total), "1");
        assertEquals("-10.0", row(out.getView().findViewById(R.id.listView), 0, R.id.itemMoney));

        // the month picker on the first tab (its page shown again and loaded): last month has no bills
        selectTab(flow, 0);
        // Returning to tab 0 reloads its page. Settling lets that load finish before the picker is
        // opened, so the picker's result is not overwritten.
        settle();
        click(all.getView().findViewById(R.id.dateLayout));
        // One month back from now; in January, Calendar also moves the year back.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        ViewGroup content = flow.findViewById(android.R.id.content);
        // The wheels come in view-tree order; the test relies on the year wheel coming before the
        // month wheel.
        NumberPicker[] wheels = pickers(content);
        wheels[0].setValue(last.get(Calendar.YEAR));
        wheels[1].setValue(last.get(Calendar.MONTH));
        clickText(content, "确定");
        // The chosen month has no bills, so the total, list and date all change to last month.
        waitText(text(all, R.id.total), "0");
        assertEquals(DateUtil.longToDate(last.getTimeInMillis(), "yyyy-MM"), text(all, R.id.date).getText().toString());
        assertEquals(0, ((ListView) all.getView().findViewById(R.id.listView)).getAdapter().getCount());
    }

    /**
     * Collects every NumberPicker under root in depth-first tree order.
     */
    private static NumberPicker[] pickers(ViewGroup root) {
        List<NumberPicker> found = new ArrayList<>();
        collect(root, found);
        return found.toArray(new NumberPicker[0]);
    }

    /**
     * A NumberPicker is not searched further, so only pickers that are not nested inside another
     * picker are collected.
     */
    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    // ---- withdraw ----

    @Test
    public void withdrawLowersTheBalanceAndKeepsTheAccount() throws Exception {
        // Commission 11.4 from the invitee's order, with no withdrawal yet, so the full 11.4 is
        // available.
        String token = loginUser("13800000001");
        paidOrder(invitee("13800000002", mid()));
        UserSpreadActivity spread = open(myTab(), R.id.spreadView, UserSpreadActivity.class);
        waitText(spread.findViewById(R.id.money), "11.4");
        UserWithdrawActivity withdraw = open(spread, R.id.button, UserWithdrawActivity.class);
        TextView balance = withdraw.findViewById(R.id.withdraw);
        assertEquals("11.4元", balance.getText().toString());
        // The minimum line is filled by a server answer, so the test waits for it before filling
        // the form.
        waitText(withdraw.findViewById(R.id.minWithdraw), "满10.0元提现，每月15号到账至提现银行卡");

        ((EditText) withdraw.findViewById(R.id.name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.bankname)).setText("工商银行");
        ((EditText) withdraw.findViewById(R.id.bankcard)).setText("6222000011112222");
        ((EditText) withdraw.findViewById(R.id.money)).setText("10");
        // A valid 10 withdraw: 10 ≥ the 10.0 minimum and ≤ 11.4. Afterwards the screen shows 11.4
        // − 10 = 1.4 and clears the name and amount fields.
        click(withdraw.findViewById(R.id.button));
        waitToast("提现申请已提交");
        assertEquals("1.4元", balance.getText().toString());
        assertEquals("", ((EditText) withdraw.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((EditText) withdraw.findViewById(R.id.money)).getText().toString());
        // The server agrees with the screen: 1.4 left and 10.0 withdrawn in total.
        JSONObject now = spread(token);
        assertEquals(1.4, now.getDouble("now_money"), 0.001);
        assertEquals(10.0, now.getDouble("total_withdraw"), 0.001);

        // the next visit starts with the saved account
        UserWithdrawActivity again = open(spread, R.id.button, UserWithdrawActivity.class);
        // The bank card field is filled from the account saved by the first withdraw, so the test
        // waits for that answer.
        waitText(again.findViewById(R.id.bankcard), "6222000011112222");
        assertEquals("张三", ((EditText) again.findViewById(R.id.name)).getText().toString());
        assertEquals("工商银行", ((EditText) again.findViewById(R.id.bankname)).getText().toString());
    }

    /** The withdraw screen as the spread page opens it with a balance of 11.4, its minimum loaded. */
    private UserWithdrawActivity withdrawForm() throws Exception {
        // Signs in without any commission, so the 11.4 balance comes only from the Intent extra
        // and the server holds no account.
        loginUser("13800000001");
        Intent intent = new Intent(context(), UserWithdrawActivity.class).putExtra("now_money", 11.4);
        UserWithdrawActivity withdraw = Robolectric.buildActivity(UserWithdrawActivity.class, intent).setup().get();
        // Validation compares against the minimum loaded from the server, so tests must not submit
        // before it arrives.
        waitText(withdraw.findViewById(R.id.minWithdraw), "满10.0元提现，每月15号到账至提现银行卡");
        return withdraw;
    }

    /**
     * The check runs synchronously on click, so the toast is asserted straight away without
     * waiting.
     */
    private static void submit(Activity withdraw, String expected) {
        click(withdraw.findViewById(R.id.button));
        assertEquals(expected, lastToast());
    }

    /**
     * Each field is checked in a fixed order: holder name, bank, card number, amount. Filling one
     * field moves the first error message to the next.
     */
    @Test
    public void withdrawAsksForEachEmptyFieldInOrder() throws Exception {
        UserWithdrawActivity withdraw = withdrawForm();
        submit(withdraw, "请输入持卡人姓名");
        ((EditText) withdraw.findViewById(R.id.name)).setText("张三");
        submit(withdraw, "请输入开户银行");
        ((EditText) withdraw.findViewById(R.id.bankname)).setText("工商银行");
        submit(withdraw, "请填写卡号");
        ((EditText) withdraw.findViewById(R.id.bankcard)).setText("6222000011112222");
        submit(withdraw, "请填写金额");
        // None of the failed submits reached the server, so no withdraw account was stored.
        assertEquals(0, api("/addons/unidrink/user/withdrawAccount", tokenOf()).getJSONObject("data").length());
    }

    /**
     * The amount checks run in order: unparseable, ≤ 0, below the 10.0 minimum, above the 11.4
     * balance. 11.41 exceeds the balance by 0.01.
     */
    @Test
    public void withdrawAmountMustBeAboveZeroAtLeastTheMinimumAndAtMostTheBalance() throws Exception {
        UserWithdrawActivity withdraw = withdrawForm();
        ((EditText) withdraw.findViewById(R.id.name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.bankname)).setText("工商银行");
        ((EditText) withdraw.findViewById(R.id.bankcard)).setText("6222000011112222");
        EditText money = withdraw.findViewById(R.id.money);
        money.setText(".");
        submit(withdraw, "请填写正确的金额");
        money.setText("0");
        submit(withdraw, "金额需大于0元");
        money.setText("9.99");
        submit(withdraw, "最小提现金额为10.0元");
        money.setText("11.41");
        submit(withdraw, "金额需小于可提现金额");
        // A rejected amount leaves the shown balance untouched.
        assertEquals("11.4元", ((TextView) withdraw.findViewById(R.id.withdraw)).getText().toString());
        assertEquals(0, api("/addons/unidrink/user/withdrawAccount", tokenOf()).getJSONObject("data").length());
    }

    /**
     * The stored token, or an empty string when nobody is signed in.
     */
    private static String tokenOf() {
        return context().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).getString("token", "");
    }

    // ---- service pages ----

    @Test
    public void feedbackPageLoadsTheOpinionFormWithTheToken() throws Exception {
        // The feedback page is an H5 form, so the test only checks the URL with the user's token
        // appended.
        String token = loginUser("13800000001");
        FeedbackActivity page = open(myTab(), R.id.feedbackView, FeedbackActivity.class);
        assertEquals(Constant.HTTP_URL + "/h5/#/pages/index/opinion?token=" + token, loadedUrl(page));
    }

    /**
     * Same pattern as the feedback page, for the shop sign-up form.
     */
    @Test
    public void shopSignUpPageLoadsTheShopFormWithTheToken() throws Exception {
        String token = loginUser("13800000001");
        ShopInActivity page = open(myTab(), R.id.shopinView, ShopInActivity.class);
        assertEquals(Constant.HTTP_URL + "/h5/#/pages/index/shop?token=" + token, loadedUrl(page));
    }

    /**
     * The rider form URL also carries the signed-in user's id as mid.
     */
    @Test
    public void riderSignUpPageLoadsTheRiderFormAndOpensLinksOutside() throws Exception {
        String token = loginUser("13800000001");
        RiderInActivity page = open(myTab(), R.id.riderinView, RiderInActivity.class);
        assertEquals(Constant.HTTP_URL + "/h5/#/pages/index/rider?token=" + token + "&mid=" + mid(), loadedUrl(page));

        // The JS bridge registered under yixiaoapp is the activity itself. Calling openpage
        // directly stands in for a call from the page's script.
        WebView web = page.findViewById(R.id.webView);
        ((RiderInActivity) shadowOf(web).getJavascriptInterface("yixiaoapp")).openpage("https://example.com/app.apk");
        Intent view = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app.apk", view.getData().toString());
    }

    /**
     * The about page is loaded without a token.
     */
    @Test
    public void aboutUsPageLoadsTheAboutPage() throws Exception {
        loginUser("13800000001");
        AboutUsActivity page = open(myTab(), R.id.aboutusView, AboutUsActivity.class);
        assertEquals(Constant.HTTP_URL + "/h5/#/pages/index/about", loadedUrl(page));
    }
}
