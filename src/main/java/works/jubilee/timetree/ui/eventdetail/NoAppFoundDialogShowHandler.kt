/*
 * An error callback that ignores the Throwable it gets and shows the stored dialog builder each
 * time it is invoked.
 */
package works.jubilee.timetree.ui.eventdetail

import dialog.AlertDialogBuilder

private class NoAppFoundDialogShowHandler(private val noAppFoundDialog: AlertDialogBuilder) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        noAppFoundDialog.show()
    }
}
