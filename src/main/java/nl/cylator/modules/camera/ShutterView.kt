/*
 * Draws a round shutter button as a stroked outer ring around a filled inner disc, and fades both
 * colours over 400 ms on a self-repeating handler tick. The init block sets up the paints and
 * starts the tick, attaching restarts it, and detaching removes it. Within the fade window each
 * tick blends the from and to colours linearly per RGB channel and invalidates. After the window,
 * if mayAnimate is false, the to colours become the new start and mayAnimate is set again.
 * onMeasure derives the radius that onDraw uses.
 */
package nl.cylator.modules.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class ShutterView : RelativeLayout {
    private var radius = 0f
    /**
     * Millisecond timestamp the fade is measured from; while it is 0 the fade window has long
     * passed on every tick.
     */
    private var startTime = 0L
    /**
     * While this is true the end-of-fade branch is skipped; the shown code only ever sets it to
     * true.
     */
    private var mayAnimate = false
    private var fromColorOuterRing = 0
    private var toColorOuterRing = 0
    private var fromColorInnerCircle = 0
    private var toColorInnerCircle = 0
    private var outerRingPaint: Paint
    private var innerCirclePaint: Paint
    /**
     * Handler() with no argument binds to the looper of the thread that constructs the view, and
     * updateView runs there.
     */
    private var viewHandler: Handler
    private lateinit var updateView: Runnable

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    init {
        // A ViewGroup skips onDraw by default; this enables the circles drawn there.
        setWillNotDraw(false)
        startTime = 0
        mayAnimate = true

        fromColorOuterRing = Color.WHITE
        toColorOuterRing = Color.WHITE
        fromColorInnerCircle = Color.WHITE
        toColorInnerCircle = Color.WHITE

        outerRingPaint = Paint()
        outerRingPaint.style = Paint.Style.STROKE
        outerRingPaint.isAntiAlias = true
        outerRingPaint.strokeWidth = strokeWidthOuterRing.toFloat()
        outerRingPaint.strokeCap = Paint.Cap.SQUARE
        outerRingPaint.color = Color.WHITE

        innerCirclePaint = Paint()
        innerCirclePaint.style = Paint.Style.FILL
        innerCirclePaint.isAntiAlias = true
        innerCirclePaint.strokeWidth = strokeWidthInnerCircle.toFloat()
        innerCirclePaint.strokeCap = Paint.Cap.SQUARE
        innerCirclePaint.color = Color.WHITE

        viewHandler = Handler()
        // Reschedules itself every 1000 / 40 = 25 ms until the view leaves its window. It fades
        // and redraws only within 400 ms after startTime.
        updateView = Runnable {
            val currentTime = System.currentTimeMillis() - startTime

            // Example: 200 ms after startTime the progress is 0.5, so a channel fading from 0 to
            // 255 becomes 127 after truncation.
            if (currentTime <= COLORFADE_ANIMATION_DURATION) {
                val progress = currentTime.toDouble() / COLORFADE_ANIMATION_DURATION
                outerRingPaint.color = calculateColorFadeIn(fromColorOuterRing, toColorOuterRing, progress)
                innerCirclePaint.color = calculateColorFadeIn(fromColorInnerCircle, toColorInnerCircle, progress)
                invalidate()
            } else if (!mayAnimate) {
                fromColorOuterRing = toColorOuterRing
                fromColorInnerCircle = toColorInnerCircle
                mayAnimate = true
            }

            viewHandler.postDelayed(updateView, 1000 / fps)
        }

        viewHandler.post(updateView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The post from init may still be pending, so it is removed first and runs once.
        viewHandler.removeCallbacks(updateView)
        viewHandler.post(updateView)
    }

    override fun onDetachedFromWindow() {
        viewHandler.removeCallbacks(updateView)
        super.onDetachedFromWindow()
    }

    /**
     * Blends each channel separately and rebuilds an opaque colour, so any alpha in fromColor or
     * toColor is dropped.
     */
    private fun calculateColorFadeIn(fromColor: Int, toColor: Int, progress: Double): Int {
        val red = calculateIntermediateRGBChannelValue(Color.red(fromColor), Color.red(toColor), progress)
        val blue = calculateIntermediateRGBChannelValue(Color.blue(fromColor), Color.blue(toColor), progress)
        val green = calculateIntermediateRGBChannelValue(Color.green(fromColor), Color.green(toColor), progress)

        return getIntFromColor(red, green, blue)
    }

    private fun calculateIntermediateRGBChannelValue(fromRGBChannelValue: Int, toRGBChannelValue: Int, progress: Double): Int {
        // Progress 0 returns fromRGBChannelValue and 1 returns toRGBChannelValue; toInt truncates
        // toward zero.
        return (fromRGBChannelValue + (toRGBChannelValue - fromRGBChannelValue) * progress).toInt()
    }

    private fun getIntFromColor(red: Int, green: Int, blue: Int): Int {
        var red = red
        var green = green
        var blue = blue
        // Masks keep only the low 8 bits of each channel; for example, 255, 128 and 0 give
        // 0xFFFF8000, with the fixed 0xFF alpha coming from -0x1000000.
        red = red shl 16 and 0x00FF0000
        green = green shl 8 and 0x0000FF00
        blue = blue and 0x000000FF

        return -0x1000000 or red or green or blue
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cX = width / 2f
        val cY = height / 2f

        canvas.drawCircle(cX, cY, radius, outerRingPaint)

        // The inner disc is 60 percent of the ring radius, for example 28.8 px for a radius of 48.
        canvas.drawCircle(cX, cY, radius * 0.6f, innerCirclePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = View.MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size,
            View.MeasureSpec.getSize(heightMeasureSpec)
        )
        // The radius comes from the width spec only. For example, a width of 100 gives 48, so the
        // 3 px stroke centred on the circle stays within the 50 px half width horizontally.
        radius = size / 2f - 2f
        // super.onMeasure, called afterwards, measures the children of this layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val COLORFADE_ANIMATION_DURATION = 400L
        private const val strokeWidthOuterRing: Int = 3
        private const val strokeWidthInnerCircle: Int = 1
        private const val fps: Long = 40
    }
}
