/*
 * Wraps a Boolean collector so that it can receive birthday suggestion results, emitting one
 * Boolean for each result.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.album.domain.BirthdaySuggestionResult

internal class BirthdayUsersPresenceCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<BirthdaySuggestionResult> {
    override suspend fun emit(value: BirthdaySuggestionResult) {
        // A result that is not Found, or a Found result with null or empty users, gives false.
        collector.emit((value as? BirthdaySuggestionResult.Found)?.birthdayUsers.isNullOrEmpty().not())
    }
}
