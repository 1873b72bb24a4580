package R

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import D0.h_2
import E0.toAndroidRectF
import kotlin.jvm.JvmStatic

/**
 * Sets the editor and handwriting bounds on a [CursorAnchorInfo.Builder].
 */
object EditorBoundsInfoHelper {
    /**
     * Editor and handwriting bounds both get the same rectangle, converted separately for each
     * setter.
     */
    @JvmStatic
    fun CursorAnchorInfo.Builder.setEditorBoundsInfo(
        decorationBoxBounds: h_2
    ): CursorAnchorInfo.Builder = setEditorBoundsInfo(
        EditorBoundsInfo.Builder()
            .setEditorBounds(decorationBoxBounds.toAndroidRectF())
            .setHandwritingBounds(decorationBoxBounds.toAndroidRectF())
            .build()
    )
}
