package app.di2;

/** One of the dependencies that an EventTracker is built from (see DependencyProvider). */
public interface GeoLocationProvider {
}
