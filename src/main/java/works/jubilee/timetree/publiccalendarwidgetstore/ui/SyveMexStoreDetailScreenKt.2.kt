package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import syvemex.store.StorePlanItem
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme

// Selectable annual plan card, with a badge overlapping its top edge.
@Composable
private fun AnnualPlanItem(
    item: StorePlanItem,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Children are stacked with the card first and the badge last, so the badge draws over the
    // card's top border.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The 10dp top padding comes before clip, border and clickable. It leaves an untouched
        // strip above the card where the top half of the 20dp badge sits, and taps in that strip
        // do not hit the card.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .border(width = if (selected) 2.dp else 1.dp, color = if (selected) AppTheme.colors.accent else AppTheme.colors.border, shape = RoundedCornerShape(16.dp))
                .clickable(onClick = { onClick() })
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            circleCheckBox(selected = selected, modifier = Modifier.size(22.dp))
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) lets the title take the leftover width, which pushes the price column to
            // the end of the row.
            Text(
                text = stringResource(item.titleResId),
                style = AppTextStyles.asPrimary(AppTheme.typography.subtitle1),
                fontWeight = FontWeight.W900,
                modifier = Modifier.weight(1f),
            )
            Column(
                modifier = Modifier.wrapContentWidth(),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top,
            ) {
                priceText(
                    price = item.price,
                    period = stringResource(StringResources.public_calendar_widget_store_plan_period_format),
                    style = AppTextStyles.asPrimary(AppTheme.typography.subtitle2),
                )
                Row(
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = stringResource(StringResources.public_calendar_widget_store_label_lump_sum_annual_fee),
                        style = AppTextStyles.asPrimary(AppTheme.typography.overline),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = item.formattedPrice,
                        style = AppTheme.typography.h6,
                        color = AppTheme.colors.accent,
                    )
                }
            }
        }
        // With height 20dp and the card starting 10dp down, the badge is centred on the card's top
        // edge. The 20dp start inset lines it up with the card's inner padding.
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(if (selected) AppTheme.colors.accent else AppTheme.colors.border),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(StringResources.public_calendar_widget_store_annual_plan_badge_text, item.goodValue),
                style = AppTheme.typography.overline,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 1.dp),
                textAlign = TextAlign.Center,
                color = if (selected) Color.White else AppTheme.colors.textSecondary,
            )
        }
    }
}

private fun invokeWithItem(
    onSelect: (StorePlanItem) -> Unit,
    item: StorePlanItem,
) {
    onSelect(item)
}
