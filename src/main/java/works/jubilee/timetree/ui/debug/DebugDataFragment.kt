/*
 * Debug fragment whose Compose screen offers one action: deleting the stored events of every
 * calendar. onCreateView wraps Screen in the app theme and passes onClearEventsClick as the button
 * callback. That handler loads all calendars and deletes each calendar's events in turn on the
 * database dispatcher. It then shows a dialog saying that in-memory event caches last until the
 * process restarts.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository2

class DebugDataFragment : Hilt_DebugDataFragment() {

    @Inject lateinit var calendarRepository: CalendarRepositoryImpl
    @Inject lateinit var eventRepository: EventRepository2
    @Inject lateinit var dispatchers: AppCoroutineDispatchers

    fun onClearEventsClick() {
        // Runs in the view's lifecycle scope, so the deletions and the dialog are cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val calendars = calendarRepository.loadAllAsync()
            // Calendars are handled one after another; each deletion finishes before the next
            // calendar starts.
            calendars.forEach { calendar: CalendarDomainModel ->
                withContext(dispatchers.database) {
                    // await suspends until the Rx deletion completes; if it errors, the exception
                    // ends the coroutine, skipping the remaining calendars and the dialog.
                    eventRepository.deleteAll(calendar.id).await()
                }
            }
            // Reached only after every calendar's deletion has finished.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("予定レコードを削除しました")
                .setMessage("予定のメモリキャッシュをクリアするには、プロセス再起動が必要です。")
                .setPositiveButton("閉じる", null)
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        AppTheme(themeVariant = ThemeVariant.Variant) {
            Screen(onClearEventsClick = ::onClearEventsClick)
        }
    }
}
