/*
 * Renders a rounded notification bar of user avatars and a message inside a Compose Popup that
 * fades in and out. The bar can dismiss itself after a delay. rememberNotificationPopup turns the
 * style's alignment and bottom margin into a vertical pixel offset. It builds that offset from the
 * anchor's window bounds and returns it as a positioning callback. The popup composable it returns
 * with that callback reads the resulting offset state.
 */
package works.jubilee.timetree.app.composables

import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.theme3.LocalAppColors
import kotlinx.coroutines.delay
import kotlin.time.Duration
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
private fun CheckLayoutPreview() {
    AppTheme(isPreview = true) {
        val styleProperties = NotificationPopupDefaults.notificationStyleProperties()
        // Renders three dummy users at full opacity with no click handler, so only the layout is
        // checked.
        Notification(
            users = listOf(createDummyUser(1), createDummyUser(2), createDummyUser(3)),
            message = "Notification",
            alpha = 1f,
            theme = styleProperties.theme().value,
        )
    }
}

/**
 * The two sizes give a landscape and a portrait canvas for the same content.
 */
@Preview(name = "Preview - Dialog(Bottom)", widthDp = 640, heightDp = 360)
@Preview(name = "Preview - Dialog(Top)", widthDp = 360, heightDp = 640)
@Composable
private fun CheckThemePreviews() {
    AppTheme(isPreview = true) {
        CheckLayoutPreview()
    }
}

@Composable
internal fun Notification(
    users: List<NotificationPopupUser>?,
    message: String,
    alpha: Float,
    theme: NotificationPopupTheme,
    onClick: (() -> Unit)? = null
) = ThemedWith(themeRes = theme.themeResId) {
    // The shape is clipped before the background and click are applied, so both the fill and the
    // click area stay inside the pill. RoundedCornerShape(50) means 50 percent corners. Padding
    // comes last, so it lies inside the clickable area.
    Row(
        modifier = Modifier
            .alpha(alpha = alpha)
            .clip(shape = RoundedCornerShape(50))
            .background(color = LocalAppColors.current.materialColors.primary)
            .let { modifier -> if (onClick != null) modifier.clickable(onClick = onClick) else modifier }
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The list is keyed on users, so avatar items are rebuilt only when the list changes. A
        // null list becomes empty, which hides the avatar row.
        val userModels = remember(key1 = users) {
            users?.map { user -> NotificationPopupItem.ImageItem(backgroundColorSeed = user.id, name = user.name, imageUri = user.iconUri) } ?: emptyList()
        }
        if (userModels.isNotEmpty()) {
            AttendeeProfileIconsRow(
                attendees = userModels,
                modifier = Modifier.padding(start = 4.dp),
                attendeeIconImageSize = 28.dp,
                attendeeIconImageOffset = 18.dp,
            )
        }
        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = message,
            color = LocalAppColors.current.materialColors.onPrimary,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            style = MaterialTheme.typography.caption,
        )
    }
}

@Composable
private fun NotificationPopup(
    isVisible: Boolean,
    users: List<NotificationPopupUser>?,
    message: String,
    offset: IntOffset,
    styleProperties: NotificationPopupStyle,
    onClick: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null
) {
    // When isVisible flips, alpha animates between 0 and 1 instead of jumping, so hiding fades the
    // bar out.
    val alpha by animateFloatAsState(targetValue = if (isVisible) 1f else 0f, label = "alpha_animation")
    val autoDismissRequestDuration = styleProperties.autoDismissRequestDuration().value
    // A zero duration turns auto-dismiss off. The effect leaves composition when isVisible goes
    // false, which cancels the pending delay. Becoming visible again restarts the full delay.
    if (isVisible && autoDismissRequestDuration != Duration.ZERO) {
        LaunchedEffect(key1 = autoDismissRequestDuration) {
            delay(autoDismissRequestDuration)
            onDismissRequest?.invoke()
        }
    }
    // The popup stays composed while a fade-out is still running. It is removed only once alpha
    // reaches exactly 0.
    if (isVisible || alpha > 0f) {
        val theme = styleProperties.theme().value
        // The same dismiss callback serves both the timer and the Popup's own dismiss requests.
        Popup(alignment = Alignment.BottomCenter, offset = offset, onDismissRequest = onDismissRequest) {
            Notification(users = users, message = message, alpha = alpha, theme = theme, onClick = onClick)
        }
    }
}

@Composable
internal fun createDummyUser(id: Long): NotificationPopupUser = NotificationPopupUser(
    id = id,
    name = "Dummy User $id",
    iconUri = Uri.parse("https://picsum.photos/id/$id/160/160")
)

@Composable
internal fun rememberNotificationPopup(
    visible: Boolean,
    content: String,
    styleProperties: NotificationPopupStyle = NotificationPopupDefaults.notificationStyleProperties(),
    users: List<NotificationPopupUser>? = null,
    onClick: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
): NotificationPopup {
    val notificationAlign by styleProperties.align()
    val (offset, setOffset) = remember { mutableStateOf(IntOffset.Zero) }
    // The margin is converted from dp to whole pixels for the current density.
    val bottomMargin = with(LocalDensity.current) { styleProperties.popupBottomMargin().value.roundToPx() }
    // The callback is remembered only against bottomMargin, so it is recreated when the margin
    // changes.
    val onPositioned = remember(key1 = bottomMargin) {
        { coordinate: LayoutCoordinates ->
            val y = if (notificationAlign == VerticalPosition.Top) -coordinate.boundsInWindow().height.toInt() - bottomMargin else -bottomMargin
            // Only y is replaced, so x keeps its value, which starts at zero and is never set
            // here.
            setOffset(offset.copy(y = y))
        }
    }
    // The named arguments select the NotificationPopup type. The positional call inside popup
    // selects the private composable above.
    return NotificationPopup(
        onAnchorGloballyPositioned = onPositioned,
        popup = {
            NotificationPopup(visible, users, content, offset, styleProperties, onClick, onDismissRequest)
        }
    )
}
