package com.facebook;

/**
 * Stand-in for Facebook's AccessToken (facebook-core): the current Facebook session, kept in
 * memory; not the real library. There is no session unless a test's own call sets one.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
