package com.cyvaren.mobile.sdk._internal.impl

import com.cyvaren.mobile.sdk.orientation.YuvBrightnessCalculator
import org.junit.Assert.assertEquals
import org.junit.Test

/** ARGB pixels to NV21, and the brightness of NV21 frames. */
class CyvarenYuvTest {
    private val white = 0xffffffff.toInt()
    private val black = 0xff000000.toInt()
    private val red = 0xffff0000.toInt()
    private val blue = 0xff0000ff.toInt()

    /** A 4x2 image: the Y plane row by row, then one V/U pair per two pixels of the first row. */
    @Test
    fun argbToNv21() {
        val argb = intArrayOf(
            white, black, red, blue,
            black, black, black, black,
        )
        val nv21 = ArgbToYuvConverter().convertArgbToYuv(argb, 4, 2).map { it.toInt() and 0xff }
        // BT.601 video range: white Y 235, black 16, red Y 82 V 240 U 90.
        assertEquals(listOf(235, 16, 82, 41, 16, 16, 16, 16), nv21.subList(0, 8))
        assertEquals(listOf(128, 128, 240, 90), nv21.subList(8, 12))
    }

    @Test
    fun brightnessOfAGreyFrame() {
        val frame = ByteArray(4 * 2 * 3 / 2) { 128.toByte() }
        // Y 128 with neutral chroma is 1.164 * (128 - 16) = 130 in every channel.
        assertEquals(130, YuvBrightnessCalculator().calculateBrightness(frame, 4, 2))
    }

    @Test
    fun brightnessOfARedFrame() {
        val frame = ArgbToYuvConverter().convertArgbToYuv(IntArray(4 * 2) { red }, 4, 2)
        // Red's luma: 0.299 * 255.
        assertEquals(76, YuvBrightnessCalculator().calculateBrightness(frame, 4, 2))
    }
}
