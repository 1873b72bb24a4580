/*
 * Handles incoming push payloads. invoke sets up process-wide RxJava error handling, then parses
 * the key/value map into a PushMessage on the application scope and branches on its push type.
 * Most calendar and event types first refresh local data through the CalendarSyncPushHandler on
 * the network dispatcher, then post a system notification through NotificationHelper when the
 * message asks for an alert. Chat types check ChatVisibilityTracker to choose between notifying
 * and syncing, and WorkScheduler queues background syncs. Nothing is handled while no local user
 * exists.
 */
package works.jubilee.timetree.application.push

import android.content.Context
import android.database.sqlite.SQLiteException
import chat.ChatReadOtherUseCase
import com.uber.rxdogtag.RxDogTag
import io.reactivex.exceptions.UndeliverableException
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
import works.jubilee.timetree.R
import works.jubilee.timetree.application.NotificationHelper
import works.jubilee.timetree.chat.ui.ChatVisibilityTracker
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.ErrorReporter
import works.jubilee.timetree.db.TimeTreeOpenHelper
import works.jubilee.timetree.domain.CalendarSyncPushHandler
import works.jubilee.timetree.domain.cyranix.usecase.manager.DeleteCyraNixManager
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.worker.WorkScheduler

/**
 * One instance serves every push in the injection graph, so the delegates below are shared across
 * all calls to invoke, and each call starts its own coroutine.
 */
@Singleton
class PushNotificationHandler @Inject constructor(
    private val applicationContext: Context,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    notificationHelperProvider: Provider<NotificationHelper>,
    errorLoggerProvider: Provider<ErrorReporter>,
    databaseOpenHelperProvider: Provider<TimeTreeOpenHelper>,
    localUserRepositoryProvider: Provider<LocalUserRepository>,
    calendarRepositoryProvider: Provider<CalendarRepository>,
    calendarUserRepositoryProvider: Provider<CalendarUserRepositoryImpl>,
    fetchCalendarOnNotificationProvider: Provider<CalendarSyncPushHandler>,
    queueableJobsProvider: Provider<WorkScheduler>,
    syncChatReadOtherTimestampsUseCaseProvider: Provider<ChatReadOtherUseCase>,
    chatDisplayStateProvider: Provider<ChatVisibilityTracker>,
    deleteCyraNixManagerUseCase: Provider<DeleteCyraNixManager>,
    syncServiceProvider: Provider<CalendarSyncService>,
) {
    /**
     * Collaborators are reached through delegates built by lazy() from the injected Providers.
     * Only applicationContext, applicationScope and the dispatchers are held directly.
     */
    private val notificationHelper by notificationHelperProvider.lazy()
    private val errorLogger by errorLoggerProvider.lazy()
    private val databaseOpenHelper by databaseOpenHelperProvider.lazy()
    private val localUserRepository by localUserRepositoryProvider.lazy()
    private val calendarRepository by calendarRepositoryProvider.lazy()
    private val calendarUserRepository by calendarUserRepositoryProvider.lazy()
    private val fetchCalendarOnNotification by fetchCalendarOnNotificationProvider.lazy()
    private val queueableJobs by queueableJobsProvider.lazy()
    private val syncChatReadOtherTimestampsUseCase by syncChatReadOtherTimestampsUseCaseProvider.lazy()
    private val chatDisplayState by chatDisplayStateProvider.lazy()
    /**
     * The constructor parameter has the same name as this property. Inside this initializer the
     * name means the Provider parameter; everywhere else in the class it means the property.
     */
    private val deleteCyraNixManagerUseCase by deleteCyraNixManagerUseCase.lazy()
    private val syncService by syncServiceProvider.lazy()

    /**
     * Entry point for one push. It returns as soon as the handling coroutine is launched, so the
     * caller never waits for network or notification work.
     */
    operator fun invoke(data: Map<String, String>) {
        // This runs again on every push, before any RxJava work that the branches below may
        // trigger, so stream errors carry the extra subscription details RxDogTag adds.
        RxDogTag.install()

        // This replaces the global RxJava error handler on each call. It only sees errors RxJava
        // could not deliver to a subscriber.
        RxJavaPlugins.setErrorHandler {
            // The UndeliverableException wrapper is unwrapped first. For example, a wrapped
            // SQLiteException whose message starts with "no such table" reaches the reset branch,
            // while `it`, the original throwable, is what gets logged.
            when (val error = (it as? UndeliverableException)?.cause ?: it) {
                is SQLiteException -> {
                    // A missing table means the database is broken, so it is rebuilt
                    if (error.message?.startsWith("no such table") == true) {
                        // In the missing-table case the error goes to Timber rather than to the
                        // ErrorReporter, and then the tables are reset.
                        Timber.e(it)
                        databaseOpenHelper.resetAllTables()
                    } else {
                        errorLogger.e(it)
                    }
                }

                else -> errorLogger.e(it)
            }
        }

        // Runs on the default dispatcher inside applicationScope, so the work is tied to that
        // scope rather than to whoever delivered the push.
        applicationScope.launch(appCoroutineDispatchers.default) {
            try {
                handlePushData(data)
            } catch (e: JSONException) {
                // Only JSONException is caught at this level, logged with report = false. Any
                // other exception thrown by handlePushData leaves the coroutine.
                errorLogger.e(e, report = false)
            }
        }
    }

    /**
     * Posts the lucky-number notification only when pushAlert is true. Failures from the
     * notification helper are dropped so they cannot end the push coroutine, but cancellation
     * still passes through.
     */
    private suspend fun handleNorroTiaLuckyNumberMessage(
        pushMessage: PushMessage
    ) {
        try {
            if (pushMessage.pushAlert) {
                notificationHelper.notifyNorroTiaLuckyNumberMessage(
                    applicationContext = applicationContext,
                    title = pushMessage.title,
                    message = pushMessage.message,
                    norroTiaId = pushMessage.norroTiaId
                )
            }
        } catch (e: CancellationException) {
            // On the JVM the coroutine CancellationException is this java.util.concurrent type.
            // Rethrowing it keeps cancellation working, which the catch-all below would otherwise
            // swallow.
            throw e
        } catch (e: Exception) {
        }
    }

    private suspend fun handleCalendarLeave(pushMessage: PushMessage) {
        try {
            // With no signed-in user there is nothing to delete, so the method returns without
            // logging.
            val userId = localUserRepository.userAsync()?.id ?: return
            // Uses the message's norroTiaId together with the local user id, passing withData =
            // true. Any failure is reported through errorLogger rather than rethrown.
            deleteCyraNixManagerUseCase(pushMessage.norroTiaId, userId, withData = true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorLogger.e(e)
        }
    }

    private suspend fun handlePushData(data: Map<String, String>) {
        // Returns before parsing when there is no local user, so a push that arrives while signed
        // out is ignored entirely. The user value itself is not used here.
        localUserRepository.userAsync() ?: return
        val string = applicationContext.getString(R.string.app_name)
        // The app name string is passed to parse along with the raw map.
        val pushMessage = PushMessage.parse(string, data)

        // Each PushType is named in some branch, and the final branch groups the types that are
        // deliberately ignored.
        when (pushMessage.pushType) {
        PushType.PUBLIC_CALENDAR_MEMBER_KICKED -> {
            handleCalendarLeave(pushMessage)
        }
        PushType.CALENDAR_SUMMARY -> {
            if (pushMessage.pushAlert) {
                notificationHelper.notifyCalendarSummaryMessage(
                    applicationContext = applicationContext,
                    title = pushMessage.title,
                    message = pushMessage.message,
                    calendarId = pushMessage.calendarId
                )
            }
        }

        PushType.PUBLIC_CALENDAR_LUCKY_NUMBER -> {
            handleNorroTiaLuckyNumberMessage(pushMessage)
        }

        PushType.NOTIFICATION -> {
            if (pushMessage.pushAlert) {
                notificationHelper.notifyOfficialNotification(applicationContext, pushMessage.message)
            }
        }

        // Refreshes first and then notifies. If the refresh fails, the same notification is still
        // posted, so a network error costs only the refreshed data. For example, an EVENT_CREATE
        // with pushAlert = true shows the notification whether or not execute(...).await() throws.
        PushType.EVENT_CREATE, PushType.ACTIVITY_CREATE -> {
            try {
                withContext(appCoroutineDispatchers.network) {
                    // await() suspends until the Rx result completes and rethrows its error here,
                    // which sends control to the catch blocks below.
                    fetchCalendarOnNotification.execute(pushMessage).await()
                }
                if (pushMessage.pushAlert) {
                    notificationHelper.notifyEventMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId,
                        pushMessage.eventId,
                        pushMessage.userId
                    )
                }
            } catch (e: CancellationException) {
                throw  e
            } catch (e: Exception) {
                if (pushMessage.pushAlert) {
                    notificationHelper.notifyEventMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId,
                        pushMessage.eventId,
                        pushMessage.userId
                    )
                }
            }
        }

        // Unlike event creation, a failed refresh here posts nothing. The notification is also
        // skipped when the acting user is the local user, checked through
        // isUserIdEqual(pushMessage.userId).
        PushType.CALENDAR_JOIN, PushType.CALENDAR_LEAVE -> {
            try {
                withContext(appCoroutineDispatchers.network) {
                    fetchCalendarOnNotification.execute(pushMessage).await()
                }
                if (pushMessage.pushAlert && !localUserRepository.isUserIdEqual(pushMessage.userId)) {
                    notificationHelper.notifyCalendarUserMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId,
                        pushMessage.userId,
                        ActorType.USER
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }

        // Same refresh-then-notify pattern as event creation. The deleted-event notification
        // carries only the calendar id, with no event or user id.
        PushType.EVENT_DELETE -> {
            try {
                withContext(appCoroutineDispatchers.network) {
                    fetchCalendarOnNotification.execute(pushMessage).await()
                }
                if (pushMessage.pushAlert) {
                    notificationHelper.notifyDeletedEventMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId
                    )
                }
            } catch (e: CancellationException) {
                throw  e
            } catch (e: Exception) {
                if (pushMessage.pushAlert) {
                    notificationHelper.notifyDeletedEventMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId
                    )
                }
            }
        }

        // Refresh only. This type never posts a notification, and errors other than cancellation
        // are dropped.
        PushType.ACTIVITY_UPDATE -> {
            try {
                withContext(appCoroutineDispatchers.network) {
                    fetchCalendarOnNotification.execute(pushMessage).await()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }

        // Public-calendar changes are refreshed silently, with no notification whatever pushAlert
        // says.
        PushType.PUBLIC_CALENDAR_NEW_EVENT, PushType.PUBLIC_EVENT_EDIT -> {
            try {
                withContext(appCoroutineDispatchers.network) {
                    fetchCalendarOnNotification.execute(pushMessage).await()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }

        // Handled the same way as EVENT_CREATE: the edit notification is posted whether or not the
        // refresh succeeds.
        PushType.EVENT_EDIT -> {
            try {
                withContext(appCoroutineDispatchers.network) {
                    fetchCalendarOnNotification.execute(pushMessage).await()
                }
                if (pushMessage.pushAlert) {
                    notificationHelper.notifyEventMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId,
                        pushMessage.eventId,
                        pushMessage.userId
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (pushMessage.pushAlert) {
                    notificationHelper.notifyEventMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId,
                        pushMessage.eventId,
                        pushMessage.userId
                    )
                }
            }
        }

        // Syncs through CalendarSyncService instead of the push fetch handler. The notification
        // passes a null user id with ActorType.VIRTUAL_MEMBER, and it is skipped when
        // pushMessage.userId matches the local user. If the sync fails, nothing is posted.
        PushType.VIRTUAL_MEMBER_UPDATE -> {
            try {
                syncService.syncCalendar(pushMessage.calendarId)
                if (pushMessage.pushAlert && !localUserRepository.isUserIdEqual(pushMessage.userId)) {
                    notificationHelper.notifyCalendarUserMessage(
                        applicationContext,
                        pushMessage.title,
                        pushMessage.message,
                        pushMessage.calendarId,
                        null,
                        ActorType.VIRTUAL_MEMBER
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
        PushType.REACTION_CREATE -> {
            // The read-marker sync is queued for every reaction, before and regardless of the
            // alert check.
            queueableJobs.syncReadMarker(pushMessage.calendarId)
            if (pushMessage.pushAlert) {
                notificationHelper.notifyReactionMessage(
                    applicationContext = applicationContext,
                    title = pushMessage.title,
                    message = pushMessage.message,
                    calendarId = pushMessage.calendarId,
                )
            }
        }
        // Receive and reply share one notification. It is posted only when pushAlert is true and a
        // landing URL was parsed, and the URL is passed as a string.
        PushType.GIFT_RECEIVE, PushType.GIFT_REPLY -> {
            val giftLandingUrl = pushMessage.giftLandingUrl
            if (pushMessage.pushAlert && giftLandingUrl != null) {
                notificationHelper.notifyGiftReceive(
                    applicationContext = applicationContext,
                    title = pushMessage.title,
                    message = pushMessage.message,
                    url = giftLandingUrl.toString(),
                    calendarId = pushMessage.calendarId,
                    userId = pushMessage.userId
                )
            }
        }
        // Same URL rule as receive, but the notification carries no calendar or user id.
        PushType.GIFT_SEND -> {
            val giftLandingUrl = pushMessage.giftLandingUrl
            if (pushMessage.pushAlert && giftLandingUrl != null) {
                notificationHelper.notifyGiftSend(
                    applicationContext,
                    pushMessage.title,
                    pushMessage.message,
                    url = giftLandingUrl.toString()
                )
            }
        }
        // Read-receipt timestamps are synced only while that calendar's chat is on screen.
        // Otherwise the push is ignored.
        PushType.CHAT_READ_OTHER -> {
            if (chatDisplayState.isChatShowing(pushMessage.calendarId)) {
                withContext(appCoroutineDispatchers.network) {
                    // execute runs inside withContext on the network dispatcher, so the calling
                    // coroutine waits for it to finish.
                    syncChatReadOtherTimestampsUseCase.execute(pushMessage.calendarId)
                }
            }
        }

        // The notification is suppressed while the chat for this calendar is visible. The sync
        // below still runs in both cases.
        PushType.CHAT_COMMENT -> {
            if (pushMessage.pushAlert &&
                !chatDisplayState.isChatShowing(pushMessage.calendarId)
            ) {
                // requireUser is read here, after handlePushData already returned early if
                // userAsync gave no user.
                val currentUserId = localUserRepository.requireUser().id
                notificationHelper.notifyChatMessage(
                    applicationContext,
                    calendarRepository,
                    calendarUserRepository,
                    currentUserId,
                    pushMessage.title,
                    pushMessage.message,
                    pushMessage.calendarId,
                    pushMessage.userId
                )
            }
            // The latest-chat sync is queued for every comment, with the message timestamp as
            // lastModified. This happens even when the notification was skipped.
            queueableJobs.syncLatestChat(
                calendarId = pushMessage.calendarId,
                lastModified = pushMessage.chatMessageTimestamp
            )
        }

        // Comment edits never notify; they only queue the same latest-chat sync.
        PushType.CHAT_COMMENT_UPDATE -> {
            queueableJobs.syncLatestChat(
                calendarId = pushMessage.calendarId,
                lastModified = pushMessage.chatMessageTimestamp
            )
        }

        // These types, including UNKNOWN, are accepted and do nothing.
        PushType.PUBLIC_EVENT_DELETE,
        PushType.PUBLIC_CALENDAR_EDIT,
        PushType.PUBLIC_CALENDAR_EVENT_DELETE,
        PushType.PUBLIC_CALENDAR_MEMBER_ADD,
        PushType.PUBLIC_CALENDAR_DELETE,
        PushType.PUBLIC_CALENDAR_EVENT_CREATE,
        PushType.PUBLIC_CALENDAR_EVENT_EDIT,
        PushType.CHECK_EVENT_REQUEST,
        PushType.FACEBOOK_NOTICE,
        PushType.UNKNOWN,
        -> Unit
    }
    }
}
