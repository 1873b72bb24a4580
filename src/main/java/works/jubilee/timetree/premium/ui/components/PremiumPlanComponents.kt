/*
 * Draws the rows of a premium plan picker with Jetpack Compose. PremiumPlanItem lays out a row
 * with a round checkbox on the left and, on the right, the price, a description and any badges.
 * CircleCheckBox gets its checked state from the item's isSelected, so the row background and the
 * tick change together. Each preview function wraps one component in LegacyAppTheme with dark mode
 * forced on. Colours come from LocalLegacyAppColors, so callers must run inside that theme.
 */
package works.jubilee.timetree.premium.ui.components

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

/**
 * Shows a check state with no click handling of its own, so a parent has to decide when isChecked
 * changes.
 */
@Composable
fun CircleCheckBox(
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
) {
    // Size is fixed at 26dp after the caller's modifier. Padding passed in therefore lies outside
    // the circle: with 24dp start padding the box takes 50dp of width. Clipping before the
    // background keeps the fill round.
    Box(
        modifier = modifier
            .size(26.dp)
            .clip(CircleShape)
            .background(if (isChecked) LocalLegacyAppColors.current.brand else Color.Transparent)
            // The outline is only drawn while unchecked.
            .border(
                width = if (isChecked) 0.dp else 1.dp,
                color = if (isChecked) Color.Transparent else LocalLegacyAppColors.current.surfaceLightMiddle,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // When unchecked, nothing is drawn inside, so only the 1dp outline is visible.
        if (isChecked) {
            // The 14×10dp tick is centred in the 26dp circle. Its contentDescription is null, so
            // accessibility services treat it as decorative.
            Icon(
                modifier = Modifier.size(14.dp, 10.dp),
                painter = painterResource(DrawableIds.ic_check_rounded),
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}

/**
 * Shows the checkbox on a Surface, so the transparent unchecked state is seen against the theme's
 * surface colour.
 */
@Composable
fun CircleCheckBoxPreview(
    isChecked: Boolean,
) {
    LegacyAppTheme(overrideDarkMode = true) {
        Surface {
            CircleCheckBox(
                modifier = Modifier.size(26.dp),
                isChecked = isChecked,
            )
        }
    }
}

/**
 * The whole row is the click target, and onClick is the only way it reports a choice. Selection
 * state is held by the caller and passed back in as isSelected.
 */
@Composable
fun PremiumPlanItem(
    price: String,
    description: String,
    badgeList: List<PremiumPlanItemBadge>,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The clip comes before background and clickable, so the highlight and the touch ripple both
    // follow the 16dp rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(if (isSelected) LocalLegacyAppColors.current.surfaceLightMiddle else Color.Transparent)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The checkbox's 24dp top padding sits 8dp below the column's 16dp. This lines the circle
        // up with the price text rather than with the row's top edge.
        CircleCheckBox(
            modifier = Modifier.padding(
                start = 24.dp,
                top = 24.dp,
            ),
            isChecked = isSelected,
        )
        // The column has no weight, so a long description can only grow to the width the checkbox
        // leaves.
        Column(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 16.dp,
                end = 20.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier,
                text = price,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = LocalLegacyAppColors.current.textPrimary,
            )
            Text(
                modifier = Modifier.padding(top = 2.dp),
                text = description,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = LocalLegacyAppColors.current.textSecondary,
            )
            Spacer(modifier = Modifier.height(4.dp))

            // Badges are stacked vertically in list order, each with 4dp top padding.
            if (badgeList.isNotEmpty()) {
                // bgColor is read with colorResource, so it must be a color resource id, not an
                // ARGB value.
                badgeList.forEach { badgeItem ->
                    Badge(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(RoundedCornerShape(45.dp)),
                        backgroundColor = colorResource(badgeItem.bgColor),
                        content = {
                            Text(
                                modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
                                text = badgeItem.title,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                color = LocalLegacyAppColors.current.textLight,
                                textAlign = TextAlign.Center,
                            )
                        },
                    )
                }
            }
            // A Spacer with only padding has a height of 16dp, which acts as the row's bottom
            // margin.
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
        }
    }
}

/**
 * Renders a selected item with two badges whose colours come from platform holo color resources.
 */
@Composable
fun PremiumPlanItemPreview() {
    LegacyAppTheme(overrideDarkMode = true) {
        PremiumPlanItem(
            price = "\u20A9 3,400",
            description = "1 ustroy on sd us osd",
            badgeList = listOf(
                PremiumPlanItemBadge("Test1", android.R.color.holo_blue_light),
                PremiumPlanItemBadge("Test2", android.R.color.holo_orange_light),
            ),
            isSelected = true,
            onClick = {},
        )
    }
}
