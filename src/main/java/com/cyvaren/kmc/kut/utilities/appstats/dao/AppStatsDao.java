package com.cyvaren.kmc.kut.utilities.appstats.dao;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One row of an app statistics table, with a new id, and whether it is inserted or updates the
 * row with its id. The session key set last is the session of the rows that follow.
 */
public abstract class AppStatsDao {
    private static volatile String appStatsSessionKey = "";

    private final String table;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private AppStatsDsOpType dsOperation = AppStatsDsOpType.APP_STATS_DS_INSERT;

    protected AppStatsDao(String table) {
        this.table = table;
        values.put("Id", UUID.randomUUID().toString());
    }

    protected void put(String column, Object value) {
        values.put(column, value);
    }

    public String getTable() {
        return table;
    }

    public String getId() {
        return (String) values.get("Id");
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public AppStatsDsOpType getDsOperation() {
        return dsOperation;
    }

    public void setDsOperation(AppStatsDsOpType dsOperation) {
        this.dsOperation = dsOperation;
    }

    public void setSessionKey(String sessionKey) {
        appStatsSessionKey = sessionKey;
        put("SessionKey", sessionKey);
    }

    public String getAppStatsSessionKey() {
        return appStatsSessionKey;
    }
}
