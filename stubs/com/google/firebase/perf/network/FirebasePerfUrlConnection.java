// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf is not served):
// a pass-through that hands the connection back unwrapped, with no performance tracing.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
