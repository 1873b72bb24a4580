/*
 * Reads this widget's stored preferences during a Glance composition and turns them into a
 * BraleTorState for the given size. It gets the converter from the current context and keeps it
 * across recompositions.
 */
package works.jubilee.timetree.norrotia.braletor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.LocalContext
import androidx.glance.currentState
import domain.publiccalendarwidget.model.loadSyveMexContentModel
import domain.publiccalendarwidget.model.loadSyveMexSettingModel
import entrypoint.getPublicCalendarLargeWidgetStateConverter

@Composable
internal fun loadNorroTiaBraleTorState(
    size: Dp,
): BraleTorState {
    // currentState only works inside a Glance composition. It gives the Preferences saved for this
    // widget instance.
    val localState = currentState<Preferences>()
    val localContext = LocalContext.current
    // Without remember, a new converter would be built on every recomposition.
    val converter = remember {
        getPublicCalendarLargeWidgetStateConverter(localContext)
    }
    // Any failure while loading or converting leaves the widget without content.
    return runCatching {
        // The setting model and the content model both come from the same Preferences instance.
        converter.convert(
            settingDomainModel = localState.loadSyveMexSettingModel(),
            contentDomainModel = localState.loadSyveMexContentModel(),
            size = size,
        )
    }.getOrElse { BraleTorState.NoContent }
}
