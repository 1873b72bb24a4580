/*
 * Shows a color-dropper dialog: an image picker over the bitmap in `bitmap`, a themed body, and a
 * right-aligned row with dismiss and confirm buttons. The picker, the body and both button actions
 * all share one `controller`. The picker's listener and the confirm action both take the shared
 * `color` state. The caller must set `bitmap.value` before composing, because a null value throws
 * here.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import com.github.skydoves.colorpicker.compose.ColorPickerController
import ic.ImageColorPicker
import ic.ImageContentScale
import app.resource.R
import works.jubilee.timetree.icontextview.TextButton
import app.res.R as ThemeR
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun DropperDialogContent(
    controller: ColorPickerController,
    bitmap: MutableState<Bitmap?>,
    color: MutableState<Color>,
    onDismissRequest: () -> Unit,
    onConfirmation: (Color) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ImageColorPicker(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9),
            controller = controller,
            bitmap = requireNotNull(
                bitmap.value,
            ).asImageBitmap(),
            drawableOverlay = ImageBitmap.imageResource(R.drawable.circle_color_picker),
            contentScale = ImageContentScale.CROP,
            onPickColorListener = remember { ColorPickerColorChangeListener(color) },
        )
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        ThemedWith(
            themeRes = ThemeR.style.ThemeOverlay_BorderOnVariant,
            content = { DropperDialogBody(controller) },
        )
        Spacer(
            modifier = Modifier.height(56.dp),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(
                onClick = remember(onDismissRequest, controller) {
                    DropperDismissAction(onDismissRequest, controller)
                },
                content = NorroTiaShareCardComposableSingletons.`lambda-3`,
            )
            TextButton(
                onClick = remember(onConfirmation, controller) {
                    DropperConfirmAction(onConfirmation, controller, color)
                },
                content = NorroTiaShareCardComposableSingletons.`lambda-4`,
            )
        }
        Spacer(
            modifier = Modifier.height(24.dp),
        )
    }
}
