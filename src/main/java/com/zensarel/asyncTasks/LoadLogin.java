package com.zensarel.asyncTasks;

import com.zensarel.interfaces.LoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Posts user_login to the app server. A verified success carries the user in "data"; a failed
 * request or an unreadable answer ends with success "0".
 */
public class LoadLogin extends ApiTask {

    private final LoginListener listener;
    private String userId = "";
    private String userName = "";

    public LoadLogin(LoginListener listener, RequestBody requestBody) {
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
    }

    @Override
    protected void onPostExecute(String success) {
        listener.onEnd(success, verifyStatus, message, userId, userName);
    }
}
