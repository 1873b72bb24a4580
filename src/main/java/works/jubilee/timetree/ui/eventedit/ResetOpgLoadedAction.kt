/*
 * Takes an Rx Disposable and clears the OGP-loaded flag, which the success and error handlers set
 * back to true.
 */
package works.jubilee.timetree.ui.eventedit

import io.reactivex.disposables.Disposable

internal class ResetOpgLoadedAction(private val viewModel: EventEditViewModel) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        viewModel.isOpgLoaded = false
    }
}
