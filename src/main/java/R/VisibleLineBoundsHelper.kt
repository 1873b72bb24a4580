/*
 * Tells the input method which laid-out text lines lie vertically within a field's inner bounds.
 * It maps the bounds' top and bottom edges to line indices, then adds the box of every line from
 * the first to the last.
 */
package R

import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.JvmStatic

/**
 * Adds the bounds of every text line lying within the given bounds to a [CursorAnchorInfo.Builder].
 */
object VisibleLineBoundsHelper {
    @JvmStatic
    fun CursorAnchorInfo.Builder.addVisibleLineBounds(
        textLayoutResult: TextLayoutResult,
        innerTextFieldBounds: Rect
    ): CursorAnchorInfo.Builder {
        // An empty rectangle (width or height zero or less) adds nothing, and the builder is
        // returned unchanged.
        if (!innerTextFieldBounds.isEmpty) {
            val start = textLayoutResult.getLineForVerticalPosition(
                innerTextFieldBounds.top
            )
            val end = textLayoutResult.getLineForVerticalPosition(
                innerTextFieldBounds.bottom
            )
            for (line in start..end) {
                this.addVisibleLineBounds(
                    textLayoutResult.getLineLeft(line),
                    textLayoutResult.getLineTop(line),
                    textLayoutResult.getLineRight(line),
                    textLayoutResult.getLineBottom(line)
                )
            }
        }
        // Returns the receiver so calls can be chained.
        return this
    }
}
