package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import density.pxToDp
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.FlatButton

/**
 * Only the dot whose index equals the pager's current page is highlighted; if the current page is
 * at or beyond the indicator count, no dot is highlighted.
 */
@Composable
private fun drawPagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
    dotWidth: Dp,
    dotHeight: Dp,
    spacing: Dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(pageCount.toIndicatorCount()) { iteration ->
            val color = if (pagerState.currentPage == iteration) AppTheme.colors.primary else AppTheme.colors.outline

            // Padding comes before clip and background, so the spacing stays uncoloured and
            // applies on both sides: spacing 4.dp leaves 8.dp between neighbouring dots.
            Box(
                modifier = Modifier
                    .padding(horizontal = spacing)
                    .clip(CircleShape)
                    .background(color)
                    .width(dotWidth)
                    .height(dotHeight),
            )
        }
    }
}

@Composable
private fun drawPublishButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Clip and border use the same 45.dp shape so the outline follows the clipped edge; at 34.dp
    // height the corners are scaled down to a full pill.
    FlatButton(
        modifier = modifier
            .clip(RoundedCornerShape(45.dp))
            .border(
                width = 1.pxToDp(),
                color = AppTheme.colors.border,
                shape = RoundedCornerShape(45.dp),
            )
            .height(34.dp),
        text = stringResource(StringResources.public_event_publish_button),
        textWeight = FontWeight.W800,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = AppTheme.colors.textPrimary,
            disabledContentColor = AppTheme.colors.disabled,
        ),
        contentPadding = PaddingValues(horizontal = 22.dp, vertical = 0.dp),
        onClick = onClick,
    )
}

@Composable
private fun showPublishConfirmDialog(title: String, onDismissRequest: () -> Unit) {
    // Both the confirm button and an outside dismissal call onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text(
                    text = stringResource(StringResources.public_event_publish_button),
                )
            }
        },
        title = { Text(text = title) },
    )
}

@Composable
private fun drawTitleSection(modifier: Modifier = Modifier, title: String, onChange: (String) -> Unit) {
    // Holds the last accepted text; it is seeded from title only on first composition, so later
    // title changes do not reset it.
    val text = remember { mutableStateOf(title) }
    val style = AppTheme.typography.h5.merge(AppTheme.typography.primary).copy(fontWeight = FontWeight.W900)
    // The field shows the title parameter, so an edit appears only once the caller passes the
    // reported text back in.
    BasicTextField(
        value = title,
        // Input longer than 150 characters is not taken over; the last accepted text is reported.
        onValueChange = remember(onChange) {
            {
                // Example: pasting 160 characters reports the previous text unchanged, so the
                // field keeps its old value.
                if (it.length <= 150) {
                    text.value = it
                }
                onChange(text.value)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 52.dp, top = 16.dp, end = 26.dp, bottom = 16.dp),
        textStyle = style,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        decorationBox = { innerTextField ->
            if (title.isEmpty()) {
                Text(
                    text = stringResource(StringResources.create_event_hint_for_title),
                    fontWeight = FontWeight.W900,
                    style = AppTheme.typography.h5.asSecondary(),
                )
            }

            innerTextField()
        },
    )
}
