package com.cyvaren.kmc.kut.utilities.appstats.dao;

/** A row of the SessionEvent table: a session event. */
public class SessEventDao extends AppStatsDao {
    private static volatile String appStatsCategory = "";

    public SessEventDao() {
        super("SessionEvent");
    }

    public void setCategory(String category) {
        appStatsCategory = category;
        put("Category", category);
    }

    public void setType(String type) {
        put("Type", type);
    }

    public void setEventTime(long eventTime) {
        put("EventTime", eventTime);
    }

    public void setResponse(String response) {
        put("Response", response);
    }

    /** The category of the session begun last. */
    public String getAppStatsCategory() {
        return appStatsCategory;
    }
}
