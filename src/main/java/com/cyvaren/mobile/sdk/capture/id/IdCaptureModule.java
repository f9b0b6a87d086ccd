/*
 * Returns the ID graph's parameter objects unchanged and reads its server URLs from system
 * properties. It also declares three error deserializers. The RTTI and KTA ones inherit the check
 * module's reading of error answers, while the on-device one uses the response text as the message
 * directly.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import java.io.IOException;

/** The SDK's module for IDs: the RTTI and KTA servers at the URLs their settings give. */
public class IdCaptureModule {
    /**
     * Same behaviour as the check module's RTTI error deserializer, under a type of the ID
     * module's own.
     */
    public static class RttiExceptionResponseDeserializer extends CheckCaptureModule.RttiExceptionResponseDeserializer {
    }

    public static class KtaExceptionResponseDeserializer extends CheckCaptureModule.KtaExceptionResponseDeserializer {
    }

    /** The on-device engine's error, which is its message. */
    public static class OnDeviceExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Override
        public Exception deserialize(String response) {
            // No parsing is done: the response string itself becomes the IOException's message.
            return new IOException(response);
        }
    }

    public IParameters getIParameters(IdParameters parameters) {
        return parameters;
    }

    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters parameters) {
        return parameters;
    }

    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    /**
     * Reads the same property as the check module, so both modules resolve the same RTTI URL.
     */
    public String getUriRtti() {
        return System.getProperty(RttiExtractor.URL_PROPERTY, "");
    }

    public String getUriKta() {
        return System.getProperty(KtaExtractor.URL_PROPERTY, "");
    }
}
