/*
 * Gives RttiExtractor the ICheckExtractionServer type that CheckExtractor needs, forwarding the
 * image converter to the base constructor.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

/** The RTTI server for checks. */
public class RttiCheckExtractor extends RttiExtractor implements ICheckExtractionServer {
    public RttiCheckExtractor(IImageToByteArray imageToByte) {
        super(imageToByte);
    }
}
