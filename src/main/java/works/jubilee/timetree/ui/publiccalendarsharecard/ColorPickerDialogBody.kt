/*
 * Builds the color picker dialog's content as one centered column: an HSV wheel, a brightness
 * slider, and a right-aligned row of two text buttons. The wheel and the slider share one
 * ColorPickerController. The same colorDelegate state goes to the wheel's change callback and to
 * the second button's click handler, so both work on one shared value. Both button handlers also
 * receive the controller. The first handler gets onDismissRequest and the second gets
 * onConfirmation.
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
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker

/**
 * Holds the controller, the starting color as a packed Int, the shared state and both callbacks,
 * so invoke can run as a composable without parameters.
 */
internal class ColorPickerDialogBody(
    private val controller: ColorPickerController,
    private val defaultColor: Int,
    private val colorDelegate: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.Color>,
    private val onDismissRequest: () -> Unit,
    private val onConfirmation: (Color) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            // initialColor converts defaultColor through Color(Int), which reads it as packed
            // ARGB; for example, 0xFFFF0000.toInt() gives opaque red.
            HsvColorPicker(
                controller = controller,
                wheelImageBitmap = ImageBitmap.imageResource(DrawableIds.circle_color_picker),
                onColorChanged = ColorPickedCallback(colorDelegate),
                modifier = Modifier
                    .padding(horizontal = 34.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .height(300.dp),
                initialColor = Color(defaultColor)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Because the slider is bound to the same controller as the wheel, it changes that
            // picker's selection rather than a separate color.
            BrightnessSlider(
                controller = controller,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 34.dp)
                    .height(12.dp)
                    .align(Alignment.CenterHorizontally),
                borderRadius = 0.dp,
                wheelRadius = 6.dp
            )
            Spacer(modifier = Modifier.height(30.dp))
            // Arrangement.End packs both buttons at the right edge in declaration order, so the
            // second button is the rightmost.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The dismiss handler gets onDismissRequest and the controller, but not
                // colorDelegate.
                TextButton(
                    onClick = DismissAndResetLambda(onDismissRequest, controller),
                    content = ComposableLambdaSingleton.lambda_1
                )
                // Only this handler gets onConfirmation together with colorDelegate, which is the
                // state the wheel callback also receives.
                TextButton(
                    onClick = ConfirmColorLambda(onConfirmation, controller, colorDelegate),
                    content = ComposableLambdaSingleton.lambda_2
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
