package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * The conditions a document capture experience waits for before it captures by itself: device
 * stability (0-100) at least the stability threshold, roll and pitch (degrees from level) at most
 * their thresholds, and, when orientation is enabled, a portrait view.
 */
public class DocumentBaseCaptureExperienceCriteriaHolder {

    protected static class Criteria {
        private boolean orientationEnabled = true;
        private int stabilityThreshold = 90;
        private int rollThreshold = 15;
        private int pitchThreshold = 15;
        private double glareThreshold;
        private boolean flashCaptureEnabled;

        public void setGlareThreshold(double glareThreshold) {
            this.glareThreshold = glareThreshold;
        }
    }

    protected final Criteria criteria = new Criteria();

    public DocumentBaseCaptureExperienceCriteriaHolder() {
    }

    public DocumentBaseCaptureExperienceCriteriaHolder(DocumentBaseCaptureExperienceCriteriaHolder holder) {
        criteria.orientationEnabled = holder.criteria.orientationEnabled;
        criteria.stabilityThreshold = holder.criteria.stabilityThreshold;
        criteria.rollThreshold = holder.criteria.rollThreshold;
        criteria.pitchThreshold = holder.criteria.pitchThreshold;
        criteria.glareThreshold = holder.criteria.glareThreshold;
        criteria.flashCaptureEnabled = holder.criteria.flashCaptureEnabled;
    }

    public double getDefaultGlareThreshold() {
        return criteria.glareThreshold;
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

    public void setStabilityThreshold(int stabilityThreshold) {
        criteria.stabilityThreshold = stabilityThreshold;
    }

    public int getRollThreshold() {
        return criteria.rollThreshold;
    }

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
