/*
 * Handles a ConfirmDialog button tap: it dismisses first when dismiss is set, then calls the
 * optional listener with the dialog and which.
 */
package works.jubilee.timetree.ui.common

import android.content.DialogInterface
import android.view.View

internal class ConfirmDialogButtonListener(
    private val dismiss: Boolean,
    private val dialog: ConfirmDialog,
    private val listener: DialogInterface.OnClickListener?,
    private val which: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (dismiss) {
            dialog.dismiss()
        }
        listener?.onClick(dialog, which)
    }
}
