package config

/** Build switches of the app. */
object BuildFlags {
    /** A debug build: OkHttp clients get the app's own TLS socket factory. */
    val isDebug = false

    /** AppAuth opens its connections through the app's HTTPS-only connection builder. */
    val useCustomConnectionBuilder = true
}
