package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/** Parameters of a document's workflow, given to its screens. */
public class ProcessingParameters implements Serializable {
}
