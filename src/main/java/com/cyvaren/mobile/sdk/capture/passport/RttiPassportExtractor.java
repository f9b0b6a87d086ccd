/*
 * Specializes the shared RttiExtractor for passports by tagging each outgoing request with its
 * document type.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

public class RttiPassportExtractor extends RttiExtractor {
    public RttiPassportExtractor(IImageToByteArray imageToByte) {
        super(imageToByte);
    }

    @Override
    public void updateRttiRequest(RttiRequest rttiRequest) {
        // Adds the form part xIdType with the value passport so the request names its document
        // type.
        rttiRequest.addStringPart("xIdType", "passport");
    }
}
