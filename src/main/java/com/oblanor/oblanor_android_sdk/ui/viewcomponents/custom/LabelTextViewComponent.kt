package com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblanor.oblanor_android_sdk.AppResources
import com.oblanor.oblanor_android_sdk.databinding.LabelTextComponentBinding

/**
 * custom view created here to show labels in the oblanor form
 * and an arrow indicator at a given x position
 */
class LabelTextViewComponent(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    private val binding = LabelTextComponentBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    private val arrowPaint = Paint().apply {
        color = resources.getColor(AppResources.color.gray)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val path = Path()

    // to hold the arrow current position in the screen
    private var arrowX = 0f
    private var arrowY = 0f

    // whether the arrow should be drawn
    private var drawArrow = true

    init {
        // we have to set this to false to execute custom code in onDraw.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!drawArrow) return
        canvas?.apply {
            val width = measuredWidth.toFloat()
            val height = measuredHeight.toFloat()

            // Arrow half-width and height scale with the view width: 20% below 100 px, otherwise
            // 5%. For example, width 80 gives 16 and width 400 gives 20.
            val arrowSize = width * if (width < 100) 0.2f else 0.05f

            // This is always 0, so the arrow tip sits on the top edge of the view.
            arrowY = (height * 0.0f)

            // draw an arrow based on the given x,y
            path.reset()
            path.apply {
                // The triangle points up, with its base arrowSize below the tip and spanning
                // arrowX plus or minus arrowSize.
                moveTo(arrowX - arrowSize, arrowY + arrowSize)
                lineTo(arrowX + arrowSize, arrowY + arrowSize)
                lineTo(arrowX, arrowY)
                close()
            }

            drawPath(path, arrowPaint)
        }
    }

    /**
     * sets the text of the label if it is not empty
     */
    fun setText(text: String) {
        // An empty text keeps the previous label and triggers no relayout.
        if (text.isNotEmpty()) {
            binding.tvLabelText.text = text
            requestLayout()
        }
    }

    /**
     * to check if we should draw the arrow or not, and to draw it at the given x position
     */
    fun shouldDrawArrow(drawArrow: Boolean, arrowX: Float) {
        this.drawArrow = drawArrow
        this.arrowX = arrowX
        invalidate()
    }

    /**
     * Clears the arrow's path, then redraws.
     */
    fun reset() {
        path.reset()
        invalidate()
    }
}
