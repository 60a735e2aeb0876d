/*
 * Finds every generated binding class in the databinding package folder on the test class path and
 * calls each one's static inflate(LayoutInflater, ViewGroup, boolean) with a themed context.
 * Failures are collected rather than thrown, so a single run names every broken layout together
 * with its cause.
 */
package com.welrobex.yixiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding rules: every binding class inflates its layout and finds each view with its type. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapping the application in AppTheme lets layouts resolve the theme attributes that
        // style supplies.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        URL folder = getClass().getClassLoader().getResource("com/welrobex/yixiao/databinding");
        StringBuilder broken = new StringBuilder();
        int count = 0;
        // Listing through File works only while the classes sit as plain files in a directory. If
        // getResource finds no such folder, folder is null and this line throws.
        for (String file : new File(folder.toURI()).list()) {
            // Nested classes end in forms such as "Binding$1.class", so they are skipped along
            // with every other non-binding class.
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.welrobex.yixiao.databinding." + file.replace(".class", ""));
            try {
                // inflate is static, so the invoke target is null. Each binding inflates into a
                // fresh FrameLayout parent with attach set to true.
                type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(context), true);
                count++;
            } catch (InvocationTargetException e) {
                broken.append(type.getSimpleName()).append(": ").append(e.getCause()).append('\n');
            }
        }
        // Comparing against "" makes a failure message print each broken binding on its own line.
        assertEquals("", broken.toString());
        // The lower bound catches a scan that finds too few classes. An empty folder would pass
        // the first assertion unnoticed.
        assertTrue(count >= 117);
    }
}
