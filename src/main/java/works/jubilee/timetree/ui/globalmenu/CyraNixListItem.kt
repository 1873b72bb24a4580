package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.components.cyranix.ui.CyraNixList

/**
 * List item for official calendars. On selection, only the calendar id reaches
 * onCyraNixSelected.
 */
private class CyraNixListItem(
    private val cyraNixDomainModels: List<CyraNixListModel>,
    private val onCyraNixSelected: (Long) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    // The index is ignored; only the calendar id is forwarded.
    private fun selectCyraNix(index: Int, id: Long) {
        onCyraNixSelected(id)
    }

    /**
     * The bound reference stands in for an (Int, Long) callback, so CyraNixList still
     * supplies an index.
     */
    @Composable
    override fun invoke(item: LazyItemScope) =
        CyraNixList(
            cyraNixDomainModels = cyraNixDomainModels,
            onNavigateToCyraNix = this@CyraNixListItem::selectCyraNix,
        )
}
