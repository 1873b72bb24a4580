/*
 * Builds the transparent top bar of the edit screen, with a back arrow and a publish button.
 * Publishing is guarded: a blank title or an end before the start opens the confirm dialog with
 * the matching message instead of calling onPublishClick.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
internal fun TopAppBarContent(
    onBackClick: () -> Unit,
    color: Color,
    eventName: String,
    publishConfirmDialogState: TitledDialogState,
    publicEventEditTitleEmptyText: String,
    isEndBeforeStartAt: Boolean,
    publicEventInvalidDateText: String,
    onPublishClick: () -> Unit
) {
    // The transparent background and zero elevation let the screen colour show through, and
    // statusBarsPadding keeps the bar below the status bar.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = "Back",
                    tint = color
                )
            }
        },
        modifier = Modifier.statusBarsPadding(),
        actions = {
            drawPublishButton(
                modifier = Modifier.padding(end = 12.dp),
                onClick = {
                    // タイトルが空の場合はエラーを表示し、保存しない
                    if (eventName.trim().isEmpty()) {
                        // Because of the trim, a title made only of spaces, such as "   ", counts
                        // as empty. This check runs first, so when both problems occur only the
                        // title message is shown.
                        publishConfirmDialogState.show(publicEventEditTitleEmptyText)
                        return@drawPublishButton
                    }
                    // 終了日時が開始日時より前の場合は、エラーを表示
                    if (isEndBeforeStartAt) {
                        publishConfirmDialogState.show(publicEventInvalidDateText)
                        // Returning from the labelled lambda ends only this click handler, so
                        // onPublishClick is skipped.
                        return@drawPublishButton
                    }
                    onPublishClick()
                }
            )
        },
        backgroundColor = Color.Transparent,
        contentColor = AppTheme.colors.textPrimary,
        elevation = 0.dp
    )
}
