package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.dialogmanager.DialogManager.DialogState
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

// Adapted reference to the Pair constructor, used to combine the calendar with the dialog state.
internal object PairConstructorRef {
    /**
     * Called once per combined update, and the result always holds the calendar first and the
     * dialog state second.
     */
    suspend operator fun invoke(p1: HomeCalendarModel?, p2: DialogState): Pair<HomeCalendarModel?, DialogState> =
        HomeScreenViewModel.pairCalendarWithDialog(p1, p2)
}
