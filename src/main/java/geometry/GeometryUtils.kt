/*
 * Linear interpolation: lerp(10, 20, 0.25) = 10 + 10 × 0.25 = 12.5, and fractions outside 0 to 1
 * extrapolate.
 */
package geometry

object GeometryUtils {
    fun lerp(from: Float, to: Float, fraction: Float): Float = from + (to - from) * fraction
}
