/*
 * Builds a new EventTracker on each get() call by asking each of eight raw javax.inject Providers
 * for one value and passing the values to the constructor in a fixed order. The constructor and
 * of() only store the providers, so no dependency is resolved until get() runs. createInstance
 * takes values that are already resolved and builds the tracker directly, with no providers.
 */
package app.di2;

import config.ConfigDao;
import device.DeviceProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/* Factory that builds an EventTracker from its eight providers. */
public final class DependencyProvider implements Factory {
    /**
     * Fields are listed in a different order from the constructor; the name sets the role: first
     * gives DatabaseHelper, second ConfigDao, and so on, through eighth, which gives
     * GeoLocationProvider.
     */
    public final Provider eighthProvider;
    public final Provider firstProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider seventhProvider;

    /**
     * Providers are stored without null checks, so a null provider only fails later, with a
     * NullPointerException when get() calls it.
     */
    public DependencyProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, Provider seventhProvider, Provider eighthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }

    public static DependencyProvider of(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, Provider seventhProvider, Provider eighthProvider) {
        return new DependencyProvider(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider, eighthProvider);
    }

    public static EventTracker createInstance(DatabaseHelper databaseHelper, ConfigDao configDao, AppVersionsDao appVersionsDao, LogEventRepository adobeLogEventRepository, EventLogger adobeLogger, DeviceProvider deviceProvider, PermissionChecker permissionChecker, GeoLocationProvider geoLocationProvider) {
        return new EventTracker(databaseHelper, configDao, appVersionsDao, adobeLogEventRepository, adobeLogger, deviceProvider, permissionChecker, geoLocationProvider);
    }

    @Override
    public EventTracker get() {
        // Because the providers are raw, each cast is checked only at run time; a provider that
        // returns the wrong type throws ClassCastException here.
        return createInstance((DatabaseHelper) firstProvider.get(), (ConfigDao) secondProvider.get(), (AppVersionsDao) thirdProvider.get(), (LogEventRepository) fourthProvider.get(), (EventLogger) fifthProvider.get(), (DeviceProvider) sixthProvider.get(), (PermissionChecker) seventhProvider.get(), (GeoLocationProvider) eighthProvider.get());
    }
}
