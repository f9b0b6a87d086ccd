/*
 * Answers "getProxySetting" on the "proxy" channel with the JVM's HTTP proxy system properties
 * joined as "host:port". Every other method gets notImplemented.
 */
package nl.cylator.flutter_integration.method_channels

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ProxyMethodChannelHandler : MethodChannel.MethodCallHandler {

    private fun getProxySetting(): String {
        return try {
            val host = System.getProperty("http.proxyHost") ?: ""
            val port = System.getProperty("http.proxyPort") ?: ""
            if (host.isNotEmpty() && port.isNotEmpty()) "$host:$port" else ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getProxySetting" -> result.success(getProxySetting())
            else -> result.notImplemented()
        }
    }

    companion object {
        fun registerWith(binaryMessenger: BinaryMessenger) {
            val channel = MethodChannel(binaryMessenger, "proxy")
            channel.setMethodCallHandler(ProxyMethodChannelHandler())
        }
    }
}
