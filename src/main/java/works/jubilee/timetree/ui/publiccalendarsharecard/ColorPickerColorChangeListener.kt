/*
 * Adapts the color picker's change callback into a one-argument function that passes each
 * envelope's color to writeDropperColor on the held state.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

internal class ColorPickerColorChangeListener(
    private val colorDelegate: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.Color>,
) : Function1<com.github.skydoves.colorpicker.compose.ColorEnvelope, Unit> {
    override fun invoke(colorEnvelope: com.github.skydoves.colorpicker.compose.ColorEnvelope) {
        colorDelegate.writeDropperColor(colorEnvelope.color)
    }
}
