/*
 * Draws one square, clickable grid cell for a CalendarImage: the picture loaded from its URL, a
 * date label along the bottom and a sound icon when the image has audio. The public item builds
 * the overlays and hands the picture to ImageWithErrorView. That view loads image.url through Coil
 * and switches to an error icon once loading fails. Its only state is a remembered error flag,
 * which the painter's state callback sets and the view reads to pick what to draw.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import calendarwidget.CalendarImage
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import org.threeten.bp.LocalDate
import app.resources3.DrawableIds
import app.resources4.StringResources as StringIds
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.datetime.DateSkeleton

@Composable
internal fun SyveMexImagesGridImageItem(image: CalendarImage, onImageClick: (image: CalendarImage) -> Unit, modifier: Modifier = Modifier) {
    // fillMaxWidth with aspectRatio(1f) makes the height match the width, so a 120dp wide cell is
    // 120dp tall. A tap anywhere in the square passes this image to onImageClick.
    Box(modifier = modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .clickable { onImageClick(image) }, contentAlignment = Alignment.TopStart) {
        // This is drawn first, so the label and sound icon added later in the Box sit on top of
        // it.
        ImageWithErrorView(image)
        val locale = LocalComposeHelpers.current.currentLocale()
        // Only a date equal to today's device date gets the localized today string. Any other
        // date, past or future, is formatted with the weekday and without the year, using the
        // current locale.
        val dateText = if (image.date.isEqual(LocalDate.now())) {
            stringResource(StringIds.today)
        } else {
            LocalComposeHelpers.current.formatDate(
                image.date,
                DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_SKELETON,
                locale
            )
        }

        // Modifier order matters here. The outer padding leaves an 8dp gap at the bottom, then
        // clip and the 40% black background form a rounded pill, and the inner padding spaces the
        // text inside that pill.
        Text(
            text = dateText,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(vertical = 8.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(Color.Black.copy(alpha = 0.4f))
                .padding(horizontal = 8.dp, vertical = 2.dp),
            color = AppTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.overline
        )
        // Only a non-null audioUrl is checked; it puts a 16dp sound icon in the top-left corner.
        if (image.audioUrl != null) {
            Image(
                painter = painterResource(DrawableIds.public_calendar_widget_sound),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .size(16.dp),
            )
        }
    }
}

@Composable
private fun ImageWithErrorView(image: CalendarImage) {
    // Set when the image fails to load, so an error icon is shown instead
    val isError = remember { mutableStateOf(false) }
    // onState runs on every painter state change and stores the comparison result, so the flag is
    // true on Error and false for any other state.
    val painter = rememberAsyncImagePainter(image.url, onState = {
        isError.value = it is AsyncImagePainter.State.Error
    })
    // The layer1 background shows while the image loads and behind the error icon.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.layer1), contentAlignment = Alignment.Center) {
        if (isError.value) {
            Icon(
                painter = painterResource(
                    id = DrawableIds.ic_image_error
                ), contentDescription = null, modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.iconTintSecondary,
            )
        } else {
            // Crop scales the image to cover the whole square and cuts off the overflow, keeping
            // its aspect ratio.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
