/*
 * Binds GPU implementations to the interfaces used elsewhere in the dependency graph. Each method
 * returns its argument unchanged, typed as the interface. The two detector bindings differ only in
 * the concrete class they accept, and so do the two edge-detection bindings. A factory picks the
 * implementation by which of these methods it calls.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;
import com.cyvaren.mobile.sdk._internal.dagger.Scoped;

public class GpuDetectionModule {
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> provideDocumentDetector(final GpuDocumentDetector _detector) {
        return _detector;
    }

    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> provideForcedDocumentDetector(final ForcedGpuDocumentDetector _detector) {
        return _detector;
    }

    public GPUStrategyEdgeDetection provideCombinedEdgeDetection(final GPUStrategyCombinedEdgeDetection _edgeDetection) {
        return _edgeDetection;
    }

    public GPUStrategyEdgeDetection provideForcedEdgeDetection(final GPUStrategyForcedEdgeDetection _edgeDetection) {
        return _edgeDetection;
    }

    /**
     * Only this binding carries the Scoped annotation; the other four methods have none.
     */
    @Scoped
    public IGPUImageHolder provideImageHolder(final GPUImageHolderImpl _holder) {
        return _holder;
    }
}
