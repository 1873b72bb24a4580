/*
 * Clears every tab's cached activity results, then asks the view model to load the latest
 * activities again.
 */
package works.jubilee.timetree.activities.ui

// suspend (Long) -> Unit
internal class ResetLatestActivitiesLambda(private val viewModel: ActivitiesViewModel) {
    suspend operator fun invoke(calendarId: Long) {
        viewModel.setState { copy(latestActivities = emptyMap()) }
        viewModel.loadLatestActivities()
    }
}
