/*
 * Runs SplashActivity under Robolectric against a MockWebServer and checks where each launch
 * leads. On a first run the activity posts get_app_details; a verified answer saves ad types, app
 * details and the first-run flag and opens LoginActivity. A refusal, an unreachable server or no
 * network shows a dialog instead, and an answer asking for an update shows an Update dialog. Later
 * runs log in with the stored details and go to BaseActivity, and a deep link sets the push type
 * and id in Constants. Tests write Constants.SERVER_URL, so setUp saves every public static field
 * of Constants and tearDown restores them.
 */
package com.zensarel.grandebretagne;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.zensarel.device.AndroidKeyStoreStandIn;
import com.zensarel.utils.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Start of a verified answer; callers append the data object plus one closing brace for the
     * outer object.
     */
    static final String OK = "{\"success\":\"1\",\"verify_status\":\"1\",\"msg\":\"\",\"data\":";
    Context app = ApplicationProvider.getApplicationContext();
    MockWebServer server = new MockWebServer();
    /**
     * The public static fields of Constants as they were before the test, keyed by field.
     */
    Map<Field, Object> saved = new HashMap<>();

    @Before public void setUp() throws Exception {
        for (Field f : Constants.class.getFields()) saved.put(f, f.get(null));
        AndroidKeyStoreStandIn.install();
    }

    @After public void tearDown() throws Exception {
        for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
        AndroidKeyStoreStandIn.uninstall();
        server.shutdown();
    }

    /**
     * Answers are queued in order, one for each request the activity makes.
     */
    void answer(String... bodies) {
        for (String b : bodies) server.enqueue(new MockResponse().setBody(b));
        Constants.SERVER_URL = server.url("/").toString();
    }

    JSONObject sent() throws Exception {
        // Waits up to 5 seconds for the next request; its body starts with data= and carries
        // URL-encoded JSON after it.
        String form = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        return new JSONObject(URLDecoder.decode(form.substring("data=".length()), "UTF-8"));
    }

    SharedPref later(String loginType) {
        SharedPref sp = new SharedPref(app);
        sp.setIsFirst(false);
        sp.setIsAutoLogin(true);
        // Only email, password and login type are filled, for a run past the first with auto-login
        // on.
        sp.setLoginDetails("", "", "", "ann@example.org", "", false, "pw", loginType);
        return sp;
    }

    static SplashActivity launch(Intent intent) {
        // setup takes the activity through create, start and resume; a null intent means no deep
        // link.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the main looper until done (the AsyncTask posts its end from its own thread). */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 5 seconds, idling the main looper each time so that work
        // posted from other threads runs.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    static String text(View v) { return ((TextView) v).getText().toString(); }

    /** The dialog shown, its texts and buttons; negative null means no such button. */
    static AlertDialog dialog(String title, String message, String negative, String positive) throws Exception {
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, text(d.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertEquals(message, text(d.findViewById(android.R.id.message)));
        assertEquals(positive, text(d.getButton(BUTTON_POSITIVE)));
        View n = d.getButton(BUTTON_NEGATIVE);
        // A negative button that is not visible is compared as null.
        assertEquals(negative, n.getVisibility() == View.VISIBLE ? text(n) : null);
        return d;
    }

    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idled so that anything the click posts has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launch finished and started the screen c, which opens. */
    static void opens(Activity a, Class<? extends Activity> c) throws Exception {
        // The activity must finish first; the next started activity is then built and set up to
        // show that it opens.
        assertTrue(await(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(c, next).setup();
    }

    @Test
    public void firstRunVerifiedSavesDetailsAndOpensLogin() throws Exception {
        answer(OK + "{\"app_name\":\"Radio GB\",\"show_update_dialog\":true,\"app_new_version\":\"1\","
                + "\"banner_ad_type\":\"facebook\",\"interstitial_ad_type\":\"startapp\",\"native_ad_type\":\"wortise\"}}");
        opens(launch(null), LoginActivity.class);

        JSONObject req = sent();
        assertEquals("get_app_details", req.getString("method_name"));
        assertEquals(app.getPackageName(), req.getString("package_name"));
        // Ad types are saved in the setting preferences under the keys banner, inter and native.
        Map<String, ?> prefs = app.getSharedPreferences("setting", 0).getAll();
        assertEquals("facebook startapp wortise", prefs.get("banner") + " " + prefs.get("inter") + " " + prefs.get("native"));
        assertFalse(new SharedPref(app).getIsFirst());
        // The app name and version from the answer are stored as a row of the about table.
        try (Cursor c = new DBHelper(app).getReadableDatabase().rawQuery("SELECT name, version FROM about", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Radio GB 1", c.getString(0) + " " + c.getString(1));
        }
    }

    @Test
    public void firstRunWithServerUnreachableOffersTryAgainAndExit() throws Exception {
        MockWebServer closed = new MockWebServer();
        closed.start();
        // The URL is taken before the server shuts down, so requests go to a port where nothing
        // listens.
        Constants.SERVER_URL = closed.url("/").toString();
        closed.shutdown();

        launch(null);
        dialog("Server error", "The server could not be reached. Please try again", "Try again", "Exit");
    }

    @Test
    public void firstRunWithoutNetworkOffersTryAgainAndExit() throws Exception {
        // With no active network the offline dialog appears.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(null);
        dialog("No internet connection", "Connect to the internet and try again", "Try again", "Exit");
    }

    @Test
    public void refusedVerificationShowsServerMessageAndExitOnly() throws Exception {
        // Both -1 and -2 give the same refusal dialog with only Exit, which finishes the activity.
        for (String status : new String[]{"-1", "-2"}) {
            // Cleared so that the wait below sees this round's dialog, not the previous one.
            ShadowDialog.reset();
            answer("{\"success\":\"1\",\"verify_status\":\"" + status + "\",\"msg\":\"Not licensed\"}");
            SplashActivity a = launch(null);
            click(dialog("Unauthorized access", "Not licensed", null, "Exit"), BUTTON_POSITIVE);
            assertTrue(a.isFinishing());
        }
        // No details were saved, so the first-run flag is still set.
        assertTrue(new SharedPref(app).getIsFirst());
    }

    @Test
    public void verifiedWithUpdateDueOffersUpdateAndCancel() throws Exception {
        String due = OK + "{\"show_update_dialog\":true,\"app_new_version\":\"2\",\"app_update_desc\":\"Get 2\","
                + "\"app_redirect_url\":\"https://localhost/get\",\"cancel_update_status\":true}}";
        // One answer per launch, because the second launch asks again.
        answer(due, due);
        SplashActivity a = launch(null);
        click(dialog("Update", "Get 2", "Cancel", "Update"), BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // Update opens the redirect URL as the next activity's data.
        assertEquals("https://localhost/get", shadowOf(a).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        a = launch(null);
        click(dialog("Update", "Get 2", "Cancel", "Update"), BUTTON_NEGATIVE);
        // Cancel skips the update and goes on to BaseActivity.
        opens(a, BaseActivity.class);
    }

    @Test
    public void laterRunLogsInWithStoredEmailAndPasswordThenGoesHome() throws Exception {
        later("normal");
        answer(OK + "{\"user_id\":\"7\",\"user_name\":\"Ann\"}}");
        opens(launch(null), BaseActivity.class);

        JSONObject req = sent();
        // The login request carries the stored type, email and password.
        assertEquals("user_login normal ann@example.org pw",
                req.get("method_name") + " " + req.get("type") + " " + req.get("email") + " " + req.get("password"));
        SharedPref now = new SharedPref(app);
        // The answer's user id and name are saved, and the user is marked as logged in.
        assertTrue(now.isLogged());
        assertEquals("7 Ann ann@example.org", now.getUserId() + " " + now.getUserName() + " " + now.getEmail());
    }

    @Test
    public void facebookLoginWithoutSessionSwitchesAutoLoginOffAndGoesHome() throws Exception {
        later("facebook");
        // No answer is queued here; the test expects BaseActivity with auto-login switched off.
        opens(launch(null), BaseActivity.class);
        assertFalse(new SharedPref(app).getIsAutoLogin());
    }

    @Test
    public void deepLinkSetsPushTypeAndId() {
        new SharedPref(app).setIsFirst(false);
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/share?radio_id=25")));
        // radio_id gives pushType radio, and mp3_id below gives ondemand, each with its id.
        assertEquals("radio 25", Constants.pushType + " " + Constants.pushRID);
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/share?mp3_id=9")));
        assertEquals("ondemand 9", Constants.pushType + " " + Constants.pushRID);
    }
}
