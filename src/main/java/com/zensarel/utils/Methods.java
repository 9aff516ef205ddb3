package com.zensarel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.adnetwork.BannerView;
import com.zensarel.grandebretagne.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Helpers shared by the screens: the app server's requests, network state, theme painting,
 * banner ads and small dialogs.
 */
public class Methods {

    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    private final SharedPref sharedPref;

    public Methods(Context context) {
        this.context = context;
        this.sharedPref = new SharedPref(context);
    }

    /**
     * Builds the form body of one API call: a single field "data" holding a JSON object with
     * method_name, package_name, page and every non-empty argument under its own name. No screen
     * sends a file, so image is not sent.
     */
    public RequestBody getAPIRequest(String methodName, int page, String authId, String itemId, String searchText, String catId,
                                     String userId, String type, String email, String password, String name, String phone,
                                     String rating, String message, File image) {
        JSONObject json = new JSONObject();
        try {
            json.put("method_name", methodName);
            json.put("package_name", context.getPackageName());
            json.put("page", page);
            String[] keys = {"auth_id", "item_id", "search_text", "cat_id", "user_id", "type", "email", "password", "name", "phone", "rating", "message"};
            String[] values = {authId, itemId, searchText, catId, userId, type, email, password, name, phone, rating, message};
            for (int i = 0; i < keys.length; i++) {
                if (values[i] != null && !values[i].isEmpty()) {
                    json.put(keys[i], values[i]);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new FormBody.Builder().add("data", json.toString()).build();
    }

    /**
     * Posts a request body to Constants.SERVER_URL and returns the JSON answer. A failed request,
     * a non-2xx status or a body that is not a JSON object throws.
     */
    public static JSONObject postRequest(RequestBody body) throws IOException, JSONException {
        Request request = new Request.Builder().url(Constants.SERVER_URL).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(responseBody.string());
        }
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The theme gradient, from the saved first colour to the second, left to right or top to bottom. */
    public GradientDrawable getGradientDrawableToolbar(boolean horizontal) {
        return new GradientDrawable(horizontal ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{sharedPref.getFirstColor(), sharedPref.getSecondColor()});
    }

    /** Makes the system status bar transparent, so the StatusBarView beneath it shows the theme. */
    public void setStatusColor(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Lays the window out right to left when the boolean resource isRTL says so. */
    public void forceRTLIfSupported(Window window) {
        if (context.getResources().getBoolean(R.bool.isRTL)) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /** Puts the ad network's banner into the layout. */
    public void showBannerAd(LinearLayout layout) {
        layout.addView(new BannerView(context));
    }

    public void getVerifyDialog(String title, String message) {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), null)
                .show();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
