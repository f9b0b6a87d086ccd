// Stand-in for the GPU engine's image holder (an engine that can't be had here).
package com.cyvaren.kmc.ken.engines.gpu;

public class GPUImageHolderImpl implements IGPUImageHolder {
}
