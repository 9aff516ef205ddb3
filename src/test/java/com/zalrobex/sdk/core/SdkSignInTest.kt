package com.zalrobex.sdk.core

import com.google.gson.Gson
import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.RetrofitServerDataSource
import com.zalrobex.sdk.core.repository.server.interceptor.ClientCredentialsInterceptor
import com.zalrobex.sdk.core.repository.server.interceptor.SdkAuthInterceptor
import com.zalrobex.sdk.core.repository.server.interceptor.SdkInterceptorsProvider
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.init.Weplan
import com.zalrobex.utils.init.repository.config.ConfigRepositorySingleton
import com.zalrobex.weplansdk.*
import java.net.URLDecoder
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The SDK's sign-in and server calls against the test's own server, behind the credentials check. */
@RunWith(RobolectricTestRunner::class)
class SdkSignInTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val url get() = server.url("/").toString()
    private val repo = SdkRepositoryProvider.get(ctx)
    private val creds = object : ClientCredentials {
        override val clientId = "cid"
        override val clientSecret = "csec"
    }

    @After fun tearDown() {
        server.shutdown()
        ConfigRepositorySingleton::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
    }

    private fun answer(vararg bodies: String) = bodies.forEach { server.enqueue(MockResponse().setBody(it)) }
    private fun token() = repo.getApiCredential()?.getJwtToken()
    private fun take() = server.takeRequest(5, TimeUnit.SECONDS)!! // calls are synchronous: a request that never came fails here, not hangs
    private fun body() = take().body.readUtf8()
    private fun keepRefreshToken(token: String) = repo.saveRefreshTokenData(Gson().fromJson("""{"refreshToken":"$token"}""", OldLoginResponse::class.java))
    private fun send(interceptor: Interceptor, body: RequestBody = "{}".toRequestBody()) =
        OkHttpClient.Builder().addInterceptor(interceptor).build().newCall(Request.Builder().url(url).post(body).build()).execute()

    @Test fun enableWithTheAppsOwnConfigKeepsTheSdkOff() {
        Weplan.enable(ctx)
        assertTrue(ShadowLog.getLogsForTag("WeplanSdk").any { "stays off" in it.msg })
        assertFalse(repo.getSdkAccount().hasValidWeplanAccount())
        assertNull(token())
    }

    @Test fun startCreatesTheUserThenLogsInWithItsToken() {
        answer("""{"user":{"idWeplanAccount":7},"auth":{"api":{"token":"t1"}}}""", """{"user":{"idWeplanAccount":7},"auth":{"api":{"token":"t2"}}}""")
        Weplan.start(ctx, creds, url)
        take().run {
            assertEquals("POST /2.0/user HTTP/1.1", requestLine)
            assertNull(getHeader("Authorization"))
            assertEquals("""{"clientId":"cid","clientSecret":"csec","idWeplanAccount":0}""", body.readUtf8())
        }
        assertEquals(7, repo.getSdkAccount().weplanAccountId)
        assertEquals("t1", token())

        Weplan.start(ctx, creds, url)
        take().run {
            assertEquals("POST /2.0/login HTTP/1.1", requestLine)
            assertEquals("Bearer t1", getHeader("Authorization"))
            assertEquals("7", getHeader("X-User-Id"))
            assertTrue(body.readUtf8().contains("\"idWeplanAccount\":7"))
        }
        assertEquals("t2", token())
    }

    @Test fun kpiAndWifiProviderCallsPostToTheirPathsWithTheirBodies() {
        repo.saveJwtCredential(object : JwtCredential { override fun getJwtToken() = "t" })
        answer("{}", "{}")
        val api = RetrofitServerDataSource(url, SdkInterceptorsProvider(ctx, creds, url), SerializationFactory.getApiGsonBuilder().create(), repo)
        assertNotNull(api.sendKpi(KpiDataEvent<Any>(mapOf("rx" to 5), 9), object : Kpi<Any, Any> { override val name = "AppCellTraffic" }).execute())
        take().run {
            assertEquals("/2.0/kpi/app_cell_traffic", path)
            assertEquals("""{"data":{"rx":5},"timestamp":9}""", body.readUtf8())
        }
        assertNotNull(api.requestWifiProvider("http://localhost/ip", "203.0.113.5").execute())
        take().run {
            assertEquals("/2.0/wifiProvider", path)
            assertEquals("""{"ipProviderUrl":"http://localhost/ip","ip":"203.0.113.5"}""", body.readUtf8())
        }
    }

    @Test fun withNoTokenToBeHadTheRequestIsAbortedUnsent() {
        val response = send(SdkAuthInterceptor(ctx, creds, url))
        assertEquals(600, response.code)
        assertEquals(ErrorCode.ABORTED.description, response.message)
        assertEquals(0, server.requestCount)
    }

    @Test fun aStoredRefreshTokenIsMigratedAndTheTokenSaved() {
        keepRefreshToken("r1")
        answer("""{"auth":{"api":{"token":"t"}}}""", "ok")
        assertEquals(200, send(SdkAuthInterceptor(ctx, creds, url)).code)
        take().run {
            assertEquals("/2.0/migrationFromApi03", path)
            val sent = body.readUtf8()
            assertTrue(sent, sent.contains("\"refreshToken\":\"r1\"") && sent.contains("\"auth\":{\"key\":\"cid\",\"secret\":\"csec\"}"))
        }
        assertEquals("Bearer t", take().getHeader("Authorization"))
        assertEquals("t", token())
    }

    @Test fun aFailedMigrationClearsTheRefreshTokenAndRetriesOnceThroughTheOldLogin() {
        keepRefreshToken("r1")
        repo.saveSdkAccount(object : SdkAccount {
            override fun getWeplanAccountId() = 0
            override fun isOptIn() = false
            override fun getUsername() = "ann"
            override fun getPassword() = "p w"
            override fun getCreationDate() = WeplanDate(0)
            override fun getActiveSdkSubscriptionList() = emptyList<SdkSubscription>()
        })
        server.enqueue(MockResponse().setResponseCode(401))
        answer("""{"refreshToken":"r2","expiresAt":99}""", """{"auth":{"api":{"token":"t"}}}""", "ok")
        assertEquals(200, send(SdkAuthInterceptor(ctx, creds, url)).code)
        assertTrue(body().contains("\"refreshToken\":\"r1\""))
        take().run {
            assertEquals("/0.3/oauth/token", path)
            assertEquals("grant_type=password&username=ann&password=p w&client_id=cid&client_secret=csec" +
                "&timezone=${TimeZone.getDefault().id}&language=${Locale.getDefault().isO3Language}", URLDecoder.decode(body.readUtf8(), "UTF-8"))
        }
        assertTrue(body().contains("\"refreshToken\":\"r2\""))
        take().run {
            assertEquals("Bearer t", getHeader("Authorization"))
            assertNull(getHeader("X-User-Id")) // no valid account kept
        }
        assertEquals(99L, repo.getRefreshTokenData()!!.getExpireTime().millis)
        assertEquals("t", token())
    }

    @Test fun aRetryWithoutAnyRefreshTokenStopsWithTheAbortedAnswer() {
        keepRefreshToken("r1")
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(600, send(SdkAuthInterceptor(ctx, creds, url)).code)
        assertEquals(1, server.requestCount)
        assertNull(repo.getRefreshTokenData())
    }

    @Test fun clientParamsAreNotAddedToJsonBodies() {
        answer("ok")
        send(ClientCredentialsInterceptor(ctx, creds), """{"a":1}""".toRequestBody("application/json".toMediaType()))
        assertEquals("""{"a":1}""", body())
    }
}
