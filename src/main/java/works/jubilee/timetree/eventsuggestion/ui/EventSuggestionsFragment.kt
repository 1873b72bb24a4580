/*
 * Shows a bottom sheet of event suggestions for a date and sends the user's pick back through the
 * Fragment Result API. Callers build it with create, which packs every option into a Parcelable
 * Args stored in the fragment arguments and read back through the args() delegate. onCreateView
 * copies those options into an EventSuggestionsView and wires its two click callbacks. Each
 * callback posts a Result under REQUEST_KEY, keyed inside the bundle by RESULT_KEY_RESULT, and
 * then dismisses the sheet, so a listener registered for REQUEST_KEY gets either a Suggestion or a
 * New.
 */
package works.jubilee.timetree.eventsuggestion.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.datetime.LocalDate
import designsystem.R
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import suggestion.EventSuggestionRepository
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion

class EventSuggestionsFragment : EventSuggestionsFragmentBase() {

    companion object {
        const val REQUEST_KEY = "EventSuggestionsFragment#REQUEST"

        const val RESULT_KEY_RESULT = "EventSuggestionsFragment#RESULT"

        /**
         * Unless given, at most 4 suggestions are shown, title and description stay null and
         * showNew is false.
         */
        fun create(
            calendarId: Long,
            forSelectedDate: LocalDate,
            displayedDate: LocalDate,
            eventSuggestions: List<EventSuggestion>,
            maxShown: Int = 4,
            title: String? = null,
            description: String? = null,
            showNew: Boolean = false
        ): EventSuggestionsFragment = EventSuggestionsFragment().apply {
            // asMavericksArgs puts Args into the arguments bundle, which the framework keeps
            // across recreation, so the args() delegate below reads the same values back.
            arguments = Args(
                calendarId = calendarId,
                forSelectedDate = forSelectedDate,
                displayedDate = displayedDate,
                suggestions = eventSuggestions,
                maxShown = maxShown,
                title = title,
                description = description,
                showNew = showNew
            ).asMavericksArgs()
        }
    }

    @Parcelize
    data class Args(
        val calendarId: Long,
        val forSelectedDate: LocalDate,
        val displayedDate: LocalDate,
        val suggestions: List<EventSuggestion>,
        val maxShown: Int,
        val title: String? = null,
        val description: String? = null,
        val showNew: Boolean = false
    ) : Parcelable

    private val eventSuggestionsArgs: Args by args()

    @Inject
    internal lateinit var eventSuggestionRepository: EventSuggestionRepository

    override fun getTheme(): Int = R.style.Base_Theme_App_New_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EventSuggestionsView(requireContext()).apply {
            maxShown = eventSuggestionsArgs.maxShown
            title = eventSuggestionsArgs.title
            description = eventSuggestionsArgs.description
            eventSuggestions = eventSuggestionsArgs.suggestions
            showNew = eventSuggestionsArgs.showNew
            // The lambda argument is the tapped EventSuggestion; the result adds the calendar and
            // both dates from Args so the receiver needs no other state. dismissAllowingStateLoss
            // avoids an exception if the state was already saved.
            onSuggestionClick = {
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(RESULT_KEY_RESULT to Result.Suggestion(eventSuggestionsArgs.forSelectedDate, eventSuggestionsArgs.displayedDate, eventSuggestionsArgs.calendarId, it))
                )
                dismissAllowingStateLoss()
            }
            // Carries only the two dates, since no suggestion or calendar is chosen on this path.
            onCreateNewClick = {
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(RESULT_KEY_RESULT to Result.New(eventSuggestionsArgs.forSelectedDate, eventSuggestionsArgs.displayedDate))
                )
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onShowDialog(bottomSheetDialog: BottomSheetDialog) {
        // Opens the sheet half expanded rather than fully expanded or collapsed.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * Sealed, so a receiver can switch exhaustively over Suggestion and New while reading the
     * shared dates from the base type.
     */
    @Parcelize
    sealed class Result(
        open val forSelectedDate: LocalDate,
        open val displayedDate: LocalDate
    ) : Parcelable {

        @Parcelize
        data class Suggestion(
            override val forSelectedDate: LocalDate,
            override val displayedDate: LocalDate,
            val calendarId: Long,
            val suggestion: EventSuggestion
        ) : Result(forSelectedDate, displayedDate)

        @Parcelize
        data class New(
            override val forSelectedDate: LocalDate,
            override val displayedDate: LocalDate
        ) : Result(forSelectedDate, displayedDate)
    }
}
