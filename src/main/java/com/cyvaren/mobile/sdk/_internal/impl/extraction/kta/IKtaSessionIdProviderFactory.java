package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

/** The KTA session that extraction requests are made in. */
public interface IKtaSessionIdProviderFactory {
    String getSessionId();
}
