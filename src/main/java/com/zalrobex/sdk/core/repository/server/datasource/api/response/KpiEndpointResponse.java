/*
 * Holds one endpoint and region pair for each key of a JSON object, as Gson reads it. Each field
 * starts as a fresh EndpointResponse, so a key missing from the JSON still leaves an object there
 * rather than null. Gson replaces that object only when the key is present. Every entry shares the
 * one nested shape, EndpointResponse, and the getters hand back the held objects directly.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class KpiEndpointResponse {

    @Expose
    @SerializedName("app_cell_traffic")
    @NotNull
    private final EndpointResponse appCellTraffic = new EndpointResponse();

    @Expose
    @SerializedName("app_market_share")
    @NotNull
    private final EndpointResponse appMarketShare = new EndpointResponse();

    @Expose
    @SerializedName("global_throughput")
    @NotNull
    private final EndpointResponse globalThroughput = new EndpointResponse();

    @Expose
    @SerializedName("app_usage")
    @NotNull
    private final EndpointResponse appUsage = new EndpointResponse();

    @Expose
    @SerializedName("battery_usage")
    @NotNull
    private final EndpointResponse batteryUsage = new EndpointResponse();

    @Expose
    @SerializedName("cell_data")
    @NotNull
    private final EndpointResponse cellData = new EndpointResponse();

    /**
     * The key differs from the field name here. It also differs for location, latency,
     * indoor_outdoor and video_performance, whose fields are locationGroup, ping, indoor and
     * video. When matching these fields against server JSON, go by the annotation, not the field
     * name.
     */
    @Expose
    @SerializedName("wifi_scan")
    @NotNull
    private final EndpointResponse scanWifi = new EndpointResponse();

    @Expose
    @SerializedName("location")
    @NotNull
    private final EndpointResponse locationGroup = new EndpointResponse();

    @Expose
    @SerializedName("call")
    @NotNull
    private final EndpointResponse call = new EndpointResponse();

    @Expose
    @SerializedName("phone_call")
    @NotNull
    private final EndpointResponse phoneCall = new EndpointResponse();

    @Expose
    @SerializedName("latency")
    @NotNull
    private final EndpointResponse ping = new EndpointResponse();

    @Expose
    @SerializedName("indoor_outdoor")
    @NotNull
    private final EndpointResponse indoor = new EndpointResponse();

    @Expose
    @SerializedName("network_devices")
    @NotNull
    private final EndpointResponse networkDevices = new EndpointResponse();

    @Expose
    @SerializedName("app_stats")
    @NotNull
    private final EndpointResponse appStats = new EndpointResponse();

    @Expose
    @SerializedName("location_cell")
    @NotNull
    private final EndpointResponse locationCell = new EndpointResponse();

    @Expose
    @SerializedName("sensor_list_window")
    @NotNull
    private final EndpointResponse sensorListWindow = new EndpointResponse();

    @Expose
    @SerializedName("mobility_interval")
    @NotNull
    private final EndpointResponse mobilityInterval = new EndpointResponse();

    @Expose
    @SerializedName("video_performance")
    @NotNull
    private final EndpointResponse video = new EndpointResponse();

    /**
     * Each getter returns the same instance on every call. EndpointResponse has only final fields
     * and getters, so a caller holding it cannot change it through its own methods.
     */
    @NotNull
    public final EndpointResponse getAppCellTraffic() {
        return appCellTraffic;
    }

    @NotNull
    public final EndpointResponse getAppMarketShare() {
        return appMarketShare;
    }

    @NotNull
    public final EndpointResponse getAppStats() {
        return appStats;
    }

    @NotNull
    public final EndpointResponse getAppUsage() {
        return appUsage;
    }

    @NotNull
    public final EndpointResponse getBatteryUsage() {
        return batteryUsage;
    }

    @NotNull
    public final EndpointResponse getCall() {
        return call;
    }

    @NotNull
    public final EndpointResponse getCellData() {
        return cellData;
    }

    @NotNull
    public final EndpointResponse getGlobalThroughput() {
        return globalThroughput;
    }

    @NotNull
    public final EndpointResponse getIndoor() {
        return indoor;
    }

    @NotNull
    public final EndpointResponse getLocationCell() {
        return locationCell;
    }

    @NotNull
    public final EndpointResponse getLocationGroup() {
        return locationGroup;
    }

    @NotNull
    public final EndpointResponse getMobilityInterval() {
        return mobilityInterval;
    }

    @NotNull
    public final EndpointResponse getNetworkDevices() {
        return networkDevices;
    }

    @NotNull
    public final EndpointResponse getPhoneCall() {
        return phoneCall;
    }

    @NotNull
    public final EndpointResponse getPing() {
        return ping;
    }

    @NotNull
    public final EndpointResponse getScanWifi() {
        return scanWifi;
    }

    @NotNull
    public final EndpointResponse getSensorListWindow() {
        return sensorListWindow;
    }

    @NotNull
    public final EndpointResponse getVideo() {
        return video;
    }

    /**
     * One endpoint and region pair, the value type used for every key in the outer class.
     */
    public static final class EndpointResponse {

        @Expose
        @SerializedName("endpoint")
        @NotNull
        private final String endpoint;

        @Expose
        @SerializedName("region")
        @NotNull
        private final String region;

        /**
         * Gson calls this no-argument constructor before filling fields. A JSON entry that omits
         * endpoint or region therefore keeps the value set here instead of ending up null.
         */
        public EndpointResponse() {
            endpoint = "";
            region = "";
        }

        @NotNull
        public final String getEndpoint() {
            return endpoint;
        }

        @NotNull
        public final String getRegion() {
            return region;
        }
    }
}
