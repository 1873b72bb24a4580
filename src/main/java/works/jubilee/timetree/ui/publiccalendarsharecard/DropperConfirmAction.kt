/*
 * On confirm, reads the color through readDropperColor on the shared state, passes it to
 * onConfirmation, and only then clears the controller's wheelBitmap, so the bitmap stays set if
 * the callback throws.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.ui.graphics.Color
import com.github.skydoves.colorpicker.compose.ColorPickerController

internal class DropperConfirmAction(
    private val onConfirmation: (Color) -> Unit,
    private val controller: ColorPickerController,
    private val colorDelegate: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.Color>,
) : Function0<Unit> {
    override fun invoke() {
        val resolved = colorDelegate.readDropperColor()
        onConfirmation(resolved)
        controller.wheelBitmap = null
    }
}
