package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError

/**
 * The discovery feed while its first page loads (NorroTiaFeedContent) and below the list while the
 * next page loads (NorroTiaFeed): grey blocks in the shape of a feed item, pulsing between two
 * layer colours. Written from those callers and FeedPlaceholderItemContent, the item it repeats.
 */
@Composable
fun NorroTiaFeedPlaceholder() {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = false,
    ) {
        repeat(PLACEHOLDER_ITEMS) { norroTiaFeedPlaceholderItem() }
    }
}

fun LazyListScope.norroTiaFeedPlaceholderItem() {
    item { FeedPlaceholderItemContent() }
}

/** A colour that moves from [from] to [to] and back while the placeholder shows. */
@Composable
internal fun placeholderColor(from: Color, to: Color): State<Color> =
    rememberInfiniteTransition(label = "placeholder").animateColor(
        initialValue = from,
        targetValue = to,
        animationSpec = infiniteRepeatable(tween(PULSE_MILLIS), RepeatMode.Reverse),
        label = "placeholderColor",
    )

/** One feed item's blocks: the 4:3 picture, the title and the period/calendar lines. */
@Composable
internal fun Content(color: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Block(color, Modifier.fillMaxWidth().aspectRatio(4f / 3f), 16)
        Block(color, Modifier.fillMaxWidth(0.8f).height(16.dp), 4)
        Block(color, Modifier.fillMaxWidth(0.5f).height(12.dp), 4)
        Block(color, Modifier.fillMaxWidth(0.4f).height(12.dp), 4)
    }
}

@Composable
private fun Block(color: Color, modifier: Modifier, corner: Int) {
    Box(modifier.clip(RoundedCornerShape(corner.dp)).background(color))
}

/**
 * The feed's load error: a client too old for the server (REQUIRED_UPGRADE_CLIENT) leads to the
 * store, any other error offers a retry.
 */
@Composable
fun NorroTiaFeedError(
    error: Throwable?,
    openGooglePlay: () -> Unit,
    retry: () -> Unit,
) {
    val upgrade = (error as? CommonError)?.errorCode == ApiErrorCode.REQUIRED_UPGRADE_CLIENT
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (upgrade) {
                stringResource(StringResources.upgrade_client_title)
            } else {
                stringResource(StringResources.error_network_generic)
            },
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body2,
        )
        TextButton(onClick = if (upgrade) openGooglePlay else retry) {
            Text(
                text = stringResource(
                    if (upgrade) StringResources.settings_update_version else StringResources.error_network_retry_button
                ),
                color = AppTheme.colors.primary,
            )
        }
    }
}

private const val PLACEHOLDER_ITEMS = 3
private const val PULSE_MILLIS = 800
