package com.zalrobex.utils.init

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.RetrofitServerDataSource
import com.zalrobex.sdk.core.repository.server.interceptor.SdkInterceptorsProvider
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.init.repository.config.getSdkConfig
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.LoginRequest
import com.zalrobex.weplansdk.SdkRepositoryProvider
import com.zalrobex.weplansdk.SerializationFactory

class Weplan {

    companion object Sdk {

        /**
         * The SDK server's address: the system property weplan.sdk.apiUrl, else this machine.
         */
        fun getApiUrl(): String = System.getProperty("weplan.sdk.apiUrl", "http://localhost:8081/")

        /**
         * Starts the SDK only when the host app provides valid client credentials; the sign-in
         * runs off the calling thread.
         */
        fun enable(context: Context) {
            val config = context.getSdkConfig()
            if (!config.areCredentialsValid()) {
                Logger.Log.info("Weplan SDK stays off: the app has no valid client credentials")
                return
            }
            val credentials = object : ClientCredentials {
                override val clientId: String = config.clientId
                override val clientSecret: String = config.clientSecret
            }
            val appContext = context.applicationContext ?: context
            appContext.doAsync { start(appContext, credentials, getApiUrl()) }
        }

        /**
         * Signs the SDK in: creates its user when no account is kept, logs in otherwise, then
         * keeps the account and the API token. Returns null when the server call fails.
         */
        fun start(context: Context, clientCredentials: ClientCredentials, apiUrl: String): LoginResponse? {
            val repository = SdkRepositoryProvider.get(context)
            val server = RetrofitServerDataSource(
                apiUrl,
                SdkInterceptorsProvider(context, clientCredentials, apiUrl),
                SerializationFactory.getApiGsonBuilder().create(),
                repository.getSdkAuthRepository()
            )
            val account = repository.getSdkAccountRepository().getSdkAccount()
            val request = LoginRequest(clientCredentials, account.weplanAccountId)
            val call = if (account.hasValidWeplanAccount()) server.login(request) else server.createUser(request)
            val response = call.execute() ?: return null
            repository.getSdkAccountRepository().saveSdkAccount(response.getSdkAccount())
            response.getAuth().getApiCredential()?.let { repository.getSdkAuthRepository().saveJwtCredential(it) }
            Logger.Log.info("Weplan SDK signed in as account ${response.getSdkAccount().weplanAccountId}")
            return response
        }
    }
}
