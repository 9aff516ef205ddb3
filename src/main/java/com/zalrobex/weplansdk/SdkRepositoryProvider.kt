/*
 * One preferences-backed object serves as the account, auth and identity repository. Every getter
 * reads the preferences afresh, and every save writes through one editor that is applied
 * asynchronously. Absent keys give defaults, such as account id 0 and null tokens.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate

/**
 * The SDK's account, auth and identity repositories, kept in the SDK's own preferences file.
 */
object SdkRepositoryProvider {

    /**
     * Each call builds a new repository, but all use the same file name, and Android returns one
     * shared preferences instance per name, so each repository sees the others' writes.
     */
    fun get(context: Context): PreferencesSdkRepository = PreferencesSdkRepository(context)

    class PreferencesSdkRepository internal constructor(context: Context) :
        SdkAccountRepository, SdkAuthRepository, IdentityRepository {

        private val prefs = context.getSharedPreferences("weplan_sdk", Context.MODE_PRIVATE)

        // All three views are this same object.
        fun getSdkAccountRepository(): SdkAccountRepository = this
        fun getSdkAuthRepository(): SdkAuthRepository = this
        fun getIdentityRepository(): IdentityRepository = this

        // Subscription ids are stored comma-joined: "12,7" gives subscriptions 12 and 7. The
        // default "" splits into one empty part, which the filter drops, giving an empty list. A
        // missing id reads as 0, so hasValidWeplanAccount is false.
        override fun getSdkAccount(): SdkAccount = StoredAccount(
            prefs.getInt(ACCOUNT_ID, 0),
            prefs.getBoolean(OPT_IN, false),
            prefs.getString(USERNAME, null),
            prefs.getString(PASSWORD, null),
            WeplanDate(prefs.getLong(CREATION_DATE, 0)),
            prefs.getString(RLP_IDS, "")!!.split(",").filter { it.isNotEmpty() }.map { StoredSubscription(it.toInt()) }
        )

        // Passing a null username or password to putString removes that key, so getSdkAccount
        // later reads null again.
        override fun saveSdkAccount(sdkAccount: SdkAccount) {
            prefs.edit()
                .putInt(ACCOUNT_ID, sdkAccount.weplanAccountId)
                .putBoolean(OPT_IN, sdkAccount.isOptIn)
                .putString(USERNAME, sdkAccount.username)
                .putString(PASSWORD, sdkAccount.password)
                .putLong(CREATION_DATE, sdkAccount.creationDate.millis)
                .putString(RLP_IDS, sdkAccount.activeSdkSubscriptionList.joinToString(",") { it.getRelationLinePlanId().toString() })
                .apply()
        }

        override fun getApiCredential(): JwtCredential? = prefs.getString(API_TOKEN, null)?.let { token ->
            object : JwtCredential {
                override fun getJwtToken(): String = token
            }
        }

        override fun saveJwtCredential(credential: JwtCredential) {
            prefs.edit().putString(API_TOKEN, credential.getJwtToken()).apply()
        }

        // Gives null when no token is stored; a token without a stored expiry gets millis 0, so
        // hasExpired is true.
        override fun getRefreshTokenData(): RefreshTokenData? = prefs.getString(REFRESH_TOKEN, null)?.let { token ->
            val expireTime = WeplanDate(prefs.getLong(REFRESH_EXPIRE, 0))
            object : RefreshTokenData {
                override fun getRefreshToken(): String = token
                override fun getExpireTime(): WeplanDate = expireTime
            }
        }

        // A null refresh token removes its key while the expiry is still written, so
        // getRefreshTokenData then gives null.
        override fun saveRefreshTokenData(refreshTokenData: RefreshTokenData) {
            prefs.edit()
                .putString(REFRESH_TOKEN, refreshTokenData.getRefreshToken())
                .putLong(REFRESH_EXPIRE, refreshTokenData.getExpireTime().millis)
                .apply()
        }

        // Both keys are removed in one edit, so a reader never sees the token without its expiry.
        override fun clearRefreshToken() {
            prefs.edit().remove(REFRESH_TOKEN).remove(REFRESH_EXPIRE).apply()
        }

        // A snapshot taken by getSdkAccount; later saves do not change an account already handed
        // out.
        private class StoredAccount(
            private val weplanAccountId: Int,
            private val optIn: Boolean,
            private val username: String?,
            private val password: String?,
            private val creationDate: WeplanDate,
            private val subscriptions: List<SdkSubscription>
        ) : SdkAccount {
            override fun getWeplanAccountId(): Int = weplanAccountId
            override fun isOptIn(): Boolean = optIn
            override fun getUsername(): String? = username
            override fun getPassword(): String? = password
            override fun getCreationDate(): WeplanDate = creationDate
            override fun getActiveSdkSubscriptionList(): List<SdkSubscription> = subscriptions
        }

        private class StoredSubscription(private val relationLinePlanId: Int) : SdkSubscription {
            override fun getRelationLinePlanId(): Int = relationLinePlanId
        }

        // Stored values are found only under these names; renaming one makes earlier values read
        // as defaults.
        private companion object {
            const val ACCOUNT_ID = "account_id"
            const val OPT_IN = "opt_in"
            const val USERNAME = "username"
            const val PASSWORD = "password"
            const val CREATION_DATE = "creation_date"
            const val RLP_IDS = "rlp_ids"
            const val API_TOKEN = "api_token"
            const val REFRESH_TOKEN = "refresh_token"
            const val REFRESH_EXPIRE = "refresh_token_expire"
        }
    }
}
