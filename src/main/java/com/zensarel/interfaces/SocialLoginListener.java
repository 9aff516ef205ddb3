package com.zensarel.interfaces;

/**
 * Callbacks of LoadRegister (a Facebook or Google account). The user fields are empty unless the
 * request succeeded and was verified.
 */
public interface SocialLoginListener {
    void onStart();

    void onEnd(String success, String verifyStatus, String message, String userId, String userName, String userEmail, String userAuth);
}
