/*
 * Drives the browsing screens under Robolectric against the per-test stub server. Each test either
 * stores a campus or lets the first-run dialog pick one, starts TabActivity, and polls list
 * adapters until they reach the counts the seeded data yields. It then taps rows, banners and
 * dialogs and checks the Intent each screen starts or the state it writes. A chain of screens is
 * followed by taking the caller's next started Intent and building that activity from it. Some
 * checks reach into the server's private data by reflection, to add shops, hold its answers, or
 * read stored sign-ups.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.home.BannerDetailActivity;
import com.welrobex.yixiao.activity.home.CateDetailActivity;
import com.welrobex.yixiao.activity.home.HomeIconActivity;
import com.welrobex.yixiao.activity.home.HomeSearchActivity;
import com.welrobex.yixiao.activity.home.PaycodeActivity;
import com.welrobex.yixiao.activity.home.RestaurantActivity;
import com.welrobex.yixiao.activity.home.RestaurantDetailActivity;
import com.welrobex.yixiao.activity.home.RestaurantGroupActivity;
import com.welrobex.yixiao.activity.home.RestaurantListActivity;
import com.welrobex.yixiao.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Campus choice, Home, City tab, categories, service items, banners and search. */
public class BrowseTest extends AppTest {

    private TabActivity startTabs() {
        // setup() drives the activity through create, start and resume, so Home's first requests
        // are already sent when this returns.
        Intent intent = new Intent(context(), TabActivity.class).putExtra("fromtype", "main");
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    /** Starts the screen another one asked for, with the extras its caller put. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // nextStarted takes the Intent off the shadow's queue, so each started screen can be
        // followed only once. A later call sees the next one.
        Intent next = nextStarted(from);
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static int count(View list) {
        // A RecyclerView with no adapter yet counts as 0. This lets waitCount poll before the
        // screen has attached its adapter. An AdapterView is assumed to have one already.
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        return ((AdapterView<?>) list).getAdapter().getCount();
    }

    /** Taps the row or cell that shows this text: its list's item click, or its nearest clickable parent. */
    private static void tap(View root, String text) {
        // Idling first lets pending main-thread work, such as a dialog's list or an answer's rows,
        // build its views before the text search runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // The walk climbs from the text view upward. Inside an AdapterView the tap goes through
        // performItemClick, so the list's item listener runs with the row's position. Otherwise
        // the first view with its own click listener gets performClick, or the top view if none
        // has one.
        while (true) {
            ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.hasOnClickListeners() || parent == null) {
                view.performClick();
                break;
            }
            view = parent;
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row (or cell) of a list that shows this text. */
    private static View row(View list, String text) {
        View view = findText(list, text);
        assertNotNull(view);
        // The walk stops at the direct child of list, which is the row or cell. The text must lie
        // inside list.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Asserts the activity asked for the given screen for this shop. */
    private static void assertOpened(Activity from, Class<?> type, int shopId) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // A missing shop_id extra reads as 0, so it fails against any real shop id.
        assertEquals(shopId, next.getIntExtra("shop_id", 0));
    }

    private static void waitCount(View list, int n) {
        waitFor(() -> count(list) == n);
    }

    private static String campusTitle(TabActivity tabs) {
        BottomNavigationView nav = tabs.findViewById(R.id.tabNavigation);
        return String.valueOf(nav.getMenu().findItem(R.id.tabCity).getTitle());
    }

    /** Scrolls the list back to its top and pulls it down (a refresh), as a finger does. */
    private static void pull(View refreshLayout) {
        // Every main-looper task due within the next 3 s runs before the gesture begins.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        ((ViewGroup) refreshLayout).getChildAt(((ViewGroup) refreshLayout).getChildCount() - 1).scrollTo(0, 0);
        // The drag starts at y 20 and ends at y 700: 680 px in ten moves of 68 px each.
        swipe(refreshLayout, 20, 700);
        // SwipeRefreshLayout calls its listener when the spinner's view animation ends, which
        // Robolectric never draws: end it as a frame would.
        try {
            // This reads the listener SwipeRefreshLayout keeps for the end of its spinner
            // animation. If the library renames the field, getDeclaredField throws and the test
            // fails with an AssertionError.
            java.lang.reflect.Field end = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            end.setAccessible(true);
            ((android.view.animation.Animation.AnimationListener) end.get(refreshLayout)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The looper is not run here: while the spinner turns, its frames move the clock on, through
        // the app's answer and the 2 s after which the app ends the refresh.
    }

    /** Runs the clock until the refresh the app started has been finished by the app. */
    private static void waitRefreshed(View refreshLayout) {
        waitFor(() -> {
            // Each poll moves the clock on by 500 ms before checking. A refresh the app ends 2 s
            // after its answer therefore stops after about four polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refreshLayout).isRefreshing();
        });
    }

    /** Shows the banner's entry at realIndex and taps it. */
    private static void tapBanner(com.youth.banner.Banner banner, int realIndex) {
        // With infinite looping and more than one entry, the banner's pages carry an extra page in
        // front. Real index 1 is then page 2; with one entry or no looping, page and real index
        // match. Passing false skips the smooth scroll, so one idle settles the position.
        banner.setCurrentItem(realIndex + (banner.isInfiniteLoop() && banner.getRealCount() > 1 ? 1 : 0), false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // ViewPager2's first child is its internal RecyclerView. The holder for the current page
        // exists only once it is laid out, hence the idle and the null check.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(banner.getCurrentItem());
        assertNotNull(holder);
        click(holder.itemView);
    }

    /**
     * With no campus stored, Home opens a campus dialog that cannot be cancelled. Each choice
     * writes the shared preferences, the school label and the City tab title, and is also sent to
     * the server. The test expects 2 shops for campus 2 and 5 for campus 1.
     */
    @Test
    public void firstRunAsksForTheCampusAndTheSchoolLabelChangesIt() throws Exception {
        String token = loginUser("13800000011");
        TabActivity tabs = startTabs();
        waitFor(() -> dialog() != null && dialog().isShowing());
        Dialog first = dialog();
        assertNotNull(findText(first.getWindow().getDecorView(), context().getString(R.string.home_select_school_bar)));
        assertFalse(shadowOf(first).isCancelable());
        tap(first.getWindow().getDecorView(), "南湖校区");

        android.content.SharedPreferences school = context().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Context.MODE_PRIVATE);
        assertEquals(2, school.getInt("campusid", 0));
        assertEquals("江夏区", school.getString("campusaddress", ""));
        TextView label = tabs.findViewById(R.id.school);
        assertEquals("南湖校区", label.getText().toString());
        assertEquals("江夏", campusTitle(tabs));
        // The bottom login bar is gone because loginUser stored a token first. In the home test,
        // which logs no one in, it is visible.
        assertEquals(View.GONE, tabs.findViewById(R.id.bottomLoginParent).getVisibility());
        // The choice reaches the server asynchronously, so userInfo is polled until its campus_id
        // reads 2.
        waitFor(() -> campusOf(token) == 2);
        waitCount(tabs.findViewById(R.id.productView), 2);

        click(label);
        tap(dialog().getWindow().getDecorView(), "东湖校区");
        assertEquals(1, school.getInt("campusid", 0));
        assertEquals("东湖校区", label.getText().toString());
        assertEquals("洪山", campusTitle(tabs));
        waitFor(() -> campusOf(token) == 1);
        waitCount(tabs.findViewById(R.id.productView), 5);
    }

    /**
     * Checked exceptions are wrapped in AssertionError so campusOf can be called inside a
     * BooleanSupplier lambda.
     */
    private int campusOf(String token) {
        try {
            return api("/addons/unidrink/user/userInfo", token).getJSONObject("data").getInt("campus_id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** More shops on campus 1, for a second page: names 东湖小吃1.., fewer sales than the seeded ones. */
    private void addShops(int n) throws Exception {
        Object data = field(server, "data");
        // The parameter types must match the private shop method exactly, or getDeclaredMethod
        // throws.
        java.lang.reflect.Method shop = data.getClass().getDeclaredMethod("shop", int.class, int.class, String.class,
                int.class, int.class, int.class, int.class, int.class, double.class, double.class, String.class,
                String.class, boolean.class, int[].class);
        shop.setAccessible(true);
        for (int i = 1; i <= n; i++) {
            // For n = 6 this adds ids 111 to 116, named 东湖小吃1 to 东湖小吃6, with 99 down to 94 in the
            // seventh argument.
            shop.invoke(data, 110 + i, 1, "东湖小吃" + i, 1, 1, 1, 100 - i, 10, 0.0, 0.0, "1", "1", false, new int[]{1});
        }
    }

    @Test
    public void homeShowsIconsCategoriesRecommendationsAndShopsAndPages() throws Exception {
        addShops(6);
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        RecyclerView shops = tabs.findViewById(R.id.productView);
        // Ten rows make a full first page here. The six added shops push one seeded shop, the
        // closed 东湖校园超市, onto page 2.
        waitCount(shops, 10);
        // No campus dialog appears, because chooseCampus stored one before the activity started.
        assertNull(dialog());
        assertEquals("东湖校区", ((TextView) tabs.findViewById(R.id.school)).getText().toString());
        assertEquals("洪山", campusTitle(tabs));
        // icons, categories and recommendations come in answers of their own
        waitCount(tabs.findViewById(R.id.iconRecyclerView), 4);
        assertNotNull(findText(tabs.findViewById(R.id.iconRecyclerView), "校园公告"));
        // 4 categories, then the campus's 3 service items
        waitCount(tabs.findViewById(R.id.recyclerView), 7);
        assertNotNull(findText(tabs.findViewById(R.id.recyclerView), "驾校报名"));
        waitCount(tabs.findViewById(R.id.recomView), 3);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.recomParent).getVisibility());
        View canteen = row(shops, "一号食堂快餐");
        // The row shows the shop's sales figure and its two tags next to its name.
        assertNotNull(findText(canteen, "2356"));
        assertNotNull(findText(canteen, "新店满减"));
        assertNotNull(findText(canteen, "掌上校园"));
        assertNull(findText(shops, "东湖校园超市"));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.bottomLoginParent).getVisibility());
        tap(shops, "一号食堂快餐");
        // Tapping a shop row starts RestaurantDetailActivity, while tapping a recommendation
        // starts RestaurantGroupActivity. Each carries the shop's id in shop_id.
        assertOpened(tabs, RestaurantDetailActivity.class, 101);
        tap(tabs.findViewById(R.id.recomView), "老码头火锅");
        assertOpened(tabs, RestaurantGroupActivity.class, 104);

        // load more appends page 2 (the closed shop comes last); a refresh goes back to page 1
        View refresh = tabs.findViewById(R.id.refreshLayout);
        // The content is scrolled to its end and then dragged up from y 400 to 100. This asks for
        // page 2, which brings the count from 10 to 11.
        pushUp(refresh);
        waitCount(shops, 11);
        assertNotNull(findText(shops, "东湖校园超市"));
        pull(refresh);
        assertTrue(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refresh).isRefreshing());
        waitRefreshed(refresh);
        // The refresh reloads only page 1, so the appended row is dropped again.
        assertEquals(10, count(shops));
    }

    @Test
    public void payCodeIconShowsTheCodeOrAsksToLogIn() throws Exception {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        View icons = tabs.findViewById(R.id.iconRecyclerView);
        waitCount(icons, 4);
        tap(icons, "付款码");
        // No token is stored yet, so the pay-code icon sends the user to LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), nextStarted(tabs).getComponent().getClassName());

        loginUser("13800000013");
        tap(icons, "付款码");
        // The code arrives asynchronously before the screen starts. peek leaves the Intent queued
        // so that follow can still take it.
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent next = shadowOf(tabs).peekNextStartedActivity();
        String code = next.getStringExtra("code");
        // The code must be 66 followed by 16 digits, 18 characters in all.
        assertTrue(code.matches("66\\d{16}"));
        PaycodeActivity paycode = follow(tabs, PaycodeActivity.class);
        assertEquals("付款码", ((TextView) paycode.findViewById(R.id.iconTitle)).getText().toString());
        // A BitmapDrawable shows that the screen put a generated bitmap into the image view.
        assertTrue(((ImageView) paycode.findViewById(R.id.paycode)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void homeIconOpensItsPage() {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        View icons = tabs.findViewById(R.id.iconRecyclerView);
        waitCount(icons, 4);
        tap(icons, "新生指南");
        HomeIconActivity page = follow(tabs, HomeIconActivity.class);
        waitText(page.findViewById(R.id.iconTitle), "新生指南");
        // The page loads its HTML as data with a base URL, so the shadow's recorded string holds
        // the markup that is checked.
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("报到流程"));
    }

    private static CateDetailActivity openService(TabActivity tabs, String name) {
        View cates = tabs.findViewById(R.id.recyclerView);
        // The grid is complete at 7 entries: 4 categories followed by the campus's 3 service
        // items.
        waitCount(cates, 7);
        tap(cates, name);
        return follow(tabs, CateDetailActivity.class);
    }

    private static Dialog openSheet(CateDetailActivity page) {
        click(page.findViewById(R.id.bottomButton));
        // dialog() returns the latest dialog shown, which is the sign-up sheet the bottom button
        // just opened.
        Dialog sheet = dialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void campusServicePageTakesASignUp() throws Exception {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        CateDetailActivity page = openService(tabs, "兼职招聘");
        waitText(page.findViewById(R.id.iconTitle), "兼职招聘");
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("勤工助学"));

        Dialog sheet = openSheet(page);
        ((EditText) sheet.findViewById(R.id.name)).setText("小王");
        ((EditText) sheet.findViewById(R.id.faculty)).setText("计算机学院");
        ((EditText) sheet.findViewById(R.id.mobile)).setText("13900000015");
        ((EditText) sheet.findViewById(R.id.qq)).setText("12345");
        ((EditText) sheet.findViewById(R.id.wechat)).setText("wx_wang");
        click(sheet.findViewById(R.id.button));
        waitToast("报名成功");
        // A successful sign-up dismisses the sheet and empties its fields, so it opens blank the
        // next time.
        assertFalse(sheet.isShowing());
        assertEquals("", ((EditText) sheet.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((EditText) sheet.findViewById(R.id.mobile)).getText().toString());

        // The stored sign-up keeps the service's id in campusNavId, which the test expects to be
        // 21 for 兼职招聘, along with each typed field.
        Object demand = demands().get(0);
        assertEquals(21, field(demand, "campusNavId"));
        assertEquals("小王", field(demand, "name"));
        assertEquals("计算机学院", field(demand, "college"));
        assertEquals("13900000015", field(demand, "mobile"));
        assertEquals("12345", field(demand, "qq"));
        assertEquals("wx_wang", field(demand, "wx"));
    }

    @Test
    public void signUpNeedsNameFacultyAndMobileInThatOrder() throws Exception {
        chooseCampus(1, "东湖校区", "洪山区");
        CateDetailActivity page = openService(startTabs(), "驾校报名");
        Dialog sheet = openSheet(page);
        click(sheet.findViewById(R.id.button));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.name)).setText("小王");
        click(sheet.findViewById(R.id.button));
        assertEquals("请输入院系", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.faculty)).setText("计算机学院");
        click(sheet.findViewById(R.id.button));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertTrue(demands().isEmpty());
    }

    /** The sign-ups the stub server holds (it serves no list of them). */
    private List<?> demands() throws Exception {
        // The server serves no list of sign-ups, so its private data object is read, and then that
        // object's demands list.
        java.lang.reflect.Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return (List<?>) field(data.get(server), "demands");
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the target's own class, so the field must be declared
        // there and not in a superclass.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static RestaurantActivity openCategory(TabActivity tabs, String name) {
        View cates = tabs.findViewById(R.id.recyclerView);
        waitCount(cates, 7);
        tap(cates, name);
        return follow(tabs, RestaurantActivity.class);
    }

    @Test
    public void categoryPageShowsBannersSubCategoriesShopsAndSwitchesCampus() {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        RestaurantActivity page = openCategory(tabs, "美食");
        assertEquals("美食", ((TextView) page.findViewById(R.id.cateName)).getText().toString());
        assertEquals("东湖校区", ((TextView) page.findViewById(R.id.school)).getText().toString());
        View shops = page.findViewById(R.id.productView);
        waitCount(shops, 1);
        tap(shops, "一号食堂快餐");
        assertOpened(page, RestaurantDetailActivity.class, 101);
        // The sub-category strip holds 2 entries. Tapping one opens RestaurantListActivity with
        // that entry's id in cate_id.
        waitCount(page.findViewById(R.id.cateView), 2);
        tap(page.findViewById(R.id.cateView), "快餐简餐");
        Intent sub = nextStarted(page);
        assertEquals(RestaurantListActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(5, sub.getIntExtra("cate_id", 0));
        waitFor(() -> ((com.youth.banner.Banner) page.findViewById(R.id.banner)).getRealCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.bannerParent).getVisibility());

        click(page.findViewById(R.id.school));
        // The campus dialog on this page writes the same preferences as Home's. The page then
        // reloads its shops, and banners for campus 2 leave bannerParent hidden.
        tap(dialog().getWindow().getDecorView(), "南湖校区");
        assertEquals("南湖校区", ((TextView) page.findViewById(R.id.school)).getText().toString());
        assertEquals(2, context().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Context.MODE_PRIVATE).getInt("campusid", 0));
        waitFor(() -> findText(shops, "南湖面馆") != null && count(shops) == 1);
        waitFor(() -> page.findViewById(R.id.bannerParent).getVisibility() == View.GONE);
        // The City tab title follows the campus chosen on another screen.
        assertEquals("江夏", campusTitle(tabs));
    }

    @Test
    public void leavingHomeBeforeItsAnswersComeOpensTheCityTab() throws Exception {
        // Locking the server's data object is expected to hold its answers back. The lock is
        // released only after the City tab is selected and the looper has run, so Home's answers
        // come in after Home's view is gone. settle then waits for every call and callback.
        chooseCampus(1, "东湖校区", "洪山区");
        // the server holds its answers until Home's view is gone
        java.lang.reflect.Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        TabActivity tabs;
        synchronized (data.get(server)) {
            tabs = startTabs();
            ((BottomNavigationView) tabs.findViewById(R.id.tabNavigation)).setSelectedItemId(R.id.tabCity);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        settle();
        waitCount(tabs.findViewById(R.id.productView), 2);
        assertEquals("洪山区", ((TextView) tabs.findViewById(R.id.cityname)).getText().toString());
    }

    /** Opens the City tab once Home has loaded. */
    private static void openCityTab(TabActivity tabs) {
        // Waiting for Home's three lists and then settling leaves no Home call or callback in
        // flight when the tab switches.
        waitFor(() -> count(tabs.findViewById(R.id.productView)) == 5 && count(tabs.findViewById(R.id.recomView)) == 3
                && count(tabs.findViewById(R.id.recyclerView)) == 7);
        settle();
        ((BottomNavigationView) tabs.findViewById(R.id.tabNavigation)).setSelectedItemId(R.id.tabCity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void cityTabShowsBannersCategoriesAndShops() {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        openCityTab(tabs);
        assertEquals("洪山区", ((TextView) tabs.findViewById(R.id.cityname)).getText().toString());
        View shops = tabs.findViewById(R.id.productView);
        waitCount(shops, 2);
        // City-tab rows carry the 同城 tag.
        assertNotNull(findText(row(shops, "星光KTV"), "同城"));
        tap(shops, "星光KTV");
        assertOpened(tabs, RestaurantGroupActivity.class, 105);
        View cates = tabs.findViewById(R.id.cateViewOne);
        waitCount(cates, 2);
        assertNotNull(findText(cates, "美食团购"));
        assertEquals(View.GONE, tabs.findViewById(R.id.open).getVisibility());
        com.youth.banner.Banner banner = tabs.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Tapping the banner's second entry opens BannerDetailActivity with banner_id 34.
        tapBanner(banner, 1);
        assertEquals(34, follow(tabs, BannerDetailActivity.class).getIntent().getIntExtra("banner_id", 0));

        // The city name switches the campus: its banner alone and its shops are shown.
        click(tabs.findViewById(R.id.cityname));
        // The city dialog lists campuses by address. Choosing 江夏区 stores campus 2, and the test
        // expects one shop and one banner entry.
        tap(dialog().getWindow().getDecorView(), "江夏区");
        assertEquals("江夏区", ((TextView) tabs.findViewById(R.id.cityname)).getText().toString());
        assertEquals(2, context().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Context.MODE_PRIVATE).getInt("campusid", 0));
        waitFor(() -> findText(shops, "南湖烧烤") != null && count(shops) == 1);
        waitFor(() -> banner.getRealCount() == 1);
    }

    @Test
    public void subCategoryListShowsShopsWithTheirGoods() {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        openCityTab(tabs);
        View cates = tabs.findViewById(R.id.cateViewOne);
        waitCount(cates, 2);
        tap(cates, "美食团购");
        RestaurantListActivity list = follow(tabs, RestaurantListActivity.class);
        assertEquals("美食团购", ((TextView) list.findViewById(R.id.restaurantListName)).getText().toString());
        View strip = list.findViewById(R.id.cateView);
        // The strip holds 全部 plus the category's two sub-categories.
        waitCount(strip, 3);
        assertNotNull(findText(strip, "全部"));
        View shops = list.findViewById(R.id.shopView);
        waitCount(shops, 1);
        View hotpot = row(shops, "老码头火锅");
        assertNotNull(findText(hotpot, "双人火锅套餐"));
        assertNotNull(findText(hotpot, "50元代金券"));

        tap(strip, "烧烤");
        // Filtering by 烧烤 leaves no shop. 火锅 brings back the one hotpot shop.
        waitCount(shops, 0);
        tap(strip, "火锅");
        waitCount(shops, 1);
        tap(shops, "四人火锅套餐");
        // Tapping a goods line starts a screen with both the shop's id and the good's id.
        Intent product = nextStarted(list);
        assertEquals(104, product.getIntExtra("shop_id", 0));
        assertEquals(5002, product.getIntExtra("good_id", 0));
    }

    @Test
    public void categoryBannerWithoutAShopOpensItsPage() {
        chooseCampus(1, "东湖校区", "洪山区");
        RestaurantActivity category = openCategory(startTabs(), "美食");
        com.youth.banner.Banner banner = category.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 2);
        // The category's second banner entry starts BannerDetailActivity, whose page HTML is then
        // checked.
        tapBanner(banner, 1);
        BannerDetailActivity page = follow(category, BannerDetailActivity.class);
        waitText(page.findViewById(R.id.iconTitle), context().getString(R.string.banner_detail_bar));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("美食节"));
    }

    private static HomeSearchActivity search(Activity from, String text, boolean imeAction) {
        // The search screen is followed from the caller. The query is then submitted either
        // through the keyboard's search action or the search button.
        HomeSearchActivity page = follow(from, HomeSearchActivity.class);
        EditText box = page.findViewById(R.id.searchEditText);
        box.setText(text);
        if (imeAction) {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            click(page.findViewById(R.id.searchButton));
        }
        return page;
    }

    @Test
    public void searchFindsShopsAtEachLevel() {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        // level 1 (Home): the campus's shops
        click(tabs.findViewById(R.id.searchTextView));
        HomeSearchActivity home = search(tabs, "东湖", false);
        waitCount(home.findViewById(R.id.listView), 2);
        assertNotNull(findText(home.findViewById(R.id.listView), "东湖校园超市"));

        // level 2 (City tab, category 13)
        openCityTab(tabs);
        click(tabs.findViewById(R.id.searchTextView));
        HomeSearchActivity city = search(tabs, "火锅", false);
        waitCount(city.findViewById(R.id.listView), 1);
        tap(city.findViewById(R.id.listView), "老码头火锅");
        assertEquals(104, nextStarted(city).getIntExtra("shop_id", 0));

        // level 3 (a sub-category's list), searched from the keyboard
        View cates = tabs.findViewById(R.id.cateViewOne);
        waitCount(cates, 2);
        tap(cates, "休闲娱乐");
        RestaurantListActivity list = follow(tabs, RestaurantListActivity.class);
        waitCount(list.findViewById(R.id.shopView), 1);
        click(list.findViewById(R.id.searchTextView));
        HomeSearchActivity three = search(list, "KTV", true);
        waitCount(three.findViewById(R.id.listView), 1);
        assertNotNull(findText(three.findViewById(R.id.listView), "星光KTV"));
    }

    @Test
    public void emptySearchIsRefused() {
        chooseCampus(1, "东湖校区", "洪山区");
        TabActivity tabs = startTabs();
        click(tabs.findViewById(R.id.searchTextView));
        // A query of spaces only is refused with a toast from the button.
        HomeSearchActivity page = search(tabs, "  ", false);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Resetting clears the counted toasts, so the next count covers only the keyboard action.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.searchEditText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 500 ms of clock time gives any delayed reaction to the keyboard action a chance to
        // run before the checks. The test expects no toast and an empty list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, count(page.findViewById(R.id.listView)));
    }
}
