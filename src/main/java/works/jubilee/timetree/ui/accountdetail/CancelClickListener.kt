/*
 * Dialog button listener whose click runs no code at all.
 */
package works.jubilee.timetree.ui.accountdetail

import android.content.DialogInterface

class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Canceled
    }
}
