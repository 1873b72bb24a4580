/*
 * Forwards the single reminder request to WorkScheduler, so one component-wide instance backs
 * ReminderScheduler.
 */
package works.jubilee.timetree.di

import javax.inject.Inject
import javax.inject.Singleton
import reminders.ReminderScheduler
import works.jubilee.timetree.worker.WorkScheduler

@Singleton
class EventReminderSchedulerImpl @Inject constructor(private val queueableJobs: WorkScheduler) :
    ReminderScheduler {
    override fun setNextInterestedEventReminder() {
        queueableJobs.setNextInterestedEventReminder()
    }
}
