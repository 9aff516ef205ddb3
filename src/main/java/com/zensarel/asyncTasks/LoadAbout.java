/*
 * Fetches the app's details, update prompt and ad network choices into shared static fields. The
 * listener is told before the request and given the outcome after it. ApiTask runs the request and
 * calls readData only for a verified success.
 */
package com.zensarel.asyncTasks;

import com.zensarel.interfaces.AboutListener;
import com.zensarel.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Posts get_app_details to the app server. A verified answer fills the app details in Constants
 * from its "data" object; a failed request or an unreadable answer ends with success "0".
 */
public class LoadAbout extends ApiTask {

    private final AboutListener listener;

    public LoadAbout(AboutListener listener, RequestBody requestBody) {
        super(requestBody);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    void readData(JSONObject json) throws JSONException {
        // This is the only call here that can throw. A missing data object leaves every Constants
        // field untouched, and ApiTask then returns "0" before setting verifyStatus or message.
        JSONObject data = json.getJSONObject("data");
        Constants.appName = data.optString("app_name");
        Constants.appAuthor = data.optString("app_author");
        Constants.appEmail = data.optString("app_email");
        Constants.appWebsite = data.optString("app_website");
        Constants.appContact = data.optString("app_contact");
        Constants.appDescription = data.optString("app_description");
        // optBoolean gives false when the key is missing, so a missing key turns the flag off.
        Constants.showUpdateDialog = data.optBoolean("show_update_dialog");
        Constants.appVersion = data.optString("app_new_version");
        Constants.appUpdateMsg = data.optString("app_update_desc");
        Constants.appUpdateURL = data.optString("app_redirect_url");
        Constants.appUpdateCancel = data.optBoolean("cancel_update_status");
        // Each ad type falls back to "admob" when its key is missing.
        Constants.bannerAdType = data.optString("banner_ad_type", "admob");
        Constants.interstitialAdType = data.optString("interstitial_ad_type", "admob");
        Constants.nativeAdType = data.optString("native_ad_type", "admob");
    }

    @Override
    protected void onPostExecute(String success) {
        listener.onEnd(success, verifyStatus, message);
    }
}
