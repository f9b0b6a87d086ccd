/*
 * A mutable set of display settings for one message, which DocumentCaptureExperience reads each
 * time it shows that message. A new instance has empty text, is visible and portrait, and uses 20
 * sp white text on a transparent background.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Color;

/**
 * A guidance message of a capture experience: its text and how it is shown.
 */
public class CaptureMessage {
    public enum KUIMessageOrientation { PORTRAIT }

    /**
     * An empty message is hidden by DocumentCaptureExperience even when visibility is true.
     */
    private String message = "";
    private boolean visibility = true;
    private KUIMessageOrientation orientation = KUIMessageOrientation.PORTRAIT;
    /**
     * Applied in sp: DocumentCaptureExperience passes it with COMPLEX_UNIT_SP.
     */
    private int textSize = 20;
    private int backgroundColor = Color.TRANSPARENT;
    private int textColor = Color.WHITE;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public KUIMessageOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(KUIMessageOrientation orientation) {
        this.orientation = orientation;
    }

    /** In scaled pixels (sp). */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
