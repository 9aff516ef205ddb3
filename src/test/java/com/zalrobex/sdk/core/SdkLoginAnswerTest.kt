package com.zalrobex.sdk.core

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.weplansdk.AlarmSettings
import com.zalrobex.weplansdk.FirehoseStream
import com.zalrobex.weplansdk.MobilityIntervalSettings
import com.zalrobex.weplansdk.SerializationFactory
import org.junit.Assert.*
import org.junit.Test

/** Login answers read with the SDK's API Gson (no Android needed). */
class SdkLoginAnswerTest {
    private fun parse(json: String) = SerializationFactory.getApiGsonBuilder().create().fromJson(json, LoginResponse::class.java)

    @Test fun aLoginAnswerGivesAccountTokenAndStreamsPerFirehoseStream() {
        val answer = parse("""{"user":{"idWeplanAccount":5},"config":{"alarm":{"intervalMinutes":30}},
            "auth":{"amazon":{"accessKeyId":"k","secretKey":"s","expireTime":77},"api":{"token":"t"}},
            "kpiEndpointV2":{"battery_usage":{"endpoint":"bat","region":"eu-west-1"},"video_performance":{"endpoint":"vid"}}}""")
        assertEquals(5, answer.getSdkAccount().weplanAccountId)
        assertEquals("t", answer.getAuth().getApiCredential()!!.getJwtToken())
        val alarm = answer.getSdkConfig().getAlarmSettings()
        assertEquals(30, alarm.getIntervalAlarmMinutes())
        assertEquals(AlarmSettings.Default.getSyncAlarmFirstDelayMillis(), alarm.getSyncAlarmFirstDelayMillis())
        val aws = answer.getAuth().getAmazonCredential()!!
        assertEquals(listOf("k", "s", "bat", "eu-west-1", "vid", "", ""), listOf(aws.getAccessKeyId(), aws.getKeySecret(),
            aws.getStreamName(FirehoseStream.Battery), aws.getStreamRegion(FirehoseStream.Battery),
            aws.getStreamName(FirehoseStream.Video), aws.getStreamRegion(FirehoseStream.Video), aws.getStreamName(FirehoseStream.Any)))
        assertEquals(77L, aws.getExpireDate().millis)
    }

    @Test fun anAnswerMissingItsSectionsGivesTheDefaults() {
        val answer = parse("{}")
        assertFalse(answer.getSdkAccount().hasValidWeplanAccount())
        assertNull(answer.getAuth().getApiCredential())
        assertNull(answer.getAuth().getAmazonCredential())
        with(answer.getSdkConfig()) {
            assertEquals(AlarmSettings.Default.toJsonString(), getAlarmSettings().toJsonString())
            assertEquals(MobilityIntervalSettings.Default.toJsonString(), getMobilityIntervalSettings().toJsonString())
            listOf(getDataInfoSettings(), getFirehoseSettings(), getProfileMobilityLocationSettings(), getRemoteSettings(),
                getSensorListWindowSettings(), getTemporalIdSettings(), getThroughputSamplingSettings(), getTrigger(),
                getWifiProviderSettings()).forEach(::assertNotNull)
        }
    }
}
