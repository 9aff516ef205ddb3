/*
 * Checks, under Robolectric, three things about SharedPref. Values written by one instance can be
 * read back by new instances. The login email is stored in the "setting" preferences file in a
 * form other than its plain text. setCheckSleepTime clears only a timer whose end time has passed.
 * Theme colours fall back to colour resources until set. Each test installs the in-memory
 * AndroidKeyStore provider first and removes it, with its keys, afterwards.
 */
package com.zensarel.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.zensarel.device.AndroidKeyStoreStandIn;
import com.zensarel.grandebretagne.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefTest {
    Application app = ApplicationProvider.getApplicationContext();

    @Before public void setUp() { AndroidKeyStoreStandIn.install(); }
    @After public void tearDown() { AndroidKeyStoreStandIn.uninstall(); }

    @Test
    public void loginDetailsReadBackDecryptedByANewInstance() {
        // The writing instance is dropped at once, so every getter below reads through a separate
        // SharedPref object rather than the writer's own fields.
        new SharedPref(app).setLoginDetails("7", "Ann", "555", "ann@example.org", "auth9", true, "pw", "normal");

        SharedPref later = new SharedPref(app);
        assertEquals("7", later.getUserId());
        assertEquals("Ann", later.getUserName());
        assertEquals("555", later.getUserMobile());
        assertEquals("ann@example.org", later.getEmail());
        assertEquals("auth9", later.getAuthID());
        assertEquals("pw", later.getPassword());
        assertEquals("normal", later.getLoginType());
        assertTrue(later.getIsRemember());
        // The raw stored email must be non-empty and must not contain the address, so it is not
        // kept as plain text. An empty string also fails, which rules out a missing key.
        String stored = app.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("email", "");
        assertFalse(stored.isEmpty() || stored.contains("ann@example.org"));

        // setRemember(true) alone, after a full login, must leave a fresh instance reading an
        // empty password.
        later.setRemember(true);
        assertEquals("", new SharedPref(app).getPassword());
    }

    @Test
    public void checkSleepTimeClearsExpiredTimerAndKeepsFutureOne() {
        SharedPref pref = new SharedPref(app);
        // With the end one minute ahead, the check must keep the timer on and its end time
        // unchanged.
        long future = System.currentTimeMillis() + 60_000;
        pref.setSleepTime(true, future, 3);
        pref.setCheckSleepTime();
        assertTrue(pref.getIsSleepTimeOn());
        assertEquals(future, pref.getSleepTime());

        // An end time 1 ms in the past counts as expired, so the check turns the timer off and
        // resets both its time and its ID (3 here) to 0.
        pref.setSleepTime(true, System.currentTimeMillis() - 1, 3);
        pref.setCheckSleepTime();
        assertFalse(pref.getIsSleepTimeOn());
        assertEquals(0, pref.getSleepTime());
        assertEquals(0, pref.getSleepID());
    }

    @Test
    public void themeColoursFallBackToResourcesUntilSet() {
        SharedPref pref = new SharedPref(app);
        // Before any setThemeColors call, the getters return the resolved values of
        // R.color.primaryDark and R.color.primary.
        assertEquals(ContextCompat.getColor(app, R.color.primaryDark), pref.getFirstColor());
        assertEquals(ContextCompat.getColor(app, R.color.primary), pref.getSecondColor());

        // Both colours are full-alpha ARGB values, and they are read back through new instances,
        // so they must come from storage.
        pref.setThemeColors(0xFF112233, 0xFF445566);
        assertEquals(0xFF112233, new SharedPref(app).getFirstColor());
        assertEquals(0xFF445566, new SharedPref(app).getSecondColor());
    }
}
