/*
 * Shows a color-dropper dialog body. The loaded bitmap goes into a 16:9 ImageColorPicker, and each
 * color it reports is written into the caller's shared color state. Below the picker sit
 * DropperContent, then right-aligned Cancel and OK buttons. Both buttons run their callback first
 * and then set controller.wheelBitmap to null, and only OK passes on the color.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.graphics.Bitmap
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import a1.imageResource
import a1.stringResource
import app.resources3.AppResources2
import app.resources4.AppResources3
import app.resources5.Styles
import c8.ImageColorPicker
import c8.U_2
import c8.n_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import E0.asImageBitmap
import F.Column
import F.Row
import F.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.MutableState
import r1.dp
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import works.jubilee.timetree.core.compose.ThemedWith
import androidx.compose.ui.Alignment

@Composable
fun DropperDialogBody(
    controller: n_2,
    bitmap: MutableState<Bitmap?>,
    color: MutableState<Color>,
    onDismissRequest: () -> Unit,
    onConfirmation: (Color) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // requireNotNull throws IllegalArgumentException when bitmap.value is null, so the caller
        // must set the bitmap before this body is composed.
        val image: ImageBitmap = requireNotNull(bitmap.value).asImageBitmap()
        // Loads the circle_color_picker drawable as an ImageBitmap and hands it to the picker as
        // its separate imageBitmap argument.
        val imageBitmap: ImageBitmap = ImageBitmap.imageResource(AppResources2.circle_color_picker)
        ImageColorPicker(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            controller = controller,
            image = image,
            imageBitmap = imageBitmap,
            mode = U_2.CROP
        ) {
            // Each pick overwrites the caller-owned state, so the OK button reads the latest
            // value. Cancel leaves the last picked color stored.
            color.value = it.color
        }
        Spacer(modifier = Modifier.height(16.dp))
        ThemedWith(overlay = Styles.ThemeOverlay_BorderOnVariant) {
            // DropperContent gets the same controller instance as the picker above it.
            DropperContent(controller = controller)
        }
        Spacer(modifier = Modifier.height(56.dp))
        // Arrangement.End pushes both buttons to the right edge, with Cancel placed before OK.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(
                onClick = {
                    onDismissRequest()
                    // The picker's wheel bitmap is cleared whenever the dialog is closed
                    controller.wheelBitmap = null
                }
            ) {
                Text(
                    text = stringResource(AppResources3.common_action_cancel)
                )
            }
            // color.value is read when the button is clicked, not at composition, so a pick made
            // just before confirming is included.
            TextButton(
                onClick = {
                    onConfirmation(color.value)
                    controller.wheelBitmap = null
                }
            ) {
                Text(
                    text = stringResource(AppResources3.common_action_ok)
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}
