/*
 * Sets the mediator to the OR of both boolean sources on any change; the memo view model feeds it
 * keyboard visibility and the dirty flag.
 */
package works.jubilee.timetree.ui.eventextension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class DirtyVisibilityObserver(private val liveData: MediatorLiveData<Boolean>,
                        private val source1: LiveData<Boolean>,
                        private val source2: LiveData<Boolean>
) : Observer<Any> {

    override fun onChanged(ignore: Any) {
        liveData.value = source1.value!! || source2.value!!
    }
}
