/*
 * Carries the token fields of a login reply as parsed by Gson and exposes them through
 * RefreshTokenData. The fields are plain and nullable, so any key absent from the JSON stays null,
 * and the expiry stays 0.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response;

import com.zalrobex.utils.date.WeplanDate;
import com.zalrobex.weplansdk.RefreshTokenData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OldLoginResponse implements RefreshTokenData {

    @Expose
    @SerializedName("refreshToken")
    @Nullable
    private String rawRefreshToken;

    @Expose
    @SerializedName("accessToken")
    @Nullable
    private String accessToken;

    @Expose
    @SerializedName("tokenType")
    @Nullable
    private String rawType;

    /**
     * getExpireTime passes this value straight to the WeplanDate constructor. A reply without
     * expiresAt leaves it at 0.
     */
    @Expose
    @SerializedName("expiresAt")
    private long expireTimeInMillis;

    @Nullable
    public final String getAccessToken() {
        return accessToken;
    }

    @NotNull
    @Override
    public WeplanDate getExpireTime() {
        // Builds a new WeplanDate on every call rather than keeping one.
        return new WeplanDate(expireTimeInMillis);
    }

    public final long getExpireTimeInMillis() {
        return expireTimeInMillis;
    }

    @Nullable
    public final String getRawRefreshToken() {
        return rawRefreshToken;
    }

    @Nullable
    public final String getRawType() {
        return rawType;
    }

    /**
     * Reads the same field as getRawRefreshToken. Likewise, getToken reads the same field as
     * getAccessToken, and getType the same as getRawType.
     */
    @Nullable
    @Override
    public String getRefreshToken() {
        return rawRefreshToken;
    }

    @Nullable
    public String getToken() {
        return accessToken;
    }

    @Nullable
    public String getType() {
        return rawType;
    }

    public boolean hasExpired() {
        // Delegates to the helper shared by RefreshTokenData implementations, passing this
        // response as the object to judge.
        return RefreshTokenData.DefaultImpls.hasExpired(this);
    }

    public static final class SerializationNames {

        @NotNull
        public static final String REFRESH_TOKEN = "refreshToken";

        @NotNull
        public static final String TOKEN = "accessToken";

        @NotNull
        public static final String TOKEN_TYPE = "tokenType";

        @NotNull
        public static final String EXPIRE_TIME = "expiresAt";

        @NotNull
        public static final SerializationNames INSTANCE = new SerializationNames();

        private SerializationNames() {
        }

    }

}
