/*
 * Keeps the auto-capture thresholds and the glare and flash switches in one nested Criteria
 * object, and exposes them through getters and setters that read and write its fields directly.
 * DocumentCaptureExperience reads orientation, the roll and pitch limits with their enable flags,
 * and the stability threshold on each accelerometer reading. Subclasses reach the same Criteria
 * through the protected field. No setter checks its range.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * The conditions a document capture experience waits for before it captures by itself: device
 * stability (0-100) at least the stability threshold, roll and pitch (degrees from level) at most
 * their thresholds, and, when orientation is enabled, a portrait view.
 */
public class DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Holds the values themselves; the holder's accessors and copy constructor all go through one
     * instance of it.
     */
    protected static class Criteria {
        private boolean orientationEnabled = true;
        /**
         * Compared with the 0 to 100 stability score; a score below 90 counts as not steady
         * enough.
         */
        private int stabilityThreshold = 90;
        /**
         * The default roll and pitch limits allow up to 15 degrees either way from level.
         */
        private int rollThreshold = 15;
        private int pitchThreshold = 15;
        private boolean rollThresholdEnabled = true;
        private boolean pitchThresholdEnabled = true;
        /**
         * The glare and flash fields start at Java's defaults: 0.0, 0 and false.
         */
        private double glareThreshold;
        private int glareTiltAngle;
        private boolean glareDetectionEnabled;
        private boolean launchGlareRemoverExperience;
        private boolean flashCaptureEnabled;

        public void setGlareThreshold(double glareThreshold) {
            this.glareThreshold = glareThreshold;
        }

        public void setRollThresholdEnabled(boolean rollThresholdEnabled) {
            this.rollThresholdEnabled = rollThresholdEnabled;
        }

        public void setPitchThresholdEnabled(boolean pitchThresholdEnabled) {
            this.pitchThresholdEnabled = pitchThresholdEnabled;
        }

        public boolean isOrientationEnabled() {
            return orientationEnabled;
        }
    }

    /**
     * Final, so one holder always keeps the same Criteria; setters change its fields rather than
     * replace it.
     */
    protected final Criteria criteria = new Criteria();

    public DocumentBaseCaptureExperienceCriteriaHolder() {
    }

    /**
     * Copies each field, so later changes to either holder do not reach the other.
     */
    public DocumentBaseCaptureExperienceCriteriaHolder(DocumentBaseCaptureExperienceCriteriaHolder holder) {
        criteria.orientationEnabled = holder.criteria.orientationEnabled;
        criteria.stabilityThreshold = holder.criteria.stabilityThreshold;
        criteria.rollThreshold = holder.criteria.rollThreshold;
        criteria.pitchThreshold = holder.criteria.pitchThreshold;
        criteria.rollThresholdEnabled = holder.criteria.rollThresholdEnabled;
        criteria.pitchThresholdEnabled = holder.criteria.pitchThresholdEnabled;
        criteria.glareThreshold = holder.criteria.glareThreshold;
        criteria.glareTiltAngle = holder.criteria.glareTiltAngle;
        criteria.glareDetectionEnabled = holder.criteria.glareDetectionEnabled;
        criteria.launchGlareRemoverExperience = holder.criteria.launchGlareRemoverExperience;
        criteria.flashCaptureEnabled = holder.criteria.flashCaptureEnabled;
    }

    /** The glare threshold a fresh holder starts with. */
    public double getDefaultGlareThreshold() {
        // A fresh Criteria holds the field's initial value, 0.0, whatever this holder has been set
        // to.
        return new Criteria().glareThreshold;
    }

    public double getGlareThreshold() {
        return criteria.glareThreshold;
    }

    public void setGlareThreshold(double glareThreshold) {
        criteria.glareThreshold = glareThreshold;
    }

    public int getGlareTiltAngle() {
        return criteria.glareTiltAngle;
    }

    public void setGlareTiltAngle(int glareTiltAngle) {
        criteria.glareTiltAngle = glareTiltAngle;
    }

    public boolean isGlareDetectionEnabled() {
        return criteria.glareDetectionEnabled;
    }

    public void setGlareDetectionEnabled(boolean glareDetectionEnabled) {
        criteria.glareDetectionEnabled = glareDetectionEnabled;
    }

    public boolean isLaunchGlareRemoverExperience() {
        return criteria.launchGlareRemoverExperience;
    }

    public void setLaunchGlareRemoverExperience(boolean launchGlareRemoverExperience) {
        criteria.launchGlareRemoverExperience = launchGlareRemoverExperience;
    }

    /** Whether the roll must be within the roll threshold. */
    public boolean isRollThresholdEnabled() {
        return criteria.rollThresholdEnabled;
    }

    /** Whether the pitch must be within the pitch threshold. */
    public boolean isPitchThresholdEnabled() {
        return criteria.pitchThresholdEnabled;
    }

    public boolean isFlashCaptureEnabled() {
        return criteria.flashCaptureEnabled;
    }

    public void setFlashCaptureEnabled(boolean enableFlash) {
        criteria.flashCaptureEnabled = enableFlash;
    }

    public boolean isOrientationEnabled() {
        return criteria.orientationEnabled;
    }

    public void setOrientationEnabled(boolean orientationEnabled) {
        criteria.orientationEnabled = orientationEnabled;
    }

    public int getStabilityThreshold() {
        return criteria.stabilityThreshold;
    }

    /**
     * Readings with a stability score below this value show the hold-steady message instead of
     * capturing.
     */
    public void setStabilityThreshold(int stabilityThreshold) {
        criteria.stabilityThreshold = stabilityThreshold;
    }

    public int getRollThreshold() {
        return criteria.rollThreshold;
    }

    /**
     * Compared with the absolute roll, so a value of 15 accepts from -15 to 15 degrees.
     */
    public void setRollThreshold(int rollThreshold) {
        criteria.rollThreshold = rollThreshold;
    }

    public int getPitchThreshold() {
        return criteria.pitchThreshold;
    }

    public void setPitchThreshold(int pitchThreshold) {
        criteria.pitchThreshold = pitchThreshold;
    }
}
