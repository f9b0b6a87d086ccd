// Stand-in for one of the SDK's GPU edge-detection strategies (an engine that can't be had here).
package com.cyvaren.kmc.ken.engines.gpu;

public class GPUStrategyForcedEdgeDetection extends GPUStrategyEdgeDetection {
}
