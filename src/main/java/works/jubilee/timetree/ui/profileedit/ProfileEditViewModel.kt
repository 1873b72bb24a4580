/*
 * Holds the profile edit form as LiveData backed by SavedStateHandle, so the values survive
 * recreation. Derived values come from MediatorLiveData sources wrapped in distinctUntilChanged,
 * so observers see only real changes. Those sources compute only while something observes them.
 */
package works.jubilee.timetree.ui.profileedit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import savedstate.liveData
import javax.inject.Inject
import works.jubilee.timetree.util.TimeTreeDateUtils

class ProfileEditViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    val name: MutableLiveData<String> by savedStateHandle.liveData("")
    val oneWord: MutableLiveData<String> by savedStateHandle.liveData("")
    val profileImagePath: MutableLiveData<String?> by savedStateHandle.liveData(null)
    val birthday: MutableLiveData<Long?> by savedStateHandle.liveData(null)

    /** 誕生日を設定しない場合に、実際の値は保持しつつ非表示にする */
    val showBirthday: MutableLiveData<Boolean> by savedStateHandle.liveData(true)

    /**
     * False while birthday is null. Repeated null updates are not emitted again.
     */
    val birthdayVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(birthday) {
            value = birthday.value != null
        }
    }.distinctUntilChanged()

    /**
     * Formats the birthday through TimeTreeDateUtils with the application context. A null birthday
     * gives "".
     */
    val birthdayText = MediatorLiveData<String>().apply {
        addSource(birthday) {
            value = birthday.value?.let {
                TimeTreeDateUtils.formatDate(
                    application,
                    it,
                )
            } ?: ""
        }
    }.distinctUntilChanged()

    /**
     * isNullOrEmpty does not trim, so a name of " " enables the button and "" disables it.
     */
    val submitButtonEnabled = MediatorLiveData<Boolean>().apply {
        addSource(name) { value = name.value.isNullOrEmpty().not() }
    }.distinctUntilChanged()
}
