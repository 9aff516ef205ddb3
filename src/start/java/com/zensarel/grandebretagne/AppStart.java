package com.zensarel.grandebretagne;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.zensarel.device.AndroidKeyStoreStandIn;
import com.zensarel.server.AppServerStandIn;
import com.zensarel.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start on its host: Robolectric launches SplashActivity (or the screen named by
 * -Dscreen=BaseActivity / ThemeActivity) with the app server's stand-in running on this machine
 * and the device keystore stand-in installed, prints what the screen shows and saves a screenshot
 * under target/. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "SplashActivity");
        HttpServer server = AppServerStandIn.start(0);
        Constants.SERVER_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        AndroidKeyStoreStandIn.install();
        try {
            Class<? extends Activity> type = Class.forName("com.zensarel.grandebretagne." + screen).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            Intent next = null;
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null && next == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Screen: " + screen + " \"" + activity.getTitle() + "\"");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null) {
                System.out.println("Dialog: " + text(dialog.findViewById(androidx.appcompat.R.id.alertTitle))
                        + " | " + text(dialog.findViewById(android.R.id.message)));
                for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
                    Button button = dialog.getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) System.out.println("Button: " + button.getText());
                }
            }
            if (next != null) System.out.println("Opened: " + next.getComponent().getShortClassName());
            screenshot(activity.getWindow().getDecorView(), dialog == null ? null : dialog.getWindow().getDecorView(), screen);
        } finally {
            AndroidKeyStoreStandIn.uninstall();
            server.stop(0);
        }
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** Draws the screen, and the dialog centred over it, into target/screenshots/<screen>.png. */
    private static void screenshot(View screen, View dialog, String name) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null) {
                canvas.drawARGB(128, 0, 0, 0);
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            File file = new File("target/screenshots/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("No screenshot: Robolectric's native graphics did not load (" + e + ")");
        }
    }
}
