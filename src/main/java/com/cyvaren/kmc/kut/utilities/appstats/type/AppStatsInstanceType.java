package com.cyvaren.kmc.kut.utilities.appstats.type;

/** The kind of SDK object whose statistics a client records. */
public enum AppStatsInstanceType { APP_STATS_IMAGE_CAPTURE_CONTROL, APP_STATS_IMAGE_PROCESSOR }
