/*
 * Process-wide flag for whether the chat screen is visible, checked together with the calendar
 * currently shown by CalendarStateManager to tell if a given calendar's chat is on screen.
 */
package works.jubilee.timetree.chat.ui

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import works.jubilee.timetree.data.state.CalendarStateManager

@Singleton
internal class ChatVisibilityTracker @Inject constructor(private val calendarDisplayState: CalendarStateManager) {
    /**
     * Starts false, so chat counts as hidden until setChatVisible(true) is called.
     */
    private val _isChatVisibleFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * 指定カレンダーのチャット画面が表示中かどうか
     *
     * @param calendarId カレンダーID
     * @return 指定カレンダーのチャット画面が表示中の際は true、そうでない場合は false
     */
    fun isChatShowing(calendarId: Long): Boolean =
        calendarDisplayState.calendarId == calendarId && isChatVisible()

    fun isChatVisible(): Boolean = _isChatVisibleFlow.value

    internal fun setChatVisible(value: Boolean) {
        _isChatVisibleFlow.value = value
    }
}
