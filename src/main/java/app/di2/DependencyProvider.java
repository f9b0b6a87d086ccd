package app.di2;

import config.ConfigDao;
import device.DeviceProvider;
import e4.b_2;
import i6.a_2;

/* Factory that builds an EventTracker from its eight providers. */
public final class DependencyProvider implements b_2 {
    /**
     * Fields are declared in a different order from the constructor, so wiring goes by name, not
     * position.
     */
    public final a_2 eighthProvider;
    public final a_2 firstProvider;
    public final a_2 fourthProvider;
    public final a_2 fifthProvider;
    public final a_2 sixthProvider;
    public final a_2 secondProvider;
    public final a_2 thirdProvider;
    public final a_2 seventhProvider;

    /**
     * Argument order must match get(): DatabaseHelper, ConfigDao, AppVersionsDao,
     * LogEventRepository, EventLogger, DeviceProvider, PermissionChecker, GeoLocationProvider.
     */
    public DependencyProvider(a_2 firstProvider, a_2 secondProvider, a_2 thirdProvider, a_2 fourthProvider, a_2 fifthProvider, a_2 sixthProvider, a_2 seventhProvider, a_2 eighthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }

    public static DependencyProvider of(a_2 firstProvider, a_2 secondProvider, a_2 thirdProvider, a_2 fourthProvider, a_2 fifthProvider, a_2 sixthProvider, a_2 seventhProvider, a_2 eighthProvider) {
        return new DependencyProvider(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider, eighthProvider);
    }

    /**
     * Builds straight from already resolved dependencies, with no providers involved.
     */
    public static EventTracker createInstance(DatabaseHelper databaseHelper, ConfigDao configDao, AppVersionsDao appVersionsDao, LogEventRepository adobeLogEventRepository, EventLogger adobeLogger, DeviceProvider deviceProvider, PermissionChecker permissionChecker, GeoLocationProvider geoLocationProvider) {
        return new EventTracker(databaseHelper, configDao, appVersionsDao, adobeLogEventRepository, adobeLogger, deviceProvider, permissionChecker, geoLocationProvider);
    }

    @Override
    public EventTracker get() {
        // Every call reads all eight providers and returns a new EventTracker. A provider yielding
        // the wrong type throws ClassCastException here.
        return createInstance((DatabaseHelper) firstProvider.get(), (ConfigDao) secondProvider.get(), (AppVersionsDao) thirdProvider.get(), (LogEventRepository) fourthProvider.get(), (EventLogger) fifthProvider.get(), (DeviceProvider) sixthProvider.get(), (PermissionChecker) seventhProvider.get(), (GeoLocationProvider) eighthProvider.get());
    }
}
