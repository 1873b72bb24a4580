/*
 * Compose UI for choosing which kind of calendar to create, shown as a title above a
 * sideways-scrolling row of cards. CreateCalendarTypeSelectScreen wraps
 * CreateCalendarTypeSelectContent in AppTheme with ThemeVariant.Variant. The content draws one
 * CalendarTypeListItem per CreateCalendarType, in list order. Each card calls its item's onclick,
 * whether the user taps the card body or its button. The preview feeds two sample items whose
 * click handlers do nothing.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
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
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.resources5.Styles
import app.theme.AppTheme
import theme.TextStyleExtensions.Companion.asPrimary
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun CalendarTypeListItem(item: CreateCalendarType, modifier: Modifier = Modifier) {
    // The border and the divider below both use pxToDp(2), so the card outline and the separator
    // line always have the same thickness.
    val borderWidth = pxToDp(2)
    val borderColor = AppTheme.colors.border
    val cornerShape = RoundedCornerShape(16.dp)

    // The card is a fixed 200dp wide and at least 300dp tall, and it grows past that when the text
    // is longer. The border comes before the clip, and clickable comes after it, so the press
    // ripple stays inside the rounded corners.
    Column(
        modifier
            .width(200.dp)
            .heightIn(min = 300.dp)
            .wrapContentHeight()
            .border(borderWidth, borderColor, cornerShape)
            .clip(cornerShape)
            .clickable { item.onclick() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(16.dp))
        // The image has no content description, so screen readers rely on the title and button
        // text to name the option.
        Image(
            painter = painterResource(item.image),
            contentDescription = null,
            modifier = Modifier.height(90.dp)
        )
        Spacer(Modifier.height(16.dp))

        Divider(
            modifier = Modifier.fillMaxWidth().height(pxToDp(2)),
            color = AppTheme.colors.border,
        )

        Spacer(Modifier.height(20.dp))
        // weight(1f) gives the title all the vertical space left in the Column. When a card is
        // taller than its content needs, for example because of the 300dp minimum, this pushes the
        // button down to the bottom edge.
        Text(
            stringResource(item.text),
            modifier = Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth()
                .weight(1f),
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.subtitle2.asPrimary()
        )
        Spacer(Modifier.height(10.dp))
        // The button uses the same lambda as the card's clickable, so a tap on either one runs
        // item.onclick exactly once.
        Button(
            onClick = item.onclick,
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 2.dp,
                ),
            elevation = null,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.textButtonColors(backgroundColor = AppTheme.colors.accent),
        ) {
            // The label is held to one line with visible overflow, so a long label is never
            // ellipsized; it can spill past the button instead.
            Text(
                stringResource(item.buttonText),
                color = AppTheme.colors.onSecondary,
                fontWeight = FontWeight.Bold,
                style = AppTheme.typography.subtitle2.asPrimary(true),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun CreateCalendarTypeSelectContent(items: List<CreateCalendarType>) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.surface),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The overlay applies to the title, the row and the trailing spacer together, but not to
        // the surface background set on the outer Column.
        ThemedWith(Styles.ThemeOverlay_BorderOnVariant) {
            Text(
                stringResource(StringResources.calendar_type_select_dialog_title),
                modifier = Modifier.padding(vertical = 20.dp).fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W900,
                style = AppTheme.typography.subtitle1.asPrimary(),
            )

            // The row's height is set from the tallest card. Because the padding comes after
            // horizontalScroll, it lies inside the scrolled content, so the first and last cards
            // stay 16dp from the edges. For example, two cards give 16+200+16+200+16 = 448dp of
            // scrollable width.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // An empty list still shows the title and an empty row.
                items.forEach {
                    CalendarTypeListItem(item = it)
                }
            }

            Spacer(Modifier.height(20.dp))
        }
    }
}

@Preview
@Composable
fun CreateCalendarTypeSelectContentPreview() {
    // Preview用のモックデータ
    val mockItems = listOf(
        CreateCalendarType(
            image = DrawableIds.calendar_type_select_dialog_item_shared,
            text = StringResources.calendar_type_select_dialog_item_title_shared,
            buttonText = StringResources.common_shared_calendar,
            onclick = {})
        ,
        CreateCalendarType(
            image = DrawableIds.calendar_type_select_dialog_item_public,
            text = StringResources.calendar_type_select_dialog_item_title_public,
            buttonText = StringResources.common_public_calendar,
            onclick = {})
    )

    // The preview uses the default AppTheme call, while the real screen passes
    // ThemeVariant.Variant, so colors in the preview may differ from those on the screen.
    AppTheme {
        CreateCalendarTypeSelectContent(
            items = mockItems
        )
    }
}


@Composable
fun CreateCalendarTypeSelectScreen(items: List<CreateCalendarType>) {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        CreateCalendarTypeSelectContent(
            items = items
        )
    }
}
