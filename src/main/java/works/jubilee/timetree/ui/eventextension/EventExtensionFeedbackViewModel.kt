/*
 * Keeps the feedback dialog's checked radio button and Q2 answer in LiveData backed by
 * SavedStateHandle, so both survive recreation, and exposes a callbacks subject whose only event
 * is Dismiss.
 */
package works.jubilee.timetree.ui.eventextension

import androidx.lifecycle.SavedStateHandle
import io.reactivex.subjects.PublishSubject
import works.jubilee.timetree.ui.common.BaseViewModel

class EventExtensionFeedbackViewModel(
  private val savedStateHandle: SavedStateHandle
) : BaseViewModel(savedStateHandle) {

  sealed class Callback {
    object Dismiss : Callback()
  }

  val callbacks = PublishSubject.create<Callback>()
  val checkedRadio = savedStateHandle.getLiveData<Int>(EXTRA_CHECKED_RADIO)
  val q2Answer = savedStateHandle.getLiveData<String>(EXTRA_Q2_ANSWER)

  companion object {
    private const val EXTRA_CHECKED_RADIO = "checked_radio"
    private const val EXTRA_Q2_ANSWER = "q2_answer"
  }
}
