/*
 * Turns the view model's birthday millis into display text for a mediator. Each time the
 * registered source changes, invoke reads model.birthday, formats it, and writes it into the
 * mediator. The argument is ignored.
 */
package works.jubilee.timetree.ui.profileedit

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import works.jubilee.timetree.util.DateTimeUtils

class BirthdayTextUpdater(
    private val liveData: MediatorLiveData<String>,
    private val source: LiveData<Long?>,
    private val model: SimpleProfileEditViewModel,
    private val application: Application
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val newValue = source.value
        model.birthday.value?.run {
            DateTimeUtils.formatDate(application, this)
        }.let {
            // A null birthday yields an empty string, so clearing the birthday blanks the shown
            // text.
            liveData.value = it ?: ""
        }
    }
}
