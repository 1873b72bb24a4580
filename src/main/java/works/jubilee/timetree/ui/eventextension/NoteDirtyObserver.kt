/*
 * Marks the note dirty when the source text differs from the event's note, with a null note
 * treated as empty; for example, a null note and text "" give false.
 */
package works.jubilee.timetree.ui.eventextension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class NoteDirtyObserver(private val liveData: MediatorLiveData<Boolean>,
                        private val initialValue: Boolean?,
                        private val source1: LiveData<String>,
                        private val model: EventExtensionMemoViewModel
) : Observer<Any> {

    override fun onChanged(ignore: Any?) {
        liveData.value = source1.value != (model.event.note ?: "")
    }
}
