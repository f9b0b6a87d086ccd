package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.Utility;

/**
 * This class extends and overrides behavior from DocumentBaseCaptureExperienceCriteriaHolder class.
 * It specifies criteria settings and DocumentDetectionSettings for Document Capture Experience
 * screen.
 */
public class DocumentCaptureExperienceCriteriaHolder
        extends DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Field initializers run only after super() returns. An override called from the base
     * constructor would therefore see 0.0 for defaultGlareThresholdValue.
     */
    private DocumentDetectionSettings documentDetectionSettings = new DocumentDetectionSettings();
    // Some devices use a lower default glare threshold
    private final double defaultGlareThresholdValue =
            (Utility.IS_LG_G4 || Utility.IS_MOTO_G_5S_PLUS 
            || Utility.IS_ONE_PLUS_6 || Utility.IS_MOTO_G3
            || Utility.IS_LG_G
            || Utility.IS_MOTO_Z) ? 0.012
                    : 0.015;

    /**
     * Default constructor
     */
    public DocumentCaptureExperienceCriteriaHolder() {
        super();
        // Runs after super(), so this device-dependent threshold replaces whatever glare threshold
        // the base constructor set. It is 0.012 on the listed devices and 0.015 on all others.
        criteria.setGlareThreshold(defaultGlareThresholdValue);
    }

    /**
     * Creates a copy of the given DocumentCaptureExperienceCriteriaHolder
     *
     * @param holder reference to the holder for which copy is required
     *
     */
    public DocumentCaptureExperienceCriteriaHolder(DocumentCaptureExperienceCriteriaHolder holder) {
        super(holder);

        // Wraps the settings in a new DocumentDetectionSettings so the copy does not share the
        // source's settings object. The glare default is not copied. It is recomputed from the
        // same device flags, so it comes out equal.
        this.setDetectionSettings(new DocumentDetectionSettings(holder.getDetectionSettings()));
    }

    /**
     * Returns the currently setup default glare threshold value.
     *
     * @return double
     */
    @Override
    public double getDefaultGlareThreshold() {
        // Returns the device default, not the threshold currently held in criteria.
        return defaultGlareThresholdValue;
    }

    /**
     * Retrieves document detection settings from the experience criteria holder.
     *
     * @return DocumentDetectionSettings
     *
     */
    public DocumentDetectionSettings getDetectionSettings() {
        // Returns the live object, so changes to it change this holder.
        return documentDetectionSettings;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#isFlashCaptureEnabled()
     */
    @Override
    public boolean isFlashCaptureEnabled() {
        return super.isFlashCaptureEnabled();
    }

    /**
     * Sets the document detection settings into the experience criteria holder.
     *
     * @param documentDetectionSettings DocumentDetectionSettings to be set into
     *        DocumentCaptureExperienceCriteriaHolder
     *
     */
    public void setDetectionSettings(DocumentDetectionSettings documentDetectionSettings) {
        // Stores the reference as given, with no copy and no null check.
        this.documentDetectionSettings = documentDetectionSettings;
    }

    /**
     * Flash capture cannot be changed for this experience; the value is ignored.
     *
     * @param enableFlash ignored
     */
    @Override
    public void setFlashCaptureEnabled(boolean enableFlash) {
    }
}
