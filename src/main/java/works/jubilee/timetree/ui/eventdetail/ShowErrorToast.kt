/*
 * Shows the given throwable as a toast through the stored Context; the throwable must be non-null.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import works.jubilee.timetree.core.error.ErrorDialogs

internal class ShowErrorToast(private val context: Context) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        ErrorDialogs.showErrorAsToast(context, e!!)
    }
}
