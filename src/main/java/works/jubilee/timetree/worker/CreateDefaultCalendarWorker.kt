package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.resources4.StringResources
import app.rx.AppRxSchedulers
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.calendar.CreateCalendar
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.util.CalendarDefaults

class CreateDefaultCalendarWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val createCalendar: CreateCalendar,
    private val calendarDisplayState: CalendarStateManager,
    private val schedulers: AppRxSchedulers
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = tryCoWork(
        canRetryPredicate = neverRetryWork,
        workBody = {
            val newCalendar = createCalendar.execute(
                CreateCalendar.Params(
                    context = appContext,
                    calendar = CalendarDefaults.createDefaultCalendar {
                        purpose = AnalyticsEvent.CalendarCreateOk.CalendarPurpose.Undefined.value
                        name = appContext.getString(StringResources.create_calendar_default_name)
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
