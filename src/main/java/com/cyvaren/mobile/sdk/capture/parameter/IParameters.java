package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/** The parameters a capture or extraction screen is started with. */
public interface IParameters extends Serializable {
}
