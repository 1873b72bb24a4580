/*
 * Builds the small widget's content from the current Glance Preferences state. A converter from
 * WidgetEntryPoints receives the setting model, the content model and the requested size.
 */
package works.jubilee.timetree.smallwidget.ui

import entrypoints.WidgetEntryPoints
import domain.publiccalendarwidget.model.loadSyveMexContentModel
import domain.publiccalendarwidget.model.loadSyveMexSettingModel
import androidx.datastore.preferences.core.Preferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.glance.LocalContext
import androidx.glance.currentState

@Composable
internal fun loadNorroTiaSmallWidgetState(size: Dp): WidgetContent {
    // Read on every composition, so new state reaches convert even though the converter is
    // remembered.
    val state = currentState<Preferences>()
    val context = LocalContext.current

    // Any failure while loading or converting falls back to NoContent.
    return remember {
        // remember has no keys, so the first converter is reused on every recomposition.
        WidgetEntryPoints
            .getNorroTiaSmallWidgetStateConverter(context)
    }.runCatching {
        convert(
            state.loadSyveMexSettingModel(),
            state.loadSyveMexContentModel(),
            size
        )
    }.getOrDefault(WidgetContent.NoContent)
}
