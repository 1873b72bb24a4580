package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** List item shown when there are no local calendars. */
@JvmInline
value internal class ItemLambda private constructor(private val dummy: Int) {
    /**
     * The item scope is not read; this always renders the no-local-calendars placeholder.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        NoLocalCalendars()
    }
}
