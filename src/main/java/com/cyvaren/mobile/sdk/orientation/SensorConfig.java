package com.cyvaren.mobile.sdk.orientation;

/** Configuration of the orientation sensor module. */
public class SensorConfig {
}
