/*
 * Adds Canvas helpers that run a block inside a clipped, translated region, nesting two
 * save/restoreToCount pairs in try/finally so the canvas state comes back even if the block
 * throws.
 */
package works.jubilee.timetree.sylara

import android.graphics.Canvas

inline fun Canvas.withBounds(
    left: Float = 0f,
    top: Float = 0f,
    right: Float = width.toFloat(),
    bottom: Float = height.toFloat(),
    block: (Canvas) -> Unit
) {
    save().let {
        // Clipping before translating keeps the rectangle in the caller's coordinates, while the
        // block draws with (left, top) as origin.
        clipRect(left, top, right, bottom)
        try {
            save().also {
                translate(left, top)
                try {
                    block(this)
                } finally {
                    restoreToCount(it)
                }
            }
        } finally {
            restoreToCount(it)
        }
    }
}

inline fun Canvas.withBoundsInsets(
    leftOffset: Float = 0f,
    topOffset: Float = 0f,
    rightOffset: Float = leftOffset,
    bottomOffset: Float = topOffset,
    block: (Canvas) -> Unit
) {
    save().let {
        translate(leftOffset, topOffset)
        try {
            // Applied after the translate: width 100, leftOffset 10 and the default rightOffset 10
            // clip at x 90 of the shifted canvas.
            val right = width - rightOffset
            val bottom = height - bottomOffset
            save().also {
                clipRect(0f, 0f, right, bottom)
                try {
                    block(this)
                } finally {
                    restoreToCount(it)
                }
            }
        } finally {
            restoreToCount(it)
        }
    }
}
