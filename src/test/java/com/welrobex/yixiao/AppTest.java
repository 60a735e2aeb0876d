package com.welrobex.yixiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the job tests: a fresh stub server per test on the port that Constant reads (the pom
 * gives each test run a free one), and the
 * waits a user makes (for the HTTP answers to reach the main thread).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start("127.0.0.1", Integer.parseInt(Constant.BASE_URL.replaceAll(".*:", "")));
    }

    @After
    public void stopServer() {
        // Calls still on their way are cancelled and ended here, so no answer reaches the next test.
        okhttp3.Dispatcher dispatcher = EasyHttp.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until cond holds (the HTTP callbacks arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with the given text has been shown. */
    protected static void waitToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static void waitText(TextView view, String text) {
        waitFor(() -> text.contentEquals(view.getText()));
    }

    /** Waits until no call of the app is under way and the main looper has run every answer (a loaded screen). */
    protected static void settle() {
        okhttp3.Dispatcher calls = EasyHttp.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on show (CircleDialog, DialogX, bottom sheets), once the main looper has run. */
    protected static android.app.Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing exactly this text inside the given root. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        click(view);
    }

    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the pay password into the dialog on show and confirms it. */
    protected static void enterPassword(String password) {
        View box = dialog().getWindow().getDecorView();
        findInput(box).setText(password);
        clickText(box, "确定");
    }

    protected static android.widget.EditText findInput(View root) {
        if (root instanceof android.widget.EditText) {
            return (android.widget.EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Binds a seeded campus card as the card screen does; its pay password becomes password. */
    protected void bindCard(String token, String name, String card, String password) throws Exception {
        org.junit.Assert.assertEquals(1, api("/addons/unidrink/user/editUser", token, "id_card_name", name,
                "id_card", card, "card_password", password).getInt("code"));
    }

    /** The next activity the given one started. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Calls the stub server as the app does (form POST, token header). */
    protected JSONObject api(String path, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).header("token", token == null ? "" : token)
                .post(body.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** A user registered with an SMS code and logged in, stored as LoginActivity stores it. */
    protected String loginUser(String mobile) throws Exception {
        api("/addons/unidrink/sms/send", null, "mobile", mobile, "event", "register");
        api("/addons/unidrink/user/register", null, "mobile", mobile, "password", "secret123",
                "captcha", server.lastCode(mobile));
        JSONObject data = api("/addons/unidrink/user/login", null, "mobile", mobile, "password", "secret123")
                .getJSONObject("data");
        context().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putInt("mid", data.getInt("id")).putString("mobile", data.getString("mobile"))
                .putString("token", data.getString("token")).commit();
        return data.getString("token");
    }

    /** Scrolls the list to its end and drags it further up (a load-more). */
    protected static void pushUp(View refreshLayout) {
        View content = ((ViewGroup) refreshLayout).getChildAt(((ViewGroup) refreshLayout).getChildCount() - 1);
        content.scrollBy(0, 100000);
        swipe(refreshLayout, 400, 100);
    }

    /** Drags a finger over the view from fromY to toY. */
    protected static void swipe(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = 100;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The campus chosen as HomeFragment stores it. */
    protected static void chooseCampus(int id, String name, String address) {
        context().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Context.MODE_PRIVATE).edit()
                .putInt("campusid", id).putString("campusname", name).putString("campusaddress", address).commit();
    }
}
