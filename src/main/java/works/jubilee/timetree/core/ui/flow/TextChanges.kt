package works.jubilee.timetree.core.ui.flow

import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The view's text as a flow: the current text first, then the text after each change, until the
 * collector stops.
 */
fun textChanges(view: TextView): Flow<CharSequence> = callbackFlow {
    trySend(view.text)
    val watcher = view.doAfterTextChanged { trySend(it ?: "") }
    awaitClose { view.removeTextChangedListener(watcher) }
}
