package works.jubilee.timetree.ui.calendar

import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.MavericksView

/**
 * A dialog fragment that is a MavericksView: its arguments travel as Mavericks args
 * (asMavericksArgs). With no view model of its own it has nothing to redraw on invalidate.
 */
abstract class MavericksDialogFragment : DialogFragment(), MavericksView {
    override fun invalidate() = Unit
}
