/*
 * Creates one calendar with default settings when run by WorkManager, then makes it the selected
 * group calendar. The worker builds the calendar with a localized default name and an undefined
 * purpose, and runs the create use case on the network scheduler while it suspends for the result.
 * It then stores the new calendar's id in the display state. The body runs inside tryCoWork with
 * neverRetryWork as its retry predicate.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.resources4.StringResources
import app.rx.AppRxSchedulers
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.calendar.CreateCalendarUseCase
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.util.DefaultCalendars

/**
 * Context and WorkerParameters are supplied through the assisted factory when the worker is built,
 * and the other dependencies come from the injection graph.
 */
class CreateDefaultCalendarWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val createCalendar: CreateCalendarUseCase,
    private val calendarDisplayState: CalendarStateManager,
    private val schedulers: AppRxSchedulers
) : CoroutineWorker(appContext, workerParams) {

    /**
     * If await throws, the assignment below is never reached, so groupCalendar changes only after
     * creation succeeds.
     */
    override suspend fun doWork(): Result = tryCoWork(
        canRetryPredicate = neverRetryWork,
        workBody = {
            val newCalendar = createCalendar.execute(
                CreateCalendarUseCase.CalendarCreateParams(
                    context = appContext,
                    ovenCalendar = DefaultCalendars.createDefaultCalendar {
                        it.purpose = AnalyticsEvent.CalendarCreateOk.CalendarPurpose.Undefined.value
                        // The default name is read from string resources through appContext, so it
                        // follows the device locale.
                        it.name = appContext.getString(StringResources.create_calendar_default_name)
                    }
                )
            ).subscribeOn(schedulers.network).await()

            calendarDisplayState.groupCalendar = CalendarStateManager.GroupCalendar(
                listOf(newCalendar.id)
            )
        }
    )

    companion object {
        const val NAME = ":create:defaultcalendarworker"
    }
}
