/*
 * Hands back the extraction parameters unchanged and builds the two bill deserializers. Each
 * builder makes a fresh deserializer with a fresh JSON helper for its server type, so no helper is
 * shared between them.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/** The SDK's module for bills: the deserializers of the RTTI and KTA answers. */
public class BillCaptureModule {
    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    /**
     * Neither the Context nor the extractor argument is used. The helper is set through the
     * members injector.
     */
    public IBillDeserializer getIBillDeserializerRtti(Context context, RttiBillExtractor extractor) {
        RttiJsonBill bill = new RttiJsonBill();
        RttiJsonBill_MembersInjector.inject_jsonExactionHelper(bill, new RttiJsonExactionHelper());
        return bill;
    }

    /**
     * Mirrors the RTTI builder with the KTA helper. Its extractor parameter is also an
     * RttiBillExtractor and is ignored.
     */
    public IBillDeserializer getIBillDeserializerKta(Context context, RttiBillExtractor extractor) {
        KtaJsonBill bill = new KtaJsonBill();
        KtaJsonBill_MembersInjector.inject_jsonExactionHelper(bill, new KtaJsonExactionHelper());
        return bill;
    }
}
