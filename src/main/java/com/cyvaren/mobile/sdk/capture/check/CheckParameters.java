package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk.capture.model.CaptureData;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/** A check screen's parameters: the side, the other side when captured, and the server. */
public class CheckParameters implements IParameters {
    public CheckSide side = CheckSide.FRONT;
    public CaptureData reverseSideCheck;
    public ExtractionParameters extractionParameters = new ExtractionParameters();
}
