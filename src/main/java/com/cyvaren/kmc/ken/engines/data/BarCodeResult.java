package com.cyvaren.kmc.ken.engines.data;

/** What a bar code decoder found in an image (the decoders are not part of this build). */
public class BarCodeResult {
}
