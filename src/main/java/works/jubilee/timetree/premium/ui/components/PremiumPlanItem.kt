/*
 * Draws a tappable subscription plan card in Compose with a round check mark, the plan title, a
 * per-month price, a lump-sum total for annual plans, and optional badges over its top-left edge.
 * PremiumPlanItem turns isSelected into a single color that it uses for the card border and every
 * badge background. It passes the same flag to CircleCheckBox, so the check mark and the highlight
 * always agree. The badges are placed in the outer Box after the card Row, so they draw on top of
 * the card. The preview functions wrap these components in the app theme with fixed sample data.
 */
package works.jubilee.timetree.premium.ui.components

import app.res.ColorResources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import premium.subscription.SubscriptionPlan
import premium.subscription.SubscriptionPlan.BillingCycle
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asAccent
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme as AppThemeFunction

/**
 * Draws a round selection mark. When checked, it is an accent-filled disc with a white check icon.
 * When unchecked, it is an empty ring.
 */
@Composable
fun CircleCheckBox(
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
) {
    // 바깥 원의 색상과 테두리
    val outerCircleColor = if (isChecked) AppTheme.colors.accent else Color.Transparent
    // If the caller's modifier already sets a size, that size wins, because it comes earlier in
    // the chain than this one.
    val outerCircleSize = 18.dp
    val outerCircleStroke = 1.dp

    // 안쪽 아이콘과 색상
    val innerIcon = DrawableIds.ic_check_rounded
    val innerIconColor = Color.White


    // The clip comes before the background so the accent fill is round. When checked, the border
    // width drops to 0dp, so the ring only appears on the unchecked state.
    Box(
        modifier = modifier
            .size(outerCircleSize)
            .clip(CircleShape)
            .background(outerCircleColor)
            .border(
                width = if (isChecked) 0.dp else outerCircleStroke,
                color = AppTheme.colors.layer5,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // When unchecked, nothing is drawn inside the circle, so only the border ring shows.
        if (isChecked) {
            Icon(
                painter = painterResource(id = innerIcon),
                modifier = Modifier.size(12.dp, 6.dp),
                contentDescription = null,
                tint = innerIconColor,
            )
        }
    }
}

/**
 * Shows the check box at 26dp. That size is placed before the built-in 18dp size in the modifier
 * chain, so the box measures 26dp.
 */
@Composable
fun CircleCheckBoxPreview(
    isChecked: Boolean,
) {
    AppThemeFunction {
        Surface {
            CircleCheckBox(
                modifier = Modifier
                    .size(26.dp),
                isChecked = isChecked,
            )
        }
    }
}

/**
 * Lays out one plan choice. The caller supplies the prices as strings that are already formatted.
 * The caller must also flip isSelected inside onClick, because this function holds no selection
 * state.
 */
@Composable
fun PremiumPlanItem(
    title: String,
    monthlyPrice: String,
    totalPrice: String,
    type: SubscriptionPlan.BillingCycle,
    showAnnualNotice: Boolean,
    badgeList: List<PremiumPlanItemBadge>,

    isSelected: Boolean,

    modifier: Modifier = Modifier,

    onClick: () -> Unit,
) {

    // Both the card border and the badge backgrounds use this color, so a selected plan shows its
    // badges in accent and an unselected one in layer5.
    val color = if (isSelected) {
        AppTheme.colors.accent
    } else {
        AppTheme.colors.layer5
    }


    // The outer Box gets a plain Modifier, while the caller's modifier goes to the Row. Caller
    // padding or width therefore shapes the card, not the badge overlay.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = modifier
                .then(
                    when {
                        // With badges, the card moves down 10dp so the badges, drawn at the Box's
                        // top edge, sit across the card's top border. This padding comes before
                        // the clip and border, so it lies outside the outline.
                        badgeList.isNotEmpty() -> Modifier.padding(top = 10.dp)
                        else -> Modifier
                    }
                )
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .border(width = 2.dp, color = color, shape = RoundedCornerShape(16.dp))
                .clickable(
                    onClick = onClick,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 24dp start padding is part of the check box's own modifier. The box keeps its
            // 18dp size inside that padding.
            CircleCheckBox(
                modifier = Modifier
                    .padding(start = 24.dp)
                    .align(Alignment.CenterVertically),
                isChecked = isSelected,
            )
            Text(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .align(Alignment.CenterVertically),
                text = title,
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
            )

            // The weighted spacer takes all the leftover width and pushes the price column to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))


            // End alignment keeps the monthly price row and the annual total row flush right, even
            // when they have different widths.
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 22.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This text and the suffix text both align by their first baseline. The price
                    // and the smaller caption therefore share a baseline even though their font
                    // sizes differ.
                    Text(
                        modifier = Modifier.alignBy(FirstBaseline),
                        text = monthlyPrice,
                        fontSize = when (type) {
                            // On a monthly plan the per-month price is the main figure at 16sp. On
                            // an annual plan it drops to 12sp, because the accent total below
                            // becomes the main figure.
                            BillingCycle.MONTHLY -> 16.sp
                            BillingCycle.ANNUAL -> 12.sp
                        },
                        fontWeight = FontWeight.Black,
                        style = AppTheme.typography.subtitle1.asPrimary(),
                    )

                    // When showAnnualNotice is false, nothing is added after the price suffix.
                    val notice = if (showAnnualNotice) {
                        stringResource(id = StringResources.premium_plan_price_sub_title_notice_annual)
                            .first()
                    } else {
                        ""
                    }

                    // The format string gets an empty argument, so this shows only the format's
                    // fixed text next to the separately drawn price.
                    Text(
                        modifier = Modifier.alignBy(FirstBaseline),
                        text = stringResource(
                            id = StringResources.subscription_plan_selection_monthly_price_format,
                            ""
                        ) + notice,
                        fontWeight = FontWeight.Medium,
                        style = AppTheme.typography.caption.asPrimary(),
                    )
                }
                // The lump-sum line appears only for ANNUAL plans. A monthly plan shows the
                // per-month row alone, and totalPrice is not displayed.
                if (type == BillingCycle.ANNUAL) {
                    Row(
                        modifier = Modifier.padding(top = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The label takes whatever width the total leaves and wraps to at most two
                        // right-aligned lines. Setting lineHeight equal to fontSize keeps a
                        // two-line label from growing the row much taller.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = StringResources.subscription_annual_lump_sum_paymment),
                            fontWeight = FontWeight.Medium,
                            style = AppTheme.typography.caption.asPrimary(),
                            textAlign = TextAlign.End,
                            lineHeight = AppTheme.typography.caption.fontSize,
                            maxLines = 2,
                        )
                        // The total has no weight, so it is measured at full width first and the
                        // label gets only the space that remains.
                        Text(
                            text = totalPrice,
                            fontWeight = FontWeight.Black,
                            style = AppTheme.typography.subtitle1.asAccent(),
                            lineHeight = AppTheme.typography.subtitle1.fontSize,
                        )
                    }
                }
            }
        }
        // Each badge is placed at the Box's top-start with 20dp of start padding. The badge is a
        // pill with a fully rounded 45dp corner and centred white 10sp text.
        if (badgeList.isNotEmpty()) {
            badgeList.forEach { badge ->
                Badge(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .clip(RoundedCornerShape(45.dp)),
                    backgroundColor = color
                ) {
                    // The 12dp side padding and the 4dp vertical padding set the pill's size
                    // around the text. A lineHeight of 10sp matches the font size so the pill
                    // stays short.
                    Text(
                        modifier = Modifier.padding(
                            start = 12.dp,
                            end = 12.dp,
                            top = 4.dp,
                            bottom = 4.dp
                        ),
                        text = badge.title,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        lineHeight = 10.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}


/**
 * Previews an unselected annual plan with two badges. This exercises the 10dp top offset, the
 * lump-sum row, and the layer5 badge background.
 */
@Composable
fun PremiumPlanItemWhenAnnualPreview() {
    AppThemeFunction {
        PremiumPlanItem(
            title = "Subscription plan title",
            monthlyPrice = "$0.83",
            totalPrice = "$9.99",
            type = BillingCycle.ANNUAL,
            showAnnualNotice = false,
            badgeList = listOf(
                PremiumPlanItemBadge("25% Off", ColorResources.red),
                PremiumPlanItemBadge("Early bird discount", ColorResources.red),
            ),
            isSelected = false,
            onClick = { },
        )
    }
}

/**
 * Previews a selected monthly plan with no badges. This shows the accent border, the checked box,
 * and the card without its top offset.
 */
@Composable
fun PremiumPlanItemWhenMonthlyPreview() {
    AppThemeFunction {
        PremiumPlanItem(
            title = "Subscription plan title",
            monthlyPrice = "$9.99",
            totalPrice = "$9.99",
            type = BillingCycle.MONTHLY,
            showAnnualNotice = false,
            badgeList = emptyList(),
            isSelected = true,
            onClick = { },
        )
    }
}
