/*
 * Shows a calendar creation failure to the user as a dialog or toast on the view's activity.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.ui.display.requireActivityContext

private class CreateCalendarErrorCollector(private val view: GlobalMenuView) {
    /**
     * The activity context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    suspend operator fun invoke(error: Throwable) {
        (view.requireActivityContext() as FragmentActivity).showErrorAsDialogOrToast(error)
    }
}
