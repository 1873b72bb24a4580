/*
 * Feeds an EditText's text changes, optionally debounced, to a callback collected in the
 * LifecycleOwner's lifecycleScope.
 */
package works.jubilee.timetree.core.ui.view

import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import works.jubilee.timetree.core.ui.flow.textChanges

context(LifecycleOwner)
fun EditText.onTextChange(
    debounce: Long = 0,
    onEachBody: (CharSequence) -> Unit
) {
    // Collection ends when lifecycleScope is cancelled. A debounce of 0 passes every change
    // through.
    textChanges(this)
        .debounce(debounce)
        .onEach { onEachBody(it) }
        .launchIn(lifecycleScope)
}
