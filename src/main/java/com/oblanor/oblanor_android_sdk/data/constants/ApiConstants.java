/*
 * Network constants: two relative paths, three absolute endpoints for data, screenshots and
 * metrics, and a bare host name. The private constructor makes INSTANCE the only object.
 */
package com.oblanor.oblanor_android_sdk.data.constants;

public final class ApiConstants {

    public static final String BASE_URL_NOT_USED = "http://localhost";

    // Endpoints
    public static final String FORM_PATH_URL = "survey/public/json-stream?key=";
    public static final String COMPACT_DEPLOYMENT_PATH_URL = "config/mobile/";
    public static final String OBLANOR_POST_URL = "https://data.feedback.example/api/1/data";
    public static final String OBLANOR_POST_SCREENSHOT_B64 = "https://screens.feedback.example/screen/mobile";
    public static final String OBLANOR_METRICS_URL = "https://metrics.feedback.example/datapoints";
    public static final String OBLANOR_APP_DOMAIN = "app.feedback.example";

    public static final ApiConstants INSTANCE = new ApiConstants();

    private ApiConstants() {}
}
