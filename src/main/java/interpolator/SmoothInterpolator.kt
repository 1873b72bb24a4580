package interpolator

import android.animation.TimeInterpolator

/**
 * Eases in and out along the smoothstep curve.
 */
class SmoothInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = input * input * (3 - 2 * input)
}
