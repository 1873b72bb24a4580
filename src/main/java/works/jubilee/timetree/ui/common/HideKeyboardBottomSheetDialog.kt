/*
 * Bottom sheet dialog that, on cancel, clears focus from the focused view and hides the keyboard
 * for it before normal cancellation.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import works.jubilee.timetree.core.keyboard.ime.hideKeyboard

open class HideKeyboardBottomSheetDialog : BottomSheetDialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeId: Int) : super(context, themeId)

    override fun cancel() {
        // Skipped when nothing has focus; the keyboard step also needs a window.
        currentFocus?.let { view ->
            view.clearFocus()
            window?.also { w -> w.hideKeyboard(view) }
        }
        super.cancel()
    }
}
