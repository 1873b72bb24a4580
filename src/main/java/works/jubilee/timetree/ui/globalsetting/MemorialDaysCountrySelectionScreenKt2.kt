/*
 * Holds two composable lambdas for the memorial-days country selection UI. The first draws an
 * indented divider inside a lazy list item. The second shows the selection screen in a bottom
 * sheet, backed only by state remembered in the composition: sorted country entries, a checked
 * flag per country and two visibility toggles. The screen's callbacks write back into that state,
 * which triggers recomposition.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.BottomSheet
import works.jubilee.timetree.domain.usersetting.Country

@Suppress("ktlint:standard:property-naming", "FunctionName")
internal object MemorialDaysCountrySelectionScreenKt2 {
    /**
     * Draws the divider with a 12 dp start inset and ignores the item scope it receives.
     */
    val `lambda-1`: @Composable ((LazyItemScope.() -> Unit)) =
        composableLambdaInstance(
            422584985,
            false,
        ) @Composable { it: LazyItemScope ->
            HorizontalDivider(paddingStart = 12.dp)
        } as @Composable (LazyItemScope.() -> Unit)

    val `lambda-2`: @Composable (() -> Unit) =
        composableLambdaInstance(
            -466887258,
            false,
        ) @Composable {
            val context = LocalContext.current
            val locale = LocalComposeHelpers.current.currentLocale()

            // Without keys, the list is sorted once and kept, so a later locale change does not
            // re-sort it.
            val entries =
                remember {
                    Country.sortedEntries(context, locale)
                }
            val selections =
                remember {
                    // Every entry starts unchecked; equal entries collapse into one map key.
                    mutableStateMapOf(*entries.map { Pair(it, false) }.toTypedArray())
                }

            // Remembered observable state
            var showHolidays by remember { mutableStateOf(false) }
            var showEvents by remember { mutableStateOf(false) }

            BottomSheet {
                // Both lambdas are remembered so recompositions keep the same instances. Lookups
                // fall back to false, and a change for an unlisted country adds a key.
                MemorialDaysCountrySelectionScreen(
                    items = entries,
                    isHolidayVisible = showHolidays,
                    isMemorialDayVisible = showEvents,
                    isCountryChecked = remember { { selections[it] ?: false } },
                    onHolidayVisibleChange = { showHolidays = it },
                    onMemorialDayVisibleChange = { showEvents = it },
                    onCountryCheckedChange = remember { { country, checked -> selections[country] = checked } },
                )
            }
        } as @Composable (() -> Unit)
}
