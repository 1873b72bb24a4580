/*
 * Renders a calendar-type picker as Compose UI: a rounded surface with a drag handle, a centered
 * title and a horizontally scrolling row of cards, one card per entry of the given list.
 * CreateCalendarTypeSelectScreen wraps this content in AppTheme with the Variant theme.
 * CalendarTypeListItem draws each card from the entry's image, text and button label. Tapping
 * anywhere on a card and pressing its button both invoke the same onclick lambda of that entry.
 * The preview sends two sample entries through the same content path under a preview theme.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources5.Styles
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun CreateCalendarTypeSelectScreen(
    items: List<CreateCalendarType>,
) {
    // Colors read through LocalAppColors in the content come from this theme scope; the preview
    // wraps the same content in AppTheme(isPreview = true) instead.
    AppTheme(
        themeVariant = ThemeVariant.Variant,
    ) {
        CreateCalendarTypeSelectContent(
            items = items,
        )
    }
}

@Preview
@Composable
fun CreateCalendarTypeSelectContentPreview() {
    // The sample entries pass empty lambdas, so clicks in the preview do nothing.
    val mockItems = listOf(
        CreateCalendarType(
            DrawableIds.calendar_type_select_dialog_item_shared,
            StringResources.calendar_type_select_dialog_item_title_shared,
            StringResources.common_shared_calendar,
            {},
        ),
        CreateCalendarType(
            DrawableIds.calendar_type_select_dialog_item_public,
            StringResources.calendar_type_select_dialog_item_title_public,
            StringResources.common_public_calendar,
            {},
        ),
    )
    AppTheme(isPreview = true) {
        CreateCalendarTypeSelectContent(items = mockItems)
    }
}

@Composable
fun CreateCalendarTypeSelectContent(
    items: List<CreateCalendarType>,
) {
    // Clipping comes before the background, so the surface color stays inside the 12dp rounded
    // corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(LocalAppColors.current.materialColors.surface)
    ) {
        // The handle, title and cards are composed inside ThemedWith using the BorderOnVariant
        // overlay style, and the border and accent colors read below are taken within this scope.
        ThemedWith(Styles.ThemeOverlay_BorderOnVariant) {
            Spacer(modifier = Modifier.height(6.dp))
            // Drag handle
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .height(2.dp)
                    .clip(RoundedCornerShape(33.dp))
                    .background(LocalAppColors.current.border)
                    .align(Alignment.CenterHorizontally),
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(StringResources.calendar_type_select_dialog_title),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W900,
                style = with(AppTextStyles) { MaterialTheme.typography.subtitle1.asPrimary() },
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The scroll state is remembered so the horizontal offset survives recomposition.
            val scrollState = rememberScrollState()
            // Max intrinsic height gives the row a definite height equal to its tallest card.
            // Padding is placed after horizontalScroll, so the 16dp side insets are part of the
            // scrolled content and move with the cards rather than staying fixed.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .horizontalScroll(scrollState)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Cards appear in list order, 16dp apart. An empty list leaves only the row's
                // padding between the title and the bottom spacer.
                items.forEach { item ->
                    CalendarTypeListItem(
                        item = item,
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
fun CalendarTypeListItem(
    item: CreateCalendarType,
    modifier: Modifier = Modifier,
) {
    // The same value sets the divider height below, so the card outline and divider have matching
    // thickness.
    val borderWidth = pxToDp(2)
    // Each card is 200dp wide and at least 300dp tall. The clip comes before clickable, so the
    // press ripple stays inside the 16dp corners that the border also follows.
    Column(
        modifier = modifier
            .width(200.dp)
            .heightIn(min = 300.dp)
            .wrapContentHeight()
            .border(borderWidth, LocalAppColors.current.border, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable { item.onclick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Image(
            modifier = Modifier.height(90.dp),
            painter = painterResource(item.image),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(2)),
            color = LocalAppColors.current.border,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // weight(1f) gives the text whatever height is left in the column. When a card is
        // stretched to its 300dp minimum, the extra space goes to the text, and the button is
        // pushed to the bottom.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .weight(1f),
            text = stringResource(item.text),
            fontWeight = FontWeight.Bold,
            style = with(AppTextStyles) { MaterialTheme.typography.subtitle2.asPrimary() },
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The button shares the card's onclick, so both targets trigger the same action. A null
        // elevation removes the button's shadow.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 2.dp),
            elevation = null,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.textButtonColors(backgroundColor = LocalAppColors.current.accent),
            onClick = item.onclick,
        ) {
            // maxLines = 1 with TextOverflow.Visible keeps the label on one line, and a label too
            // long for the button is drawn past its bounds rather than cut off with an ellipsis.
            Text(
                text = stringResource(item.buttonText),
                color = LocalAppColors.current.materialColors.onSecondary,
                fontWeight = FontWeight.Bold,
                style = with(AppTextStyles) { MaterialTheme.typography.subtitle2.asPrimary(true) },
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                maxLines = 1,
            )
        }
    }
}
