/*
 * Drives the My tab, the profile and its editors, and the address screens under Robolectric, and
 * checks both what each screen shows and what the server stores afterwards. Most tests log in
 * once, with the token cached in the field. A screen is opened by building the activity from the
 * intent its caller started. The test then sets view text directly, taps, waits for a toast, and
 * passes the screen's result back to the caller so the caller reloads as it would on a device. The
 * field started links open and back, so each back must follow the open of that same screen. Server
 * state is read through profile and addresses to confirm each save.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.user.UserAddressActivity;
import com.welrobex.yixiao.activity.user.UserAddressAddActivity;
import com.welrobex.yixiao.activity.user.UserAddressEditActivity;
import com.welrobex.yixiao.activity.user.UserCardActivity;
import com.welrobex.yixiao.activity.user.UserFacultyActivity;
import com.welrobex.yixiao.activity.user.UserGradeActivity;
import com.welrobex.yixiao.activity.user.UserInfoActivity;
import com.welrobex.yixiao.activity.user.UserMajorActivity;
import com.welrobex.yixiao.activity.user.UserNicknameActivity;
import com.welrobex.yixiao.activity.user.UserNumberActivity;
import com.welrobex.yixiao.activity.user.UserSchoolActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The My tab, its hotlines, the profile and its editors, the addresses. */
public class ProfileTest extends AppTest {

    /**
     * Session token shared by the helpers; JUnit builds a fresh instance per test, so it starts
     * null in each test, and openMyTab logs in only then, reusing a token a test obtained earlier
     * to seed data.
     */
    private String token;
    /** The last screen a caller started for a result. */
    private ShadowActivity.IntentForResult started;

    /** Logged in with a campus, the app started as the splash hands over, then the My tab tapped. */
    private TabActivity openMyTab(int campusId, String campusName) throws Exception {
        // The campus is saved before the tab is built, so the tab's hotlines and address list
        // follow campusId; campus 1 and campus 2 give different hotline numbers in the tests
        // below.
        chooseCampus(campusId, campusName, "");
        if (token == null) {
            token = loginUser("13800138000");
        }
        Intent intent = new Intent(context(), TabActivity.class).putExtra("fromtype", "main");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        // The user looks at the loaded home page first: Home's answers need it on screen.
        settle();
        // Tapping tabUser switches to the My page; the mobile check then confirms it loaded the
        // logged-in user before any test acts on it.
        click(tab.findViewById(R.id.tabUser));
        settle();
        assertEquals("13800138000", text(tab, R.id.mobile));
        return tab;
    }

    private UserInfoActivity openProfile() throws Exception {
        TabActivity tab = openMyTab(1, "东湖校区");
        click(tab.findViewById(R.id.userParent));
        // The profile is built from the exact intent the tab started, so any extras the tab passes
        // reach it.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, nextStarted(tab)).setup().get();
        // The profile shows the mobile with its middle four digits replaced by stars; waiting for
        // that text means the profile request has finished before tests read the other fields.
        waitText(info.findViewById(R.id.mobile), "138****8000");
        return info;
    }

    /** Taps a row of the caller and starts the screen it opened for a result. */
    private <T extends Activity> T open(Activity caller, View row, Class<T> screen) {
        click(row);
        // getNextStartedActivityForResult removes the intent from the caller's queue, so a second
        // open from the same caller sees only the newer tap.
        started = shadowOf(caller).getNextStartedActivityForResult();
        // A row wired to the wrong screen fails here by class name rather than later on a missing
        // view.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Waits until the screen closes and hands its result to the caller, as the system does. */
    private void back(Activity caller, Activity screen) {
        // Screens finish only after their save request answers; waiting on isFinishing makes the
        // result code and intent final before they are forwarded.
        waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** Opens a profile editor from its row, types the value, saves and returns to the profile. */
    private void edit(UserInfoActivity info, int rowId, Class<? extends Activity> editor, int fieldId, String value) {
        // Shared path for the single-field editors: the text is set on the field directly,
        // bypassing the keyboard, and the save button is the same id on each editor.
        Activity screen = open(info, info.findViewById(rowId), editor);
        ((TextView) screen.findViewById(fieldId)).setText(value);
        click(screen.findViewById(R.id.button));
        waitToast("修改成功");
        back(info, screen);
    }

    private JSONObject profile() throws Exception {
        // Reads the user straight from the server, so assertions on it do not depend on what any
        // screen cached.
        return api("/addons/unidrink/user/userInfo", token).getJSONObject("data");
    }

    /**
     * Reads a TextView's text from a whole screen; the overload below does the same within one
     * list row.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }


    @Test
    public void myTabShowsMobileAndDialsBothHotlines() throws Exception {
        TabActivity tab = openMyTab(1, "东湖校区");
        shadowOf(tab.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(tab.findViewById(R.id.contactParent));
        // nextStarted consumes the started intent, so the refund check below sees only the second
        // tap's dial intent.
        Intent call = nextStarted(tab);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:027-87650001", call.getDataString());
        click(tab.findViewById(R.id.refundParent));
        Intent refund = nextStarted(tab);
        assertEquals(Intent.ACTION_DIAL, refund.getAction());
        assertEquals("tel:027-87650002", refund.getDataString());
    }

    @Test
    public void refundHotlineNotSetOnCampusWithoutOne() throws Exception {
        // Campus 2 has a contact hotline but no refund one: the refund tap shows a toast and
        // starts nothing, which nextStarted returning null confirms.
        TabActivity tab = openMyTab(2, "南湖校区");
        shadowOf(tab.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(tab.findViewById(R.id.contactParent));
        assertEquals("tel:027-87650011", nextStarted(tab).getDataString());
        click(tab.findViewById(R.id.refundParent));
        assertEquals("退款热线未设置", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(tab));
    }


    @Test
    public void profileShowsWhatTheServerHolds() throws Exception {
        // The profile is written on the server before the screen opens, so the screen must show
        // server values; openProfile then reuses this token instead of logging in again.
        token = loginUser("13800138000");
        api("/addons/unidrink/user/editUser", token, "student_num", "2021001", "school", "东湖校区",
                "college", "计算机学院", "grade", "2021级", "major", "软件工程");
        bindCard(token, "张三", "20210001", "123456");
        UserInfoActivity info = openProfile();
        // The user id is not fixed, so the shown id is compared with the id the server reports.
        assertEquals(String.valueOf(profile().getInt("id")), text(info, R.id.userid));
        assertEquals("用户8000", text(info, R.id.nickname));
        assertEquals("2021001", text(info, R.id.studentnumber));
        assertEquals("东湖校区", text(info, R.id.school));
        assertEquals("计算机学院", text(info, R.id.faculty));
        assertEquals("2021级", text(info, R.id.grade));
        assertEquals("软件工程", text(info, R.id.major));
        assertEquals("20210001", text(info, R.id.card));
    }

    @Test
    public void avatarFromGalleryIsUploadedSavedAndShown() throws Exception {
        UserInfoActivity info = openProfile();
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The avatar row opens a sheet, and its gallery entry starts the picker for a result on
        // the profile.
        click(info.findViewById(R.id.avatarParent));
        click(dialog().findViewById(R.id.sheetGallery));
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();

        // The picture the user picked: a small red PNG on disk, handed back as PictureSelector does.
        File png = new File(context().getCacheDir(), "avatar.png");
        // A 4 by 4 image filled in one loop: i runs 0 to 15 with x = i % 4 and y = i / 4, so i = 6
        // sets pixel (2, 1); every pixel ends up red.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16; i++) {
            image.setRGB(i % 4, i / 4, 0xFF0000);
        }
        ImageIO.write(image, "png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // The original and the compressed path both point at the same file, so either one yields
        // this PNG.
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        // The picker's answer is delivered as PictureSelector packs it, which starts the upload
        // and save.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        waitToast("修改成功");
        String avatar = profile().getString("avatar");
        // The server stores a path under /uploads/ ending in .png; the first argument shows the
        // actual value if this fails.
        assertTrue(avatar, avatar.startsWith("/uploads/") && avatar.endsWith(".png"));
        ImageView view = info.findViewById(R.id.avatar);
        // A bare drawable check would pass on any placeholder; the red pixel at (0, 0) ties the
        // shown bitmap to the uploaded file, and Color.RED matches because the decoded PNG is
        // opaque.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
    }

    @Test
    public void nicknameIsEditedAndShown() throws Exception {
        UserInfoActivity info = openProfile();
        Activity screen = open(info, info.findViewById(R.id.nicknameParent), UserNicknameActivity.class);
        assertEquals("用户8000", text(screen, R.id.nickname));
        ((TextView) screen.findViewById(R.id.nickname)).setText(" 小明 ");
        click(screen.findViewById(R.id.button));
        waitToast("修改成功");
        back(info, screen);
        assertEquals("小明", text(info, R.id.nickname));
        assertEquals("小明", profile().getString("nickname"));
    }

    @Test
    public void studentNumberIsEditedAndShown() throws Exception {
        UserInfoActivity info = openProfile();
        edit(info, R.id.studentnumberParent, UserNumberActivity.class, R.id.studentnumber, "2021001");
        assertEquals("2021001", text(info, R.id.studentnumber));
        assertEquals("2021001", profile().getString("student_num"));
    }

    @Test
    public void schoolIsPickedSavedAndShown() throws Exception {
        UserInfoActivity info = openProfile();
        UserSchoolActivity screen = open(info, info.findViewById(R.id.schoolParent), UserSchoolActivity.class);
        ListView list = screen.findViewById(R.id.listView);
        // The first page lists two schools; the count is awaited because the list loads
        // asynchronously.
        waitFor(() -> list.getCount() == 2);
        // a load-more asks for the next page, which has no school: none is listed twice
        pushUp(screen.findViewById(R.id.refreshLayout));
        settle();
        assertEquals(2, list.getCount());
        // Picking a row saves at once with no button: position 1 is the second school, which the
        // screen and server then both show.
        list.performItemClick(null, 1, 1);
        waitToast("修改成功");
        back(info, screen);
        assertEquals("南湖校区", text(info, R.id.school));
        assertEquals("南湖校区", profile().getString("school"));
    }

    @Test
    public void facultyIsEditedAndShown() throws Exception {
        UserInfoActivity info = openProfile();
        edit(info, R.id.facultyParent, UserFacultyActivity.class, R.id.faculty, "计算机学院");
        assertEquals("计算机学院", text(info, R.id.faculty));
        // The faculty row is stored in the server field college, not faculty.
        assertEquals("计算机学院", profile().getString("college"));
    }

    @Test
    public void gradeIsEditedAndShown() throws Exception {
        UserInfoActivity info = openProfile();
        edit(info, R.id.gradeParent, UserGradeActivity.class, R.id.grade, "2021级");
        assertEquals("2021级", text(info, R.id.grade));
        assertEquals("2021级", profile().getString("grade"));
    }

    @Test
    public void majorIsEditedAndShown() throws Exception {
        UserInfoActivity info = openProfile();
        edit(info, R.id.majorParent, UserMajorActivity.class, R.id.major, "软件工程");
        assertEquals("软件工程", text(info, R.id.major));
        assertEquals("软件工程", profile().getString("major"));
    }

    @Test
    public void campusCardIsBound() throws Exception {
        UserInfoActivity info = openProfile();
        Activity screen = open(info, info.findViewById(R.id.cardParent), UserCardActivity.class);
        ((TextView) screen.findViewById(R.id.name)).setText("张三");
        ((TextView) screen.findViewById(R.id.card)).setText("20210001");
        ((TextView) screen.findViewById(R.id.password)).setText("123456");
        click(screen.findViewById(R.id.button));
        waitToast("绑定成功");
        back(info, screen);
        assertEquals("20210001", text(info, R.id.card));
        JSONObject user = profile();
        assertEquals("20210001", user.getString("id_card"));
        // After binding, the server reports a card balance of 200; a delta of 0 demands that exact
        // value.
        assertEquals(200.0, user.getDouble("school_card_money"), 0);
        // The password typed into the form is accepted by the server, showing it was saved with
        // the card.
        assertEquals("验证成功", api("/addons/unidrink/user/verifyPassword", token, "password", "123456")
                .getString("msg"));
    }

    @Test
    public void editorsRefuseEmptyInput() throws Exception {
        UserInfoActivity info = openProfile();
        // Three parallel arrays indexed by i: row and field ids, editor class, expected toast; for
        // example, i = 1 opens UserNumberActivity from studentnumberParent and expects the
        // student-number prompt.
        int[][] editors = {
                {R.id.nicknameParent, R.id.nickname}, {R.id.studentnumberParent, R.id.studentnumber},
                {R.id.facultyParent, R.id.faculty}, {R.id.gradeParent, R.id.grade}, {R.id.majorParent, R.id.major}};
        Class<?>[] screens = {UserNicknameActivity.class, UserNumberActivity.class, UserFacultyActivity.class,
                UserGradeActivity.class, UserMajorActivity.class};
        String[] messages = {"请输入昵称", "请输入学号", "请输入院系", "请输入年级", "请输入专业"};
        for (int i = 0; i < editors.length; i++) {
            Activity screen = open(info, info.findViewById(editors[i][0]), screens[i].asSubclass(Activity.class));
            ((TextView) screen.findViewById(editors[i][1])).setText("  ");
            click(screen.findViewById(R.id.button));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }

        // The card form checks name, card number, password in this order.
        Activity card = open(info, info.findViewById(R.id.cardParent), UserCardActivity.class);
        // Each tap fills one more field, so each toast shows that the earlier fields passed and
        // names the first one still empty.
        click(card.findViewById(R.id.button));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) card.findViewById(R.id.name)).setText("张三");
        click(card.findViewById(R.id.button));
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((TextView) card.findViewById(R.id.card)).setText("20210001");
        click(card.findViewById(R.id.button));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        // Nothing was saved: the nickname keeps its default and id_card is still the empty string.
        JSONObject user = profile();
        assertEquals("用户8000", user.getString("nickname"));
        assertEquals("", user.getString("id_card"));
    }


    /** An address saved on the server as the add form saves it. */
    private void addAddress(int campusId, int buildingId, String address, String name, String mobile, int sex,
                            int status) throws Exception {
        // Seeds an address straight on the server: buildingId goes to deliver_address_id, sex 0
        // shows as 先生 and 1 as 女士, and status 1 marks the default, as the list assertions below
        // show.
        api("/addons/unidrink/address/add", token, "name", name, "mobile", mobile, "address", address,
                "campus_id", String.valueOf(campusId), "sex", String.valueOf(sex), "status", String.valueOf(status),
                "deliver_address_id", String.valueOf(buildingId));
    }

    private JSONArray addresses() throws Exception {
        // Only the first page of ten is read; no test here stores more than two addresses.
        return api("/addons/unidrink/address/list", token, "page", "1", "limit", "10").getJSONObject("data")
                .getJSONArray("datas");
    }

    /** The address list as the My tab opens it, with its rows laid out. */
    private UserAddressActivity openAddresses(int rows) throws Exception {
        TabActivity tab = openMyTab(1, "东湖校区");
        click(tab.findViewById(R.id.addressView));
        // The list is built from the intent the tab started, with no extras added here, as the My
        // tab opens it.
        return showAddresses(nextStarted(tab), rows);
    }

    private static UserAddressActivity showAddresses(Intent intent, int rows) {
        UserAddressActivity list = Robolectric.buildActivity(UserAddressActivity.class, intent).setup().get();
        waitRows(list, rows);
        return list;
    }

    private static void waitRows(Activity list, int rows) {
        ListView view = list.findViewById(R.id.listView);
        // getCount is the adapter size and getChildCount the laid-out rows; row and tapRow use
        // getChildAt, which finds nothing until the rows are laid out, so both must match.
        waitFor(() -> view.getCount() == rows && view.getChildCount() == rows);
    }

    private static View row(Activity list, int position) {
        return ((ListView) list.findViewById(R.id.listView)).getChildAt(position);
    }

    private static void tapRow(Activity list, int position) {
        ListView view = list.findViewById(R.id.listView);
        // Passes the row view, its position and the position again as id, as a real tap on that
        // row would.
        view.performItemClick(view.getChildAt(position), position, position);
    }

    /** Opens the building picker once the campus's buildings have arrived and submits the given one. */
    private static void pickBuilding(Activity form, int index) {
        // Settling first lets the campus's buildings arrive; tapping earlier, or with no campus,
        // shows the no-building toast instead of a picker.
        settle();
        click(form.findViewById(R.id.buildingParent));
        View content = form.findViewById(android.R.id.content);
        // The index counts from 0 in the server's building order: on campus 1, index 0 is 1号宿舍楼, 1
        // is 2号宿舍楼 and 2 is 图书馆 (id 3).
        findPicker(content).setValue(index);
        clickText(content, "确定");
    }

    private static NumberPicker findPicker(View root) {
        // Depth-first in child order: returns the first NumberPicker found under root, or null
        // when the tree has none.
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addressListShowsRowsAndTapDoesNothing() throws Exception {
        token = loginUser("13800138000");
        addAddress(1, 1, "101室", "王小明", "13900000001", 0, 1);
        addAddress(2, 4, "202室", "李小红", "13900000002", 1, 0);
        UserAddressActivity list = openAddresses(2);
        // Row 0 is the default address on campus 1, building 1, so its default mark shows and its
        // remark is the campus name.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.itemDefault).getVisibility());
        assertEquals("东湖校区", text(row(list, 0), R.id.itemRemark));
        // The address line is the building name, a space, then the detail; the name line is name,
        // the title from sex, four spaces, then the mobile.
        assertEquals("1号宿舍楼 101室", text(row(list, 0), R.id.itemAddress));
        assertEquals("王小明(先生)    13900000001", text(row(list, 0), R.id.itemName));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.itemDefault).getVisibility());
        assertEquals("南1栋 202室", text(row(list, 1), R.id.itemAddress));
        assertEquals("李小红(女士)    13900000002", text(row(list, 1), R.id.itemName));
        // Opened from the My tab, the list is not a picker, so tapping a row leaves it open.
        tapRow(list, 0);
        assertFalse(list.isFinishing());
    }

    @Test
    public void addressIsAddedAndListed() throws Exception {
        // No address exists yet, and token is null, so openMyTab logs in here.
        UserAddressActivity list = openAddresses(0);
        UserAddressAddActivity form = open(list, list.findViewById(R.id.add), UserAddressAddActivity.class);
        // The school is filled in from the campus saved before the tab opened.
        assertEquals("东湖校区", text(form, R.id.school));
        pickBuilding(form, 1);
        assertEquals("2号宿舍楼", text(form, R.id.building));
        ((TextView) form.findViewById(R.id.address)).setText("305室");
        ((TextView) form.findViewById(R.id.name)).setText("李小红");
        ((TextView) form.findViewById(R.id.phone)).setText("13900000002");
        // The girl option stores sex 1 and the isDefault switch stores status 1, both checked on
        // the saved record below.
        click(form.findViewById(R.id.girlParent));
        click(form.findViewById(R.id.isDefault));
        click(form.findViewById(R.id.button));
        waitToast("添加成功");
        back(list, form);
        // After the result reaches the list, it reloads from the server, so the new row is
        // awaited.
        waitRows(list, 1);
        assertEquals("2号宿舍楼 305室", text(row(list, 0), R.id.itemAddress));
        JSONObject saved = addresses().getJSONObject(0);
        assertEquals(1, saved.getInt("campus_id"));
        assertEquals(2, saved.getInt("deliver_address_id"));
        assertEquals("李小红", saved.getString("name"));
        assertEquals(1, saved.getInt("sex"));
        assertEquals(1, saved.getInt("status"));
    }

    @Test
    public void addressFormChecksEachFieldInOrder() throws Exception {
        // Logged in, but chooseCampus is never called before the first form is built.
        token = loginUser("13800138000");
        // No campus saved: the school row picks nothing, so the form cannot be sent.
        Activity form = Robolectric.buildActivity(UserAddressAddActivity.class,
                new Intent(context(), UserAddressAddActivity.class)).setup().get();
        click(form.findViewById(R.id.buildingParent));
        assertEquals("没有楼栋数据", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.button));
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());

        // A fresh form is built after the campus is saved, since the first one was created without
        // it.
        chooseCampus(1, "东湖校区", "");
        form = Robolectric.buildActivity(UserAddressAddActivity.class,
                new Intent(context(), UserAddressAddActivity.class)).setup().get();
        click(form.findViewById(R.id.button));
        assertEquals("请选择楼栋", ShadowToast.getTextOfLatestToast());
        pickBuilding(form, 0);
        click(form.findViewById(R.id.button));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.address)).setText("101室");
        click(form.findViewById(R.id.button));
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.name)).setText("王小明");
        // The phone is never filled, so the form never sends and the server still holds no
        // address.
        click(form.findViewById(R.id.button));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, addresses().length());
    }

    @Test
    public void addressIsEditedAndSetAsDefault() throws Exception {
        token = loginUser("13800138000");
        // Seeded with status 0, so turning isDefault on below makes it the default.
        addAddress(1, 1, "101室", "王小明", "13900000001", 0, 0);
        UserAddressActivity list = openAddresses(1);
        UserAddressEditActivity form = open(list, row(list, 0).findViewById(R.id.itemEdit),
                UserAddressEditActivity.class);
        assertEquals("东湖校区", text(form, R.id.school));
        assertEquals("1号宿舍楼", text(form, R.id.building));
        assertEquals("101室", text(form, R.id.address));
        // Index 2 is 图书馆, whose building id is 3, as the saved record confirms.
        pickBuilding(form, 2);
        ((TextView) form.findViewById(R.id.address)).setText("三楼");
        click(form.findViewById(R.id.isDefault));
        click(form.findViewById(R.id.button));
        waitToast("修改成功");
        back(list, form);
        // The list reloads asynchronously after the result, so the new text is awaited rather than
        // read once.
        waitFor(() -> "图书馆 三楼".equals(text(row(list, 0), R.id.itemAddress)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.itemDefault).getVisibility());
        JSONObject saved = addresses().getJSONObject(0);
        assertEquals(3, saved.getInt("deliver_address_id"));
        assertEquals(1, saved.getInt("status"));
    }

    @Test
    public void editFormChecksEachEmptyField() throws Exception {
        token = loginUser("13800138000");
        addAddress(1, 1, "101室", "王小明", "13900000001", 0, 0);
        UserAddressActivity list = openAddresses(1);
        Activity form = open(list, row(list, 0).findViewById(R.id.itemEdit), UserAddressEditActivity.class);
        ((TextView) form.findViewById(R.id.address)).setText(" ");
        ((TextView) form.findViewById(R.id.name)).setText("");
        ((TextView) form.findViewById(R.id.phone)).setText("");
        click(form.findViewById(R.id.button));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.address)).setText("三楼");
        click(form.findViewById(R.id.button));
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.name)).setText("王小明");
        click(form.findViewById(R.id.button));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // None of the failed taps sent anything: the server still holds the original detail.
        assertEquals("101室", addresses().getJSONObject(0).getString("address"));
    }

    @Test
    public void addressIsDeletedAfterConfirmAndListReloads() throws Exception {
        token = loginUser("13800138000");
        addAddress(1, 1, "101室", "王小明", "13900000001", 0, 0);
        addAddress(1, 2, "202室", "李小红", "13900000002", 1, 0);
        UserAddressActivity list = openAddresses(2);
        Activity form = open(list, row(list, 0).findViewById(R.id.itemEdit), UserAddressEditActivity.class);
        // The delete icon asks for confirmation first; cancelling leaves the form open and both
        // addresses on the server.
        click(form.findViewById(R.id.delImage));
        assertNotNull(findText(dialog().getWindow().getDecorView(), "确定删除？"));
        clickText(dialog().getWindow().getDecorView(), "取消");
        assertFalse(form.isFinishing());
        assertEquals(2, addresses().length());

        click(form.findViewById(R.id.delImage));
        clickText(dialog().getWindow().getDecorView(), "确定");
        waitToast("删除成功");
        // With neither address default, row 0 was the later-added one, so the one left is the
        // first address seeded.
        back(list, form);
        waitRows(list, 1);
        assertEquals("1号宿舍楼 101室", text(row(list, 0), R.id.itemAddress));
        assertEquals(1, addresses().length());
        assertEquals("王小明", addresses().getJSONObject(0).getString("name"));
    }

    @Test
    public void addressIsPickedForAnOrderOfItsCampusOnly() throws Exception {
        token = loginUser("13800138000");
        // Only the campus 1 address is default, and it is listed in row 0; row 1 belongs to campus
        // 2.
        addAddress(1, 2, "101室", "王小明", "13900000001", 0, 1);
        addAddress(2, 4, "202室", "李小红", "13900000002", 1, 0);
        // As SubmitOrderActivity opens it for an order on campus 1.
        Intent intent = new Intent(context(), UserAddressActivity.class).putExtra("fromtype", "submit_order")
                .putExtra("campus_id", 1);
        UserAddressActivity list = showAddresses(intent, 2);
        // For an order on campus 1, the campus 2 row shows itemFrame, and tapping it leaves the
        // list open.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.itemFrame).getVisibility());
        tapRow(list, 1);
        assertFalse(list.isFinishing());

        // A row of the order's campus closes the list with result code 4010 and its id, campus,
        // building and contact in the extras.
        tapRow(list, 0);
        assertTrue(list.isFinishing());
        assertEquals(4010, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // The returned id matches the first address from the server, the one tapped.
        assertEquals(addresses().getJSONObject(0).getInt("id"), result.getIntExtra("address_id", 0));
        assertEquals(1, result.getIntExtra("campus_id", 0));
        assertEquals(2, result.getIntExtra("building_id", 0));
        assertEquals("2号宿舍楼", result.getStringExtra("building_name"));
        assertEquals("101室", result.getStringExtra("address"));
        assertEquals("王小明", result.getStringExtra("name"));
        assertEquals("13900000001", result.getStringExtra("phone"));

        // As OrderDetailActivity opens it: any campus may be picked.
        intent = new Intent(context(), UserAddressActivity.class).putExtra("fromtype", "order_detail")
                .putExtra("campus_id", 0);
        // With fromtype order_detail and campus_id 0, the campus 2 row can be picked too and
        // returns its building name.
        list = showAddresses(intent, 2);
        tapRow(list, 1);
        assertEquals(4010, shadowOf(list).getResultCode());
        assertEquals("南1栋", shadowOf(list).getResultIntent().getStringExtra("building_name"));
    }

    @Test
    public void editingAnAddressFromAnOrderGoesStraightBackToIt() throws Exception {
        token = loginUser("13800138000");
        addAddress(1, 1, "101室", "王小明", "13900000001", 0, 0);
        Intent intent = new Intent(context(), UserAddressActivity.class).putExtra("fromtype", "submit_order")
                .putExtra("campus_id", 1);
        UserAddressActivity list = showAddresses(intent, 1);
        Activity form = open(list, row(list, 0).findViewById(R.id.itemEdit), UserAddressEditActivity.class);
        ((TextView) form.findViewById(R.id.address)).setText("三楼");
        click(form.findViewById(R.id.button));
        waitToast("修改成功");
        // Once the edited address comes back, a list opened for an order closes with result 4010
        // holding the new detail and the unchanged building, without another tap.
        back(list, form);
        assertTrue(list.isFinishing());
        assertEquals(4010, shadowOf(list).getResultCode());
        assertEquals("三楼", shadowOf(list).getResultIntent().getStringExtra("address"));
        assertEquals("1号宿舍楼", shadowOf(list).getResultIntent().getStringExtra("building_name"));
    }
}
