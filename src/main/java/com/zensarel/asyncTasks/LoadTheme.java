package com.zensarel.asyncTasks;

import android.graphics.Color;
import android.os.AsyncTask;

import com.zensarel.interfaces.ThemeListener;
import com.zensarel.item.ItemTheme;
import com.zensarel.utils.Methods;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * Posts get_themes to the app server. A verified success lists the themes in "data", each with
 * an id and two "#RRGGBB" colours; a failed request or an unreadable answer ends with success "0".
 */
public class LoadTheme extends AsyncTask<String, String, String> {

    private final ThemeListener listener;
    private final RequestBody requestBody;
    private String verifyStatus = "0";
    private String message = "";
    private final ArrayList<ItemTheme> themes = new ArrayList<>();

    public LoadTheme(ThemeListener listener, RequestBody requestBody) {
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
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject theme = data.getJSONObject(i);
                    themes.add(new ItemTheme(theme.getString("id"), Color.parseColor(theme.getString("first_color")),
                            Color.parseColor(theme.getString("second_color"))));
                }
            }
            verifyStatus = verify;
            message = json.optString("msg");
            return success;
        } catch (Exception e) {
            themes.clear();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String success) {
        listener.onEnd(success, verifyStatus, message, themes);
    }
}
