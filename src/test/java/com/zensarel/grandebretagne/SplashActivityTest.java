package com.zensarel.grandebretagne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zensarel.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the main looper until the launch shows a dialog (the AsyncTask posts from its thread). */
    static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunWithServerUnreachableOffersTryAgainAndExit() throws Exception {
        MockWebServer closed = new MockWebServer();
        closed.start();
        Constants.SERVER_URL = closed.url("/").toString();
        closed.shutdown();

        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = awaitDialog();

        assertNotNull(dialog);
        assertEquals("Server error",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("The server could not be reached. Please try again",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Try again", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
