/*
 * Shows a full-height bottom sheet for picking a recurrence rule by rendering a Compose screen
 * from the Mavericks view model's state and forwarding every user event to that view model. The
 * back key and the view model's Dismiss action both go through the view model, and the fragment
 * only calls dismiss() when that action arrives. On any dismissal, the view model's current
 * resultState value is posted as a fragment result under the caller's request key. newInstance
 * packs the key, initial rule and start date into arguments that both the fragment and the view
 * model read.
 */
package works.jubilee.timetree.components.recurrencespicker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import org.threeten.bp.LocalDate
import com.airbnb.mvrx.MavericksView
import works.jubilee.timetree.R
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.compose.collectAsState
import works.jubilee.timetree.components.recurrencespicker.ui.RecurrencesPickerScreen
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

class RecurrencesPickerFragment : FullHeightBottomSheetFragment(), MavericksView {

    /**
     * Read from the arguments set in newInstance; only requestKey is used here, to address the
     * result in onDismiss.
     */
    private val args: RecurrencesPickerViewModel.Args by args()
    private val viewModel: RecurrencesPickerViewModel by fragmentViewModel()

    override fun getTheme(): Int = R.style.Theme_App_New_BottomSheetDialog_FullHeight_Variant3

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Route the back key (on release) through the view model instead of dismissing directly
            setOnKeyListener { _, _, event ->
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    viewModel.onBackClick()
                    // Returning true consumes the back release, so the view model decides whether
                    // the sheet closes.
                    true
                } else {
                    false
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view model's Dismiss action is the only path here that calls dismiss(), and
        // collection is gated on the STARTED lifecycle state passed to the helper.
        viewModel.viewActionState.collectLatestWhen(Lifecycle.State.STARTED) { action ->
            when (action) {
                is RecurrencesPickerViewModel.Action.Dismiss -> dismiss()
            }
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle rather than to window
            // detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Recomposes the screen whenever the view model's state changes.
                val state by viewModel.collectAsState()
                RecurrencesPickerScreen(
                    onFreqSelected = viewModel::onFreqSelected,
                    onIntervalSelected = viewModel::onIntervalSelected,
                    onWeeklyByDaySelected = viewModel::onWeeklyByDaySelected,
                    onMonthlyByDaySelected = viewModel::onMonthlyByDaySelected,
                    onByMonthDaySelected = viewModel::onMonthlyByMonthDaySelected,
                    onMonthlyRepeatPatternSelected = viewModel::onMonthlyRepeatPatternSelected,
                    onCountSelected = viewModel::onCountSelected,
                    onUntilDateSelected = viewModel::onUntilDateSelected,
                    onEndConditionCleared = viewModel::onEndConditionCleared,
                    onCustomClick = viewModel::onCustomClick,
                    onBackClick = viewModel::onBackClick,
                    rruleEnabled = state.rruleEnabled,
                    rrule = state.rrule,
                    route = state.route,
                    startAt = state.startAt,
                    firstDayOfWeek = state.firstDayOfWeek,
                    monthlyRepeatPattern = state.monthlyRepeatPattern,
                )
            }
        }
    }

    /**
     * The Compose content observes state through collectAsState, so this Mavericks callback has
     * nothing left to redraw.
     */
    override fun invalidate() {}

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every dismissal, including ones the view model did not trigger, so the result
        // reflects whatever resultState holds at that moment.
        super.onDismiss(dialog)
        setFragmentResult(
            args.requestKey,
            bundleOf(
                EXTRA_RESULT to viewModel.resultState.value,
            )
        )
    }

    companion object {
        const val EXTRA_RESULT = "result"

        fun newInstance(
            requestKey: String,
            rrule: RecurrenceRule?,
            startAtForRRuleFormatter: LocalDate
        ): RecurrencesPickerFragment = RecurrencesPickerFragment().apply {
            // asMavericksArgs stores Args in the bundle, which is where `by args()` and the view
            // model's initial state read it.
            arguments = RecurrencesPickerViewModel.Args(requestKey, rrule, startAtForRRuleFormatter).asMavericksArgs()
        }
    }
}
