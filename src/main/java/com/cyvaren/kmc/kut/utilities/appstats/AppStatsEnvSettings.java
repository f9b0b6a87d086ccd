/*
 * Caches the device, system and SDK values that app statistics record, one map entry per value
 * name. Every getter goes through the same helper, which runs the getter's reader on first use or
 * on refresh and otherwise returns the stored string. The map is a ConcurrentHashMap, so getters
 * can be called from several threads, and the context given at construction is kept for the
 * readers that need a system service or content resolver.
 */
package com.cyvaren.kmc.kut.utilities.appstats;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyvaren.kmc.kut.utilities.SdkVersion;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * The environment app statistics record: the device, its system and the SDK. Each value is read
 * once; a getter given true reads it again.
 */
public class AppStatsEnvSettings {
    private final Context context;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public AppStatsEnvSettings(Context context) {
        this.context = context;
    }

    /**
     * Reads when refresh is true or the key has no entry yet; otherwise returns the stored value.
     * A null read is stored as "" because ConcurrentHashMap refuses null values, so that key is
     * not read again until a refresh.
     */
    private String value(String key, boolean refresh, Supplier<String> read) {
        if (refresh || !values.containsKey(key)) {
            String value = read.get();
            values.put(key, value == null ? "" : value);
        }
        return values.get(key);
    }

    public String getEnvDeviceID(boolean refresh) {
        // Reads ANDROID_ID through the context's content resolver, so the context must be set
        // before the first call.
        return value("DeviceID", refresh, () -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getEnvManufacturer(boolean refresh) {
        return value("Manufacturer", refresh, () -> Build.MANUFACTURER);
    }

    public String getEnvModel(boolean refresh) {
        return value("Model", refresh, () -> Build.MODEL);
    }

    /** The device's memory in bytes. */
    public String getEnvMemorySize(boolean refresh) {
        // getMemoryInfo fills the MemoryInfo passed in, and totalMem is returned as a decimal
        // string of bytes.
        return value("Memory", refresh, () -> {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            return String.valueOf(info.totalMem);
        });
    }

    public String getEnvOsVersion(boolean refresh) {
        return value("OsVersion", refresh, () -> Build.VERSION.RELEASE);
    }

    public String getEnvLanguage(boolean refresh) {
        return value("Language", refresh, () -> Locale.getDefault().getLanguage());
    }

    public String getEnvSdkVersion(boolean refresh) {
        return value("SdkVersion", refresh, SdkVersion::getSdkVersion);
    }

    public String getEnvTimeZone(boolean refresh) {
        return value("TimeZone", refresh, () -> TimeZone.getDefault().getID());
    }

    public String getEnvCarrier(boolean refresh) {
        // Reads the network operator name on each refresh, so a change of network shows only after
        // a call with refresh true.
        return value("Carrier", refresh, () -> ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
    }

    public String getEnvOsName(boolean refresh) {
        // A constant, cached like the rest so that every getter behaves the same way.
        return value("OsName", refresh, () -> "Android");
    }
}
