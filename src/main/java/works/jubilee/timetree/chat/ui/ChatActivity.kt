/*
 * Hosts the calendar chat screen. It reads the current calendar id from the shared display state,
 * shows a Compose ChatScreen titled with that calendar's name, and places a chat fragment in a
 * view the screen supplies once the user id is known. The keyboard flag and an optional referer
 * travel as intent extras set by createIntent. When a valid referer is present, each emitted
 * calendar purpose is logged with it while the activity is at least CREATED.
 */
package works.jubilee.timetree.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import works.jubilee.timetree.repository.calendar.CalendarRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.resources4.StringResources
import user.UserState
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import javax.inject.Inject

class ChatActivity : ChatActivityBase() {
  @Inject
  lateinit var calendarDisplayState: CalendarStateManager

  @Inject
  lateinit var calendarRepository: CalendarRepository

  @Inject
  lateinit var eventLogger: EventLogger

  @Inject
  lateinit var localUserRepository: UserState

  /**
   * Null user models are skipped, so this emits only once a user model exists.
   */
  private val userIdFlow by lazy {
    localUserRepository.userDomainModelFlow().filterNotNull().map { it.id }
  }

  private fun observeCalendar(calendarId: Long) =
    calendarRepository.getCalendarFlow(calendarId).filterNotNull()

  // Falls back to the "unspecified" label when the calendar has no name.
  private fun observeCalendarName(calendarId: Long) =
    observeCalendar(calendarId)
      .map { it.name?.takeIf(String::isNotEmpty) ?: getString(StringResources.unspecified) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Throws IllegalArgumentException when no calendar id is set, so a calendar must be selected
    // before this activity starts.
    val calendarId = requireNotNull(calendarDisplayState.calendarId)
    val showKeyboard = intent.getBooleanExtra(EXTRA_SHOW_KEYBOARD, false)

    setContent {
      val calendarName by observeCalendarName(calendarId).collectAsState(getString(StringResources.unspecified))
      // Until the first user id arrives, the composition returns early and draws nothing; it
      // recomposes and shows the screen once the id emits.
      val userId = userIdFlow.collectAsState(null).value ?: return@setContent

      ChatScreen(
        displayName = calendarName,
        onBackClick = {
          eventLogger.logEvent(
            AnalyticsEvent.CalendarTalkBackMs(AnalyticsEvent.CalendarTalkBackMs.TalkBackReferer.ToolbarButton)
          )
          finish()
        },
        replaceFragment = {
          // Hosts the chat fragment in the given view; closes the screen if that fails.
          ChatMainFragment.newInstance(userId = userId, calendarId = calendarId, showKeyboard = showKeyboard)
            .runCatching {
              // The lambda argument is the container view from ChatScreen, and its id is the
              // replace target; any exception here is caught and closes the activity.
              supportFragmentManager.beginTransaction().replace(it.id, this).commit()
            }
            .onFailure { finish() }
        },
      )
    }

    // The referer is read back as an index into TalkReferer values: a missing extra gives -1, and
    // getOrNull(-1) yields null, so nothing is logged.
    val referer = intent.getIntExtra(EXTRA_REFERER, -1)
      .let { AnalyticsEvent.CalendarTalk.TalkReferer.values().getOrNull(it) }
    if (referer != null) {
      // Logs the purpose of the displayed calendar together with the referer.
      calendarDisplayState.calendarIdFlow
        .flatMapLatest(::observeCalendar)
        .map { it.purpose }
        .filterNotNull()
        .collectLatestWhen(lifecycleOwner = this, whenStateAtLeast = Lifecycle.State.CREATED) { purpose ->
          eventLogger.logEvent(
            AnalyticsEvent.CalendarTalk(
              purpose = AnalyticsEvent.CalendarTalk.TalkPurpose.get(purpose),
              referer = referer,
            )
          )
        }
    }
  }

  companion object {
    private const val EXTRA_SHOW_KEYBOARD = "EXTRA_SHOW_KEYBOARD"
    private const val EXTRA_REFERER = "EXTRA_REFERER"

    fun createIntent(
      context: Context,
      showKeyboard: Boolean = false,
      referer: AnalyticsEvent.CalendarTalk.TalkReferer? = null,
    ): Intent =
      Intent(context, ChatActivity::class.java).apply {
        putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard)
        // A null referer writes no extra, so onCreate reads the -1 default.
        referer?.let { this.putEnumExtra(EXTRA_REFERER, it) }
      }
  }
}
