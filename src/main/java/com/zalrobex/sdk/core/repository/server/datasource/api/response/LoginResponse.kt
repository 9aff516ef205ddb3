/*
 * Maps the JSON login reply, which Gson reads through the annotated fields, onto the
 * SdkLoginResponse interfaces the rest of the SDK uses. The getters hand out views over the parsed
 * sections. Account data comes from the user, slots and sareco sections. Config and both KPI
 * settings come from the config and kpiConfig sections. Credentials join the auth section with the
 * per-stream endpoint table. A key missing from the JSON keeps its field initializer, so a getter
 * returns an empty default instead of failing.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AmazonCredential
import com.zalrobex.weplansdk.ApiCredential
import com.zalrobex.weplansdk.FirehoseStream
import com.zalrobex.weplansdk.SdkAccount
import com.zalrobex.weplansdk.SdkAuth
import com.zalrobex.weplansdk.SdkConfig
import com.zalrobex.weplansdk.SdkCustomKpiSettings
import com.zalrobex.weplansdk.SdkGlobalKpiSettings
import com.zalrobex.weplansdk.SdkLoginResponse
import com.zalrobex.weplansdk.SdkSubscription
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponse: SdkLoginResponse {

    /**
     * Only idWeplanAccount is read from this section.
     */
    @SerializedName("user")
    @Expose
    private val user: UserResponse = UserResponse()

    /**
     * Each entry under the JSON key "slots" is served to callers as an SdkSubscription, and the
     * list stays empty when the key is absent.
     */
    @SerializedName("slots")
    @Expose
    private val sims: List<SimsResponse> = arrayListOf()

    @SerializedName("sareco")
    @Expose
    private val sarecoResponse: SarecoResponse = SarecoResponse()

    @SerializedName("auth")
    @Expose
    private val authResponse: AuthResponse = AuthResponse()

    @SerializedName("config")
    @Expose
    private val configResponse: SdkConfigResponse = SdkConfigResponse()

    @SerializedName("kpiConfig")
    @Expose
    private val kpiConfigResponse: KpiConfigResponse = KpiConfigResponse()

    @SerializedName("kpiEndpointV2")
    @Expose
    private val kpiEndpoint: KpiEndpointResponse = KpiEndpointResponse()

    /**
     * A new anonymous view is built on each call, and it reads the fields when its getters run,
     * not when it is built.
     */
    override fun getSdkAccount(): SdkAccount = object : SdkAccount {
        override fun getWeplanAccountId(): Int = user.idWeplanAccount

        override fun isOptIn(): Boolean = sarecoResponse.optIn

        // Username and password are not part of this reply, so both are always null.
        override fun getUsername(): String? = null

        override fun getPassword(): String? = null

        // The reply has no creation date, so each call returns the current time.
        override fun getCreationDate(): WeplanDate = WeplanDateUtils.now()

        override fun getActiveSdkSubscriptionList(): List<SdkSubscription> = sims

    }

    override fun getSdkConfig(): SdkConfig = configResponse

    /**
     * The same kpiConfigResponse object serves both the global and the custom settings.
     */
    override fun getSdkGlobalKpiSettings(): SdkGlobalKpiSettings = kpiConfigResponse

    override fun getSdkCustomKpiSettings(): SdkCustomKpiSettings = kpiConfigResponse

    /**
     * Each credential is null when its part of the auth section is missing, and callers must
     * handle both cases on their own.
     */
    override fun getAuth(): SdkAuth = object : SdkAuth {
        override fun getAmazonCredential(): AmazonCredential? {
            // The Amazon keys are paired with the kpiEndpointV2 table, so stream names and regions
            // come from the same reply as the keys.
            return authResponse.amazonResponse?.let { amazonResponse ->
                NewAmazonCredential(amazonResponse, kpiEndpoint)
            }
        }

        override fun getApiCredential(): ApiCredential? {
            return authResponse.apiResponse?.let {
                object: ApiCredential {
                    override fun getJwtToken(): String = it.token
                }
            }
        }
    }

    private class NewAmazonCredential(
        private val amazonResponse: AuthResponse.AmazonResponse,
        private val kpiEndpoint: KpiEndpointResponse
    ): AmazonCredential {
        override fun getAccessKeyId(): String = amazonResponse.accessKeyId
        override fun getKeySecret(): String = amazonResponse.secretKey

        /**
         * The expireTime value is passed to WeplanDate as it stands.
         */
        override fun getExpireDate(): WeplanDate = WeplanDate(amazonResponse.expireTime)

        /**
         * Always reports false, because the stream names are fixed by this reply.
         */
        override fun needRefreshStream(): Boolean {
            return false
        }

        override fun getStreamName(firehoseStream: FirehoseStream): String {
            return selectEndpoint(firehoseStream).endpoint
        }

        override fun getStreamRegion(firehoseStream: FirehoseStream): String {
            return selectEndpoint(firehoseStream).region
        }

        /**
         * The when has no else branch, so every FirehoseStream value must be mapped here, and a
         * new stream value will not compile until it gets a branch.
         */
        private fun selectEndpoint(stream: FirehoseStream): KpiEndpointResponse.EndpointResponse {
            return when (stream) {
                FirehoseStream.AppCellTraffic -> kpiEndpoint.appCellTraffic
                FirehoseStream.GlobalThroughput -> kpiEndpoint.globalThroughput
                FirehoseStream.AppUsage -> kpiEndpoint.appUsage
                FirehoseStream.Battery -> kpiEndpoint.batteryUsage
                FirehoseStream.Ping -> kpiEndpoint.ping
                FirehoseStream.CellData -> kpiEndpoint.cellData
                FirehoseStream.PhoneCall -> kpiEndpoint.phoneCall
                FirehoseStream.ScanWifi -> kpiEndpoint.scanWifi
                FirehoseStream.LocationGroup -> kpiEndpoint.locationGroup
                FirehoseStream.Indoor -> kpiEndpoint.indoor
                FirehoseStream.NetworkDevices -> kpiEndpoint.networkDevices
                FirehoseStream.AppStats -> kpiEndpoint.appStats
                FirehoseStream.LocationCell -> kpiEndpoint.locationCell
                FirehoseStream.SensorListWindow -> kpiEndpoint.sensorListWindow
                FirehoseStream.MobilityInterval -> kpiEndpoint.mobilityInterval
                FirehoseStream.Video -> kpiEndpoint.video
                // No dedicated endpoint: fall back to an empty one
                FirehoseStream.Any -> KpiEndpointResponse.EndpointResponse()
            }
        }
    }

    /**
     * The private setter leaves Gson's reflection as the only writer, and the false default treats
     * a missing "sareco" section or "optIn" key as opted out.
     */
    private class SarecoResponse {
        @SerializedName("optIn")
        @Expose
        var optIn: Boolean = false
            private set
    }

}
