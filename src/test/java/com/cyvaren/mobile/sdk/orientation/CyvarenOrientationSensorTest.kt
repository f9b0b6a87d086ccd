package com.cyvaren.mobile.sdk.orientation

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import com.cyvaren.mobile.sdk._internal.impl.SafeBus
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent
import com.cyvaren.mobile.sdk._internal.impl.event.StabilityEvent
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/** Pitch, roll and stability from sensor values fed through the sensor manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenOrientationSensorTest {
    private val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val bus = SafeBus()
    private val levels = mutableListOf<LevelChangedEvent>()
    private val stabilities = mutableListOf<StabilityEvent>()

    @Subscribe
    fun onLevel(event: LevelChangedEvent) {
        synchronized(levels) { levels.add(event) }
    }

    @Subscribe
    fun onStability(event: StabilityEvent) {
        synchronized(stabilities) { stabilities.add(event) }
    }

    @After
    fun surfaceGone() {
        bus.post(SurfaceChangedEvent(false))
    }

    private fun addSensor(type: Int): Sensor = ShadowSensor.newInstance(type).also { shadowOf(sensorManager).addSensor(it) }

    private fun startSensor() {
        OrientationSensor(bus, sensorManager)
        bus.register(this)
        bus.post(SurfaceChangedEvent(true))
    }

    private fun feed(sensor: Sensor, vararg values: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build())
    }

    /** Readings closer than 100 ms are dropped: wait that long, on the wall clock and Robolectric's. */
    private fun nextReadingTime() {
        Thread.sleep(150)
        SystemClock.sleep(150)
    }

    /** The unit quaternion (x, y, z) of a turn by the angle about one axis. */
    private fun turn(degrees: Double, axis: Int): FloatArray {
        val half = Math.toRadians(degrees) / 2
        return FloatArray(3).also { it[axis] = sin(half).toFloat() }
    }

    private fun lastLevel() = synchronized(levels) { levels.last() }

    @Test
    fun pitchRollAndStabilityFromTheRotationVector() {
        val rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR)
        startSensor()
        assertTrue(shadowOf(sensorManager).hasListener(shadowOf(sensorManager).listeners.single(), rotation))

        // Turned 10 degrees about the device's x axis: the top edge up, a pitch of 10.
        feed(rotation, *turn(10.0, 0))
        assertEquals(10f, lastLevel().pitch, 0.01f)
        assertEquals(0f, lastLevel().roll, 0.01f)

        // Then 10 degrees about the y axis only: a roll of 10, the pitch back at 0.
        nextReadingTime()
        feed(rotation, *turn(10.0, 1))
        val level = lastLevel()
        assertEquals(0f, level.pitch, 0.01f)
        assertEquals(10f, level.roll, 0.01f)
        // Both angles moved by 10 degrees in 0.15 s or more: the rates (radians per second) agree.
        assertTrue(level.rollRate > 0 && level.rollRate < Math.toRadians(10.0) / 0.15 + 0.01)
        assertEquals(-level.rollRate, level.pitchRate, 0.001f)
        // Stability follows the steadier axis: 100 at rest, less as both angles change.
        val expected = max(0.0, max(1.0 - abs(level.rollRate) * 2, 1.0 - abs(level.pitchRate) * 2) * 100).roundToInt()
        val stability = synchronized(stabilities) { stabilities.last().stability }
        assertEquals(expected, stability)
        assertTrue(stability < 100)

        // As devices give it: x, y, z, w and the heading accuracy. The first turn negated (w < 0) is the same turn.
        nextReadingTime()
        val half = Math.toRadians(5.0)
        feed(rotation, -sin(half).toFloat(), 0f, 0f, -cos(half).toFloat(), 0f)
        assertEquals(10f, lastLevel().pitch, 0.01f)
    }

    @Test
    fun fallsBackToAccelerometerAndMagnetometer() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD)
        startSensor()
        val listener = shadowOf(sensorManager).listeners.single()
        assertTrue(shadowOf(sensorManager).hasListener(listener, accelerometer))
        assertTrue(shadowOf(sensorManager).hasListener(listener, magnetometer))

        // Gravity of a device tilted 20 degrees about its x axis, and a field pointing north and down.
        val tilt = Math.toRadians(20.0)
        feed(accelerometer, 0f, (9.81 * sin(tilt)).toFloat(), (9.81 * cos(tilt)).toFloat())
        feed(magnetometer, 0f, 20f, -40f)
        assertEquals(20f, lastLevel().pitch, 0.01f)
        assertEquals(0f, lastLevel().roll, 0.01f)
    }
}
