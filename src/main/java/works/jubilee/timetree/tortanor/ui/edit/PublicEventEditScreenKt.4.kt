package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dimens.pxToDp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme

@Composable
private fun NoImage(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Shared by the outline and the clip, so the click ripple's corners line up with the dashed
    // border.
    val cornerRadiusDp = 16.dp

    // Dashed outline; width and intervals are in pixels.
    val stroke = Stroke(
        width = 5f,
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(14f, 10f),
            phase = 0f,
        ),
    )

    // Read during composition; the drawBehind lambda runs in the draw phase and only captures this
    // value.
    val color = AppTheme.colors.border

    // Height follows width at 4:3, e.g. 360dp wide gives 270dp tall.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .drawBehind {
                // The outline is drawn before the clip in the chain, so the clip does not cut it.
                // The stroke is centred on the bounds, so half its 5px width falls outside them.
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(cornerRadiusDp.toPx()),
                    style = stroke,
                )
            }
            .clip(RoundedCornerShape(cornerRadiusDp))
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.ic_image_add),
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            tint = AppTheme.colors.secondary,
        )
        Text(
            text = stringResource(id = StringResources.public_event_image_add_notice, 10),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTextStyles.asSecondary(AppTheme.typography.caption),
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(id = StringResources.public_event_image_add_notice_recommended_size),
            style = AppTextStyles.asSecondary(AppTheme.typography.caption),
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun NoteSection(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit,
) {
    // Tapping anywhere in the section passes the current text back unchanged; nothing is edited
    // here.
    Column(
        modifier = modifier.clickable { onTextChange(text) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_note),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color,
            )
            // weight(1f) gives the title all the width left between the two 52dp icons.
            Text(
                text = stringResource(id = StringResources.public_event_description_section_title),
                modifier = Modifier.fillMaxWidth().weight(1f),
                style = AppTextStyles.asPrimary(AppTheme.typography.body1),
                fontWeight = FontWeight.Medium,
            )
            Icon(
                painter = painterResource(id = DrawableIds.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = AppTheme.colors.iconTintSecondary,
            )
        }
        // An empty note shows only the header row, with no bordered preview.
        if (text.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .border(width = pxToDp(1), color = AppTheme.colors.border, shape = RoundedCornerShape(12.dp)),
            ) {
                // Long notes are cut at seven lines and end with an ellipsis, so the preview
                // height stays bounded.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    text = text,
                    style = AppTextStyles.asPrimary(AppTheme.typography.body1),
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 7,
                )
            }
        }
    }
}
