package com.cyvaren.kmc.kut.utilities.appstats;

/** An event of an app statistics session: its type and the response it had. */
public class AppStatsSessionEvent {
    private final String type;
    private final String response;

    public AppStatsSessionEvent(String type, String response) {
        this.type = type;
        this.response = response;
    }

    public String getType() {
        return type;
    }

    public String getResponse() {
        return response;
    }
}
