package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;

/**
 * This class extends and overrides behavior from DocumentBaseCaptureExperienceCriteriaHolder class.
 * It specifies criteria settings and PassportDetectionSettings for Passport Experience screen.
 */
public class PassportCaptureExperienceCriteriaHolder
        extends DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Both constructors assign this field, but setDetectionSettings can later replace it with any
     * value, null included.
     */
    private PassportDetectionSettings passportSettings;

    /**
     * Default constructor
     */
    public PassportCaptureExperienceCriteriaHolder() {
        super();
        // Unlike the other holders, this one leaves the base glare threshold unchanged, so
        // getDefaultGlareThreshold and getGlareThreshold report the base values.
        passportSettings = new PassportDetectionSettings();
    }

    /**
     * Creates a copy of the given PassportCaptureExperienceCriteriaHolder
     *
     * @param holder reference to the holder for which copy is required
     *
     */
    public PassportCaptureExperienceCriteriaHolder(
            PassportCaptureExperienceCriteriaHolder holder) {
        super(holder);
        // Reads the source through getPassportDetectionSettings and wraps the result in a new
        // object, so the copy does not share the source's settings.
        this.setDetectionSettings(new PassportDetectionSettings(holder.getPassportDetectionSettings()));
    }

    /**
     * Returns the currently setup default glare threshold value.
     *
     * @return  double
     */
    @Override
    public double getDefaultGlareThreshold() {
        // No passport-specific default exists, so this returns the base default.
        return super.getDefaultGlareThreshold();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#getGlareThreshold()
     */
    @Override
    public double getGlareThreshold() {
        // The glare setters in this class ignore their arguments. This getter therefore always
        // reports what the base constructor set, or what was copied from the source holder.
        return super.getGlareThreshold();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#getGlareTiltAngle()
     */
    @Override
    public int getGlareTiltAngle() {
        // Fixed for the same reason as the threshold: setGlareTiltAngle ignores its argument.
        return super.getGlareTiltAngle();
    }

    /**
     * Retrieves passport settings from the experience criteria holder.
     *
     * @return PassportDetectionSettings
     *
     */
    public PassportDetectionSettings getPassportDetectionSettings() {
        return passportSettings;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#isGlareDetectionEnabled()
     */
    @Override
    public boolean isGlareDetectionEnabled() {
        // Fixed by construction, because setGlareDetectionEnabled ignores its argument.
        return super.isGlareDetectionEnabled();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#isLaunchGlareRemoverExperience
     * ()
     */
    @Override
    public boolean isLaunchGlareRemoverExperience() {
        // Fixed by construction, because setLaunchGlareRemoverExperience ignores its argument.
        return super.isLaunchGlareRemoverExperience();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#setGlareDetectionEnabled(boolean
     * )
     */
    @Override
    public void setGlareDetectionEnabled(boolean isEnabled) {
        // Glare settings cannot be changed for passport capture; the value is ignored.
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#setGlareThreshold(double)
     */
    @Override
    public void setGlareThreshold(double threshold) {
        // Glare settings cannot be changed for passport capture; the value is ignored.
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#setGlareTiltAngle(int)
     */
    @Override
    public void setGlareTiltAngle(int tiltAngle) {
        // Glare settings cannot be changed for passport capture; the value is ignored.
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvaren.kmc.kui.uicontrols.captureanimations.
     * DocumentBaseCaptureExperienceCriteriaHolder#setLaunchGlareRemoverExperience
     * (boolean)
     */
    @Override
    public void setLaunchGlareRemoverExperience(boolean launchGlareRemover) {
        // Glare settings cannot be changed for passport capture; the value is ignored.
    }

    /**
     * Sets the passport detection settings into the experience criteria holder.
     *
     * @param passportSettings PassportDetectionSettings to be set into the PassportDetectionSettings holder
     *
     */
    public void setDetectionSettings(PassportDetectionSettings passportSettings) {
        // Stores the reference as given, with no copy and no null check. A null stored here is
        // passed to the PassportDetectionSettings copy constructor when this holder is copied.
        this.passportSettings = passportSettings;
    }

}
