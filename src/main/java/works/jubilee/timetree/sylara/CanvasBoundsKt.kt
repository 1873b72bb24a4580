/*
 * Runs a drawing block inside a clipped, shifted region of a Canvas. The canvas state is saved
 * before the changes and restored in finally blocks, so the block's errors never leave the clip or
 * translation in place.
 */
package works.jubilee.timetree.sylara

import android.graphics.Canvas

inline fun Canvas.withBounds(
    left: Float = 0.0f,
    top: Float = 0.0f,
    right: Float = width.toFloat(),
    bottom: Float = height.toFloat(),
    block: Canvas.() -> Unit
) {
    val restoreCount = save()
    // The clip is set before translating, so these edges are in the caller's coordinates, and the
    // block then draws from (0,0) at left/top.
    clipRect(left, top, right, bottom)
    try {
        val translateRestoreCount = save()
        translate(left, top)
        try {
            block()
        } finally {
            restoreToCount(translateRestoreCount)
        }
    } finally {
        restoreToCount(restoreCount)
    }
}

inline fun Canvas.withBoundsInsets(
    leftOffset: Float = 0.0f,
    topOffset: Float = 0.0f,
    rightOffset: Float = leftOffset,
    bottomOffset: Float = topOffset,
    block: Canvas.() -> Unit
) {
    val restoreCount = save()
    translate(leftOffset, topOffset)
    try {
        val right = width - rightOffset
        val bottom = height - bottomOffset
        val clipRestoreCount = save()
        // Applied after the translation, so these edges are measured from the shifted origin.
        clipRect(0.0f, 0.0f, right, bottom)
        try {
            block()
        } finally {
            restoreToCount(clipRestoreCount)
        }
    } finally {
        restoreToCount(restoreCount)
    }
}
