/*
 * Displays a modal bottom sheet that lists the given LocalBucketItem entries under a centred
 * title; each row shows a cropped thumbnail, the item's name, and a check mark when the row equals
 * currentBucketItem. Tapping a row first reports the item through onBucketItemSelected, then
 * animates the sheet closed, and only after that calls onDismissRequest. The caller owns
 * sheetState, the list and the current item. Nothing here stores a selection, so the marked row
 * changes only when the caller passes a new currentBucketItem.
 */
package works.jubilee.timetree.photopicker.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.launch
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.ThemedModalBottomSheet
import works.jubilee.timetree.photopicker.usecase.LocalBucketItem

@Composable
public fun BucketListBottomSheet(sheetState: SheetState, onDismissRequest: () -> Unit, onBucketItemSelected: (LocalBucketItem) -> Unit, bucketItems: List<LocalBucketItem>, currentBucketItem: LocalBucketItem?) {
    // The scope is bound to this composition, so the hide animation and the follow-up dismiss are
    // cancelled if the sheet leaves composition.
    val scope = rememberCoroutineScope()
    ThemedModalBottomSheet(themeVariant = ThemeVariant.Variant, onDismissRequest = onDismissRequest, modifier = Modifier.statusBarsPadding(), bottomSheetTheme = BottomSheetTheme.Variant2, sheetState = sheetState) {
        // The selection is reported before the hide starts, so the caller receives the choice even
        // if the animation is later interrupted.
        val onBucketItemClicked: (LocalBucketItem) -> Unit = { selectedItem ->
            onBucketItemSelected.invoke(selectedItem)
            // Hide the sheet first and dismiss only once it is no longer visible
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // After hide() completes, normally or by cancellation, a sheet that still reports
                // itself visible skips the dismiss, so onDismissRequest never fires while the
                // sheet remains on screen.
                if (sheetState.isVisible) return@invokeOnCompletion
                scope.launch { onDismissRequest.invoke() }
            }
        }
        BucketItemsContent(onBucketItemClicked, bucketItems, currentBucketItem)
    }
}

@Composable
private fun BucketItem(name: String, uri: Uri?, onClick: () -> Unit, modifier: Modifier, selected: Boolean) {
    // clickable and background come before padding, so the whole row, including its 16dp by 8dp
    // padding, reacts to taps and takes the selected tint.
    Row(modifier = modifier
        .fillMaxWidth()
        .clickable { onClick() }
        .background(if (selected) AppTheme.colors.surface else Color.Transparent)
        .padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The thumbnail is clipped to 8dp corners, sized to a 56dp square and cropped to fill it;
        // the item name doubles as its content description.
        AsyncImage(model = ImageRequest.Builder(context = LocalContext.current).data(uri).crossfade(true).build(), contentDescription = name, modifier = Modifier.clip(RoundedCornerShape(8.dp)).size(56.dp), contentScale = ContentScale.Crop)
        // weight(1f) gives the name all width left after the thumbnail, which keeps the check icon
        // pinned to the row's end; longer names wrap to at most two lines.
        Text(text = name, modifier = Modifier
            .padding(16.dp)
            .weight(1f), style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() }, fontWeight = FontWeight.Medium, maxLines = 2)
        // The check icon is composed only for the selected row, so unselected rows give that width
        // to the name.
        if (selected) Icon(painter = painterResource(id = DrawableIds.ic_check_bold), contentDescription = "", modifier = Modifier.size(20.dp), tint = AppTheme.colors.accent)
    }
}

@Composable
private fun BucketItemsContent(onItemClick: (LocalBucketItem) -> Unit, bucketItems: List<LocalBucketItem>, currentBucketItem: LocalBucketItem?) {
    val titleText = stringResource(id = StringResources.photo_picker_bucket_selector_title)
    Text(text = titleText, modifier = Modifier
        .fillMaxWidth()
        .padding(top = 12.dp, bottom = 24.dp), textAlign = TextAlign.Center, style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    // The title is emitted before the LazyColumn, so it is not part of the scrolling list.
    LazyColumn { bucketItemsLazyContent(bucketItems, currentBucketItem, onItemClick) }
}

private fun LazyListScope.bucketItemsLazyContent(bucketItems: List<LocalBucketItem>, currentBucketItem: LocalBucketItem?, onItemClick: (LocalBucketItem) -> Unit) {
    // Dividers go only between rows because index 0 gets none; three buckets therefore produce two
    // dividers.
    itemsIndexed(bucketItems) { index, item ->
        if (index != 0) HorizontalDivider()
        // Selection is decided by equality with currentBucketItem, so a null current item marks no
        // row.
        BucketItem(name = item.name, uri = item.thumbnailUrl, onClick = { onItemClick(item) }, modifier = Modifier.fillMaxWidth(), selected = item == currentBucketItem)
    }
}
