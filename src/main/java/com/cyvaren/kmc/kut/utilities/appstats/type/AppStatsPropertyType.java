package com.cyvaren.kmc.kut.utilities.appstats.type;

/** The property a property-change row is about. */
public enum AppStatsPropertyType { PROP_TYPE_UNUSED }
