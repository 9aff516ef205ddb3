package com.zensarel.interfaces;

/**
 * Callbacks of LoadLogin. userId and userName are empty unless the login succeeded and was
 * verified.
 */
public interface LoginListener {
    void onStart();

    void onEnd(String success, String verifyStatus, String message, String userId, String userName);
}
