package com.zensarel.interfaces;

import com.zensarel.item.ItemTheme;

import java.util.ArrayList;

/**
 * Callbacks of LoadTheme. arrayList holds the server's themes; it is empty unless the request
 * succeeded and was verified.
 */
public interface ThemeListener {
    void onStart();

    void onEnd(String success, String verifyStatus, String message, ArrayList<ItemTheme> arrayList);
}
