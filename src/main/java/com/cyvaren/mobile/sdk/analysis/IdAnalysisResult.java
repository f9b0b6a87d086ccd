package com.cyvaren.mobile.sdk.analysis;

/** What the analysis of an ID's image found. */
public class IdAnalysisResult {
}
