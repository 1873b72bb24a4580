/*
 * On dismiss, calls onDismissRequest first and then sets the controller's wheelBitmap to null,
 * without reading or reporting any color.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import com.github.skydoves.colorpicker.compose.ColorPickerController

internal class DropperDismissAction(
    private val onDismissRequest: () -> Unit,
    private val controller: ColorPickerController,
) : Function0<Unit> {
    override fun invoke() {
        onDismissRequest()
        controller.wheelBitmap = null
    }
}
