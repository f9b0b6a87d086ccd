package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/** Which extraction server reads the document. */
public class ExtractionParameters implements Serializable {
    public enum ServerType { RTTI, KTA }

    public ServerType serverType = ServerType.RTTI;
}
