/*
 * Builds a notification popup that fades in and out above its anchor and can dismiss itself after
 * a set time. rememberNotificationPopup reads the alignment and bottom margin from the style and
 * keeps the popup offset in remembered state. It returns a holder with two parts: an updateOffset
 * callback that turns layout coordinates into a vertical offset, and a content composable that
 * draws NotificationPopup with that offset. NotificationPopup handles the fade and auto-dismiss
 * timing and wraps the pill-shaped Notification row in a Popup.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.material.Text
import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import kotlin.time.Duration
import kotlinx.coroutines.delay
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * 通知ポップアップの表示内容と、表示位置を更新する処理をまとめて返します。
 */
@Composable
fun rememberNotificationPopup(
    visible: Boolean,
    content: String,
    styleProperties: NotificationPopupStyle = NotificationPopupDefaults.notificationStyleProperties(),
    users: List<NotificationPopupUser>? = null,
    onClick: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
): NotificationPopupHolder {
    // align() returns a State, so reading it through the delegate makes the Top-or-not branch in
    // updateOffset see its current value.
    val verticalPosition by styleProperties.align()

    // 親に対する Popup の配置オフセット座標
    val (offset, setOffset) = remember {
        mutableStateOf(IntOffset.Zero)
    }

    // Converts the margin from dp to whole pixels with the current density, because IntOffset
    // needs integer pixels.
    val bottomMarginPx = with(LocalDensity.current) {
        styleProperties.popupBottomMargin().value.roundToPx()
    }

    // Keyed on bottomMarginPx, so the callback is rebuilt when the density or the margin changes
    // the pixel value. For Top with window bounds 48px tall and a 16px margin, y becomes -48 - 16
    // = -64. For any other alignment, y is just -16. Because the Popup is aligned BottomCenter, a
    // negative y moves it upward.
    val updateOffset = remember(bottomMarginPx) {
        { coordinate: LayoutCoordinates ->
            // 横方向のオフセットは維持し、縦方向のみ更新する
            setOffset(
                offset.copy(
                    y = if (verticalPosition == VerticalPosition.Top) {
                        // Only the height of the passed coordinates is used, so their position in
                        // the window does not matter.
                        val rect = coordinate.boundsInWindow()
                        -(rect.bottom - rect.top).toInt() - bottomMarginPx
                    } else {
                        -bottomMarginPx
                    },
                ),
            )
        }
    }

    val notificationContent: @Composable () -> Unit = {
        NotificationPopup(
            visible = visible,
            users = users,
            message = content,
            offset = offset,
            style = styleProperties,
            onClick = onClick,
            onDismissRequest = onDismissRequest,
        )
    }

    return NotificationPopupHolder(
        updateOffset = updateOffset,
        content = notificationContent,
    )
}

/**
 * @param visible Popup を表示する場合は true, 隠す場合は false
 * @param users 表示されるユーザーアイコンのリスト
 * @param message 通知のメッセージ
 * @param offset Popup 表示位置のオフセット
 * @param style 配置や自動非表示までの時間などの表示設定
 * @param onClick content タップ時のコールバック
 * @param onDismissRequest Popup を閉じる要求があったとき（自動非表示を含む）に呼ばれる
 */
@Composable
@SuppressLint("ComposableNaming")
private fun NotificationPopup(
    visible: Boolean,
    users: List<NotificationPopupUser>?,
    message: String,
    offset: IntOffset,
    style: NotificationPopupStyle,
    onClick: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
) {
    // Animates toward 1 when visible and toward 0 when hidden. This gives the fade-out a value to
    // count down after visible turns false.
    val alpha by animateFloatAsState(
        if (visible) 1f else 0f,
        label = "alpha_animation",
    )

    val autoDismissRequestDuration = style.autoDismissRequestDuration().value

    // A zero duration turns auto-dismiss off.
    if (visible && autoDismissRequestDuration != Duration.ZERO) {
        // Keyed on the duration, so a new duration restarts the wait. When visible becomes false,
        // the effect leaves composition and the pending delay is cancelled before the callback
        // runs.
        LaunchedEffect(autoDismissRequestDuration) {
            delay(autoDismissRequestDuration)
            onDismissRequest?.invoke()
        }
    }

    // Keeps the Popup in place while the fade-out runs, and removes it only after alpha reaches 0.
    if (visible || alpha > 0) {
        val theme = style.theme().value
        Popup(
            alignment = Alignment.BottomCenter,
            offset = offset,
            onDismissRequest = onDismissRequest,
        ) {
            Notification(
                users = users,
                message = message,
                alpha = alpha,
                theme = theme,
                onClick = onClick,
            )
        }
    }
}

@Composable
@SuppressLint("ComposableNaming")
private fun Notification(
    users: List<NotificationPopupUser>?,
    message: String,
    alpha: Float,
    theme: NotificationPopupTheme,
    onClick: (() -> Unit)? = null,
) {
    // Applies the style's theme resource so the AppTheme colors and typography read below come
    // from that theme.
    ThemedWith(theme.themeResId) {
        Row(
            modifier = Modifier
                .alpha(alpha)
                .clip(RoundedCornerShape(50))
                .background(AppTheme.colors.primary)
                .run {
                    // Adds click handling only when a handler is given, so a row without one stays
                    // non-interactive.
                    if (onClick != null) {
                        clickable(
                            onClick = onClick,
                        )
                    } else this
                }
                .padding(
                    horizontal = 8.dp,
                    vertical = 12.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Rebuilt only when the users list changes. A null list maps to an empty one, and the
            // icon row below is then skipped.
            val attendeeItems = remember(users) {
                users?.map {
                    NotificationPopupItem.ImageItem(
                        id = it.id,
                        name = it.name,
                        iconUri = it.iconUri,
                    )
                } ?: emptyList()
            }

            if (attendeeItems.isNotEmpty()) {
                AttendeeProfileIconsRow(
                    items = attendeeItems,
                    size = 28.dp,
                    modifier = Modifier.padding(start = 4.dp),
                    isClickable = false,
                )
            }
            // Limited to two lines to keep the height of the pill bounded for long messages.
            Text(
                text = message,
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                ),
                color = AppTheme.colors.onPrimary,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * Builds a sample user whose name and icon URL both include the given id.
 */
@SuppressLint("ComposableNaming")
@Composable
private fun createDummyUser(id: Long): NotificationPopupUser = NotificationPopupUser(
    id = id,
    name = "Dummy User $id",
    iconUri = Uri.parse("https://picsum.photos/id/$id/160/160"),
)
