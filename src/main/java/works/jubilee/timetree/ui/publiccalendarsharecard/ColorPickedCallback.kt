/*
 * Stores the color from each picker selection envelope into the shared Compose state, so anything
 * reading that state sees the latest pick.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.github.skydoves.colorpicker.compose.ColorEnvelope

private class ColorPickedCallback(
    private val color: MutableState<Color>,
) : (ColorEnvelope) -> Unit {
    override fun invoke(colorEnvelope: ColorEnvelope) {
        color.value = colorEnvelope.color
    }
}
