/*
 * Draws one media tile for a picker grid, showing the item's image cropped to fill the cell with
 * overlays that depend on selection and upload state. Upload status is fetched once through the
 * suspend getAlbumUploaded callback and starts as false. An uploaded tile gets no gesture handling
 * or ripple, is dimmed, and shows a synced icon instead of the selection badge. For other tiles,
 * presses feed a ripple through a shared interaction source, and a local flag pairs each long
 * press with exactly one release callback.
 */
package works.jubilee.timetree.photopicker.ui

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import works.jubilee.timetree.photopicker.R

@Composable
internal fun MediaItem(
    item: PickerItem.LocalMediaItem,
    getAlbumUploaded: suspend (Uri) -> Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onLongClickRelease: () -> Unit,
    modifier: Modifier,
) {
    // produceState has no keys, so the lookup runs once when the tile enters composition. Until it
    // returns, the tile is treated as not uploaded and stays clickable.
    val isAlbumUploaded by produceState(initialValue = false) {
        value = getAlbumUploaded(item.contentUrl)
    }

    // Set when onLongPress fires, so the release that ends that same press calls
    // onLongClickRelease once and then clears it. Ordinary taps never set it.
    var longPressed by remember {
        mutableStateOf(false)
    }
    // The same source feeds the ripple indication and receives the Press and Release events
    // emitted in onPress, which is what makes the ripple follow the finger.
    val interactionSource = remember { MutableInteractionSource() }

    // When the album is uploaded this adds a bare Modifier, so the tile ignores all taps and long
    // presses.
    val pressModifier = modifier.then(
        if (isAlbumUploaded.not()) Modifier
            .indication(interactionSource = interactionSource, indication = ripple())
            .pointerInput(onClick, onLongClick, onLongClickRelease, isAlbumUploaded) {
                // For a long press, onLongPress runs while the finger is still down. The onPress
                // coroutine then resumes after lifting and sends the release callback.
                detectTapGestures(
                    onTap = { onClick() },
                    onPress = { offset ->
                        val press = PressInteraction.Press(offset)
                        interactionSource.emit(press)

                        tryAwaitRelease()
                        interactionSource.emit(PressInteraction.Release(press))

                        if (longPressed) {
                            // tryAwaitRelease returns both on lift and on cancel, so the Release
                            // event is always emitted and a cancelled long press still reports a
                            // release.
                            onLongClickRelease()
                            longPressed = false
                        }
                    },
                    onLongPress = {
                        onLongClick()
                        longPressed = true
                    },
                )
            } else Modifier
    )

    Box(modifier = pressModifier, contentAlignment = Alignment.TopStart) {
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(item.contentUrl)
            .crossfade(true)
            .build()

        AsyncImage(
            model = imageRequest,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // A 40% black layer marks a tile that is selected, already uploaded, or both.
        if (item.isSelected || isAlbumUploaded) {
            Box(
                modifier = Modifier
                    .background(
                        Color.Black.copy(0.4f)
                    )
                    .fillMaxSize(),
            )
        }

        if (isAlbumUploaded.not()) {
            // The badge is 20dp square and sits at the top-end corner, pulled 6dp in from both
            // edges.
            SelectionOrder(
                modifier = Modifier
                    .offset(x = -SELECTION_NUMBER_MARGIN, y = SELECTION_NUMBER_MARGIN)
                    .align(Alignment.TopEnd)
                    .size(SELECTION_NUMBER_SIZE),
                selectionOrder = item.selectionOrder
            )
        }

        // Uploaded tiles show the synced icon at the bottom-end, 6dp from the corner, in place of
        // the badge.
        if (isAlbumUploaded) {
            Image(
                painter = painterResource(id = R.drawable.synced),
                contentDescription = "",
                modifier = Modifier
                    .padding(SELECTION_NUMBER_MARGIN)
                    .align(Alignment.BottomEnd)
                    .size(SELECTION_NUMBER_SIZE)
            )
        }
    }
}

@Composable
private fun SelectionOrder(modifier: Modifier, selectionOrder: Int?) {
    // This empty radio image is always drawn. The numbered circle below gets the same modifier, so
    // it scales in on top of the radio at the same spot.
    Image(
        painter = painterResource(id = R.drawable.select_radio),
        contentDescription = "",
        modifier = modifier
    )

    // The circle scales in over 200ms when an order appears and scales out over 100ms when it
    // becomes null.
    AnimatedVisibility(
        modifier = modifier,
        visible = selectionOrder != null,
        enter = scaleIn(animationSpec = tween(200, easing = FastOutSlowInEasing)),
        exit = scaleOut(animationSpec = tween(100, easing = FastOutSlowInEasing))
    ) {
        Box(
            modifier = Modifier
                .padding(2.dp)
                .clip(CircleShape)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = selectionOrder?.toString() ?: "",
                color = Color.Black,
                fontSize = 10.sp,
                fontWeight = FontWeight.Black,
                lineHeight = 10.sp
            )
        }
    }
}

private val SELECTION_NUMBER_SIZE = 20.dp

private val SELECTION_NUMBER_MARGIN = 6.dp
