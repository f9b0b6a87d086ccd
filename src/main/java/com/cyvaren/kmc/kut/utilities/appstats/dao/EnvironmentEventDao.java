/*
 * Builds one Environment row: each setter stores its value in the row map kept by AppStatsDao,
 * under a column of the same name, next to the Id that map already holds.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

/** A row of the Environment table: the device and SDK environment. */
public class EnvironmentEventDao extends AppStatsDao {
    public EnvironmentEventDao() {
        super("Environment");
    }

    /**
     * Stored as a boxed long, unlike the string columns that follow. Calling a setter twice keeps
     * only the last value, because the row map is keyed by column.
     */
    public void setEnvTime(long envTime) {
        put("EnvTime", envTime);
    }

    public void setDeviceID(String deviceID) {
        put("DeviceID", deviceID);
    }

    public void setManufacturer(String manufacturer) {
        put("Manufacturer", manufacturer);
    }

    public void setModel(String model) {
        put("Model", model);
    }

    /**
     * Memory is taken as text, the same form in which AppStatsEnvSettings reports it.
     */
    public void setMemory(String memory) {
        put("Memory", memory);
    }

    public void setOsVersion(String osVersion) {
        put("OsVersion", osVersion);
    }

    public void setLanguage(String language) {
        put("Language", language);
    }

    public void setSdkVersion(String sdkVersion) {
        put("SdkVersion", sdkVersion);
    }

    public void setTimeZone(String timeZone) {
        put("TimeZone", timeZone);
    }

    public void setCarrier(String carrier) {
        put("Carrier", carrier);
    }

    public void setOsName(String osName) {
        put("OsName", osName);
    }
}
