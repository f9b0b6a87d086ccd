package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.FixedAspectRatioDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.Utility;

/**
 * This class extends and overrides behavior from DocumentBaseCaptureExperienceCriteriaHolder class.
 * It specifies criteria settings and FixedAspectRatioDetectionSettings for Fixed Aspect Ratio
 * Experience screen.
 */
public class FixedAspectRatioExperienceCriteriaHolder
        extends DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * The device-dependent default is 0.012 on the listed devices and 0.018 on the others. That is
     * higher than the document experience's 0.015.
     */
    private FixedAspectRatioDetectionSettings fixedAspectRatioSettings = new FixedAspectRatioDetectionSettings();
    // Some devices use a lower default glare threshold
    private final double defaultGlareThresholdValue =
            (Utility.IS_LG_G4 || Utility.IS_MOTO_G_5S_PLUS 
            || Utility.IS_ONE_PLUS_6 || Utility.IS_MOTO_G3
            || Utility.IS_LG_G
            || Utility.IS_MOTO_Z) ? 0.012
                    : 0.018;

    /**
     * Default constructor
     */
    public FixedAspectRatioExperienceCriteriaHolder() {
        super();
        // Roll and pitch checks start disabled for this experience. Only the glare threshold is
        // set, after these two calls.
        criteria.setRollThresholdEnabled(false);
        criteria.setPitchThresholdEnabled(false);
        // Must follow super() so this value replaces the base's glare threshold.
        criteria.setGlareThreshold(defaultGlareThresholdValue);
    }

    /**
     * Creates a copy of the given
     * FixedAspectRatioExperienceCriteriaHolder
     *
     * @param holder reference to the holder for which copy is required
     *
     */
    public FixedAspectRatioExperienceCriteriaHolder(
            FixedAspectRatioExperienceCriteriaHolder holder) {
        super(holder);

        // Copies into a new FixedAspectRatioDetectionSettings so the two holders do not share one
        // settings object.
        this.setDetectionSettings(new FixedAspectRatioDetectionSettings(holder.getDetectionSettings()));
    }

    /**
     * Returns the currently setup default glare threshold value.
     *
     * @return  double
     */
    @Override
    public double getDefaultGlareThreshold() {
        // Returns the device default, not the threshold currently held in criteria.
        return defaultGlareThresholdValue;
    }

    /**
     * Retrieves fixed aspect ratio settings from the experience criteria holder.
     *
     * @return FixedAspectRatioDetectionSettings
     *
     */
    public FixedAspectRatioDetectionSettings getDetectionSettings() {
        return fixedAspectRatioSettings;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui
     * .uicontrols.captureanimations.DocumentBaseCaptureExperienceCriteriaHolder#
     * isOrientationEnabled()
     */
    @Override
    public boolean isOrientationEnabled() {
        // Reads criteria directly. Because setOrientationEnabled ignores its argument, this
        // returns whatever the base constructor or the copied holder left in criteria.
        return criteria.isOrientationEnabled();
    }

    /**
     * Sets the fixed aspect ratio detection settings into the experience criteria holder.
     *
     * @param fixedAspectRatioSettings FixedAspectRatioDetectionSettings to be set into
     *        FixedAspectRatioExperienceCriteriaHolder
     *
     */
    public void setDetectionSettings(
            FixedAspectRatioDetectionSettings fixedAspectRatioSettings) {
        // Stores the reference as given, with no copy and no null check.
        this.fixedAspectRatioSettings = fixedAspectRatioSettings;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui
     * .uicontrols.captureanimations.DocumentBaseCaptureExperienceCriteriaHolder#
     * setOrientationEnabled(boolean)
     */
    @Override
    public void setOrientationEnabled(boolean isEnabled) {
        // Orientation cannot be changed for this experience; the value is ignored.
    }
}
