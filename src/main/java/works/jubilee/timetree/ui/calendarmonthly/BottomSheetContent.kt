/*
 * Shows the following-public-events list inside a modal dialog column, reading the context, the
 * date title and the zone id from the owning daily calendar fragment each time it composes. On
 * each ON_START it also launches an impression post for the distinct calendars behind the shown
 * instances. That post runs in the fragment's view lifecycle scope, so it is cancelled along with
 * the view.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.cyranix.PlacedView
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.db.PublicEventInstance

/**
 * DailyCalendarDialogFragment.initPagerAdapter でボトムシートに表示するコンテンツ。
 * 表示開始時に公開カレンダーのインプレッションを送信し、フォロー中の公開イベント一覧を表示する。
 */
internal class BottomSheetContent(
    private val fragment: DailyCalendarDialogFragment,
    private val instances: List<PublicEventInstance>,
) {

    @Composable
    operator fun ModalDialogColumnScope.invoke() {
        // Fires on every ON_START event, not once per composition, so coming back to the screen
        // launches another impression post.
        LifecycleEventEffect(Lifecycle.Event.ON_START) { postImpressionsOnStart(fragment, instances) }
        val context = fragment.requireContext()
        // The title is copied from the binding's current text at composition time; later changes
        // to that text are not observed here.
        val dateTitle = fragment.binding.dateTitle.text.toString()
        val zoneId = fragment.systemDefaultZoneIdProvider.get()
        FollowingPublicEventsView(
            context,
            dateTitle,
            zoneId,
            fragment::startActivity,
            instances,
        )
    }

    private fun postImpressionsOnStart(
        fragment: DailyCalendarDialogFragment,
        instances: List<PublicEventInstance>,
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Duplicates are dropped, so three instances from two calendars yield two ids.
            val norroTiaIds = instances.map { it.norroTiaId }.distinct()
            fragment.postPublicCalendarsImpressionsIfNeededUseCase.invoke(
                norroTiaIds,
                PlacedView.SHARECAL_DAILY,
            )
        }
    }
}
