package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.components.tortanor.ui.TortaNorListItem

/**
 * Applies the interested state to the list item.
 */
private class InterestedSuspendLambda(
    private val listItem: TortaNorListItem,
) : suspend (Boolean) -> Unit {
    /**
     * Each interested value is forwarded to the list item unchanged, with no deduplication here.
     */
    override suspend fun invoke(isInterested: Boolean) {
        listItem.setIsInterested(isInterested)
    }
}
