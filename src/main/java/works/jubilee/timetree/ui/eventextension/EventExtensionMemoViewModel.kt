/*
 * Holds memo editing state for one event. The note starts from the event's note and lives in saved
 * state, and isDirty compares it to that note. The check button's visibility and color derive from
 * isDirty and keyboard visibility through mediator observers. distinctUntilChanged hides repeated
 * values, and save, discard and close go to the UI through callbacks.
 */
package works.jubilee.timetree.ui.eventextension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import io.reactivex.subjects.PublishSubject
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.ui.common.BaseViewModel

class EventExtensionMemoViewModel(
        private val savedStateHandle: SavedStateHandle
) : BaseViewModel(savedStateHandle) {

    companion object{
        const val EXTRA_EVENT = "event"
        private const val EXTRA_NOTE = "note"
    }

    sealed class MemoCallback {
        object MemoSave : MemoCallback()
        object MemoDiscard : MemoCallback()
        object MemoClose : MemoCallback()
    }

    val callbacks = PublishSubject.create<MemoCallback>()
    /**
     * The event must be in saved state under EXTRA_EVENT; construction fails otherwise.
     */
    val event: OvenEvent = savedStateHandle.get<OvenEvent>(EXTRA_EVENT)!!
    val note: MutableLiveData<String> = savedStateHandle.getLiveData(EXTRA_NOTE, event.note ?: "")
    val isDirty: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(note, NoteDirtyObserver(this, false, note, this@EventExtensionMemoViewModel))
    }.let { Transformations.distinctUntilChanged(it) }
    val isKeyboardVisible = MutableLiveData(false)
    val shouldShowCheckButton: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Both sources feed one OR, so the button stays visible while typing or after hiding the
        // keyboard with an edited note.
        addSource(isKeyboardVisible, KeyboardVisibilityObserver(this, isKeyboardVisible, isDirty))
        addSource(isDirty, DirtyVisibilityObserver(this, isKeyboardVisible, isDirty))
    }.let { Transformations.distinctUntilChanged(it) }
    val checkButtonColor: LiveData<Int> = MediatorLiveData<Int>().apply {
        val baseColor = getBaseColor()
        value = baseColor
        addSource(isDirty, CheckButtonColorObserver(this, baseColor, isDirty, this@EventExtensionMemoViewModel))
    }.let { Transformations.distinctUntilChanged(it) }

}
