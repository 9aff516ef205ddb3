package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * The SDK's account on its server. Written in Java so that Kotlin callers may use both the getter
 * and the property form.
 */
public interface SdkAccount {
    int getWeplanAccountId();

    boolean isOptIn();

    String getUsername();

    String getPassword();

    WeplanDate getCreationDate();

    List<SdkSubscription> getActiveSdkSubscriptionList();

    /**
     * The server numbers accounts from 1, so 0 or less means no account yet.
     */
    default boolean hasValidWeplanAccount() {
        return getWeplanAccountId() > 0;
    }
}
