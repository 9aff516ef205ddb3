/*
 * Builds the SDK's 2.0 server calls (login, user creation, KPI upload and Wi-Fi provider lookup)
 * as JSON POSTs. Two lazily built Retrofit APIs share one Gson converter and the interceptors from
 * interceptorsProvider. The userApi client leaves out the token interceptor and serves user
 * creation, and serverApi includes it for the other calls. Each method creates a Call and hands
 * it, with sdkAuthRepository, to CallExecutor, so no request is sent at this point.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.retrofit

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.WifiProviderResponse
import com.zalrobex.weplansdk.ApiCall
import com.zalrobex.weplansdk.CallExecutor
import com.zalrobex.weplansdk.InterceptorsProvider
import com.zalrobex.weplansdk.Kpi
import com.zalrobex.weplansdk.KpiDataEvent
import com.zalrobex.weplansdk.KpiPathResolver
import com.zalrobex.weplansdk.LoginRequest
import com.zalrobex.weplansdk.RetrofitBuilder
import com.zalrobex.weplansdk.SdkApiCalls
import com.zalrobex.weplansdk.SdkAuthRepository
import com.zalrobex.weplansdk.WifiProviderRequest
import com.google.gson.Gson
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class RetrofitServerDataSource(
    apiUrl: String,
    interceptorsProvider: InterceptorsProvider,
    gson: Gson,
    private val sdkAuthRepository: SdkAuthRepository
): SdkApiCalls {

    /**
     * getInterceptor returns a nullable value, and the builder's add receives it as is.
     */
    private val loggerInterceptor: Interceptor? by lazy { interceptorsProvider.get(InterceptorsProvider.InterceptorType.Logger).getInterceptor() }
    private val tokenInterceptor: Interceptor? by lazy { interceptorsProvider.get(InterceptorsProvider.InterceptorType.Token).getInterceptor() }
    private val userAgentInterceptor: Interceptor? by lazy { interceptorsProvider.get(InterceptorsProvider.InterceptorType.UserAgent).getInterceptor() }
    private val chuckerInterceptor: Interceptor? by lazy { interceptorsProvider.get(InterceptorsProvider.InterceptorType.Chucker).getInterceptor() }
    private val converterFactory: Converter.Factory by lazy { GsonConverterFactory.create(gson) }

    /**
     * The token interceptor is left out here because postUser creates the user.
     */
    private val userApi: UserApi by lazy {
        RetrofitBuilder(converterFactory)
            .add(userAgentInterceptor)
            .add(loggerInterceptor)
            .add(chuckerInterceptor)
            .withApi(UserApi::class.java)
            .build(apiUrl)
    }

    /**
     * Login, KPI and Wi-Fi calls all go through this client, so they all carry the token
     * interceptor.
     */
    private val serverApi: ServerApi by lazy {
        RetrofitBuilder(converterFactory)
            .add(userAgentInterceptor)
            .add(tokenInterceptor)
            .add(loggerInterceptor)
            .add(chuckerInterceptor)
            .withApi(ServerApi::class.java)
            .build(apiUrl)
    }

    override fun sendKpi(kpiDataEvent: KpiDataEvent<Any>, kpi: Kpi<*, *>): ApiCall<Any> {
        return CallExecutor(
            serverApi.postKpi(kpiDataEvent, KpiPathResolver.resolve(kpi)),
            sdkAuthRepository)
    }

    override fun login(data: LoginRequest): ApiCall<LoginResponse> {
        return CallExecutor(serverApi.postLogin(data), sdkAuthRepository)
    }

    /**
     * Both arguments are packed into a single WifiProviderRequest body.
     */
    override fun requestWifiProvider(ipProviderUrl: String, ip: String): ApiCall<WifiProviderResponse> {
        return CallExecutor(serverApi.postWifiProvider(WifiProviderRequest(ipProviderUrl,ip)), sdkAuthRepository)
    }

    /**
     * This call has the same body and reply types as login, but it goes through userApi to
     * 2.0/user.
     */
    override fun createUser(data: LoginRequest): ApiCall<LoginResponse> {
        return CallExecutor(userApi.postUser(data), sdkAuthRepository)
    }

    private interface UserApi {
        @POST("2.0/user")
        fun postUser(
            @Body data: LoginRequest
        ): Call<LoginResponse>
    }

    private interface ServerApi {

        @POST("2.0/login")
        fun postLogin(
            @Body data: LoginRequest
        ): Call<LoginResponse>

        @POST("2.0/kpi/{kpi}")
        fun postKpi(
            @Body kpiDataEvent: KpiDataEvent<Any>,
            @Path("kpi") kpi: String
        ): Call<Any>

        @POST("2.0/wifiProvider")
        fun postWifiProvider(
            @Body data: WifiProviderRequest
        ): Call<WifiProviderResponse>
    }


}
