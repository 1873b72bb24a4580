package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.content.Context
import density.pxToDp
import designsystem.themedWith
import app.resources3.DrawableIds
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.core.ui.widget.MapAttachmentView

@Composable
private fun LocationContent(
    modifier: Modifier = Modifier,
    address: String,
    latitude: Double? = null,
    longitude: Double? = null,
    color: Long,
    onClick: (address: String, latitude: Double?, longitude: Double?) -> Unit,
) {
    val onLocationClicked = remember(onClick, address, latitude, longitude) {
        { onClick(address, latitude, longitude) }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable(onClick = onLocationClicked)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(
            iconRes = DrawableIds.ic_location,
            title = address,
            color = color
        )
        // A blank address shows only the title, with no map.
        if (address.isNotBlank()) {
            // The map view is a legacy View, so it needs a context with the legacy theme applied
            val factory = remember {
                { context: Context -> MapAttachmentView(context.themedWith(Styles.Theme_App_Legacy, true)) }
            }
            // Keyed on the same inputs as the click, so a changed location or callback re-applies
            // both the location and the listener to the existing view.
            val update = remember(address, latitude, longitude, onClick) {
                { view: MapAttachmentView ->
                    view.setLocation(address, latitude, longitude)
                    // The view gets its own listener so taps on the map run the same callback as
                    // the rest of the section.
                    view.setOnClickListener {
                        onClick(address, latitude, longitude)
                    }
                }
            }
            // The border is one physical pixel wide. The padding after it keeps the map 8.dp
            // inside the border.
            AndroidView(
                factory = factory,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.pxToDp(),
                        color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                update = update
            )
        }
    }
}

@Composable
private fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
    dotWidth: Dp,
    dotHeight: Dp,
    dotSpacing: Dp,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // If currentPage is outside 0 until pageCount, no dot is highlighted. A pageCount of zero
        // draws an empty row.
        repeat(pageCount) { i ->
            val color = when (pagerState.currentPage) {
                i -> AppTheme.colors.primary
                else -> AppTheme.colors.outline
            }
            // Padding comes before clip, so the spacing stays outside the circle. Each dot gets
            // dotSpacing on both sides, so neighbours sit 2 × dotSpacing apart (4.dp gives an 8.dp
            // gap).
            Box(
                modifier = Modifier
                    .padding(horizontal = dotSpacing)
                    .clip(CircleShape)
                    .background(color)
                    .width(dotWidth)
                    .height(dotHeight)
            )
        }
    }
}
