/*
 * Adds a guidance rectangle and a centred message view on top of an ImageCaptureView and, once
 * takePicture is called, listens to the accelerometer. Each reading after the first is checked in
 * a fixed order: landscape view, then pitch or roll beyond its limit, then low stability. The
 * first check that fails picks the message to show. When every check passes, listening stops, the
 * captured message is shown and the view's forced capture runs. Detaching the view from its window
 * also stops listening.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

/**
 * Guided document capture on an {@link ImageCaptureView}: draws a guidance frame, shows the
 * message that fits the device's levelness (accelerometer) and captures by itself once the
 * criteria are met. Without an accelerometer it only guides, and the capture is forced.
 */
public class DocumentCaptureExperience implements SensorEventListener {
    /**
     * The frame is inset by 8% of the view's width and height on each side; in a 1000x2000 view
     * that is 80 and 160 pixels.
     */
    private static final float FRAME_INSET = 0.08f;

    private final ImageCaptureView captureView;
    private final SensorManager sensorManager;
    private final TextView messageView;
    private final View frameView;
    private final CaptureMessage userInstructionMessage = new CaptureMessage();
    private final CaptureMessage zoomInMessage = new CaptureMessage();
    private final CaptureMessage zoomOutMessage = new CaptureMessage();
    private final CaptureMessage holdParallelMessage = new CaptureMessage();
    private final CaptureMessage holdSteadyMessage = new CaptureMessage();
    private final CaptureMessage centerMessage = new CaptureMessage();
    private final CaptureMessage rotateMessage = new CaptureMessage();
    private final CaptureMessage capturedMessage = new CaptureMessage();
    /**
     * setCaptureCriteria swaps in the caller's holder without copying it, so later changes to that
     * holder apply from the next reading.
     */
    private DocumentBaseCaptureExperienceCriteriaHolder criteria = new DocumentCaptureExperienceCriteriaHolder();
    private int guidanceFrameColor = Color.WHITE;
    /**
     * The previous reading, needed to measure the change that gives stability; null until the
     * first reading after takePicture.
     */
    private float[] lastAcceleration;
    /**
     * Cleared by stop, so readings that arrive after unregistering are ignored.
     */
    private boolean running;

    public DocumentCaptureExperience(ImageCaptureView captureView) {
        this.captureView = captureView;
        Context context = captureView.getContext();
        // May be null, which takePicture and stop both check.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        frameView = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(6f);
                // The colour is read on each draw, so setGuidanceFrameColor only has to
                // invalidate.
                paint.setColor(guidanceFrameColor);
                float dx = getWidth() * FRAME_INSET, dy = getHeight() * FRAME_INSET;
                canvas.drawRect(dx, dy, getWidth() - dx, getHeight() - dy, paint);
            }
        };
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the frame fills the view, and the message
        // is sized to its text and centred.
        captureView.addView(frameView, new FrameLayout.LayoutParams(-1, -1));
        captureView.addView(messageView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        captureView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes the sensor listener when the view leaves its window, so readings do not
                // keep arriving for a view that is gone.
                stop();
            }
        });
    }

    public int getGuidanceFrameColor() {
        return guidanceFrameColor;
    }

    public void setGuidanceFrameColor(int color) {
        guidanceFrameColor = color;
        frameView.invalidate();
    }

    public void setCaptureCriteria(DocumentBaseCaptureExperienceCriteriaHolder holder) {
        criteria = holder;
    }

    public CaptureMessage getUserInstructionMessage() {
        return userInstructionMessage;
    }

    public CaptureMessage getZoomInMessage() {
        return zoomInMessage;
    }

    public CaptureMessage getZoomOutMessage() {
        return zoomOutMessage;
    }

    public CaptureMessage getHoldParallelMessage() {
        return holdParallelMessage;
    }

    public CaptureMessage getHoldSteadyMessage() {
        return holdSteadyMessage;
    }

    public CaptureMessage getCenterMessage() {
        return centerMessage;
    }

    public CaptureMessage getRotateMessage() {
        return rotateMessage;
    }

    public CaptureMessage getCapturedMessage() {
        return capturedMessage;
    }

    /** Starts the guidance; the picture is taken when the criteria are met. */
    public void takePicture() {
        running = true;
        // Resetting this makes the first reading only a baseline, so a capture needs at least two
        // readings.
        lastAcceleration = null;
        show(userInstructionMessage);
        // Without an accelerometer, no listener is registered and only the instruction message is
        // shown.
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void stop() {
        running = false;
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!running) return;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float[] previous = lastAcceleration;
        lastAcceleration = new float[]{x, y, z};
        // The first reading only sets the baseline.
        if (previous == null) return;
        // Degrees away from lying flat (camera facing down on the document), and 100 minus the
        // change since the last reading in 0.02 m/s² steps.
        double pitch = Math.toDegrees(Math.atan2(y, z));
        // For example, x=0, y=2 and z=9.6 give a pitch of about 11.8 degrees and a roll of 0, both
        // within the default 15.
        double roll = Math.toDegrees(Math.atan2(-x, z));
        double change = Math.sqrt(sq(x - previous[0]) + sq(y - previous[1]) + sq(z - previous[2]));
        // For example, a change of 0.1 m/s² gives 100 - 5 = 95, above the default 90; any change
        // of 2 or more gives 0. The cast drops the fraction.
        int stability = (int) Math.max(0, 100 - change * 50);
        // A view wider than it is tall counts as landscape and asks for rotation before levelness
        // is checked.
        if (criteria.isOrientationEnabled() && captureView.getWidth() > captureView.getHeight()) {
            show(rotateMessage);
        } else if ((criteria.isPitchThresholdEnabled() && Math.abs(pitch) > criteria.getPitchThreshold())
                || (criteria.isRollThresholdEnabled() && Math.abs(roll) > criteria.getRollThreshold())) {
            show(holdParallelMessage);
        } else if (stability < criteria.getStabilityThreshold()) {
            show(holdSteadyMessage);
        } else {
            // Stopping first means no later reading can start a second capture; forceTakePicture
            // also ignores calls while a picture is being taken.
            stop();
            show(capturedMessage);
            captureView.forceTakePicture();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static double sq(double v) {
        return v * v;
    }

    private void show(CaptureMessage message) {
        // A hidden or empty message hides the view completely instead of leaving the previous text
        // on screen.
        if (!message.getVisibility() || message.getMessage().isEmpty()) {
            messageView.setVisibility(View.GONE);
            return;
        }
        messageView.setText(message.getMessage());
        // The size is applied in sp, as CaptureMessage's text size specifies.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, message.getTextSize());
        messageView.setTextColor(message.getTextColor());
        messageView.setBackgroundColor(message.getBackgroundColor());
        messageView.setVisibility(View.VISIBLE);
    }
}
