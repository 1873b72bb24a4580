/*
 * Takes a Throwable, discards it, and calls show on the held dialog builder, behaving the same way
 * as NoAppFoundDialogShowHandler.
 */
package works.jubilee.timetree.ui.eventdetail

import dialog.AlertDialogBuilder

private class NoAppFoundDialogShowLambda(private val noAppFoundDialog: AlertDialogBuilder) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        noAppFoundDialog.show()
    }
}
