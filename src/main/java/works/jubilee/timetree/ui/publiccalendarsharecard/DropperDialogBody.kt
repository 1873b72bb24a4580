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
import E0.N_2
import E0.k0_2
import E0.asImageBitmap
import F.Column
import F.Row
import F.Spacer
import F.c_2
import ui.runtime.u0_2
import r1.dp
import W.Text
import W.TextButton
import works.jubilee.timetree.core.compose.ThemedWith
import x0.e_2

@Composable
fun DropperDialogBody(
    controller: n_2,
    bitmap: u0_2<Bitmap?>,
    color: u0_2<N_2>,
    onDismissRequest: () -> Unit,
    onConfirmation: (N_2) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = c_2.Center,
        horizontalAlignment = e_2.CenterHorizontally,
    ) {
        // Throws if bitmap.value is null, so this body must only be composed once the source
        // bitmap has been set.
        val image: k0_2 = requireNotNull(bitmap.value).asImageBitmap()
        val imageBitmap: k0_2 = k0_2.imageResource(AppResources2.circle_color_picker)
        ImageColorPicker(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            controller = controller,
            image = image,
            imageBitmap = imageBitmap,
            mode = U_2.CROP
        ) {
            // Each pick overwrites the shared color state, so OK reports the last picked color, or
            // the incoming value if nothing was picked.
            color.value = it.color
        }
        Spacer(modifier = Modifier.height(16.dp))
        ThemedWith(overlay = Styles.ThemeOverlay_BorderOnVariant) {
            // Takes the same controller instance as ImageColorPicker above.
            DropperContent(controller = controller)
        }
        Spacer(modifier = Modifier.height(56.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = c_2.End,
            verticalAlignment = e_2.Top,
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
            // Reports the color first, then clears the wheel bitmap, as the cancel path does.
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
