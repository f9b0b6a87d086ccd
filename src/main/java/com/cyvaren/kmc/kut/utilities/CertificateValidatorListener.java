package com.cyvaren.kmc.kut.utilities;

import javax.net.ssl.SSLSocketFactory;

/** Gives the socket factory that validates a server's certificate, per host. */
public interface CertificateValidatorListener {
    SSLSocketFactory getSSLSocketFactory(String host);
}
