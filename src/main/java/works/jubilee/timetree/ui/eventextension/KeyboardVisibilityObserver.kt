/*
 * Computes the same OR of two boolean sources as DirtyVisibilityObserver; the memo view model
 * registers it on keyboard visibility so that source also refreshes the check button.
 */
package works.jubilee.timetree.ui.eventextension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class KeyboardVisibilityObserver(private val liveData: MediatorLiveData<Boolean>,
                        private val source1: LiveData<Boolean>,
                        private val source2: LiveData<Boolean>
) : Observer<Any> {

    override fun onChanged(ignore: Any) {
        liveData.value = source1.value!! || source2.value!!
    }
}
