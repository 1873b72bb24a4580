/*
 * Shows a seven-column grid of the days 1 to 31 and lets the user toggle days in a by-month-day
 * set. The grid keeps no selection state of its own. Each click sends a new set, the old one plus
 * or minus that day, through onByMonthDaySelected, so the caller must pass that set back as
 * byMonthDay before the change is shown. DayCell draws each day and swaps its background and text
 * colors when the day is selected.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.squeezed

private const val MAX_DAYS_PER_MONTH = 31
/**
 * 31 days fill four full rows of seven plus three cells (31 = 4 × 7 + 3), which leaves four
 * columns free in the fifth row for the placeholder to span.
 */
private const val PLACEHOLDER_SPAN = 4

@Composable
fun DayGridSelectorContent(
    onByMonthDaySelected: (Set<Int>) -> Unit,
    byMonthDay: Set<Int>,
    modifier: Modifier = Modifier,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(7),
        modifier = modifier.clip(shape = RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.spacedBy(BorderWidth.Thin.thickness),
        horizontalArrangement = Arrangement.spacedBy(BorderWidth.Thin.thickness),
    ) {
        // Every month gets all 31 days, whatever the month's real length.
        items(count = MAX_DAYS_PER_MONTH) { idx ->
            val day = idx + 1
            // Grid indexes start at zero, so idx 0 becomes day 1 and idx 30 becomes day 31.
            val isSelected = byMonthDay.contains(day)

            DayCell(
                text = day.toString(),
                selected = isSelected,
                onClick = {
                    if (isSelected) {
                        // Set subtraction builds a new set, so clicking day 15 with {1, 15}
                        // reports {1}. The old set passed in is left as it is.
                        onByMonthDaySelected(byMonthDay - day)
                    } else {
                        // Clicking day 3 with {1} reports {1, 3}; since only unselected days reach
                        // this branch, the set grows by one.
                        onByMonthDaySelected(byMonthDay + day)
                    }
                },
            )
        }

        // Fills the rest of the last row after day 31.
        item(span = { GridItemSpan(PLACEHOLDER_SPAN) }) {
            Box(modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
fun DayGridSelectorContentPreview() {
    AppTheme(themeVariant = ThemeVariant.Variant) {
    }
}

@Composable
internal fun DayCell(
    text: String,
    selected: Boolean,
    onClick: (() -> Unit)?,
) {
    // The selected state alone picks the background, and the text color below follows the same
    // rule so the text stays readable on it.
    val background = when {
        selected -> ThemeTokens.colors.accent
        else -> ThemeTokens.colors.surface
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .let { modifier ->
                if (onClick != null) {
                    // The cell only reacts to clicks when a handler is given; with null it is
                    // drawn the same but ignores taps.
                    modifier.clickable(onClick = onClick)
                } else {
                    modifier
                }
            }
            .background(color = background),
        contentAlignment = Alignment.Center,
    ) {
        val textColor = when {
            selected -> ThemeTokens.colors.onAccent
            else -> ThemeTokens.colors.textPrimary
        }

        Text(
            text = text,
            modifier = Modifier.padding(vertical = 12.dp),
            color = textColor,
            fontWeight = FontWeight.W700,
            style = ThemeTokens.typography.button.squeezed(),
        )
    }
}
