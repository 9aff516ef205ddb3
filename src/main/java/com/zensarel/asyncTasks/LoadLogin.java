package com.zensarel.asyncTasks;

import android.os.AsyncTask;

import com.zensarel.interfaces.LoginListener;
import com.zensarel.utils.Methods;

import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Posts user_login to the app server. A verified success carries the user in "data"; a failed
 * request or an unreadable answer ends with success "0".
 */
public class LoadLogin extends AsyncTask<String, String, String> {

    private final LoginListener listener;
    private final RequestBody requestBody;
    private String verifyStatus = "0";
    private String message = "";
    private String userId = "";
    private String userName = "";

    public LoadLogin(LoginListener listener, RequestBody requestBody) {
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
                userId = data.getString("user_id");
                userName = data.optString("user_name");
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
        listener.onEnd(success, verifyStatus, message, userId, userName);
    }
}
