/*
 * Maps a flow of birthday suggestion results to a flow of Booleans that tell whether any birthday
 * users were found.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.album.domain.BirthdaySuggestionResult

private class BirthdayUsersPresenceFlow(
    private val upstream: Flow<BirthdaySuggestionResult>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts a new upstream collection.
        upstream.collect(BirthdayUsersPresenceCollector(collector))
    }
}
