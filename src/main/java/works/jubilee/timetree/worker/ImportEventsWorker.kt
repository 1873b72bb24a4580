/*
 * Runs as a WorkManager coroutine job that imports events into one calendar from parameters packed
 * into its input Data. createParams in the companion parcels a Params into a byte array under
 * KEY_PARAMS, and doWork unparcels it, so the two must agree on the key and on the Params layout.
 * doWork then loads the import candidates on the database dispatcher, drops every event with any
 * user-action activity, and hands the rest to the sync use case. Only after that update finishes
 * does it call the calendar sync service for the same calendar.
 */
package works.jubilee.timetree.worker

import kotlinx.coroutines.rx2.await
import androidx.core.os.ParcelCompat
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.worker.putParcelable
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.repository.event.EventRepository2 as EventRepository
import works.jubilee.timetree.repository.event.EventRepository as LocalEventRepository
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel

class ImportEventsWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,

    private val eventRepository: EventRepository,
    private val localEventRepository: LocalEventRepository,
    private val eventActivityRepository: EventActivityRepository,
    private val updateEvents: EventSyncUseCase,

    private val ovenSyncService: CalendarSyncService,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result =
        tryCoWork {
            // 共通ライブラリに切り出しましょう
            val params: Params? = Parcel.obtain().run {
                // The finally block returns the pooled Parcel even when the key is missing or
                // reading throws.
                try {
                    // A missing byte array yields a null Params, and the job then ends at the
                    // check below without touching any repository.
                    val bytes = inputData.getByteArray(KEY_PARAMS) ?: return@run null
                    unmarshall(bytes, 0, bytes.size)
                    // unmarshall leaves the read position at the end of the data, so it is reset
                    // to zero before reading, or nothing would be read back.
                    setDataPosition(0)
                    ParcelCompat.readParcelable(this, Params::class.java.classLoader, Params::class.java)
                } finally {
                    recycle()
                }
            }
            // The bare return leaves only the tryCoWork lambda, so the calendar sync at the end is
            // skipped as well.
            if (params == null) return@tryCoWork
            // Both repository calls and the use case are awaited inside this block, so the update
            // has completed before the block exits.
            withContext(appCoroutineDispatchers.database) {
                // 既存のイベントを全て取得
                val (events, deletedEvents) = localEventRepository.loadImportEvents(
                    calendarId = params.calendarId,
                    importCalendarValues = params.importCalendarValues
                )
                    .await()
                // 復元予定のイベントIDのみ既存イベントと比較して復元
                // Keeps only events with exactly zero user-action activity, so events the user has
                // acted on are not overwritten. This runs one count query per event, in sequence.
                val eventsWithoutUserActionActivity = events
                    .filter { e ->
                        eventActivityRepository
                            .countUserActionActivity(e.id)
                            .await() == 0L
                    }
                // The filtered list may be empty when every candidate has activity; it is still
                // passed on as it is.
                updateEvents.execute(
                    EventSyncUseCase.UpdateEventParams(
                        events = eventsWithoutUserActionActivity,
                        silent = false,
                        notify = true,
                        enableHistory = false,
                        warningOffline = false
                    )
                )
                    .await()
            }

            // This runs outside the database dispatcher and only after the import update has been
            // awaited.
            ovenSyncService.syncPostImportedEvent(params.calendarId)
        }

    companion object {
        /**
         * Shared by createParams and doWork; the parameters can only be read back under the same
         * key.
         */
        private const val KEY_PARAMS = "params"
        const val NAME: String = ":sync:import_events"

        /**
         * The returned Data is meant to be the worker's input; doWork reads it back through the
         * same Parcel format.
         */
        fun createParams(
            calendarId: Long,
            importCalendarValues: List<ImportCalendarSelectViewModel.ResultCalendarValue>
        ): Data = Data.Builder()
            .putParcelable(
                KEY_PARAMS,
                Params(calendarId, importCalendarValues)
            )
            .build()

        /**
         * Parcelize generates the parcel code, so ResultCalendarValue must be a type Parcelize can
         * write.
         */
        @kotlinx.parcelize.Parcelize
        data class Params(
            val calendarId: Long,
            val importCalendarValues: List<ImportCalendarSelectViewModel.ResultCalendarValue>
        ) : Parcelable
    }
}
