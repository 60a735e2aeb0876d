package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welrobex.yixiao.activity.MainActivity;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1-J4: consent, splash, agreement pages, update check. */
public class StartTest extends AppTest {

    private MainActivity startSplash() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void agreeingStoresConsentAndCountsDownToHome() {
        MainActivity splash = startSplash();
        clickText(dialog().getWindow().getDecorView(), "同意");
        assertEquals(1, context().getSharedPreferences(Constant.SHARED_PREFERENCES_AGREEMENT, Context.MODE_PRIVATE)
                .getInt("agreement_privacy", 0));
        TextView skip = splash.findViewById(R.id.textView);
        waitText(skip, "跳过 0");
        Intent next = nextStarted(splash);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("fromtype"));
        assertTrue(splash.isFinishing());
    }
}
