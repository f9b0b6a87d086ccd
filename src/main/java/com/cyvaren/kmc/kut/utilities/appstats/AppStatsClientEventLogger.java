package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;

/** Writes the rows of one event. */
public interface AppStatsClientEventLogger {
    void logEvent(AppStatsEventIDType eventType);
}
