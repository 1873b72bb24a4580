/*
 * Compose UI for a photo picker that shows a paged grid of local media, a toolbar with back,
 * submit and album (bucket) controls, and a bottom sheet for switching buckets.
 * CustomPhotoPickerScreen reads the Mavericks view state and the paging flow from
 * CustomPhotoPickerViewModel, and sends taps, selections, bucket changes and permission results
 * back to the model. Submitting goes through the model: the toolbar calls onSubmit on the model,
 * the model emits a Submit view action, and the screen collects it and passes the URI list to its
 * caller. A long press on a grid item sets a preview item; the enlarged preview fades in over the
 * scaffold while the scaffold is blurred behind it. Message composables for the empty, denied and
 * partially granted permission cases, and a helper that opens the app's system settings page,
 * complete the file.
 */
package works.jubilee.timetree.photopicker.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme.colors
import app.theme.AppTheme.typography
import icons.R as IconsR
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import photopicker.R
import works.jubilee.timetree.app.composables.TinyButton
import works.jubilee.timetree.core.composables.Toolbar
import works.jubilee.timetree.photopicker.usecase.LocalBucketItem

@Composable
internal fun CustomPhotoPickerScreen(
    model: CustomPhotoPickerViewModel = mavericksViewModel(),
    onBack: () -> Unit,
    onSubmit: (List<Uri>) -> Unit,
) {
    // Recomposes whenever the view model publishes a new state, which carries the buckets, the
    // current bucket and the selection.
    val viewState by model.collectAsState()
    val buckets = viewState.bucketItems
    // Collected once here and passed down, so the grid and its span lookup both read the same
    // paging snapshot.
    val media: LazyPagingItems<PickerItem> = model.mediaPagingData.collectAsLazyPagingItems()
    var showBucketPicker by remember { mutableStateOf(false) }
    val state = rememberModalBottomSheetState()
    val context = LocalContext.current
    // Set on long press and cleared on release; the blur radius and the preview overlay are both
    // driven by this value.
    var previewMediaItem by remember { mutableStateOf<PickerItem.LocalMediaItem?>(null) }

    // Animated value used as the blur radius of the scaffold below, easing between no blur and
    // 12dp while a preview is shown.
    val offsetDp = animateDpAsState(targetValue = if (previewMediaItem != null) 12.dp else 0.dp)

    val bucketPickerState = rememberModalBottomSheetState()

    var isPartiallyGrantedMessageHidden by remember {
        mutableStateOf(false)
    }

    // Permission results are passed to the model, which decides what the grid and messages show
    // next.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = RequestMultiplePermissions(),
        onResult = { statuses ->
            model.onPermissionResult(statuses)
        },
    )

    // Keyed on the model so collection starts once and restarts only if a different model instance
    // is passed; collectLatest drops handling of an older action when a newer one arrives.
    LaunchedEffect(key1 = model) {
        // Null actions are skipped, so only real actions reach the when branch.
        model.viewAction.filterNotNull().collectLatest { action ->
            when (action) {
                is CustomPhotoPickerViewModel.ViewAction.Submit -> {
                    onSubmit(action.list)
                }
            }
        }
    }

    // Receives the model and the current view state on every recomposition.
    PermissionRequestLauncher(model, viewState)

    // Stacks the preview over the scaffold, centred, so the image floats above the blurred screen.
    Box(
        contentAlignment = Alignment.Center,
    ) {
        Scaffold(
            modifier = Modifier.blur(offsetDp.value),
            topBar = {
                Toolbar(
                    onBack = onBack,
                    onSubmit = { model.onSubmit() },
                    onBucketClick = { showBucketPicker = true },
                    isSubmitEnabled = viewState.selected.isNotEmpty(),
                    currentBucketItem = viewState.currentBucketItem,
                    hasMultipleBuckets = viewState.bucketItems.size > 1,
                )
            },
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // Tap toggles selection in the model; long press and release only touch local
                // preview state and never reach the model.
                LocalMediaGrid(
                    media = media,
                    getAlbumUploaded = model::getAlbumUploaded,
                    onSelect = { item ->
                        model.onMediaItemSelectedToggled(item)
                    },
                    onPreview = { item ->
                        previewMediaItem = item
                    },
                    onPreviewEnd = { previewMediaItem = null },
                )
            }
            // Choosing a bucket or dismissing the sheet both set the flag back to false, which
            // removes the sheet from composition.
            if (showBucketPicker) {
                BucketListBottomSheet(
                    onBucketItemSelected = { bucket: LocalBucketItem ->
                        model.onBucketSelect(bucket)
                        showBucketPicker = false
                    },
                    sheetState = bucketPickerState,
                    onDismissRequest = { showBucketPicker = false },
                    bucketItems = buckets,
                    currentBucketItem = viewState.currentBucketItem,
                )
            }
        }
        // Always composed; ImagePreview animates itself in and out based on whether the item is
        // null.
        ImagePreview(previewMediaItem = previewMediaItem)
    }

}

/**
 * 写真一覧をグリッドで表示します。日付の区切りは一行を占めます。
 */
@Composable
internal fun LocalMediaGrid(
    media: LazyPagingItems<PickerItem>,
    getAlbumUploaded: suspend (Uri) -> Boolean,
    onSelect: (PickerItem.LocalMediaItem) -> Unit,
    onPreview: (PickerItem.LocalMediaItem) -> Unit,
    onPreviewEnd: () -> Unit,
) {
    // Adaptive columns fit as many 120dp-minimum cells as the width allows and stretch them to
    // fill the row.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 120.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        items(
            count = media.itemCount,
            span = { index ->
                if (media[index] is PickerItem.DateSeparator) {
                    // maxLineSpan is the current column count, so a separator always fills a whole
                    // row whatever the screen width.
                    GridItemSpan(maxLineSpan)
                } else {
                    GridItemSpan(1)
                }
            }
        ) { index ->
            MediaGridItemContent(
                mediaItems = media,
                getAlbumUploaded = getAlbumUploaded,
                onItemClick = onSelect,
                onItemLongClick = onPreview,
                onItemLongClickRelease = onPreviewEnd,
            )(this, index)
        }
    }
}

@Composable
internal fun NoImagesMessage(
    modifier: Modifier = Modifier
) {
    // Accent-tinted icon with no action slot, used when the bucket has no media.
    MessageWithIcon(
        modifier = modifier,
        messageRes = R.string.photo_picker_no_images,
        iconRes = IconsR.drawable.ic_image_multiple,
        tint = colors.iconTintAccent
    )
}

@Composable
internal fun PermissionRequestMessage(
    modifier: Modifier,
    onOpenPermissionSettingClick: () -> Unit
) {
    // Tinted with the error colour; the content slot adds a button that calls back so the caller
    // can send the user to the permission settings.
    MessageWithIcon(
        modifier = modifier,
        messageRes = R.string.photo_picker_permission_denied,
        iconRes = IconsR.drawable.ic_image_not_allow,
        tint = colors.error
    ) {
        TinyButton(
            onClick = onOpenPermissionSettingClick,
            modifier = Modifier.defaultMinSize(minWidth = 120.dp, minHeight = 36.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.layer3)
        ) {
            Text(text = "")
        }
    }
}

@Composable
private fun MessageWithIcon(
    modifier: Modifier,
    messageRes: Int,
    @DrawableRes iconRes: Int,
    tint: Color,
    content: @Composable () -> Unit = {}
) {
    // Bottom padding of 54dp lifts the vertically centred block above the true centre.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 54.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(44.dp),
            colorFilter = ColorFilter.tint(color = tint)
        )
        Text(
            text = stringResource(id = messageRes),
            modifier = Modifier.padding(
                top=20.dp,
                bottom = 24.dp),
            style = typography.body2.asPrimary(),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        // Optional slot placed under the message; empty by default.
        content()
    }
}

/**
 * Width of the dropdown arrow, reused by Toolbar to balance the bucket title when the arrow is
 * shown.
 */
private val ArrowIconSize = 24.dp

@Composable
internal fun PartiallyGrantedMessage(
    onOpenPermissionSettingClick: () -> Unit
) {
    // Full-width accent banner; the text takes the remaining width through its weight, so the
    // button keeps its size at the end.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.accent)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            text = stringResource(id = R.string.photo_picker_permission_partially_granted_message),
            modifier = Modifier.weight(1f),
            color = colors.onAccent,
            fontWeight = FontWeight.Bold,
            style = typography.caption
        )

        // Outlined button on a transparent background, at least 68dp wide and 16dp away from the
        // text.
        TinyButton(
            onClick = onOpenPermissionSettingClick,
            modifier = Modifier
                .padding(start = 16.dp)
                .sizeIn(minWidth = 68.dp),
            border = BorderStroke(1.dp, colors.onAccent),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
        ) {
            Text(text = stringResource(id = R.string.photo_picker_permission_partially_granted_message))
        }
    }
}

@Composable
internal fun Toolbar(
    onBack: () -> Unit,
    onSubmit: () -> Unit,
    onBucketClick: () -> Unit,
    isSubmitEnabled: Boolean,
    currentBucketItem: LocalBucketItem?,
    hasMultipleBuckets: Boolean
) {
    // The bucket title button is drawn over the core toolbar, centred in the same box, instead of
    // being one of its slots.
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // Calls the core Toolbar, which takes navigationContent and actions slots; this is a
        // different overload, not a recursive call.
        Toolbar(
            navigationContent = {
                IconButton(
                    onClick = onBack,
                ) {
                    Icon(
                        painter = painterResource(id = IconsR.drawable.ic_arrow_back),
                        contentDescription = ""
                    )
                }
            },
            actions = {
                TextButton(
                    onClick = { onSubmit() },
                    enabled = isSubmitEnabled
                ) {
                    Text(text = "")
                }
            },
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp)
        )
        // Example: with multiple buckets the content is the text plus a 24dp arrow. End padding of
        // 72dp against start padding of 48dp moves the centre 12dp left, and the 24dp offset moves
        // it back 24dp right, so the text stays centred and the arrow hangs to its right.
        val trailingPadding = if (hasMultipleBuckets) {
            ArrowIconSize
        } else {
            0.dp
        }
        TextButton(
            onClick = onBucketClick,
            modifier = Modifier
                .statusBarsPadding()
                .offset(x = trailingPadding)
                .padding(
                    start = 48.dp,
                    end = 48.dp + trailingPadding
                ),
            enabled = hasMultipleBuckets
        ) {
            Text(
                text = currentBucketItem?.name ?: stringResource(id = R.string.photo_picker_all_buckets),
                modifier = Modifier.weight(1f, false),
                fontWeight = FontWeight.Black,
                style = typography.subtitle1.asPrimary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (hasMultipleBuckets) {
                Icon(
                    painter = painterResource(id = IconsR.drawable.ic_arrow_down),
                    contentDescription = "",
                    tint = colors.iconTintSecondary
                )
            }
        }
    }
}

/**
 * Opens the system app-details screen for this package, where the user can change the photo
 * permission.
 */
fun openPermissionSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:${context.packageName}")
    )
    context.startActivity(intent)
}

@Composable
private fun ImagePreview(
    previewMediaItem: PickerItem.LocalMediaItem?
) {
    // Grows from 70% scale and fades in over 300ms; the exit is shorter at 200ms, shrinking back
    // to 70%.
    AnimatedVisibility(
        visible = previewMediaItem != null,
        enter = scaleIn(
            animationSpec = tween(durationMillis = 300),
            initialScale = 0.7f,
            transformOrigin = TransformOrigin.Center
        ) + fadeIn(
            animationSpec = tween(durationMillis = 300),
            initialAlpha = 0f
        ),
        exit = scaleOut(
            animationSpec = tween(durationMillis = 200),
            targetScale = 0.7f,
            transformOrigin = TransformOrigin.Center
        ) + fadeOut(animationSpec = tween(200), targetAlpha = 0f)
    ) {
        // Captured once per appearance, so the image stays on screen during the exit animation
        // after previewMediaItem has already become null.
        val item = remember {
            previewMediaItem
        }
        // Loads the item's content URI asynchronously, with 16dp padding and 24dp rounded corners.
        Image(
            modifier = Modifier
                .padding(16.dp)
                .clip(shape = RoundedCornerShape(24.dp)),
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(data = item?.contentUrl)
                    .build()
            ),
            contentDescription = ""
        )
    }
}
