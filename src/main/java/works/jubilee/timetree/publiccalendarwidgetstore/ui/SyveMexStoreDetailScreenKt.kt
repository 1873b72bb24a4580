package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import syvemex.store.StorePlanItem
import app.theme.AppTheme
import works.jubilee.timetree.publiccalendarwidgetstore.R

/**
 * Row of dots showing which page of the pager is current.
 * The current page is drawn in the primary color, the others in the outline color.
 */
@Composable
internal fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
    indicatorWidth: Dp,
    indicatorHeight: Dp,
    horizontalSpacing: Dp,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A pageCount of zero draws no dots. If currentPage is outside 0 until pageCount, every
        // dot takes the outline color.
        for (page in 0 until pageCount) {
            val color = if (pagerState.currentPage == page) {
                AppTheme.colors.primary
            } else {
                AppTheme.colors.outline
            }
            // Padding comes before clip and background, so the spacing stays uncolored around each
            // dot. Both sides are padded, so neighbors sit 2 × horizontalSpacing apart (4dp gives
            // 8dp).
            Box(
                modifier = Modifier
                    .padding(horizontal = horizontalSpacing)
                    .clip(CircleShape)
                    .background(color)
                    .width(indicatorWidth)
                    .height(indicatorHeight),
            )
        }
    }
}

/** Full-width button that opens the past images. */
@Composable
internal fun PastImagesButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .heightIn(min = 44.dp),
        shape = RoundedCornerShape(16.dp),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.accent,
            contentColor = Color.White,
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
    ) {
        Text(text = stringResource(R.string.public_calendar_widget_store_past_images))
    }
}

/**
 * Lists the monthly and annual plans; other plans are skipped.
 * A monthly plan counts as selected when its product id matches the selected plan's.
 */
@Composable
internal fun PlanItemList(
    plans: List<StorePlanItem>,
    selectedPlan: StorePlanItem? = null,
    onSelect: (StorePlanItem) -> Unit,
) {
    plans.map { plan ->
        if (plan.isMonthlyPlan) {
            MonthlyPlanItem(
                plan,
                Modifier.padding(horizontal = 24.dp),
                plan.productDetails.productId == selectedPlan?.productDetails?.productId,
            ) { onSelect(plan) }
        } else if (plan.isAnnualPlan) {
            // Annual plans count as selected by equality with selectedPlan, not by product id as
            // monthly plans do.
            AnnualPlanItem(
                plan,
                Modifier.padding(horizontal = 24.dp),
                plan == selectedPlan,
            ) { onSelect(plan) }
        }
        // A 12dp gap follows every plan, including one that is neither monthly nor annual and
        // draws nothing.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
