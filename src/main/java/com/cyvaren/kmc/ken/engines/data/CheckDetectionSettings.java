package com.cyvaren.kmc.ken.engines.data;

/**
 * Detection settings of a check: its side, and the aspect ratio its frame should have (0 for any),
 * within the given fraction.
 */
public class CheckDetectionSettings extends DocumentDetectionSettings {
    private CheckSide side;
    private double targetFrameAspectRatio;
    private double aspectRatioFraction;

    public CheckSide getSide() {
        return side;
    }

    public void setSide(CheckSide side) {
        this.side = side;
    }

    public double getTargetFrameAspectRatio() {
        return targetFrameAspectRatio;
    }

    public void setTargetFrameAspectRatio(double targetFrameAspectRatio) {
        this.targetFrameAspectRatio = targetFrameAspectRatio;
    }

    public double getAspectRatioFraction() {
        return aspectRatioFraction;
    }

    public void setAspectRatioFraction(double aspectRatioFraction) {
        this.aspectRatioFraction = aspectRatioFraction;
    }
}
