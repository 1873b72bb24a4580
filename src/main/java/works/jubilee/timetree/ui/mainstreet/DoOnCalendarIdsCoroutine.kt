/*
 * Suspends to get the fragment's calendar IDs, then passes them to the block.
 */
package works.jubilee.timetree.ui.mainstreet

class DoOnCalendarIdsCoroutine(
    private val block: (List<Long>) -> Unit,
    private val fragment: MainStreetFragment
) {

    suspend fun doOnCalendarIds() {
        block(fragment.calendarIds())
    }

}
