/*
 * Drives the start-up screens under Robolectric against the stub server: the consent dialog on the
 * splash, the consent flag it stores, the countdown that hands over to TabActivity, the splash
 * image load, the agreement and privacy pages linked from the dialog, and the update check
 * TabActivity runs. Consent is one SharedPreferences int, which tests either preset before
 * starting the splash or read back afterwards. The system properties stub.version and stub.force
 * are set before TabActivity starts to change the version answer, and are cleared after every
 * test.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrobex.yixiao.activity.AgreementActivity;
import com.welrobex.yixiao.activity.MainActivity;
import com.welrobex.yixiao.activity.PrivacyActivity;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;

/** Consent, splash, agreement pages, update check. */
public class StartTest extends AppTest {

    /**
     * setup() runs create, start and resume, so the consent dialog or countdown is already up when
     * this returns.
     */
    private MainActivity startSplash() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Reads the same file and key the app writes; 0 when the key is absent, 1 once the user has
     * agreed.
     */
    private static int consentFlag() {
        return context().getSharedPreferences(Constant.SHARED_PREFERENCES_AGREEMENT, Context.MODE_PRIVATE)
                .getInt("agreement_privacy", 0);
    }

    /** Taps the link in the dialog body that covers the given label, as a finger on the text would. */
    private static void clickLink(TextView body, String label) {
        Spanned text = (Spanned) body.getText();
        // If the label is absent, start is -1 and no span can match, so the AssertionError below
        // fires.
        int start = text.toString().indexOf(label);
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Both ends must match exactly, so a span covering wider or different text is not
            // taken for this label.
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + label.length()) {
                span.onClick(body);
                // Runs work posted by onClick, such as starting an activity, before the caller
                // checks what was started.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no link on " + label);
    }

    /** TabActivity as the splash starts it, with a campus already chosen (no campus picker). */
    private static TabActivity startTabs() {
        // The campus is chosen beforehand so the campus picker never opens, leaving the update
        // dialog as the only dialog to find.
        chooseCampus(1, "东湖校区", "洪山区");
        Bundle bundle = new Bundle();
        // Same extra the splash puts on its intent, as agreeingStoresConsentAndCountsDownToHome
        // asserts.
        bundle.putString("fromtype", "main");
        Intent intent = new Intent(context(), TabActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    /** Waits until every request sent so far has been answered and its callback has run. */
    private static void waitAnswers() {
        Dispatcher dispatcher = EasyHttp.getInstance().getOkHttpClient().dispatcher();
        // Queued calls count too, since they would start later; only when both counts are zero has
        // every request been answered.
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        // Response callbacks are delivered on the main looper, so it is idled after the network
        // has gone quiet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The update dialog on show (titled R.string.update_title), or null. */
    private static Dialog updateDialog() {
        String title = context().getString(R.string.update_title);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list can still hold dismissed dialogs, so isShowing keeps only one
            // on screen, matched by its title text.
            if (d.isShowing() && findText(d.getWindow().getDecorView(), title) != null) {
                return d;
            }
        }
        return null;
    }

    @After
    public void clearServerVersion() {
        // Clearing both properties lets the next test start from the stub's default version, with
        // no forced update.
        System.clearProperty("stub.version");
        System.clearProperty("stub.force");
    }

    @Test
    public void agreeingStoresConsentAndCountsDownToHome() {
        MainActivity splash = startSplash();
        clickText(dialog().getWindow().getDecorView(), "同意");
        assertEquals(1, consentFlag());
        TextView skip = splash.findViewById(R.id.textView);
        // The label counts down from 3 (see splashShowsServerImageAndSkipOpensHome); at 0 the
        // splash starts TabActivity and finishes.
        waitText(skip, "跳过 0");
        Intent next = nextStarted(splash);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("fromtype"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTwiceClosesWithoutConsentAndAsksAgainNextStart() {
        MainActivity splash = startSplash();
        Dialog first = dialog();
        // Not cancelable, so back or an outside tap cannot dismiss it; only its buttons close it.
        assertFalse(shadowOf(first).isCancelable());
        clickText(first.getWindow().getDecorView(), "暂不使用");
        Dialog second = dialog();
        assertNotNull(findText(second.getWindow().getDecorView(), "温馨提示"));
        assertEquals("需同意《用户协议》和《隐私政策》后我们才能继续为你提供服务",
                ((TextView) second.findViewById(R.id.agreementPrivacyTwo)).getText().toString());
        // The second dialog's decline closes the splash without starting any screen or storing
        // consent.
        clickText(second.getWindow().getDecorView(), "放弃使用");
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
        assertEquals(0, consentFlag());

        // Next start asks again; agreeing in the second dialog stores the flag and starts the countdown.
        MainActivity again = startSplash();
        clickText(dialog().getWindow().getDecorView(), "暂不使用");
        clickText(dialog().getWindow().getDecorView(), "同意");
        assertEquals(1, consentFlag());
        // Going from 3 to 2 proves the countdown started after agreeing in the second dialog.
        waitText(again.findViewById(R.id.textView), "跳过 2");
    }

    @Test
    public void splashShowsServerImageAndSkipOpensHome() {
        context().getSharedPreferences(Constant.SHARED_PREFERENCES_AGREEMENT, Context.MODE_PRIVATE).edit()
                .putInt("agreement_privacy", 1).commit();
        MainActivity splash = startSplash();
        // read before the image is waited for: the countdown ticks on a timer of real time
        TextView skip = splash.findViewById(R.id.textView);
        // With consent preset, the countdown starts at 3 and no dialog is shown.
        assertEquals("跳过 3", skip.getText().toString());
        assertNull(dialog());
        ImageView image = splash.findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() != null);
        click(skip);
        Intent next = nextStarted(splash);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("fromtype"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashEndsItsCountdownAndImageLoad() throws Exception {
        context().getSharedPreferences(Constant.SHARED_PREFERENCES_AGREEMENT, Context.MODE_PRIVATE).edit()
                .putInt("agreement_privacy", 1).commit();
        // Reflection reaches the stub server's private data object so the test can hold its lock.
        java.lang.reflect.Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        ActivityController<MainActivity> controller;
        // The lock is held from creation through destroy; any server code that locks the same
        // object waits until the splash is gone.
        synchronized (data.get(server)) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        settle();
        // 3.5 s of real time would be enough for ticks to arrive had the countdown outlived the
        // screen; idling then runs any that were posted.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        // the countdown ended with the screen: no tick came, so none could reach 0 and open Home
        assertEquals("跳过 3", ((TextView) controller.get().findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void splashImageFailureShowsToast() {
        // Stopping the server first makes the splash's request fail, which shows the failure
        // toast.
        server.stop();
        startSplash();
        waitToast("查询失败");
    }

    @Test
    public void dialogLinksOpenUserAgreementAndPrivacyPolicy() throws Exception {
        // Expected page texts come straight from the stub's agreement endpoint, so the check does
        // not depend on fixed copy.
        JSONObject texts = api("/addons/unidrink/index/agreement", null).getJSONObject("data");
        MainActivity splash = startSplash();
        TextView body = dialog().findViewById(R.id.agreementPrivacyTwo);

        clickLink(body, "《用户协议》");
        Intent intent = nextStarted(splash);
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        WebView agreementWeb = agreement.findViewById(R.id.webView);
        // The HTML arrives after an HTTP answer, so the test polls until loadDataWithBaseURL has
        // been called.
        waitFor(() -> shadowOf(agreementWeb).getLastLoadDataWithBaseURL() != null);
        assertEquals(texts.getString("user_agreement"), shadowOf(agreementWeb).getLastLoadDataWithBaseURL().data);
        click(agreement.findViewById(R.id.backImage));
        assertTrue(agreement.isFinishing());

        clickLink(body, "《隐私政策》");
        intent = nextStarted(splash);
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView privacyWeb = privacy.findViewById(R.id.webView);
        // The privacy page first loads this URL, then replaces it with the fetched HTML checked
        // below.
        assertEquals(Constant.HTTP_URL + "/h5/#/pages/index/service", shadowOf(privacyWeb).getLastLoadedUrl());
        waitFor(() -> shadowOf(privacyWeb).getLastLoadDataWithBaseURL() != null);
        assertEquals(texts.getString("privacy_agreement"), shadowOf(privacyWeb).getLastLoadDataWithBaseURL().data);
        // Opening both pages from the dialog links leaves consent unrecorded.
        assertEquals(0, consentFlag());
    }

    @Test
    public void higherServerVersionOffersUpdateThatDownloadsAndOpensInstaller() {
        // A version above the app's own makes the update dialog appear, with a cancel button
        // because no forced update is set.
        System.setProperty("stub.version", "1.0.1");
        startTabs();
        waitFor(() -> updateDialog() != null);
        Dialog update = updateDialog();
        assertNotNull(findText(update.getWindow().getDecorView(), "1.修复已知问题\n2.优化下单体验"));
        assertNotNull(findText(update.getWindow().getDecorView(), context().getString(R.string.update_cancel)));
        clickText(update.getWindow().getDecorView(), context().getString(R.string.update_ok));
        waitFor(() -> !update.isShowing());
        // The installer intent is started through the application, so it is read from the
        // application shadow rather than the activity's.
        Intent installer = shadowOf((android.app.Application) context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Only the file name at the end of the path is checked, not the download directory.
        assertTrue(installer.getData().getPath().endsWith("/yixiao.apk"));
    }

    @Test
    public void noUpdateDialogForSameVersionAndForcedUpdateCannotBeDeclined() {
        startTabs();
        // Waiting for every answer first makes the null check mean no dialog came, not that the
        // answer was still on its way.
        waitAnswers();
        assertNull(updateDialog());

        System.setProperty("stub.version", "1.1.0");
        System.setProperty("stub.force", "1");
        // A second TabActivity in the same test; updateDialog only returns dialogs still showing
        // with the update title.
        startTabs();
        waitFor(() -> updateDialog() != null);
        Dialog update = updateDialog();
        assertNotNull(findText(update.getWindow().getDecorView(), context().getString(R.string.update_ok)));
        assertNull(findText(update.getWindow().getDecorView(), context().getString(R.string.update_cancel)));
        // With force set, the dialog has no cancel button and cannot be dismissed by back or an
        // outside tap.
        assertFalse(shadowOf(update).isCancelable());
    }
}
