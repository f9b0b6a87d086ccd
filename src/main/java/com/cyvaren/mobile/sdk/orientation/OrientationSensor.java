/*
 * Turns Android motion sensor readings into pitch, roll, their rates of change and a stability
 * score, and posts them on the event bus. Readings arrive on a dedicated handler thread through
 * onSensorChanged, which builds a rotation matrix either from the rotation vector sensor or from
 * the accelerometer and magnetometer, remaps it for the display rotation, extracts angles in
 * degrees and publishes LevelChangedEvent and StabilityEvent. The inner EventPublisher, registered
 * on the bus in the constructor, receives offset, enable, display rotation and surface events; a
 * surface appearing starts sensor listening and losing it stops listening. A repeating task
 * republishes the last values every 500 ms while no new reading arrives.
 */
package com.cyvaren.mobile.sdk.orientation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.dagger.Scoped;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.OrientationEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PitchOffsetEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RollOffsetEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SensorEnabledEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.StabilityEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

@Scoped
public class OrientationSensor implements SensorEventListener {
    private static final float HALF_TURN_RAD = (float) Math.toRadians(180.0);
    private static final float RIGHT_ANGLE_RAD = (float) Math.toRadians(90.0);
    /**
     * Pitch beyond this drops roll to zero; it is also where the fade that starts at
     * FLIP_LIMIT_RAD reaches zero, since 60° + 15° = 75°.
     */
    private static final float TILT_LIMIT_RAD = (float) Math.toRadians(75.0);
    private static final float FLIP_LIMIT_RAD = (float) Math.toRadians(60.0);
    /**
     * Below this pitch, a roll past TILT_LIMIT_RAD zeroes pitch instead.
     */
    private static final float LEVEL_LIMIT_RAD = (float) Math.toRadians(30.0);
    private static final float FLIP_RAMP_RAD = (float) Math.toRadians(15.0);
    /**
     * Period of the republish task; computeRotationMatrix separately drops readings closer than
     * 100 ms apart.
     */
    private static final long UPDATE_INTERVAL_MS = 500;
    private final IBus _bus;
    private final Object _lock;
    private final EventPublisher publisher;
    private final SensorManager sensorManager;
    /**
     * Gap between the last two accepted readings, at least 100 ms once computeRotationMatrix sets
     * it; updateRates divides by it.
     */
    private long elapsedMillis;
    private boolean enabled;
    /**
     * Latest accelerometer reading in fallback mode, or a vector derived by deriveMissingVector.
     */
    private float[] gravity;
    private float previousRoll;
    private int displayRotation;
    private float[] geomagnetic;
    /**
     * Results of registerListener for the magnetometer and the main sensor; deriveMissingVector
     * reads both.
     */
    private boolean magneticRegistered;
    private boolean rotationRegistered;
    private long lastUpdateMillis;
    private float pitch;
    /**
     * Offsets in degrees, set from bus events and subtracted only when a LevelChangedEvent is
     * built.
     */
    private float pitchOffset;
    private float pitchRate;
    private float previousPitch;
    /**
     * Reused 16-element buffers; remapForDisplay returns remappedMatrix itself, so each reading
     * overwrites the previous result.
     */
    private float[] remappedMatrix;
    private float[] rotationMatrix;
    private float roll;
    private float rollOffset;
    private float rollRate;
    /**
     * Score from 0 to 100 computed by updateRates; starts at 100.
     */
    private float stability;
    /**
     * Changed only under _lock in start and stop; the update task checks it before rescheduling.
     */
    private boolean started;
    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            OrientationSensor.this.publishEvents();
            Handler handler = OrientationSensor.this.sensorHandler;
            // Once stop clears started or sensorHandler, the task stops rescheduling itself.
            if (OrientationSensor.this.started && handler != null)
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };
    /**
     * Handler on the "Sensors" HandlerThread; it exists only between start and stop, and sensor
     * callbacks are delivered on it.
     */
    private Handler sensorHandler;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // While disabled by a SensorEnabledEvent, readings are dropped, but the periodic task
        // keeps posting the last values.
        if (enabled) {
            updateOrientation(event.sensor, event.values);
        }
    }

    /**
     * Builds a rotation matrix from the unit-quaternion form of a rotation vector, writing a
     * row-major 3x3 into a 9-element array or a 4x4 with zero translation into a 16-element array;
     * any other length is left untouched.
     */
    private static void getRotationMatrixFromVector(float[] rotationMatrix, float[] rotationVector) {
        float q0;
        float q1 = rotationVector[0];
        float q2 = rotationVector[1];
        float q3 = rotationVector[2];

        // When only x, y, z are reported, the scalar part comes from the unit norm, w = sqrt(1 −
        // x² − y² − z²), forced to 0 when rounding makes the radicand negative; for example (0, 0,
        // 0.6) gives w = 0.8.
        if (rotationVector.length >= 4) {
            q0 = rotationVector[3];
        } else {
            q0 = 1 - q1 * q1 - q2 * q2 - q3 * q3;
            q0 = (q0 > 0) ? (float) Math.sqrt(q0) : 0;
        }

        float sq_q1 = 2 * q1 * q1;
        float sq_q2 = 2 * q2 * q2;
        float sq_q3 = 2 * q3 * q3;
        float q1_q2 = 2 * q1 * q2;
        float q3_q0 = 2 * q3 * q0;
        float q1_q3 = 2 * q1 * q3;
        float q2_q0 = 2 * q2 * q0;
        float q2_q3 = 2 * q2 * q3;
        float q1_q0 = 2 * q1 * q0;
        if (rotationMatrix.length == 9) {
            rotationMatrix[0] = 1 - sq_q2 - sq_q3;
            rotationMatrix[1] = q1_q2 - q3_q0;
            rotationMatrix[2] = q1_q3 + q2_q0;
            rotationMatrix[3] = q1_q2 + q3_q0;
            rotationMatrix[4] = 1 - sq_q1 - sq_q3;
            rotationMatrix[5] = q2_q3 - q1_q0;
            rotationMatrix[6] = q1_q3 - q2_q0;
            rotationMatrix[7] = q2_q3 + q1_q0;
            rotationMatrix[8] = 1 - sq_q1 - sq_q2;
        } else if (rotationMatrix.length == 16) {
            rotationMatrix[0] = 1 - sq_q2 - sq_q3;
            rotationMatrix[1] = q1_q2 - q3_q0;
            rotationMatrix[2] = q1_q3 + q2_q0;
            rotationMatrix[3] = 0.0f;
            rotationMatrix[4] = q1_q2 + q3_q0;
            rotationMatrix[5] = 1 - sq_q1 - sq_q3;
            rotationMatrix[6] = q2_q3 - q1_q0;
            rotationMatrix[7] = 0.0f;
            rotationMatrix[8] = q1_q3 - q2_q0;
            rotationMatrix[9] = q2_q3 + q1_q0;
            rotationMatrix[10] = 1 - sq_q1 - sq_q2;
            rotationMatrix[11] = 0.0f;
            rotationMatrix[12] = rotationMatrix[13] = rotationMatrix[14] = 0.0f;
            rotationMatrix[15] = 1.0f;
        }
    }

    /**
     * Picks the axis pair that turns the device frame to the current screen rotation so pitch and
     * roll follow what the user sees; unknown rotation values keep the identity mapping.
     */
    private float[] remapForDisplay(float[] rotationMatrix) {
        int rotationX;
        int rotationY;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                rotationX = SensorManager.AXIS_Y;
                rotationY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                rotationX = SensorManager.AXIS_MINUS_X;
                rotationY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                rotationX = SensorManager.AXIS_MINUS_Y;
                rotationY = SensorManager.AXIS_X;
                break;
            default:
                rotationX = SensorManager.AXIS_X;
                rotationY = SensorManager.AXIS_Y;
                break;
        }
        SensorManager.remapCoordinateSystem(rotationMatrix, rotationX, rotationY, remappedMatrix);
        return remappedMatrix;
    }

    private void updateAngles(float[] rotationMatrix) {
        // The previous angles are still in degrees from the last call, which is what updateRates
        // expects.
        previousPitch = pitch;
        previousRoll = roll;

        float[] orientation = new float[9];
        // getOrientation fills azimuth, pitch and roll in radians at indexes 0 to 2; pitch is
        // negated here.
        SensorManager.getOrientation(rotationMatrix, orientation);
        pitch = -orientation[1];
        roll = orientation[2];

        float absPitch = Math.abs(pitch);
        float absRoll = Math.abs(roll);
        // Sets the magnitude to exactly 90°, which still counts as an extreme roll below.
        if (absRoll > RIGHT_ANGLE_RAD) {
            absRoll+= (RIGHT_ANGLE_RAD - absRoll);
        }
        boolean invalidPitch = absPitch > TILT_LIMIT_RAD;
        boolean flipping = absPitch > FLIP_LIMIT_RAD;
        boolean flat = absPitch < LEVEL_LIMIT_RAD;
        boolean extremeRoll = absRoll > TILT_LIMIT_RAD;

        // Cases are tried in order: beyond 75° pitch roll is zeroed, from 60° to 75° roll fades,
        // otherwise a nearly flat pitch with a roll past 75° zeroes pitch.
        if (invalidPitch) {
            roll = 0;
        } else if (flipping) {
            // Fade the roll out linearly as the pitch approaches the tilt limit
            float factor = 1.0f - (absPitch - FLIP_LIMIT_RAD) / (FLIP_RAMP_RAD);
            // Rolls past ±90° fade toward ±180° rather than toward 0; for example roll 170° at
            // pitch 67.5° gives factor 0.5 and (170 − 180) · 0.5 + 180 = 175°.
            if (roll < -RIGHT_ANGLE_RAD) {
                roll = (roll + HALF_TURN_RAD) * factor - HALF_TURN_RAD;
            } else if (roll > RIGHT_ANGLE_RAD) {
                roll = (roll - HALF_TURN_RAD) * factor + HALF_TURN_RAD;
            } else {
                roll = roll * factor;
            }
        } else if (extremeRoll && flat) {
            pitch = 0;
        }

        // From here on, angles, offsets and published values are all in degrees.
        pitch = (float) Math.toDegrees(pitch);
        roll = (float) Math.toDegrees(roll);
    }

    /**
     * Processes one reading; when computeRotationMatrix returns null, the angles, rates and
     * republish timer stay as they were.
     */
    public void updateOrientation(Sensor sensor, float[] vector) {
        float[] rotationMatrix = computeRotationMatrix(sensor, vector);
        if (rotationMatrix != null) {
            rotationMatrix = remapForDisplay(rotationMatrix);
            updateAngles(rotationMatrix);
            updateRates();
            publishEvents();
            // Pushes the periodic republish 500 ms past this reading, so it only fires while
            // readings pause.
            scheduleUpdate();
        }
    }

    /**
     * Only sets up state and bus registration; sensors are untouched until a SurfaceChangedEvent
     * with a surface calls start.
     */
    public OrientationSensor(IBus bus, SensorManager manager) {
        enabled = true;
        displayRotation = Surface.ROTATION_0;

        publisher = new EventPublisher();

        rollOffset = 0f;
        pitchOffset = 0f;

        remappedMatrix = new float[16];
        rotationMatrix = new float[16];

        elapsedMillis = 0;
        stability = 100f;
        rollRate = 0f;
        pitchRate = 0f;
        roll = 0f;
        pitch = 0f;
        // Backdated so the first reading passes the 100 ms throttle.
        lastUpdateMillis = System.currentTimeMillis() - UPDATE_INTERVAL_MS;

        magneticRegistered = false;
        rotationRegistered = false;

        _lock = new Object();

        useFallbackSensors = false;

        _bus = bus;
        _bus.register(publisher);

        sensorManager = manager;

    }

    // Returns null for irrelevant sensors, incomplete data or updates closer than 100 ms apart
    private float[] computeRotationMatrix(Sensor sensor, float[] values) {
        float[] rotationMatrix = null;

        // Primary mode accepts only rotation vector events; fallback mode accepts only
        // accelerometer and magnetometer events.
        if ((useFallbackSensors && sensor.getType() != Sensor.TYPE_ACCELEROMETER && sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) ||
                (!useFallbackSensors && sensor.getType() != Sensor.TYPE_ROTATION_VECTOR)) {
            return rotationMatrix;
        }

        if (useFallbackSensors) {
            switch (sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Stored as copies so that later events cannot change them.
                    gravity = values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    geomagnetic = values.clone();
                    break;
            }
            // Runs before the null check so that a lone accelerometer reading can still yield a
            // matrix when no magnetometer is registered.
            deriveMissingVector();
            if (gravity == null || geomagnetic == null
                    || !SensorManager.getRotationMatrix(this.rotationMatrix, null, gravity, geomagnetic)) {
                return null;
            }
            rotationMatrix = this.rotationMatrix;
        } else {
            getRotationMatrixFromVector(rotationMatrix = this.rotationMatrix, values);
        }

        // The throttle runs after the matrix is built, so dropped readings still refresh gravity,
        // geomagnetic and the matrix buffer but not the angles; with readings at 0, 60 and 130 ms,
        // the one at 60 is dropped and the one at 130 sees elapsedMillis = 130.
        long currentTime = System.currentTimeMillis();
        elapsedMillis = currentTime - lastUpdateMillis;
        if (elapsedMillis < 100) {
            return null;
        }
        lastUpdateMillis = currentTime;

        return rotationMatrix;
    }

    // Returns a vector perpendicular to the given one
    private float[] perpendicularVector(float[] v1) {
        // Zeroes the component with the smallest magnitude, lowest index on ties, and swaps the
        // other two with one sign flipped so the dot product is zero; (0, 9.8, 0.5) gives (0, 0.5,
        // −9.8).
        float[] v2 = new float[3];
        int index = 0;
        for (int i = 1; i < v2.length; i++) {
            if (Math.abs(v1[i]) < Math.abs(v1[index])) {
                index = i;
            }
        }

        switch (index) {
            case 0:
                v2[1] = v1[2];
                v2[2] = -v1[1];
                break;
            case 1:
                v2[0] = v1[2];
                v2[2] = -v1[0];
                break;
            case 2:
                v2[0] = v1[1];
                v2[1] = -v1[0];
                break;
            default:
                break;
        }
        return v2;
    }

    private void registerMagneticSensor(Sensor sensor) {
        // Only in fallback mode; the magnetometer uses the UI rate, while the main sensor uses
        // getSensorDelay.
        if (useFallbackSensors && sensor != null) {
            magneticRegistered = sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_UI, sensorHandler);
        }
    }

    private void registerMainSensor(Sensor sensor) {
        // Events are delivered on sensorHandler, so start must create the handler first.
        rotationRegistered = sensorManager.registerListener(this, sensor, getSensorDelay(),
                sensorHandler);
    }

    private void releaseLooper() {
        quitLooperSafely();
    }

    /**
     * Checked again under _lock so that concurrent surface events create only one thread and one
     * set of registrations.
     */
    private void start() {
        if (started) {
            return;
        }

        synchronized (_lock) {
            if (!started) {
                started = true;

                HandlerThread thread = new HandlerThread("Sensors");
                thread.start();

                sensorHandler = new Handler(thread.getLooper());

                // findPrimarySensor must run first because it sets useFallbackSensors, which
                // findMagneticSensor and registerMagneticSensor read.
                registerMainSensor(findPrimarySensor());
                registerMagneticSensor(findMagneticSensor());

                sensorHandler.postDelayed(updateTask, UPDATE_INTERVAL_MS);
            }
        }
    }

    private void stop() {
        if (!started) {
            return;
        }

        synchronized (_lock) {
            if (started) {
                // Removes this listener from every sensor before the looper quits.
                sensorManager.unregisterListener(this);
                // Must run before sensorHandler is cleared because it reaches the looper through
                // that handler; quitSafely discards the pending delayed update task.
                releaseLooper();

                sensorHandler = null;

                started = false;
            }
        }
    }

    /**
     * Set by findPrimarySensor when no rotation vector sensor exists; it decides which events
     * computeRotationMatrix accepts.
     */
    private boolean useFallbackSensors = false;

    private Sensor findPrimarySensor() {
        Sensor primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (primarySensor == null || isPixelC()) {
            useFallbackSensors = true;
            primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        return primarySensor;
    }

    private Sensor findMagneticSensor() {
        if (useFallbackSensors) {
            return sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
        return null;
    }

    private static int getSensorDelay() {
        return android.os.Build.MODEL.equalsIgnoreCase("Nexus 5")
                ? SensorManager.SENSOR_DELAY_GAME
                : SensorManager.SENSOR_DELAY_FASTEST;
    }

    // The model check is evaluated but its result is ignored; always reports false
    private boolean isPixelC() {
        Build.MODEL.equalsIgnoreCase("Pixel C");
        return false;
    }

    // Fills in a missing vector when only one of the fallback sensors is registered
    private void deriveMissingVector() {
        // Without a registered magnetometer, a vector perpendicular to gravity fills geomagnetic
        // so that getRotationMatrix can run.
        if (!magneticRegistered && gravity != null) {
            geomagnetic = perpendicularVector(gravity);
        } else if (!rotationRegistered && geomagnetic != null) {
            // Otherwise, if the main sensor failed to register, gravity is built from the
            // magnetometer reading with z negated, and geomagnetic becomes a vector perpendicular
            // to it.
            gravity = new float[] {
                    geomagnetic[0], geomagnetic[1], geomagnetic[2] * -1.0f
            };
            geomagnetic = perpendicularVector(gravity);
        }
    }

    private void updateRates() {
        // Rates come out in radians per second from the degree angles, and elapsedMillis is at
        // least 100 here, so there is no division by zero.
        float secondsSinceLastUpdate = elapsedMillis / 1000.0f;
        rollRate = ((float) Math.toRadians(roll) - (float) Math.toRadians(previousRoll)) / secondsSinceLastUpdate;
        pitchRate = ((float) Math.toRadians(pitch) - (float) Math.toRadians(previousPitch)) / secondsSinceLastUpdate;

        // Stability follows the steadier axis: rollRate 0.1 and pitchRate 0.3 rad/s give max(80,
        // 40) = 80, and both at or above 0.5 rad/s give 0.
        stability = Math.round(Math.max(Math.max((double) ((1.0f - Math.abs(rollRate) * 2) * 100f),
                (double) ((1.0f - Math.abs(pitchRate) * 2) * 100f)), 0.0));
    }

    private void scheduleUpdate() {
        Handler handler = sensorHandler;
        if (handler != null) {
            // Removed first so that at most one update task is pending.
            handler.removeCallbacks(updateTask);
            handler.postDelayed(updateTask, UPDATE_INTERVAL_MS);
        }
    }

    private void publishEvents() {
        publisher.publishAll();
    }

    private void quitLooperSafely() {
        sensorHandler.getLooper().quitSafely();
    }

    private void quitLooper() {
        sensorHandler.getLooper().quit();
    }

    /**
     * Bus-facing side of the sensor; Otto runs these subscribers on the posting thread, and they
     * write the outer fields directly.
     */
    public class EventPublisher {

        private EventPublisher() {
        }

        @Subscribe
        public void onPitchOffsetEvent(PitchOffsetEvent event) {
            int offset = event.offset;
            // Offsets are whole degrees in [−180, 180]; anything outside throws and leaves the
            // current offset unchanged.
            if (offset < -180 || offset > 180) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT);
            }
            pitchOffset = offset;
        }

        @Subscribe
        public void onRollOffsetEvent(RollOffsetEvent event) {
            int offset = event.offset;
            if (offset < -180 || offset > 180) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT);
            }
            rollOffset = offset;
        }

        @Subscribe
        public void onEnabledEvent(SensorEnabledEvent event) {
            enabled = event.enabled;
        }

        @Subscribe
        public void onSurfaceChanged(SurfaceChangedEvent event) {
            // The surface lifetime drives the sensor lifetime; repeated events with the same state
            // do nothing because of the started checks.
            if (event.hasSurface) {
                start();
            } else {
                stop();
            }
        }

        @Subscribe
        public void onRotationEvent(OrientationEvent event) {
            // Takes effect on the next reading through remapForDisplay; expected to be a
            // Surface.ROTATION_* value.
            displayRotation = event.rotation;
        }

        @Produce
        public LevelChangedEvent createLevelEvent() {
            return new LevelChangedEvent(pitch - pitchOffset, roll - rollOffset, pitchRate, rollRate);
        }

        @Produce
        public StabilityEvent createStabilityEvent() {
            return new StabilityEvent(Math.round(stability));
        }

        public void publishAll() {
            // Posts fresh events built from the fields at call time; called on the sensor thread
            // from updateOrientation or updateTask.
            OrientationSensor.this._bus.post(createLevelEvent());
            OrientationSensor.this._bus.post(createStabilityEvent());
        }
    }

}
