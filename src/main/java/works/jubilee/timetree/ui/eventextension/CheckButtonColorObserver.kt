/*
 * Sets the check button color from a boolean source: the view model's base color when it is true,
 * otherwise getAlphaColor of that color with 0.3f. The source must already hold a value.
 */
package works.jubilee.timetree.ui.eventextension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import works.jubilee.timetree.util.getAlphaColor

internal class CheckButtonColorObserver(private val liveData: MediatorLiveData<Int>,
                        private val initialValue: Int?,
                        private val source1: LiveData<Boolean>,
                        private val model: EventExtensionMemoViewModel
) : Observer<Any> {

    override fun onChanged(ignore: Any?) {
        liveData.value = if (source1.value!!) model.getBaseColor() else getAlphaColor(model.getBaseColor(), 0.3f)
    }
}
