/*
 * Collects the string literals the deserializer code matches against: JSON member names such as
 * "blocks", "properties" and "sendOptions", the "message" and "code" keys, and fixed texts for an
 * empty response and for a survey that was not found. JSON member lookup is exact, so each value
 * must keep its spelling and case. The set mixes snake_case ("reply_to") with camelCase
 * ("blockRules").
 */
package com.oblanor.oblanor_android_sdk.data.network.deserializer;

public final class Constants {
    /**
     * Single instance; the private constructor prevents any other.
     */
    public static final Constants INSTANCE = new Constants();
    public static final String MESSAGE = "message";
    public static final String CODE = "code";
    public static final String JSON_NULL_EXCEPTION_MESSAGE = "Empty json response.";
    /**
     * This is a String, not an int, so comparing it with a numeric status code needs a conversion
     * first.
     */
    public static final String FOUR_O_FOUR = "404";
    public static final String SURVEY_NOT_FOUND = "survey not found";
    public static final String ADD_FEEDBACK = "add_feedback";
    public static final String PROPERTIES = "properties";
    public static final String SLIDER_PROPS = "slider_props";
    public static final String FORCE_CUSTOMER = "force_customer";
    public static final String NOTIFY = "notify";
    public static final String SEND = "send";
    public static final String BLOCKS = "blocks";
    public static final String SEND_OPTIONS = "sendOptions";
    public static final String FORCE_CUSTOMER_OBJECT = "forceCustomerObject";
    public static final String NOTIFY_OBJECT = "notifyObject";
    public static final String THEME_CUSTOM = "themeCustom";
    public static final String REPLY_TO = "reply_to";
    public static final String TEMPLATE_ID = "template_id";
    public static final String SUBJECT = "subject";
    public static final String WEB_VIEW = "webview";
    public static final String ADVANCED = "advanced";
    public static final String BLOCK_RULES = "blockRules";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String STREAM = "stream";
    public static final String DEPLOYMENT = "deployment";
    public static final String SESSION = "session";
    public static final String TARGET = "target";
    public static final String DATE = "date";
    public static final String CLOCK = "clock";

    private Constants() {
    }
}
