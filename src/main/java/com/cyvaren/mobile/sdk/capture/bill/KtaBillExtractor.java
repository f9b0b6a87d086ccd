/*
 * Adds nothing to KtaExtractor beyond a type of its own for bills. Its constructor passes the
 * session-id provider factory and the image converter straight to the base class.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;

/** The KTA server for bills. */
public class KtaBillExtractor extends KtaExtractor {
    public KtaBillExtractor(IKtaSessionIdProviderFactory sessionIdProvider, IImageToByteArray imageToByte) {
        super(sessionIdProvider, imageToByte);
    }
}
