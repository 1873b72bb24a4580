/*
 * Shows animated status strips for album media uploads. A remembered transition state, driven by
 * uploadingCount, expands an accent progress bar while uploads run and keeps it up for one second
 * after the count reaches zero. Only after that bar has fully collapsed and settled can an error
 * bar appear for an UploadError. A PostPresignedURLError shows a dialog instead. Every way of
 * dismissing the dialog or the error bar calls onFailedStatusDismissRequest, which leaves clearing
 * the error to the caller.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme as ThemeTokens
import kotlinx.coroutines.delay
import works.jubilee.timetree.core.composables.AlertDialog
import works.jubilee.timetree.features.album.domain.AlbumUploadError
import works.jubilee.timetree.features.album.domain.MediaContentItemData

@Composable
fun AlbumUploadStatusBar(
    modifier: Modifier,
    onFailedStatusDismissRequest: () -> Unit,
    uploadError: AlbumUploadError?,
    uploadingMediaContents: List<MediaContentItemData>,
    uploadingCount: Int,
) {
    // Starts false, so a first composition that already has uploads still animates the bar in
    // rather than showing it at once.
    val uploadStatusTransitionState = remember { MutableTransitionState(false) }
    // The effect restarts whenever uploadingCount changes, so a new upload during the one-second
    // delay cancels the pending hide and the bar stays up.
    LaunchedEffect(uploadingCount) {
        if (uploadingCount > 0) {
            uploadStatusTransitionState.targetState = true
        } else {
            delay(1_000)
            uploadStatusTransitionState.targetState = false
        }
    }

    // The dialog stays composed for as long as uploadError keeps this type, so it only closes once
    // the caller replaces or clears the error.
    if (uploadError is AlbumUploadError.PostPresignedURLError) {
        AlertDialog(
            onDismissRequest = onFailedStatusDismissRequest,
            confirmButton = stringResource(StringResources.common_confirm),
            onConfirmButtonClick = onFailedStatusDismissRequest,
            supportingText = stringResource(
                StringResources.album_uploading_error_monthly_limit_format,
                uploadError.maxCount,
                uploadError.uploadedCount,
                uploadError.maxCount
            )
        )
    }

    // It takes visibleState rather than a boolean so the error bar below can read currentState and
    // isIdle and wait for this bar's exit to finish.
    AnimatedVisibility(
        visibleState = uploadStatusTransitionState,
        modifier = modifier,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeTokens.colors.accent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keeps the total from when the bar appeared, adding uploads that join later, so progress stays stable
            val lastUploadingCount = remember { mutableIntStateOf(uploadingCount) }
            // Both counters live inside the animated content, so they reset when the bar leaves
            // composition and start again from the count at the next appearance.
            val previousUploadingCount = remember { mutableIntStateOf(uploadingCount) }
            // Only increases are added to the running total. For example, if the bar appears at 3,
            // a rise to 5 makes the total 5, and a drop to 4 leaves it at 5 while the previous
            // count becomes 4.
            if (uploadingCount > previousUploadingCount.intValue) {
                lastUploadingCount.intValue += uploadingCount - previousUploadingCount.intValue
            }
            previousUploadingCount.intValue = uploadingCount
            // The first format argument is the total minus the items still listed as uploading,
            // and the second is the total. With a total of 5 and 2 items listed, it receives 3 and
            // 5.
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ),
                text = stringResource(
                    StringResources.album_uploading_status_format,
                    lastUploadingCount.intValue - uploadingMediaContents.size,
                    lastUploadingCount.intValue
                ),
                color = ThemeTokens.colors.onAccent,
                style = ThemeTokens.typography.caption,
                fontWeight = FontWeight.Bold
            )
        }
    }

    // The bar is visible only when the upload bar's target is hidden and its animation is idle, so
    // the two bars are never shown at the same time.
    AnimatedVisibility(
        visible = (!uploadStatusTransitionState.currentState && uploadStatusTransitionState.isIdle && uploadError is AlbumUploadError.UploadError),
        modifier = modifier,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeTokens.colors.error),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because the cast runs only on first composition, failedCount stays readable during
            // the exit animation after uploadError turns null, when a new cast would throw.
            val lastUploadError = remember { uploadError as AlbumUploadError.UploadError }
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ),
                text = stringResource(StringResources.album_uploading_error_general_format, lastUploadError.failedCount),
                color = ThemeTokens.colors.onError,
                style = ThemeTokens.typography.caption,
                fontWeight = FontWeight.Bold
            )
            // Clipping before clickable makes the touch ripple circular. The padding after
            // clickable enlarges the touch target to 14 + 2×8 = 30 dp.
            Image(
                modifier = Modifier
                    .clip(
                        CircleShape
                    )
                    .clickable(onClick = onFailedStatusDismissRequest)
                    .padding(8.dp)
                    .size(14.dp),
                painter = painterResource(DrawableIds.ic_close_circle),
                contentDescription = "",
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(ThemeTokens.colors.onError)
            )
        }
    }
}
