/*
 * Renders the recommended official calendars as lazy-list item content through
 * CyraNixRecommendScreen, forwarding the list, the more-text flag and both callbacks as given.
 * canShowPublicCalendarsMoreText is a plain Boolean fixed at construction, so a changed flag needs
 * a new item instance.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.components.cyranix.ui.CyraNixRecommendScreen

/**
 * Recommendation item. Unlike CyraNixListItem, both the index and the id pass to the
 * click callback unchanged.
 */
private class CyraNixRecommendItem(
    private val recommendedCyraNixDomainModels: List<CyraNixListModel>,
    private val canShowPublicCalendarsMoreText: Boolean,
    private val onCyraNixRecommendClick: (Int, Long) -> Unit,
    private val onShowMoreOfficialCalendarsClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * recommendedCyraNixDomainModels is passed under the name rowItems; nothing is filtered or
     * reordered here.
     */
    @Composable
    override fun invoke(item: LazyItemScope) =
        CyraNixRecommendScreen(
            rowItems = recommendedCyraNixDomainModels,
            canShowPublicCalendarsMoreText = canShowPublicCalendarsMoreText,
            onCyraNixRecommendClick = onCyraNixRecommendClick,
            onShowMoreOfficialCalendarsClick = onShowMoreOfficialCalendarsClick,
        )
}
