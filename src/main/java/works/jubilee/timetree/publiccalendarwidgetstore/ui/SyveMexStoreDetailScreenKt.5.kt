package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.AppTheme
import strings.R
import styles.R as StylesR
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.data.syvemex.response.StoreImage
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SyveMexPreviewNextEvent

@Composable
private fun ImagesPager(
    modifier: Modifier = Modifier,
    list: List<StoreImage>,
    nextEvent: SyveMexPreviewNextEvent
) {
    // An empty list draws nothing at all, not even the indicator, and the pager is never created
    // with zero pages.
    if (list.isEmpty()) {
        return
    }
    // Uri.parse does not validate the url; each entry keeps its type next to its parsed uri.
    val widgetImages = list.map {
        WidgetImage(
            type = it.type,
            uri = Uri.parse(it.url)
        )
    }
    // The page count comes from the mapped list, which has the same size as the store images.
    val pagerState = rememberPagerState { widgetImages.size }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Pages are square, and two pages on each side stay composed so that nearby previews are
        // ready before they are swiped in.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f),
            beyondViewportPageCount = 2
        ) { page ->
            val widgetImage = widgetImages[page]
            previewImage(widgetImage, nextEvent)
        }

        // The indicator shares the pager's state and page count, so its dots follow the current
        // page.
        PagerIndicator(
            modifier = Modifier
                .padding(top = 13.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            pagerState = pagerState,
            pageCount = widgetImages.size,
            width = 6.dp,
            height = 6.dp,
            spacing = 2.dp
        )
    }
}

@Composable
private fun SalesEndAtDescription(modifier: Modifier = Modifier, date: org.threeten.bp.LocalDateTime) {
    val currentLocale = LocalComposeHelpers.current.currentLocale()
    // The header label uses the same short-date skeleton and locale, so both show the end date in
    // the same form.
    val description = LocalComposeHelpers.current.formatDateTime(date, skeleton = DateSkeleton.DATE_SHORT_SKELETON, locale = currentLocale)
    val texts = stringResource(R.string.pubcal_widget_detail_body_sales_end_at_description, description)
    Text(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        text = texts,
        color = AppTheme.colors.error,
        style = AppTheme.typography.subtitle2
    )
}

@Composable
private fun SalesEndLabel(modifier: Modifier = Modifier, date: org.threeten.bp.LocalDateTime) {
    val currentLocale = LocalComposeHelpers.current.currentLocale()
    val description = LocalComposeHelpers.current.formatDateTime(date, skeleton = DateSkeleton.DATE_SHORT_SKELETON, locale = currentLocale)
    // The accent background is read inside the overlay, so it uses the overlay's colour rather
    // than the surrounding theme's.
    ThemedWith(StylesR.style.ThemeOverlay_Label_ManagerOnly) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(color = AppTheme.colors.accent),
            contentAlignment = Alignment.Center
        ) {
            // The text stays white whatever the theme, to contrast with the accent background.
            Text(
                text = stringResource(R.string.pubcal_widget_detail_header_sales_end_at_description, description),
                color = Color.White,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
            )
        }
    }
}
