/*
 * Holds no state of its own. Invoking it passes both arguments unchanged to
 * HomeScreenViewModel.pairCalendarAndDialog and returns whatever pair that produces.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.Pair
import works.jubilee.timetree.dialogmanager.DialogManager2
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/**
 * Pairs the latest [HomeCalendarModel] and [DialogManager2.DialogState]
 * through `pairCalendarAndDialog`.
 */
internal object CalendarDialogPairFunction {

    /**
     * Declared suspend, so it can only be invoked from a coroutine or another suspending function.
     */
    suspend operator fun invoke(
        model: HomeCalendarModel,
        dialogState: DialogManager2.DialogState
    ): Pair<HomeCalendarModel, DialogManager2.DialogState> =
        HomeScreenViewModel.pairCalendarAndDialog(model, dialogState)
}
