/*
 * Converts one Compose rectangle into an EditorBoundsInfo that uses it as both the editor bounds
 * and the handwriting bounds, then attaches that info to the builder it extends.
 */
package R

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRectF
import kotlin.jvm.JvmStatic

/**
 * Sets the editor and handwriting bounds on a [CursorAnchorInfo.Builder].
 */
object EditorBoundsInfoHelper {
    /**
     * Returns whatever setEditorBoundsInfo returns, so the call can be chained; the Rect is
     * converted separately for each bound.
     */
    @JvmStatic
    fun CursorAnchorInfo.Builder.setEditorBoundsInfo(
        decorationBoxBounds: Rect
    ): CursorAnchorInfo.Builder = setEditorBoundsInfo(
        EditorBoundsInfo.Builder()
            .setEditorBounds(decorationBoxBounds.toAndroidRectF())
            .setHandwritingBounds(decorationBoxBounds.toAndroidRectF())
            .build()
    )
}
