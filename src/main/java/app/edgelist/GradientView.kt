/*
 * Each setter stores a colour and calls invalidate, so onDraw rebuilds a LinearGradient spanning
 * the current width. Both colours stay 0, which is fully transparent, until they are set.
 */
package app.edgelist

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A round swatch filled with a left-to-right gradient from the start colour to the end colour.
 */
class GradientView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var start = 0
    private var end = 0

    fun setStart(color: Int) {
        start = color
        invalidate()
    }

    fun setEnd(color: Int) {
        end = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, start, end, Shader.TileMode.CLAMP)
        // The radius is half the shorter side, so a 100×60 view gets a circle of radius 30 centred
        // at (50, 30).
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
