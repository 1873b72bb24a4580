/*
 * Asks the view model to refresh the feed badge for the given calendar IDs, and does nothing for
 * an empty list.
 */
package works.jubilee.timetree.ui.mainstreet

class FeedBadgeUpdater(
    private val fragment: MainStreetFragment
) : (List<Long>) -> Unit {

    override fun invoke(calendarIds: List<Long>) {
        if (calendarIds.isNotEmpty()) {
            fragment.viewModel.updateFeedBadgeSince(calendarIds)
        }
    }

}
