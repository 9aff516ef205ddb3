package com.onesignal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for OneSignal's push SDK: tags sent are recorded in memory; not the real library.
 * No tags unless sent.
 */
public class OneSignal {

    private static final Map<String, String> sentTags = new LinkedHashMap<>();

    public static void sendTag(String key, String value) {
        sentTags.put(key, value);
    }

    /** The tags sent so far, by key (the live map, so a test may clear it). */
    public static Map<String, String> getSentTags() {
        return sentTags;
    }
}
