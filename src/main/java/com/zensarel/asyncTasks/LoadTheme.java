package com.zensarel.asyncTasks;

import android.graphics.Color;

import com.zensarel.interfaces.ThemeListener;
import com.zensarel.item.ItemTheme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * Posts get_themes to the app server. A verified success lists the themes in "data", each with
 * an id and two "#RRGGBB" colours; a failed request or an unreadable answer ends with success "0".
 */
public class LoadTheme extends ApiTask {

    private final ThemeListener listener;
    private final ArrayList<ItemTheme> themes = new ArrayList<>();

    public LoadTheme(ThemeListener listener, RequestBody requestBody) {
        super(requestBody);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    void readData(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject theme = data.getJSONObject(i);
            themes.add(new ItemTheme(theme.getString("id"), Color.parseColor(theme.getString("first_color")),
                    Color.parseColor(theme.getString("second_color"))));
        }
    }

    @Override
    protected void onPostExecute(String success) {
        listener.onEnd(success, verifyStatus, message, themes);
    }
}
