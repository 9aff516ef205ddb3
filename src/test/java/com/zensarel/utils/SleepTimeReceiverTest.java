/*
 * Checks that SleepTimeReceiver clears the stored sleep timer and starts PlayService with the STOP
 * action. It also checks that PlayService stops itself for that intent but not for a plain start.
 * The stopped helper replays an intent into a real service instance and reports whether it called
 * stopSelf.
 */
package com.zensarel.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zensarel.device.AndroidKeyStoreStandIn;
import com.zensarel.grandebretagne.PlayService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SleepTimeReceiverTest {
    Application app = ApplicationProvider.getApplicationContext();

    @Before public void setUp() { AndroidKeyStoreStandIn.install(); }
    @After public void tearDown() { AndroidKeyStoreStandIn.uninstall(); }

    static boolean stopped(Intent start) {
        // Runs onCreate and then onStartCommand once, with flags 0 and start ID 1. get returns the
        // service so its shadow can be inspected.
        PlayService s = Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1).get();
        return shadowOf(s).isStoppedBySelf();
    }

    @Test
    public void timerEndClearsTimerAndStopsPlayService() {
        SharedPref pref = new SharedPref(app);
        // The timer is set a minute ahead with ID 2, so any clearing must come from the receiver,
        // not from expiry.
        pref.setSleepTime(true, System.currentTimeMillis() + 60_000, 2);

        // The receiver acts on an intent with no action or extras.
        new SleepTimeReceiver().onReceive(app, new Intent());

        assertFalse(pref.getIsSleepTimeOn());
        assertEquals(0, pref.getSleepTime());
        assertEquals(0, pref.getSleepID());
        // getNextStartedService takes the first service start the receiver issued. It must be an
        // explicit intent to PlayService carrying the STOP action.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("com.prince.viavi.saveimage.action.STOP", sent.getAction());
        assertEquals(PlayService.class.getName(), sent.getComponent().getClassName());
        assertTrue(stopped(sent));
    }

    @Test
    public void startWithoutStopKeepsPlayServiceRunning() {
        // An explicit start with no action must leave the service running.
        assertFalse(stopped(new Intent(app, PlayService.class)));
    }
}
