package com.zensarel.interfaces;

/**
 * Callbacks of LoadAbout. success is "1" when the server answered readably; verifyStatus is the
 * server's purchase verification ("-1"/"-2" mean unauthorized access).
 */
public interface AboutListener {
    void onStart();

    void onEnd(String success, String verifyStatus, String message);
}
