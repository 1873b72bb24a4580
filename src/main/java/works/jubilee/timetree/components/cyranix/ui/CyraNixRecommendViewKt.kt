/*
 * Lays out a vertical section. It holds a bold heading in the secondary text color, then
 * CyraNixList with the given items, an 8dp gap, and a full-width 48dp tap row labelled with the
 * show-more string. Items and the item click callback pass unchanged to CyraNixList, and the
 * show-more callback is bound to the row's clickable modifier. A preview renders the section with
 * an empty list and no-op callbacks.
 */
package works.jubilee.timetree.components.cyranix.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel

import app.resources4.StringResources
import app.theme3.LocalAppColors

/**
 * With an empty list, the preview shows the heading and the show-more row around whatever
 * CyraNixList draws for no items.
 */
@Preview(
    showSystemUi = false,
    showBackground = true,
)
@Composable
private fun CyraNixListPreviewScreen() {
    AppTheme(themeVariant = ThemeVariant.Normal) {
        CyraNixRecommendViewScreen(
            items = emptyList(),
            onCalendarClick = { _, _ -> },
            onShowMoreClick = {}
        )
    }
}

/**
 * Stateless: all data and callbacks come from the caller, so the view wrapper and the preview
 * drive it the same way. The values passed to onCalendarClick are chosen by CyraNixList.
 */
@Composable
fun CyraNixRecommendViewScreen(
    items: List<CyraNixListModel>,
    onCalendarClick: (index: Int, calendarId: Long) -> Unit,
    onShowMoreClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only start, top and bottom are padded, so the heading is indented 16dp from the left and
        // has no end padding.
        Text(
            text = stringResource(id = StringResources.pubcal_recommended_calendars),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
            color = LocalAppColors.current.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
        CyraNixList(
            items = items,
            onItemClick = onCalendarClick
        )
        Spacer(Modifier.height(8.dp))
        // The clickable sits on the 48dp box rather than on the text, so the whole row height is
        // the tap area; 48dp matches the common minimum touch target size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable(onClick = onShowMoreClick),
            contentAlignment = Alignment.Center,
        ) {
            // fillMaxWidth with TextAlign.Center centers the label horizontally, while the box's
            // Alignment.Center centers its wrapped height vertically.
            Text(
                text = stringResource(id = StringResources.common_show_more),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = LocalAppColors.current.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
        }
    }
}
