/*
 * Draws a rounded, bordered row holding a pipette icon, a hint label and a round swatch of the
 * color currently selected in a ColorPickerController. The swatch reads controller.selectedColor
 * during composition, so it follows the picker as that state changes. The class is a composable
 * function value, so an instance is passed and invoked as content.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.skydoves.colorpicker.compose.AlphaTile
import com.github.skydoves.colorpicker.compose.ColorPickerController
import drawables.Drawables
import strings.Strings
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

private class DropperContent(private val controller: ColorPickerController) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // clip comes before border, so anything drawn in the row is cut to the same 24dp rounded
        // shape the border outlines. heightIn keeps the row at least 48dp tall even when its
        // contents are shorter.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clip(RoundedCornerShape(24.dp))
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                    shape = RoundedCornerShape(24.dp),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                imageProvider = imageDrawerFromResource(Drawables.ic_pipette),
                modifier = Modifier.padding(start = 12.dp).size(24.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.secondary),
            )

            // weight(1f, fill = false) lets the label use the leftover width but not stretch past
            // its text, so a long hint wraps instead of pushing the swatch out of the row.
            Text(
                text = stringResource(Strings.pubcal_share_card_color_picker_dropper_hint_label),
                style = AppTheme.typography.subtitle2
                    .asSecondary()
                    .merge(fontWeight = FontWeight.W400),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f, fill = false)
            )
            // Both tile colors and the background are the selected color, so the checkered tile
            // draws as one solid disc. clip(CircleShape) comes before background, which makes the
            // 32dp swatch round.
            AlphaTile(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(controller.selectedColor.value),
                controller = controller,
                tileOddColor = controller.selectedColor.value,
                tileEvenColor = controller.selectedColor.value,
                tileSize = 32.dp,
            )
        }
    }
}
