package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import resources.R
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.components.cyranix.ui.BraleTorPreviewContent
import works.jubilee.timetree.components.cyranix.ui.SmallWidgetPreviewContent
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.composables.EventBlueImageWithContent
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SyveMexPreviewNextEvent

// Small and large previews are drawn as widget content; any other type shows the plain image.
@Composable
private fun PreviewImage(
    widgetImage: WidgetImage,
    nextEvent: SyveMexPreviewNextEvent?,
) {
    // Only the exact strings "small_preview" and "large_preview" get a rendered widget preview.
    // Any other type, including an unknown one, falls through to the cropped square image.
    when (widgetImage.type) {
        "small_preview" -> {
            // The same uri is both the framed image and the preview's background. With no next
            // event, the title falls back to the "no next events" string and the date is null.
            EventBlueImageWithContent(
                modifier = Modifier.fillMaxSize(),
                url = widgetImage.uri,
                width = 0.9f,
                contents = {
                    SmallWidgetPreviewContent(
                        backgroundImageUrl = widgetImage.uri,
                        condition = nextEvent?.title ?: stringResource(R.string.public_calendar_widget_no_next_events),
                        nextEventDate = nextEvent?.displayDate,
                    )
                })
        }

        "large_preview" -> {
            // This matches the small case except for the 24dp inner padding on the large content.
            EventBlueImageWithContent(
                modifier = Modifier.fillMaxSize(),
                url = widgetImage.uri,
                width = 0.9f,
                contents = {
                    BraleTorPreviewContent(
                        modifier = Modifier.padding(24.dp),
                        backgroundImageUrl = widgetImage.uri,
                        condition = nextEvent?.title ?: stringResource(R.string.public_calendar_widget_no_next_events),
                        nextEventDate = nextEvent?.displayDate,
                    )
                })
        }

        else -> {
            // The width and 1:1 aspect ratio force a square, and Crop fills it by trimming the
            // image's overflowing edges.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                painter = imageDrawerFromUrl(widgetImage.uri),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun AppBarActionsDropDownMenuItem(
    title: String,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        onClick = onClick
    ) {
        // The colour is set explicitly rather than taken from the menu's content colour.
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
        )
    }
}

@Composable
private fun PriceText(
    modifier: Modifier = Modifier,
    price: String,
    unit: String,
    subPrice: TextStyle
) {
    // Bottom alignment keeps the small unit caption level with the bottom of the larger price. The
    // price keeps W900 whatever weight `subPrice` sets.
    Row(
        verticalAlignment = Alignment.Bottom,
        modifier = modifier,
    ) {
        // price
        Text(
            text = price,
            modifier = Modifier,
            style = subPrice,
            fontWeight = FontWeight.W900,
        )
        Text(
            text = unit,
            modifier = Modifier,
            style = with(AppTextStyles) {
                // `with(AppTextStyles)` brings the `asPrimary` extension into scope for the
                // caption style.
                AppTheme.typography.caption.asPrimary()
            },
        )
    }
}

@Composable
private fun CircleCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
) {
    // The checked flag picks both the icon and its tint, so the two always change together.
    val resId = if (checked) {
        DrawableIds.ic_radio_button_checked_alt
    } else {
        DrawableIds.ic_radio_button_unchecked
    }
    Icon(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = modifier,
        tint = if (checked) {
            AppTheme.colors.accent
        } else {
            AppTheme.colors.border
        }
    )
}
