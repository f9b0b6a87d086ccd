/*
 * Adds nothing to RttiExtractor beyond a type of its own for bills. It forwards the image
 * converter to the base constructor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

/** The RTTI server for bills. */
public class RttiBillExtractor extends RttiExtractor {
    public RttiBillExtractor(IImageToByteArray imageToByte) {
        super(imageToByte);
    }
}
