/*
 * Renders the template-suggestions bottom sheet. invoke formats the selected date with the
 * handler's formatter and current locale, without year and with the long weekday, to use as the
 * title. It adds a fixed description string and the suggestion count, and draws
 * EventSuggestionsScreen with the create-new option enabled. Both click paths run the callback
 * supplied by HomeScreenHandlerImpl first, then dismiss the dialog.
 */
package works.jubilee.timetree.di.feature.home

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.threeten.bp.LocalDate
import resources.R
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion
import works.jubilee.timetree.eventsuggestion.ui.EventSuggestionsScreen

internal class SuggestionsSheetContent(
    private val handler: HomeScreenHandlerImpl,
    private val forSelectedDate: LocalDate,
    private val activity: Activity,
    private val suggestions: List<EventSuggestion>,
    private val onSuggestClick: (EventSuggestion) -> Unit,
    private val onNewClick: () -> Unit
) {

    @Composable
    operator fun invoke(scope: ModalDialogColumnScope) {
        val date = handler.dateTimeFormatter.format(
            forSelectedDate,
            handler.localeManager.currentLocale,
            DateSkeleton.DATE_WITHOUT_YEAR_SKELETON,
            DateSkeleton.WEEKDAY_LONG_SKELETON
        )
        val d = activity.getString(R.string.event_history_suggestion_description)
        val sum = suggestions.size
        // remember keyed on each callback keeps the same lambda across recompositions while the
        // callback is unchanged. The screen's onCloseClick is wired to the create-new path.
        scope.EventSuggestionsScreen(
            title = date,
            subtitle = d,
            count = sum,
            showCreateNew = true,
            suggestions = suggestions,
            onSuggestionClick = remember(onSuggestClick) {
                { dialog: DialogScope, e: EventSuggestion ->
                    onSuggestionClicked(onSuggestClick, dialog, e)
                }
            },
            onCloseClick = remember(onNewClick) {
                { dialog: DialogScope ->
                    onNewEventClicked(onNewClick, dialog)
                }
            }
        )
    }

    /**
     * Runs the callback before dismiss, so if onNewClick throws, dismiss is never reached and the
     * sheet stays open.
     */
    private fun onNewEventClicked(onNewClick: () -> Unit, dialog: DialogScope) {
        onNewClick()
        dialog.dismiss()
    }

    /**
     * Same order as the create-new path: the suggestion is passed on first, and the dialog is
     * dismissed only after onSuggestClick returns normally.
     */
    private fun onSuggestionClicked(
        onSuggestClick: (EventSuggestion) -> Unit,
        dialog: DialogScope,
        e: EventSuggestion
    ) {
        onSuggestClick(e)
        dialog.dismiss()
    }

}
