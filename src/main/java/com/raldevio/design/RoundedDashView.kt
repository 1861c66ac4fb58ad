/*
 * Draws one dashed line with round caps through the centre of the view, either vertically or
 * horizontally. Construction reads the orientation, colour, dash length and gap from attributes,
 * and the paint is set up there once. Each onDraw resets and rebuilds the path from the current
 * size, sets the stroke as thick as the view across the line, clips and draws. setOrientation and
 * the color setter only change state and invalidate, so the new look appears on the next draw.
 */
package com.raldevio.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.ui.components.DesignStyleables
import app.snackbar.ThemeColor

class RoundedDashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Set up in init as a round-capped dashed stroke; only its color and strokeWidth change after
     * that.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Depends on width and height, so onDraw rebuilds it every frame instead of keeping it.
     */
    private val path = Path()
    // 1 draws a vertical dash line, 0 a horizontal one
    private var orientation = 1

    /**
     * Values other than 0 and 1 match neither branch of updatePath, so the path stays empty and
     * nothing is drawn.
     */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        updatePath()
        invalidate()
    }

    /**
     * Backing store for color, which init writes directly and then copies into the paint.
     */
    private var colorValue = 0
    var color: Int
        get() = colorValue
        set(value){
            colorValue = value
            paint.color = value
            invalidate()
        }
    /**
     * Pixel sizes read once in init and fixed into the DashPathEffect built there.
     */
    private var dashLength = 0f
    private var dashGap = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, DesignStyleables.roundedDashView, 0, 0)
        orientation = array.getInt(DesignStyleables.roundedDashViewOrientation, 1)
        colorValue = array.getColor(
            DesignStyleables.roundedDashViewColor, ThemeColor.OUTLINE.resolveColor(context))
        // When the attribute is absent, getDimensionPixelSize returns the default unchanged, so 6
        // and 8 are raw pixels, not dp.
        dashLength = array.getDimensionPixelSize(DesignStyleables.roundedDashViewDashLength, 6) * 1f
        dashGap = array.getDimensionPixelSize(DesignStyleables.roundedDashViewDashGap, 8) * 1f

        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
        // A phase of half a dash starts the pattern midway through the first dash, so with the 6
        // px default the first dash shows 3 px before its cap.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap), dashLength/2)

        array.recycle()
    }

    /**
     * Appends to path without clearing it, so the caller must reset first, as onDraw does.
     */
    private fun updatePath() {
        when (orientation) {
            // vertical
            1 -> {
                path.moveTo(width.toFloat() / 2, 0f)
                // The control point lies on the straight segment itself, so the quadratic curve is
                // a straight line down the centre.
                path.quadTo(width / 2f, height / 2f, width / 2f, height.toFloat())
            }
            // horizontal
            0 -> {
                path.moveTo(0f, height.toFloat() / 2)
                path.quadTo(width / 2f, height / 2f, width.toFloat(), height / 2f)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without the reset, every frame would add another segment to the path.
        path.reset()
        updatePath()
        // The stroke is as thick as the whole view across the line. Round caps therefore add half
        // that thickness at each dash end.
        paint.strokeWidth = if (orientation == 0) height * 1.0f else width * 1.0f
        canvas.clipRect(
            paddingStart,
            paddingTop,
            width - paddingStart - paddingEnd,
            height - paddingTop - paddingBottom
        )
        canvas.drawPath(path, paint)
    }
}
