/*
 * Error handler for an OGP load. It logs the throwable, marks loading as finished and clears the
 * OGP on both the event and the bound field.
 */
package works.jubilee.timetree.ui.eventedit

import androidx.databinding.ObservableField
import timber.log.Timber

internal class OgpLoadErrorAction(
    private val viewModel: EventEditViewModel,
    private val eventOgp: ObservableField<String?>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
        viewModel.isOpgLoaded = true
        viewModel.event.ogp = null
        eventOgp.set(null)
    }
}
