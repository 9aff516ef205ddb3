package com.zensarel.asyncTasks;

import com.zensarel.interfaces.SocialLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Posts user_register (a Facebook or Google account) to the app server. A verified success
 * carries the user in "data"; a failed request or an unreadable answer ends with success "0".
 */
public class LoadRegister extends ApiTask {

    private final SocialLoginListener listener;
    private String userId = "";
    private String userName = "";
    private String userEmail = "";
    private String userAuth = "";

    public LoadRegister(SocialLoginListener listener, RequestBody requestBody) {
        super(requestBody);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    void readData(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        userId = data.getString("user_id");
        userName = data.optString("user_name");
        userEmail = data.optString("user_email");
        userAuth = data.optString("auth_id");
    }

    @Override
    protected void onPostExecute(String success) {
        listener.onEnd(success, verifyStatus, message, userId, userName, userEmail, userAuth);
    }
}
