/*
 * Drives the account screens under Robolectric the way a user would. Each test starts the next
 * activity from the intent the previous screen fired, types into fields and taps views. It then
 * checks toasts, the stored login preferences and the server's own answers through direct API
 * calls. Form checks are tapped through one at a time in the order the screen validates them, and
 * only then is the server's rejection checked.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrobex.yixiao.activity.ForgetPasswordActivity;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.activity.RegisterActivity;
import com.welrobex.yixiao.activity.ResetPasswordActivity;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.user.SettingActivity;
import com.welrobex.yixiao.fragment.OrderFragment;
import com.welrobex.yixiao.fragment.UserFragment;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

/** Log in (password / SMS code), register, reset password, log out, cancel the account. */
public class AccountTest extends AppTest {

    /**
     * Shared by every test as the one account phone number. It is also compared with the stored
     * mobile and the My tab's text.
     */
    private static final String MOBILE = "13800001111";
    /**
     * Compared through a mask, as flags & NEW_TASK_CLEARED, so extra flags on the intent don't
     * fail the check while both bits must be set.
     */
    private static final int NEW_TASK_CLEARED = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /**
     * The preferences file where the app keeps the login: token, mobile and mid.
     */
    private static SharedPreferences login() {
        return context().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent must target the expected class, so a test only follows the transition the app
        // itself chose.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static TabActivity startTabs(String fromtype) {
        // Campus id 1, chosen here, is what the logout test later expects to stay in the school
        // preferences.
        chooseCampus(1, "东湖校区", "东湖校区");
        // Tests pass "main" for a plain start and "login_one" to mirror a password login.
        return loaded(start(TabActivity.class, new Intent(context(), TabActivity.class).putExtra("fromtype", fromtype)));
    }

    /** Waits, as a user does, until the page on show has all its answers before tapping on. */
    private static TabActivity loaded(TabActivity tabs) {
        // Running and queued calls must both be zero. A request still queued would otherwise let
        // the wait end too early.
        Dispatcher calls = EasyHttp.getInstance().getOkHttpClient().dispatcher();
        // A finished call can still have its result waiting as main-thread work, so the main
        // looper must be idle too.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        return tabs;
    }

    /** Taps a tab; the screen it opens (LoginActivity) or null when the tab's page is shown. */
    private static Intent tapTab(TabActivity tabs, int tab) {
        ((BottomNavigationView) tabs.findViewById(R.id.tabNavigation)).setSelectedItemId(tab);
        // loaded runs before nextStarted, so any requests the tap set off have finished first.
        return nextStarted(loaded(tabs));
    }

    private static Intent tapMyTab(TabActivity tabs) {
        return tapTab(tabs, R.id.tabUser);
    }

    /** The login screen as a user reaches it: the My tab of the app's tabs while logged out. */
    private LoginActivity openLogin() {
        // With no stored login, the My tab hands back a LoginActivity intent, which start
        // verifies.
        return start(LoginActivity.class, tapMyTab(startTabs("main")));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static String lastToast() {
        // Only the newest toast is read, so each validation step is asserted right after its own
        // tap.
        return ShadowToast.getTextOfLatestToast();
    }

    private void register(String mobile, String password) throws Exception {
        // A register code is requested first, so server.lastCode has one for this number.
        api("/addons/unidrink/sms/send", null, "mobile", mobile, "event", "register");
        // Code 1 is the server's success value; the passwordLogin checks below use it too.
        assertEquals(1, api("/addons/unidrink/user/register", null, "mobile", mobile, "password", password,
                "captcha", server.lastCode(mobile)).getInt("code"));
    }

    private JSONObject passwordLogin(String mobile, String password) throws Exception {
        // Goes straight to the API, past the UI, to see what the server accepts now.
        return api("/addons/unidrink/user/login", null, "mobile", mobile, "password", password);
    }

    /** After login: TabActivity {fromtype} with a cleared task, whose Order and My tabs open without the login screen. */
    private void assertLoggedInTabs(LoginActivity loginScreen, String fromtype) throws Exception {
        // fromtype tells which form logged in: the tests pass "login_one" for password and
        // "login_two" for SMS code.
        Intent next = nextStarted(loginScreen);
        assertEquals(fromtype, next.getStringExtra("fromtype"));
        assertEquals(NEW_TASK_CLEARED, next.getFlags() & NEW_TASK_CLEARED);
        // The token the app stored fetches the server's user, whose id must equal the stored mid,
        // so a default mid of 0 fails.
        String token = login().getString("token", "");
        assertEquals(MOBILE, login().getString("mobile", ""));
        JSONObject user = api("/addons/unidrink/user/userInfo", token);
        assertEquals(user.getJSONObject("data").getInt("id"), login().getInt("mid", 0));
        TabActivity tabs = loaded(start(TabActivity.class, next));
        // null means no other screen started: the Order tab opened in place rather than sending
        // the user to login.
        assertNull(tapTab(tabs, R.id.tabOrder));
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout) instanceof OrderFragment);
        assertNull(tapMyTab(tabs));
        Fragment shown = tabs.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
        assertTrue(shown instanceof UserFragment);
        // The phone number can arrive after the My page's own request, so it is waited for instead
        // of asserted at once.
        waitText(shown.getView().findViewById(R.id.mobile), MOBILE);
    }

    @Test
    public void passwordLoginStoresUserAndOpensTabs() throws Exception {
        // The account is created through the API, so only the login screen is under test.
        register(MOBILE, "secret123");
        LoginActivity loginScreen = openLogin();
        // The agreement is ticked first; the order-check test shows the form refuses to submit
        // without it.
        tap(loginScreen, R.id.radio1);
        type(loginScreen, R.id.mobile1, MOBILE);
        type(loginScreen, R.id.password1, "secret123");
        tap(loginScreen, R.id.button1);
        // waitToast is used because the success toast comes only after the server answers.
        waitToast("登录成功");
        assertLoggedInTabs(loginScreen, "login_one");
    }

    @Test
    public void codeLoginSendsRegisterCodeAndOpensTabs() throws Exception {
        LoginActivity loginScreen = openLogin();
        // tabTwo switches to the SMS-code form, whose view ids all end in 2.
        tap(loginScreen, R.id.tabTwo);
        tap(loginScreen, R.id.radio2);
        type(loginScreen, R.id.mobile2, MOBILE);
        tap(loginScreen, R.id.sendCode2);
        waitToast("发送成功");
        // "59S" shows the send button has turned into a running countdown.
        waitText(loginScreen.findViewById(R.id.sendCode2), "59S");
        // No account was registered first, yet the code login ends with a stored user that the
        // server confirms.
        type(loginScreen, R.id.code2, server.lastCode(MOBILE));
        tap(loginScreen, R.id.button2);
        waitToast("登录成功");
        assertLoggedInTabs(loginScreen, "login_two");
    }

    @Test
    public void loginFormChecksInOrderThenServerAnswersWrongPassword() throws Exception {
        register(MOBILE, "secret123");
        LoginActivity loginScreen = openLogin();
        // Each later step fixes only the previous complaint, so the toasts prove the order:
        // agreement, phone number, password, then the server.
        tap(loginScreen, R.id.button1);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", lastToast());
        // Tapping the agreement's text ticks it; the next tap gets past the agreement check.
        tap(loginScreen, R.id.radioText1);
        tap(loginScreen, R.id.button1);
        assertEquals("请输入手机号", lastToast());
        type(loginScreen, R.id.mobile1, MOBILE);
        tap(loginScreen, R.id.button1);
        assertEquals("请输入密码", lastToast());
        type(loginScreen, R.id.password1, "wrong123");
        tap(loginScreen, R.id.button1);
        waitToast("密码错误");
        // A rejected login starts no screen and leaves mid at its default 0.
        assertNull(nextStarted(loginScreen));
        assertEquals(0, login().getInt("mid", 0));
    }

    @Test
    public void codeFormChecksInOrderThenServerAnswersWrongCode() {
        LoginActivity loginScreen = openLogin();
        tap(loginScreen, R.id.tabTwo);
        // On the code form, both the send button and the login button check the agreement first
        // and the phone number next.
        tap(loginScreen, R.id.sendCode2);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", lastToast());
        tap(loginScreen, R.id.button2);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", lastToast());
        tap(loginScreen, R.id.radio2);
        tap(loginScreen, R.id.sendCode2);
        assertEquals("请输入手机号", lastToast());
        tap(loginScreen, R.id.button2);
        assertEquals("请输入手机号", lastToast());
        type(loginScreen, R.id.mobile2, MOBILE);
        tap(loginScreen, R.id.button2);
        assertEquals("请输入验证码", lastToast());
        type(loginScreen, R.id.code2, "0000");
        tap(loginScreen, R.id.button2);
        // No code was requested for this number, so the server rejects "0000".
        waitToast("验证码不正确");
        assertNull(nextStarted(loginScreen));
    }

    @Test
    public void registerWithCodeClosesBackToLogin() throws Exception {
        LoginActivity loginScreen = openLogin();
        tap(loginScreen, R.id.register1);
        // The register screen comes from the login screen's own intent, so that link is tested
        // too.
        RegisterActivity screen = start(RegisterActivity.class, nextStarted(loginScreen));
        type(screen, R.id.mobile, MOBILE);
        tap(screen, R.id.sendCode);
        waitToast("发送成功");
        type(screen, R.id.password, "secret123");
        type(screen, R.id.code, server.lastCode(MOBILE));
        tap(screen, R.id.button);
        waitToast("注册成功");
        // isFinishing shows the register screen closed itself after success.
        assertTrue(screen.isFinishing());
        // An API login shows the account now exists with that password.
        assertEquals(1, passwordLogin(MOBILE, "secret123").getInt("code"));
    }

    @Test
    public void registerChecksFieldsInOrderThenServerRejectsShortPassword() throws Exception {
        // Started directly, since only this screen's checks are under test.
        RegisterActivity screen = start(RegisterActivity.class, new Intent(context(), RegisterActivity.class));
        tap(screen, R.id.sendCode);
        assertEquals("请输入手机号", lastToast());
        tap(screen, R.id.button);
        assertEquals("请输入手机号", lastToast());
        type(screen, R.id.mobile, MOBILE);
        tap(screen, R.id.button);
        assertEquals("请输入密码", lastToast());
        // Five characters pass the app's empty check but not the server's 6 to 30 length rule, so
        // the rejection comes from the server.
        type(screen, R.id.password, "12345");
        tap(screen, R.id.button);
        assertEquals("请输入验证码", lastToast());
        // A real code is requested through the API, so the short password is the only error left.
        api("/addons/unidrink/sms/send", null, "mobile", MOBILE, "event", "register");
        type(screen, R.id.code, server.lastCode(MOBILE));
        tap(screen, R.id.button);
        waitToast("密码长度为6-30位");
        assertFalse(screen.isFinishing());
        // The login answer shows that no account was created.
        assertEquals("账号不存在", passwordLogin(MOBILE, "12345").getString("msg"));
    }

    @Test
    public void forgottenPasswordIsResetWithCode() throws Exception {
        register(MOBILE, "secret123");
        LoginActivity loginScreen = openLogin();
        tap(loginScreen, R.id.forgetPassword1);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, nextStarted(loginScreen));
        type(forget, R.id.mobile, MOBILE);
        tap(forget, R.id.sendCode);
        waitToast("发送成功");
        String code = server.lastCode(MOBILE);
        type(forget, R.id.code, code);
        tap(forget, R.id.button);
        // The forget screen passes the mobile and code on as extras; the server checks the code at
        // the reset request.
        Intent next = nextStarted(forget);
        assertEquals(MOBILE, next.getStringExtra("mobile"));
        assertEquals(code, next.getStringExtra("code"));
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, next);
        type(reset, R.id.password, "newpass456");
        type(reset, R.id.repassword, "newpass456");
        tap(reset, R.id.button);
        waitToast("密码重置成功");
        // Unlike the register screen, the reset screen stays open after success.
        assertFalse(reset.isFinishing());
        // The server refuses the old password and accepts the new one, so the stored password
        // changed.
        assertEquals("密码错误", passwordLogin(MOBILE, "secret123").getString("msg"));
        assertEquals(1, passwordLogin(MOBILE, "newpass456").getInt("code"));
    }

    @Test
    public void forgetPasswordScreenChecksPhoneAndCode() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class,
                new Intent(context(), ForgetPasswordActivity.class));
        tap(forget, R.id.sendCode);
        assertEquals("请输入手机号", lastToast());
        tap(forget, R.id.button);
        assertEquals("请输入手机号", lastToast());
        type(forget, R.id.mobile, MOBILE);
        tap(forget, R.id.button);
        assertEquals("请输入验证码", lastToast());
        // mobileClear empties the phone field, and the next send is refused again for a missing
        // number.
        tap(forget, R.id.mobileClear);
        assertEquals("", ((TextView) forget.findViewById(R.id.mobile)).getText().toString());
        tap(forget, R.id.sendCode);
        assertEquals("请输入手机号", lastToast());
        type(forget, R.id.mobile, MOBILE);
        tap(forget, R.id.sendCode);
        // No account exists for this number here, so the server refuses to send a code and no next
        // screen starts.
        waitToast("手机号未注册");
        assertNull(nextStarted(forget));
    }

    @Test
    public void resetScreenChecksPasswordsThenServerRejectsWrongCode() throws Exception {
        register(MOBILE, "secret123");
        // The extras match what the forget screen passes, but carry a code the server does not
        // accept.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class,
                new Intent(context(), ResetPasswordActivity.class).putExtra("mobile", MOBILE).putExtra("code", "0000"));
        tap(reset, R.id.button);
        assertEquals("请输入新密码", lastToast());
        type(reset, R.id.password, "newpass456");
        tap(reset, R.id.button);
        assertEquals("请再次输入新密码", lastToast());
        type(reset, R.id.repassword, "newpass789");
        tap(reset, R.id.button);
        // Mismatched entries are caught on the screen before any request.
        assertEquals("两次密码不一致", lastToast());
        type(reset, R.id.repassword, "newpass456");
        tap(reset, R.id.button);
        waitToast("验证码不正确");
        // The old password still works, so a rejected reset changed nothing.
        assertEquals(1, passwordLogin(MOBILE, "secret123").getInt("code"));
    }

    @Test
    public void logoutFromMyTabClearsLoginAndOpensLoginScreen() throws Exception {
        loginUser(MOBILE);
        TabActivity tabs = startTabs("login_one");
        assertNull(tapMyTab(tabs));
        Fragment my = tabs.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
        click(my.getView().findViewById(R.id.logoutView));
        Intent next = nextStarted(tabs);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_TASK_CLEARED, next.getFlags() & NEW_TASK_CLEARED);
        // Logout empties the whole login file but leaves the campus choice at id 1.
        assertTrue(login().getAll().isEmpty());
        assertEquals(1, context().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Context.MODE_PRIVATE)
                .getInt("campusid", 0));
    }

    @Test
    public void cancellingTheAccountDeregistersItAndOpensLoginScreen() throws Exception {
        String token = loginUser(MOBILE);
        TabActivity tabs = startTabs("login_one");
        assertNull(tapMyTab(tabs));
        Fragment my = tabs.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
        click(my.getView().findViewById(R.id.settingView));
        SettingActivity setting = start(SettingActivity.class, nextStarted(tabs));
        tap(setting, R.id.logout);
        // Cancelling the dialog leaves the account working: userInfo with the same token still
        // answers code 1.
        clickText(dialog().getWindow().getDecorView(), "取消");
        assertEquals(1, api("/addons/unidrink/user/userInfo", token).getInt("code"));
        tap(setting, R.id.logout);
        android.app.Dialog confirm = dialog();
        // The second dialog is identified by its question text before confirming.
        assertTrue(findText(confirm.getWindow().getDecorView(), "确定注销账户？") != null);
        clickText(confirm.getWindow().getDecorView(), "确定");
        // The preferences are cleared after the server request, so the test waits instead of
        // checking at once.
        waitFor(() -> login().getAll().isEmpty());
        Intent next = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_TASK_CLEARED, next.getFlags() & NEW_TASK_CLEARED);
        // The old token and the password are both refused, so the account is gone on the server
        // and not just logged out locally.
        assertEquals("请先登录", api("/addons/unidrink/user/userInfo", token).getString("msg"));
        assertEquals("账号不存在", passwordLogin(MOBILE, "secret123").getString("msg"));
    }
}
