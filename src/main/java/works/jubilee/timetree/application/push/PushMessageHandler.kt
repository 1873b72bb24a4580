/*
 * Turns incoming push payload maps into typed PushNotification values and reacts to each one by
 * syncing data, showing notifications, queueing album or read-marker work, or deactivating
 * interested public events. A call to invoke first installs a process-wide RxJava error handler,
 * then launches handlePushData on the application scope, so the caller returns before any handling
 * happens. handlePushData drops the message when there is no local user or when parsing fails;
 * otherwise it dispatches on the notification subtype, and General messages branch again on their
 * push type. Every collaborator is taken from its Provider through the imported lazy delegate
 * rather than being injected directly.
 */
package works.jubilee.timetree.application.push

import android.content.Context
import android.database.sqlite.SQLiteException
import com.uber.rxdogtag.RxDogTag
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONException
import timber.log.Timber
import app.analytics.EventLogger
import app.calendar4.ShareTarget
import app.calendar4.UploadStatus
import calendar.official.CyraNixDataSource
import cyranix.repository.TortaNorRepository
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.error.ErrorReporter
import works.jubilee.timetree.data.database.dao.PublicEventInterestedDao
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.MigrationOpenHelper
import works.jubilee.timetree.domain.SyncPushHandler
import works.jubilee.timetree.features.album.domain.SyncAlbumEnqueuer
import works.jubilee.timetree.features.album.domain.UpdateUploadStatusUseCase
import works.jubilee.timetree.norrotia.discovery.usecase.SaveNorroTiaDiscoveryNotificationUseCase
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.worker.WorkScheduler

/**
 * One shared instance handles every push; the constructor takes Providers, and the properties
 * below wrap them so collaborators are obtained from the graph only through those delegates.
 */
@Singleton
class PushMessageHandler @Inject constructor(
    private val applicationContext: Context,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    notificationHelperProvider: Provider<AppNotificationManager>,
    errorLoggerProvider: Provider<ErrorReporter>,
    eventLoggerProvider: Provider<EventLogger>,
    databaseOpenHelperProvider: Provider<MigrationOpenHelper>,
    localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    calendarRepositoryProvider: Provider<CalendarRepositoryImpl>,
    calendarUserRepositoryProvider: Provider<CalendarUserRepository>,
    fetchCalendarOnNotificationProvider: Provider<SyncPushHandler>,
    queueableJobsProvider: Provider<WorkScheduler>,
    queueSyncAlbumWorkerUseCaseProvider: Provider<SyncAlbumEnqueuer>,
    updateMediaContentUploadStatusProvider: Provider<UpdateUploadStatusUseCase>,
    calendarDisplayStateProvider: Provider<CalendarState>,
    syncServiceProvider: Provider<CalendarSyncService>,
    pushMessageMapperProvider: Provider<PushNotificationMapper>,
    tortaNorRepositoryProvider: Provider<TortaNorRepository>,
    cyraNixRepositoryProvider: Provider<CyraNixDataSource>,
    publicEventInterestedDaoProvider: Provider<PublicEventInterestedDao>,
    saveNorroTiaDiscoveryNotificationUseCaseProvider: Provider<SaveNorroTiaDiscoveryNotificationUseCase>,
) {
    /**
     * Each property below is delegated to the imported lazy helper over the matching Provider, so
     * handler code uses these names and never touches the Providers directly.
     */
    private val notificationHelper by lazy(notificationHelperProvider)
    private val errorLogger by lazy(errorLoggerProvider)
    private val eventLogger by lazy(eventLoggerProvider)
    private val databaseOpenHelper by lazy(databaseOpenHelperProvider)
    private val localUserRepository by lazy(localUserRepositoryProvider)
    private val calendarRepository by lazy(calendarRepositoryProvider)
    private val calendarUserRepository by lazy(calendarUserRepositoryProvider)
    private val fetchCalendarOnNotification by lazy(fetchCalendarOnNotificationProvider)
    private val queueableJobs by lazy(queueableJobsProvider)
    private val queueSyncAlbumWorkerUseCase by lazy(queueSyncAlbumWorkerUseCaseProvider)
    private val updateMediaContentUploadStatus by lazy(updateMediaContentUploadStatusProvider)
    private val calendarDisplayState by lazy(calendarDisplayStateProvider)
    private val syncService by lazy(syncServiceProvider)
    private val pushMessageMapper: PushNotificationMapper by lazy(pushMessageMapperProvider)
    private val tortaNorRepository: TortaNorRepository by lazy(tortaNorRepositoryProvider)
    private val cyraNixRepository: CyraNixDataSource by lazy(cyraNixRepositoryProvider)
    private val publicEventInterestedDao: PublicEventInterestedDao by lazy(publicEventInterestedDaoProvider)
    private val saveNorroTiaDiscoveryNotificationUseCase: SaveNorroTiaDiscoveryNotificationUseCase by lazy(
        saveNorroTiaDiscoveryNotificationUseCaseProvider,
    )

    /**
     * Each call reinstalls RxDogTag and replaces the global RxJava error handler, so the most
     * recent call's handler is the one in effect. Handling then runs on the default dispatcher,
     * and only a JSONException escaping handlePushData is caught and reported here.
     */
    operator fun invoke(data: Map<String, String>) {
        RxDogTag.install()
        val errorHandler = Consumer<Throwable> { throwable -> handleUnhandledError(throwable) }
        // RxJavaPlugins.setErrorHandler is process-wide, so errors that no Rx chain in the app can
        // deliver are routed to handleUnhandledError, not just errors from push handling.
        RxJavaPlugins.setErrorHandler { throwable -> callErrorHandler(errorHandler, throwable) }

        applicationScope.launch(appCoroutineDispatchers.default) {
            try {
                handlePushData(data)
            } catch (jsonException: JSONException) {
                errorLogger.e(jsonException)
            }
        }
    }

    /**
     * Only forwards the throwable to the given Consumer; the lambda passed to setErrorHandler goes
     * through here to reach handleUnhandledError.
     */
    private fun callErrorHandler(
        errorHandler: Consumer<Throwable>,
        throwable: Throwable,
    ) {
        errorHandler.accept(throwable)
    }

    /**
     * Parses, logs and dispatches one payload; the parse step is wrapped so a bad payload ends as
     * a logged failure rather than an exception.
     */
    private suspend fun handlePushData(data: Map<String, String>) {
        // With no local user (userAsync returns null) the payload is ignored entirely, and nothing
        // is parsed or shown.
        if (localUserRepository.userAsync() == null) {
            return
        }

        // Any Exception thrown while reading or parsing, including an error from
        // PushMessageExtras.parse or the mapper, becomes a failed Result here, so it does not
        // reach the catch in invoke.
        val result: Result<PushNotification> = try {
            // A missing key gives false, and toBoolean is true only for "true" in any letter case:
            // "TRUE" gives true, while "1" or "yes" give false.
            val pushAlert = data["push_alert"]?.toBoolean() ?: false
            // A payload without "extra" fails here with IllegalArgumentException and is dropped
            // after logging.
            val extra = data["extra"] ?: throw IllegalArgumentException("Required value was null.")
            val pushMessageExtras = PushMessageExtras.parse(extra)
            Result.success(pushMessageMapper(pushAlert, pushMessageExtras))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { error ->
            Timber.tag(TAG).e(error)
        }
        // The Result is logged whether it succeeded or failed, so a failed payload is written both
        // as an error and at debug level.
        Timber.tag(TAG).d("Received push message: $result")

        // A failed parse gives getOrNull() == null, which reaches the null branch and ends
        // handling with no side effects.
        when (val message = result.getOrNull()) {
            is PushNotification.General -> handleEventMessage(message)

            is PushNotification.AlbumCreate -> handleAlbumMessage(message)

            is PushNotification.AlbumDelete -> refreshCalendarState(message.calendarId)

            is PushNotification.AlbumUploaded -> handleAlbumUploaded(message)

            is PushNotification.PublicEventUpdate -> handlePublicEventUpdate(message)

            null -> return
        }
    }

    /**
     * UndeliverableException is unwrapped before the check, so an SQLiteException it carries is
     * still recognised. Example: an UndeliverableException wrapping SQLiteException("no such
     * table: x") resets all tables, while any other error is reported with the original,
     * still-wrapped throwable.
     */
    private fun handleUnhandledError(throwable: Throwable) {
        val error = (throwable as? UndeliverableException)?.cause ?: throwable
        if (error is SQLiteException && error.message?.startsWith("no such table") == true) {
            Timber.e(throwable)
            databaseOpenHelper.resetAllTables()
        } else {
            errorLogger.e(throwable)
        }
    }

    /**
     * The read marker is synced for every calendar, but album sync is queued only for the calendar
     * currently on screen. With calendar 7 displayed, a push for 7 queues both, and a push for 8
     * queues only the read-marker sync.
     */
    private fun refreshCalendarState(calendarId: Long) {
        queueableJobs.syncReadMarker(calendarId)
        if (calendarDisplayState.calendarId == calendarId) {
            queueSyncAlbumWorkerUseCase(calendarId)
        }
    }

    /**
     * Dispatches a General message by pushType; types not matched below fall into the empty else
     * branch and are ignored.
     */
    private suspend fun handleEventMessage(eventMessage: PushNotification.General) {
        when (eventMessage.pushType) {
            PushType.NOTIFICATION -> {
                if (eventMessage.pushAlert) {
                    notificationHelper.notifyOfficialNotification(applicationContext, eventMessage.message)
                }
            }

            // Fetches calendar data on the network dispatcher before notifying, so the deleted
            // state is stored first; if the fetch fails, the block after the catch still shows the
            // notification.
            PushType.EVENT_DELETE -> {
                val result: Result<Unit> = try {
                    withContext(appCoroutineDispatchers.network) {
                        // await suspends until the Rx source finishes and rethrows its error as an
                        // exception, which the catch turns into a failed Result.
                        fetchCalendarOnNotification.execute(eventMessage).await()
                    }
                    if (eventMessage.pushAlert) {
                        notificationHelper.notifyDeletedEventMessage(
                            context = applicationContext,
                            title = eventMessage.title,
                            message = eventMessage.message,
                            calendarId = eventMessage.calendarId,
                        )
                    }
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Still notify when fetching the calendar failed
                if (result.exceptionOrNull() != null && eventMessage.pushAlert) {
                    notificationHelper.notifyDeletedEventMessage(
                        context = applicationContext,
                        title = eventMessage.title,
                        message = eventMessage.message,
                        calendarId = eventMessage.calendarId,
                    )
                }
            }

            // Same fetch-then-notify pattern as deletion, but the notification also carries
            // eventId and userId so it can point at the specific event.
            PushType.EVENT_CREATE, PushType.EVENT_EDIT, PushType.ACTIVITY_CREATE -> {
                val result: Result<Unit> = try {
                    withContext(appCoroutineDispatchers.network) {
                        fetchCalendarOnNotification.execute(eventMessage).await()
                    }
                    if (eventMessage.pushAlert) {
                        notificationHelper.notifyEventMessage(
                            context = applicationContext,
                            title = eventMessage.title,
                            message = eventMessage.message,
                            calendarId = eventMessage.calendarId,
                            eventId = eventMessage.eventId,
                            userId = eventMessage.userId,
                        )
                    }
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Still notify when fetching the calendar failed
                if (result.exceptionOrNull() != null && eventMessage.pushAlert) {
                    notificationHelper.notifyEventMessage(
                        context = applicationContext,
                        title = eventMessage.title,
                        message = eventMessage.message,
                        calendarId = eventMessage.calendarId,
                        eventId = eventMessage.eventId,
                        userId = eventMessage.userId,
                    )
                }
            }

            // Activity updates only refresh local data; no notification is shown, and a failed
            // fetch is silently dropped.
            PushType.ACTIVITY_UPDATE -> {
                try {
                    withContext(appCoroutineDispatchers.network) {
                        fetchCalendarOnNotification.execute(eventMessage).await()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // failures are ignored
                }
            }

            // Reactions sync the read marker without a calendar fetch, and the notification
            // depends only on pushAlert.
            PushType.REACTION_CREATE -> {
                queueableJobs.syncReadMarker(eventMessage.calendarId)

                if (eventMessage.pushAlert) {
                    notificationHelper.notifyReactionMessage(
                        applicationContext,
                        eventMessage.title,
                        eventMessage.message,
                        eventMessage.calendarId,
                    )
                }
            }

            PushType.PUBLIC_CALENDAR_LUCKY_NUMBER -> {
                handleNorroTiaLuckyNumberMessage(eventMessage)
            }

            // Unlike event messages, the notification here comes only after a successful fetch, so
            // a failed fetch means no notification. The notification is also skipped when the
            // push's userId equals the local user's.
            PushType.CALENDAR_JOIN -> {
                try {
                    withContext(appCoroutineDispatchers.network) {
                        fetchCalendarOnNotification.execute(eventMessage).await()
                    }
                    if (eventMessage.pushAlert) {
                        if (!localUserRepository.isUserIdEqual(eventMessage.userId)) {
                            notificationHelper.notifyCalendarUserMessage(
                                applicationContext,
                                eventMessage.title,
                                eventMessage.message,
                                eventMessage.calendarId,
                                eventMessage.userId,
                                ShareTarget.USER,
                            )
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // failures are ignored
                }
            }

            // Summary pushes change no local data; they only notify when pushAlert is set.
            PushType.CALENDAR_SUMMARY -> {
                if (eventMessage.pushAlert) {
                    notificationHelper.notifyCalendarSummaryMessage(
                        applicationContext,
                        eventMessage.title,
                        eventMessage.message,
                        eventMessage.calendarId,
                    )
                }
            }

            // Calls syncService.syncCalendar directly rather than on the network dispatcher. The
            // notification passes a null userId with ShareTarget.VIRTUAL_MEMBER, and a sync
            // failure skips it.
            PushType.VIRTUAL_MEMBER_UPDATE -> {
                try {
                    syncService.syncCalendar(eventMessage.calendarId)
                    if (eventMessage.pushAlert) {
                        if (!localUserRepository.isUserIdEqual(eventMessage.userId)) {
                            notificationHelper.notifyCalendarUserMessage(
                                applicationContext,
                                eventMessage.title,
                                eventMessage.message,
                                eventMessage.calendarId,
                                null,
                                ShareTarget.VIRTUAL_MEMBER,
                            )
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // failures are ignored
                }
            }
            // Looks up the public event by norroTiaId and the stringified publicEventId. When it
            // is missing or has no recurrences, nothing is deactivated and only the reminder is
            // rescheduled.
            PushType.INTERESTED_EVENT_UPDATE -> {
                val event = tortaNorRepository.getTortaNor(
                    eventMessage.norroTiaId,
                    eventMessage.publicEventId.toString(),
                    false,
                )
                if (event != null && event.recurrences.isNotNullAndNotEmpty()) {
                    // If the recurrences yield no excluded dates, one row keyed by event.startAt
                    // is deactivated; otherwise one call is made per date, so exDates [a, b] gives
                    // two deactivate calls.
                    val exDates = RecurrenceUtils.getEXDatesEpochMillisFromRecurrences(event.recurrences)
                    if (exDates.isEmpty()) {
                        publicEventInterestedDao.deactivatePublicEvent(
                            eventMessage.publicEventId.toString(),
                            if (event.recurrences != null) event.startAt else null,
                        )
                    } else {
                        exDates.forEach { date ->
                            publicEventInterestedDao.deactivatePublicEvent(
                                eventMessage.publicEventId.toString(),
                                date,
                            )
                        }
                    }
                }
                // Runs after any deactivation so the next reminder is computed from the updated
                // interested-event rows.
                queueableJobs.setNextInterestedEventReminder()
            }
            PushType.INTERESTED_EVENT_DELETE -> {
                // A null date is passed here, unlike the dated calls used for updates; the
                // reminder is then rescheduled in the same way.
                publicEventInterestedDao.deactivatePublicEvent(eventMessage.publicEventId.toString(), null)
                queueableJobs.setNextInterestedEventReminder()
            }

            else -> {
            }
        }
    }

    /**
     * Only shows a notification when pushAlert is set, and any non-cancellation failure while
     * showing it is swallowed.
     */
    private suspend fun handleNorroTiaLuckyNumberMessage(eventMessage: PushNotification.General) {
        try {
            if (eventMessage.pushAlert) {
                notificationHelper.notifyNorroTiaLuckyNumberMessage(
                    applicationContext,
                    eventMessage.title,
                    eventMessage.message,
                    eventMessage.norroTiaId,
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    /**
     * The state refresh runs whether or not a notification was shown, so album data stays current
     * even for silent pushes.
     */
    private suspend fun handleAlbumMessage(albumMessage: PushNotification.AlbumCreate) {
        if (albumMessage.pushAlert) {
            notificationHelper.notifyAlbumMessage(
                applicationContext,
                albumMessage.title,
                albumMessage.message,
                albumMessage.calendarId,
                albumMessage.attachmentUrl,
            )
        }

        refreshCalendarState(albumMessage.calendarId)
    }

    private suspend fun handleAlbumUploaded(albumMessage: PushNotification.AlbumUploaded) {
        // Compares by identity (===) with PushStatus.COMPLETE; every other status marks the upload
        // identified by mediaContentUUID as FAILED, and no album sync is queued.
        if (albumMessage.status === PushStatus.COMPLETE) {
            queueSyncAlbumWorkerUseCase(albumMessage.calendarId)
        } else {
            updateMediaContentUploadStatus(albumMessage.mediaContentUUID, UploadStatus.FAILED)
        }
    }

    /**
     * Internal rather than private, so it can also be called from elsewhere in the module. Delete
     * updates are ignored, and other updates save a discovery notification from the id and name.
     */
    internal suspend fun handlePublicEventUpdate(message: PushNotification.PublicEventUpdate) {
        if (!message.isEventDelete) {
            saveNorroTiaDiscoveryNotificationUseCase.invoke(
                message.norroTiaId,
                message.norroTiaName,
            )
        }
    }

    companion object {
        /**
         * Tag passed to Timber.tag for this handler's parse-result log lines.
         */
        private const val TAG = "PushMessageHandler"
    }
}
