/*
 * A contract for decoding the requested barcode types from an image, with the result delivered
 * asynchronously as a bolts Task.
 */
package com.cyvaren.mobile.sdk.barcode;

import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.Set;

public interface BarcodeDecoder {
    String MANATEE = "MANATEE";
    String ATALABAR = "ATALABAR";

    Task<BarCodeResult> decode(Image image, Set<BarCodeType> barcodesToExtract);
}
