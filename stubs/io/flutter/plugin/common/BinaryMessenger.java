// Stand-in for the Flutter engine's messenger (the engine is a host that can't be had here).
// Channels register their handler under their name; the engine side (DartExecutor) delivers to it.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** handler is a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler; null removes it. */
    void setMessageHandler(String channel, Object handler);
}
