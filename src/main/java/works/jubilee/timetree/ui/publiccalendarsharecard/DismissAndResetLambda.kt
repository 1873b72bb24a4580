/*
 * Handles dismissal: calls the dismiss callback first, then sets the picker controller's wheel
 * bitmap to null, in the same order as the confirm path.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import com.github.skydoves.colorpicker.compose.ColorPickerController

private class DismissAndResetLambda(
    private val onDismissRequest: () -> Unit,
    private val controller: ColorPickerController,
) : () -> Unit {
    override fun invoke() {
        onDismissRequest.invoke()
        controller.wheelBitmap = null
    }
}
