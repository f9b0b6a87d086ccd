package com.cyvaren.kmc.kut.utilities.appstats.type;

/** How a row is written: as a new row, or over the row with its id. */
public enum AppStatsDsOpType { APP_STATS_DS_INSERT, APP_STATS_DS_UPDATE }
