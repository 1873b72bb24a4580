/*
 * Shows a color picker body: an HSV wheel and a brightness slider share one ColorPickerController,
 * and two buttons below them cancel or confirm. Each color the wheel reports is written into
 * colorState, so colorState always holds the latest pick, and confirming hands that value to
 * onConfirmation. Both buttons run their callback first and then set the controller's wheelBitmap
 * to null. The class is itself a composable function value, so a caller can pass an instance
 * wherever composable content is expected.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.ColorEnvelope
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import drawables.Drawables
import strings.Strings

/**
 * colorState belongs to the caller and is only written here from wheel changes. defaultColor is an
 * ARGB Int used only as the wheel's starting color.
 */
private class ColorPickerContent(
    private val controller: ColorPickerController,
    private val defaultColor: Int,
    private val colorState: MutableState<Color>,
    private val onDismissRequest: () -> Unit,
    private val onConfirmation: (Color) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(30.dp))

            val image = ImageBitmap.imageResource(Drawables.circle_color_picker)
            // The wheel and the slider share the controller, so moving the slider changes the
            // brightness of the color the wheel reports. Color(defaultColor) reads the Int as
            // ARGB, so 0xFFFF0000 starts the wheel on opaque red.
            HsvColorPicker(
                modifier = Modifier
                    .padding(horizontal = 34.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .height(300.dp),
                controller = controller,
                wheelImageBitmap = image,
                onColorChanged = { updateColorFromEnvelope(envelope = it) },
                initialColor = Color(defaultColor)
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The slider has no callback of its own; its effect reaches colorState only through
            // the wheel's onColorChanged.
            BrightnessSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 34.dp)
                    .height(12.dp)
                    .align(Alignment.CenterHorizontally),
                controller = controller,
                borderRadius = 0.dp,
                wheelRadius = 6.dp,
            )

            Spacer(modifier = Modifier.height(30.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                TextButton(
                    onClick = { onDismissClick() }
                ) {
                    Text(text = stringResource(Strings.pubcal_share_card_color_picker_dialog_dismiss_button_label))
                }

                TextButton(onClick = { onConfirmClick() }) {
                    Text(text = stringResource(Strings.pubcal_share_card_color_picker_dialog_confirm_button_label))
                }
            }

            Spacer(Modifier.height(24.dp))
        }
    }

    /**
     * This is the only writer of colorState in this class, so the confirm button reads whatever
     * color was reported last.
     */
    private fun updateColorFromEnvelope(envelope: ColorEnvelope) {
        colorState.value = envelope.color
    }

    /**
     * The callback runs before the bitmap is cleared, so it still sees the controller with its
     * wheel bitmap set.
     */
    private fun onDismissClick() {
        onDismissRequest()
        controller.wheelBitmap = null
    }

    /**
     * Passes the value in colorState, not the controller's color; if the wheel never reported a
     * change, this is whatever the caller put in colorState.
     */
    private fun onConfirmClick() {
        onConfirmation(colorState.value)
        controller.wheelBitmap = null
    }
}
