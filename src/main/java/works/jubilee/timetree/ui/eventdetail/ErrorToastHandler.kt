package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import works.jubilee.timetree.core.error.ErrorDisplay

/**
 * The argument must be non-null, or the non-null assertion throws.
 */
internal fun ErrorToastHandler(context: Context): (Throwable?) -> Unit = { e ->
    ErrorDisplay.showErrorAsToast(context, e!!)
}
