/*
 * Collects an EditText's text changes, debounced by the given milliseconds, and runs the callback
 * for each in the owner's lifecycleScope, which ends with the lifecycle; the returned Job cancels
 * it.
 */
package works.jubilee.timetree.core.ui.display

import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import works.jubilee.timetree.core.ui.flow.textChanges

context(owner: LifecycleOwner)
fun EditText.onTextChange(
    debounce: Long = 0L,
    onEachBody: (CharSequence) -> Unit,
): Job {
    return textChanges(this)
        .debounce(debounce)
        .onEach { onEachBody(it) }
        .launchIn(owner.lifecycleScope)
}
