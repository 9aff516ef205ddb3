package com.zensarel.asyncTasks;

import android.os.AsyncTask;

import com.zensarel.interfaces.AboutListener;
import com.zensarel.utils.Constants;
import com.zensarel.utils.Methods;

import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Posts get_app_details to the app server. A verified answer fills the app details in Constants
 * from its "data" object; a failed request or an unreadable answer ends with success "0".
 */
public class LoadAbout extends AsyncTask<String, String, String> {

    private final AboutListener listener;
    private final RequestBody requestBody;
    private String verifyStatus = "0";
    private String message = "";

    public LoadAbout(AboutListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = Methods.postRequest(requestBody);
            String success = json.getString("success");
            String verify = json.getString("verify_status");
            if (success.equals("1") && !verify.equals("-1") && !verify.equals("-2")) {
                JSONObject data = json.getJSONObject("data");
                Constants.appName = data.optString("app_name");
                Constants.appAuthor = data.optString("app_author");
                Constants.appEmail = data.optString("app_email");
                Constants.appWebsite = data.optString("app_website");
                Constants.appContact = data.optString("app_contact");
                Constants.appDescription = data.optString("app_description");
                Constants.showUpdateDialog = data.optBoolean("show_update_dialog");
                Constants.appVersion = data.optString("app_new_version");
                Constants.appUpdateMsg = data.optString("app_update_desc");
                Constants.appUpdateURL = data.optString("app_redirect_url");
                Constants.appUpdateCancel = data.optBoolean("cancel_update_status");
                Constants.bannerAdType = data.optString("banner_ad_type", "admob");
                Constants.interstitialAdType = data.optString("interstitial_ad_type", "admob");
                Constants.nativeAdType = data.optString("native_ad_type", "admob");
            }
            verifyStatus = verify;
            message = json.optString("msg");
            return success;
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String success) {
        listener.onEnd(success, verifyStatus, message);
    }
}
