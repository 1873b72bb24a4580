/*
 * Dialog button listener that does nothing, leaving the dialog to close.
 */
package works.jubilee.timetree.ui.debug

import android.content.DialogInterface

class NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
