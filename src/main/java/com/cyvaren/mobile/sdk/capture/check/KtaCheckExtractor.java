/*
 * Joins KtaExtractor's behaviour to ICheckExtractionServer so the KTA server can fill
 * CheckExtractor's server fields. The constructor only forwards its arguments.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;

/** The KTA server for checks. */
public class KtaCheckExtractor extends KtaExtractor implements ICheckExtractionServer {
    public KtaCheckExtractor(IKtaSessionIdProviderFactory sessionIdProvider, IImageToByteArray imageToByte) {
        super(sessionIdProvider, imageToByte);
    }
}
