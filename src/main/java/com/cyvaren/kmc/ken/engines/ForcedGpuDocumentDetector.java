package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

/** The GPU detector with the strategy it is given, whatever the settings ask for. */
public class ForcedGpuDocumentDetector extends GpuDocumentDetector {
    public ForcedGpuDocumentDetector(Context context, GPUStrategyEdgeDetection edgeDetection) {
        super(context, edgeDetection);
    }
}
