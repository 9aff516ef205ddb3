package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger
import java.io.IOException
import retrofit2.Call

/**
 * Runs a Retrofit call on the calling thread. A successful body that carries a refresh token is
 * kept in the auth repository; an unsuccessful answer or an I/O failure gives null.
 */
class CallExecutor<T>(
    private val call: Call<T>,
    private val sdkAuthRepository: SdkAuthRepository
) : ApiCall<T> {

    override fun execute(): T? {
        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                response.body()?.also { body ->
                    if (body is RefreshTokenData && body.getRefreshToken() != null) {
                        sdkAuthRepository.saveRefreshTokenData(body)
                    }
                }
            } else {
                Logger.Log.info("Call to ${call.request().url} answered ${response.code()}")
                null
            }
        } catch (e: IOException) {
            Logger.Log.error(e, "Call to ${call.request().url} failed")
            null
        }
    }
}
