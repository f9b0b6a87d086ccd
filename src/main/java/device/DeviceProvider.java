package device;

/** One of the dependencies that an app.di2.EventTracker is built from. */
public interface DeviceProvider {
}
