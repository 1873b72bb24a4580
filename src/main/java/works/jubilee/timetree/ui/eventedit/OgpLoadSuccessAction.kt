/*
 * Success handler for an OGP load. It marks loading as finished and copies the loaded OGP string
 * into both the event and the bound field.
 */
package works.jubilee.timetree.ui.eventedit

import androidx.databinding.ObservableField
import works.jubilee.timetree.db.Ogp

internal class OgpLoadSuccessAction(
    private val viewModel: EventEditViewModel,
    private val eventOgp: ObservableField<String?>
) : (Ogp) -> Unit {
    override fun invoke(it: Ogp) {
        viewModel.isOpgLoaded = true
        viewModel.event.ogp = it.ogp
        eventOgp.set(it.ogp)
    }
}
