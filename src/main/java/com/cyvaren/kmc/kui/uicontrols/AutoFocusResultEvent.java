/*
 * Carries one focus result from its source to AutoFocusResultListener callbacks; the flag is fixed
 * at construction and read through isAutoFocusResult.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class AutoFocusResultEvent extends EventObject {
    private final boolean autoFocusResult;

    public AutoFocusResultEvent(Object source, boolean autoFocusResult) {
        super(source);
        this.autoFocusResult = autoFocusResult;
    }

    /** Whether the camera is in focus. */
    public boolean isAutoFocusResult() {
        return autoFocusResult;
    }
}
