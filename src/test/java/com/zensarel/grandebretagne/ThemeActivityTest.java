/*
 * Exercises ThemeActivity, BaseActivity's theme menu and StatusBarView under Robolectric, with
 * theme lists served by a MockWebServer. ThemeActivity asks for get_themes while it is set up and
 * lists the app's own colour pair first, then each theme of a verified answer. A refusal shows the
 * verify dialog and no network shows a toast, and both leave only the app's pair. Tapping a theme
 * stores its colours in SharedPref, repaints the toolbar and status bar gradients and sets
 * Constants.isThemeChanged, which BaseActivity clears when it repaints on return.
 */
package com.zensarel.grandebretagne;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.adnetwork.BannerView;
import com.zensarel.utils.Constants;
import com.zensarel.utils.SharedPref;
import com.zensarel.utils.StatusBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    /**
     * Read when the class loads, before any test changes it, so that stop can put it back.
     */
    static final String URL = Constants.SERVER_URL;
    static final int APP_FIRST = 0xFF1E3A8A, APP_SECOND = 0xFFE53935; // primaryDark, primary
    MockWebServer server = new MockWebServer();

    @Before public void start() throws Exception {
        server.start();
        Constants.SERVER_URL = server.url("/").toString();
    }

    /**
     * isThemeChanged is static, so a test that sets it would leak into the next one.
     */
    @After public void stop() throws Exception {
        server.shutdown();
        Constants.SERVER_URL = URL;
        Constants.isThemeChanged = false;
    }

    static int[] colors(View v) {
        // Each painted view is expected to carry a GradientDrawable; its colours are compared in
        // order.
        return ((GradientDrawable) v.getBackground()).getColors();
    }

    /** Opens the screen against the server's answer and runs the main looper until the grid is set. */
    ThemeActivity open(String answer) throws Exception {
        // Queued before the activity is built, since the activity asks for themes while being set
        // up.
        server.enqueue(new MockResponse().setBody(answer));
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView_theme);
        for (long end = System.currentTimeMillis() + 5000; rv.getAdapter() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the looper clock a further 100 ms so that delayed work after the adapter is set
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    @Test public void verifiedThemesAreListedAfterTheAppsOwnAndATapRepaints() throws Exception {
        ThemeActivity a = open("{\"success\":\"1\",\"verify_status\":\"1\",\"msg\":\"\",\"data\":["
                + "{\"id\":\"4\",\"first_color\":\"#112233\",\"second_color\":\"#445566\"},"
                + "{\"id\":\"5\",\"first_color\":\"#778899\",\"second_color\":\"#AABBCC\"}]}");
        assertTrue(server.takeRequest().getBody().readUtf8().contains("get_themes"));
        Toolbar toolbar = a.findViewById(R.id.toolbar_theme);
        assertEquals("Themes", toolbar.getTitle().toString());
        assertTrue(((LinearLayout) a.findViewById(R.id.ll_adView_theme)).getChildAt(0) instanceof BannerView);
        RecyclerView rv = a.findViewById(R.id.recyclerView_theme);
        // The app's own theme plus the two served ones.
        assertEquals(3, rv.getChildCount());
        assertArrayEquals(new int[]{APP_FIRST, APP_SECOND}, colors(toolbar));

        // Index 1 is the first served theme, id 4.
        View cell = rv.getChildAt(1);
        // A point 5 px inside the cell's top-left corner, in RecyclerView coordinates.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 10 ms apart at the same point make a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));

        // "#112233" and "#445566" parsed with full alpha.
        int[] picked = {0xFF112233, 0xFF445566};
        SharedPref pref = new SharedPref(a);
        assertArrayEquals(picked, new int[]{pref.getFirstColor(), pref.getSecondColor()});
        assertArrayEquals(picked, colors(toolbar));
        assertArrayEquals(picked, colors(a.findViewById(R.id.statusBar_theme)));
        // Tells other screens to repaint; the menu test shows BaseActivity acting on it.
        assertTrue(Constants.isThemeChanged);

        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test public void refusedAnswerShowsTheVerifyDialogAndKeepsTheAppsTheme() throws Exception {
        ThemeActivity a = open("{\"success\":\"1\",\"verify_status\":\"-1\",\"msg\":\"Buy a licence\"}");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unauthorized access", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Buy a licence", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recyclerView_theme);
        // Only the app's own theme is listed when the answer is refused.
        assertEquals(1, rv.getChildCount());
        assertArrayEquals(new int[]{APP_FIRST, APP_SECOND}, colors(rv.getChildAt(0)));
    }

    @Test public void noNetworkToastsAsksNothingAndListsTheAppsTheme() {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // No request reached the server.
        assertEquals(0, server.getRequestCount());
        RecyclerView rv = a.findViewById(R.id.recyclerView_theme);
        assertEquals(1, rv.getChildCount());
        assertArrayEquals(new int[]{APP_FIRST, APP_SECOND}, colors(rv.getChildAt(0)));
    }

    @Test public void homeMenuOpensThemesAndRepaintsOnReturnAfterAChange() {
        ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup();
        Toolbar toolbar = c.get().findViewById(R.id.toolbar_base);
        // Runs pending main-looper work before the toolbar's menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_theme, 0));
        assertEquals(ThemeActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());

        c.pause().stop();
        new SharedPref(c.get()).setThemeColors(0xFF000001, 0xFF000002);
        Constants.isThemeChanged = true;
        // Restarting and resuming with the flag set repaints from the saved colours and clears the
        // flag.
        c.restart().resume();
        assertArrayEquals(new int[]{0xFF000001, 0xFF000002}, colors(toolbar));
        assertFalse(Constants.isThemeChanged);
    }

    @Test public void statusBarViewTakesTheTopInsetAsItsHeight() {
        StatusBarView v = new StatusBarView(RuntimeEnvironment.getApplication());
        // Top inset 63 and bottom inset 9; only the top inset should decide the height.
        v.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 63, 0, 9)).build());
        // Width is exactly 400 and height at most 800, so the height comes from the view itself.
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(63, v.getMeasuredHeight());
    }
}
