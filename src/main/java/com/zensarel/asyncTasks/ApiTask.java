package com.zensarel.asyncTasks;

import android.os.AsyncTask;

import com.zensarel.utils.Methods;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Posts one API request to the app server and keeps the answer's verify status and message. Only
 * a success that is not refused (verify "-1"/"-2") has its "data" read; a failed request or an
 * unreadable answer ends with success "0".
 */
abstract class ApiTask extends AsyncTask<String, String, String> {

    private final RequestBody requestBody;
    String verifyStatus = "0";
    String message = "";

    ApiTask(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /** Reads the data of a verified success. */
    abstract void readData(JSONObject json) throws JSONException;

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = Methods.postRequest(requestBody);
            String success = json.getString("success");
            String verify = json.getString("verify_status");
            if (success.equals("1") && !verify.equals("-1") && !verify.equals("-2")) {
                readData(json);
            }
            verifyStatus = verify;
            message = json.optString("msg");
            return success;
        } catch (Exception e) {
            return "0";
        }
    }
}
