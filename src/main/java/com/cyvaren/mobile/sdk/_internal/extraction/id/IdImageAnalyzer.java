/*
 * Declares an asynchronous analysis of an image, with optional segmentation, that completes with
 * an IdAnalysisResult.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.analysis.IdAnalysisResult;

public interface IdImageAnalyzer {
  Task<IdAnalysisResult> analyzeImage(Image image, boolean withSegmentation);
}
