/*
 * Confirms a color choice: passes the color currently held in the shared state to the confirmation
 * callback, then sets the picker controller's wheel bitmap to null.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.github.skydoves.colorpicker.compose.ColorPickerController

internal class ConfirmColorLambda(
    private val onConfirmation: (Color) -> Unit,
    private val controller: ColorPickerController,
    private val color: MutableState<Color>,
) : () -> Unit {
    override fun invoke() {
        onConfirmation.invoke(color.value)
        controller.wheelBitmap = null
    }
}
