/*
 * Suspending step that asks the repository's queueable jobs to schedule the next reminder; the
 * instant argument is never read.
 */
package works.jubilee.timetree.repository.event

import time.Instant

internal class SetNextReminderCoroutine(
    private val repository: EventRepository
) {
    suspend operator fun invoke(instant: Instant) {
        repository.queueableJobs.setNextReminder()
    }
}
