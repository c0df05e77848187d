package com.bravirex.sdk_components.widget.shimmer_layout

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.R

/** A layout that moves a highlight band over its children from left to right while it shimmers. */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val highlightColor = ContextCompat.getColor(context, R.color.metamap_shimmer)
    private val highlightPaint = Paint()
    private val bandMatrix = Matrix()
    private var animator: ValueAnimator? = null

    /** Where the band's right edge is, as a share of the width: it enters at 0 and has left at 2. */
    private var bandPosition = 0f

    init {
        setWillNotDraw(false)
    }

    fun startShimmerAnimation() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 2f).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                bandPosition = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShimmerAnimation() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stopShimmerAnimation()
        super.onDetachedFromWindow()
    }

    /** The band with its right edge at 0; each frame moves it to [bandPosition]. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        highlightPaint.shader = LinearGradient(
            -w.toFloat(), 0f, 0f, 0f,
            intArrayOf(Color.TRANSPARENT, highlightColor, Color.TRANSPARENT), null,
            Shader.TileMode.CLAMP
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val shader = highlightPaint.shader
        if (animator == null || shader == null) return
        bandMatrix.setTranslate(bandPosition * width, 0f)
        shader.setLocalMatrix(bandMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), highlightPaint)
    }
}
