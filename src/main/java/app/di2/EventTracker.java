/*
 * Bundles eight collaborators into one object. Each is kept in a public final field that the
 * constructor sets once, so callers read them straight off the instance and they cannot be
 * reassigned. The constructor only stores its arguments, with no checks, so a null argument simply
 * becomes a null field.
 */
package app.di2;

import config.ConfigDao;
import device.DeviceProvider;

/** The analytics event tracker, built by DependencyProvider from its eight dependencies. */
public final class EventTracker {
    public final DatabaseHelper databaseHelper;
    public final ConfigDao configDao;
    public final AppVersionsDao appVersionsDao;
    public final LogEventRepository logEventRepository;
    public final EventLogger eventLogger;
    public final DeviceProvider deviceProvider;
    public final PermissionChecker permissionChecker;
    public final GeoLocationProvider geoLocationProvider;

    /**
     * Each argument goes to the field of the same name, in the order the fields are declared.
     */
    public EventTracker(DatabaseHelper databaseHelper, ConfigDao configDao, AppVersionsDao appVersionsDao, LogEventRepository logEventRepository, EventLogger eventLogger, DeviceProvider deviceProvider, PermissionChecker permissionChecker, GeoLocationProvider geoLocationProvider) {
        this.databaseHelper = databaseHelper;
        this.configDao = configDao;
        this.appVersionsDao = appVersionsDao;
        this.logEventRepository = logEventRepository;
        this.eventLogger = eventLogger;
        this.deviceProvider = deviceProvider;
        this.permissionChecker = permissionChecker;
        this.geoLocationProvider = geoLocationProvider;
    }
}
