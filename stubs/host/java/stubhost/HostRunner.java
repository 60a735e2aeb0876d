/*
 * Host stand-in (not part of the app): plays the phone and its first-run user for the README's start
 * command (stubs/start.sh). Under Robolectric it starts the stub server on this machine at the address
 * util.Constant reads, launches the manifest's launcher activity, agrees to the consent dialog, lets the
 * splash hand over to TabActivity as the system would, picks the first campus in the home tab's picker,
 * then prints the texts on the home screen and saves a PNG of it (target/home.png). Everything the
 * screens do is the app's own code.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrobex.yixiao.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class HostRunner {

    /** java stubhost.HostRunner: runs the phone session below and exits 0 when it went through. */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void startApp() throws Exception {
        URI address = URI.create(Constant.BASE_URL);
        StubServer server = StubServer.start(address.getHost(), address.getPort());
        System.out.println("stub server at " + server.baseUrl());
        try {
            // The phone launches the manifest's launcher activity.
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();

            // First run: the user agrees to the consent dialog.
            Dialog consent = waitDialog();
            click(findText(consent.getWindow().getDecorView(), "同意"));

            // The splash counts down and starts the next screen; the phone brings it up.
            waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 10000);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (splash.get().isFinishing()) {
                splash.pause().stop().destroy();
            }
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> home = Robolectric.buildActivity(nextClass, next).setup();
            Activity activity = home.get();

            // First run of the home tab: the campus picker; the user takes the first campus.
            Dialog picker = waitDialog();
            ListView list = findList(picker.getWindow().getDecorView());
            waitFor(() -> list.getChildCount() > 0, 10000);
            System.out.println("campus: " + ((TextView) list.getChildAt(0)).getText());
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            idle();

            // The user looks at the screen once it stops changing.
            View content = activity.findViewById(android.R.id.content);
            waitSettled(content);

            System.out.println("home screen texts (" + activity.getClass().getSimpleName() + "):");
            for (String text : shownTexts(content)) {
                System.out.println("  " + text);
            }

            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            File png = new File("target/home.png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getPath());
        } finally {
            server.stop();
            System.out.println("stub server stopped");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (the HTTP answers and timer ticks arrive from other threads). */
    private static void waitFor(BooleanSupplier cond, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in time");
            }
            Thread.sleep(20);
        }
    }

    /** The newest dialog on screen, once one is showing. */
    private static Dialog waitDialog() throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            found[0] = ShadowDialog.getLatestDialog();
            return found[0] != null && found[0].isShowing();
        }, 10000);
        return found[0];
    }

    /** Waits until the shown texts stay the same for a second (at most 20 s). */
    private static void waitSettled(View root) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        List<String> last = shownTexts(root);
        long since = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 1000) {
            Thread.sleep(100);
            idle();
            List<String> now = shownTexts(root);
            if (!now.equals(last)) {
                last = now;
                since = System.currentTimeMillis();
            }
        }
    }

    private static void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to click");
        }
        view.performClick();
        idle();
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Texts of the TextViews shown on the screen, in layout order. */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
