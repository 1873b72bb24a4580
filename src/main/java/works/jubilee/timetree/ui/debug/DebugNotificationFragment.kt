/*
 * Debug screen that fires each kind of app notification on demand so it can be inspected on the
 * device. onCreateView hosts a Compose column of buttons. Each button either calls the injected
 * notification manager directly or, in the push case, passes a hand-built payload to the push
 * handler. Buttons that need real ids launch a coroutine on the fragment's lifecycle scope and
 * fetch the first calendar and its first event through two private loaders, stopping early when
 * nothing is found. The loaders keep no state, so every tap queries the repositories again.
 */
package works.jubilee.timetree.ui.debug

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.json.toJsonObject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.resources4.StringResources
import javax.inject.Inject
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.application.push.PushMessageHandler
import works.jubilee.timetree.application.push.PushType
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository2

/**
 * Hilt injects the lateinit fields below when the fragment attaches, so they are set before any
 * button can be tapped. Reading one earlier throws UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class DebugNotificationFragment : HiltDebugNotificationFragment() {

    @Inject
    internal lateinit var applicationInfo: AppInfo

    @Inject
    internal lateinit var calendarRepository: CalendarRepositoryImpl

    @Inject
    internal lateinit var eventRepository: EventRepository2

    @Inject
    internal lateinit var notificationHelper: AppNotificationManager

    @Inject
    internal lateinit var pushMessageHandler: PushMessageHandler

    companion object {
        /**
         * JvmStatic exposes newInstance as a static method for Java callers. It takes no arguments
         * and puts nothing in a Bundle.
         */
        @JvmStatic
        fun newInstance(): DebugNotificationFragment = DebugNotificationFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // content builds a ComposeView for the fragment, so no layout XML is inflated and inflater
        // and container go unused.
        return content {
            LegacyAppTheme {
                DebugNotificationFragmentScreen()
            }
        }
    }

    @Composable
    private fun DebugNotificationFragmentScreen() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FlatButton(
                onClick = {
                    val settingIntent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                        // The package name tells the settings screen which app's notification page
                        // to open.
                        putExtra("android.provider.extra.APP_PACKAGE", applicationInfo.packageName)
                    }
                    startActivity(settingIntent)
                },
                text = "デバイス通知設定を開く",
            )
            // 公式からのお知らせ
            FlatButton(
                onClick = {
                    notificationHelper.notifyOfficialNotification(requireContext(), "TimeTreeからのお知らせ(テスト)")
                },
                text = "TimeTreeからのお知らせ",
            )
            // まとめ
            FlatButton(
                onClick = {
                    lifecycleScope.launch {
                        // A null result means no calendars exist. loadFirstCalendar has already
                        // shown a toast, so the coroutine just stops.
                        val calendar = loadFirstCalendar() ?: return@launch

                        notificationHelper.notifyCalendarSummaryMessage(
                            context = requireContext(),
                            title = "まとめ通知(テスト)",
                            message = "メッセージ内容",
                            calendarId = calendar.id
                        )
                    }
                },
                text = "まとめ通知",
            )
            // 予定変更
            FlatButton(
                onClick = {
                    lifecycleScope.launch {
                        // The calendar is loaded here and again inside loadFirstEvent, so this
                        // button queries the calendar repository twice per tap.
                        val calendar = loadFirstCalendar() ?: return@launch
                        // Null here also covers a calendar with no events, which ends the
                        // coroutine without any toast.
                        val event = loadFirstEvent() ?: return@launch

                        notificationHelper.notifyEventMessage(
                            context = requireContext(),
                            title = "予定変更通知(テスト)",
                            message = "メッセージ内容",
                            calendarId = calendar.id,
                            eventId = event.id,
                            0L,
                        )
                    }
                },
                text = "予定変更通知",
            )
            // 予定削除
            FlatButton(
                onClick = {
                    lifecycleScope.launch {
                        val calendar = loadFirstCalendar() ?: return@launch

                        notificationHelper.notifyDeletedEventMessage(
                            context = requireContext(),
                            title = "予定削除通知(テスト)",
                            message = "メッセージ内容",
                            calendarId = calendar.id,
                        )
                    }
                },
                text = "予定削除通知",
            )
            // Runs synchronously without repository data. Its title and message come from string
            // resources rather than literals.
            FlatButton(
                onClick = {
                    notificationHelper.notifyRegisteringEmailNotification(
                        context = requireContext(),
                        title = getString(StringResources.registering_emaill_notification_title),
                        message = getString(StringResources.registering_emaill_notification_message),
                    )
                },
                text = "アカウント認証未完了",
            )
            // リマインダー
            FlatButton(
                onClick = {
                    lifecycleScope.launch {
                        // The calendar id comes from the event itself, so only loadFirstEvent is
                        // needed here.
                        val event = loadFirstEvent() ?: return@launch
                        notificationHelper.notifyReminderMessage(
                            context = requireContext(),
                            title = "予定リマインド",
                            message = event.title,
                            calendarId = event.calendarId,
                            eventId = event.id,
                            isEventAttended = event.isAttended()
                        )
                    }
                },
                text = "リマインダー通知",
            )
            // The handler is called as a function with a map shaped like an incoming push message.
            // "extra" is converted to a JSON object and then to a string, so every value in the
            // outer map is a String.
            FlatButton(
                onClick = {
                    pushMessageHandler(
                        mapOf(
                            "push_alert" to "true",
                            "extra" to mapOf(
                                "v" to "1",
                                "t" to PushType.PUBLIC_CALENDAR_LUCKY_NUMBER.id,
                                "pc" to 32580,
                                "title" to "フォロワー数キリ番通知",
                                "body" to "フォロワーが◯人になりました"
                            ).toJsonObject().toString(),
                        ),
                    )
                },
                text = "公開カレンダーのフォロワー数キリ番通知(プッシュ通知)",
            )
        }
    }

    /**
     * Loads every calendar and returns the first in repository order, or shows a short toast and
     * returns null when the list is empty. For example, three calendars yield the first one.
     */
    private suspend fun loadFirstCalendar(): CalendarDomainModel? {
        return calendarRepository.loadAllAsync().run {
            if (isNotEmpty()) {
                first()
            } else {
                Toast.makeText(requireContext(), "通知すべきカレンダーがありません", Toast.LENGTH_SHORT).show()
                null
            }
        }
    }

    private suspend fun loadFirstEvent(): OvenEvent? {
        val calendar = loadFirstCalendar() ?: return null
        // await suspends on the Rx result from the repository. getOrNull(0) turns an empty event
        // list into null instead of throwing.
        return eventRepository.loadByCalendarId(calendar.id).await().getOrNull(0)
    }
}
