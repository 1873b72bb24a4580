/*
 * Dialog listener that ignores which button was pressed and always passes its stored request key
 * on.
 */
package works.jubilee.timetree.ui.debug

import android.content.DialogInterface

class DialogConfirmListener(private val onClick: (String) -> Boolean, private val requestKey: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onClick(requestKey)
    }
}
