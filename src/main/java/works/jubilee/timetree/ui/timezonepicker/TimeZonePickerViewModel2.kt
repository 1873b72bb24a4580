/*
 * Backs a time zone picker screen whose list shows saved history when the search text is empty and
 * repository search results otherwise. Text changes go into a subject that is debounced for 400
 * ms, deduplicated and moved to the main thread before update rebuilds the item list. A tapped
 * item is recorded in the repository history and reported, like the close button, through the
 * callbacks subject. The item color comes from saved state, with green as the default.
 */
package works.jubilee.timetree.ui.timezonepicker

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.res.ColorResources
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository2
import works.jubilee.timetree.repository.oventimezone.TimeZoneEntry
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.safeDispose

class TimeZonePickerViewModel2 @Inject constructor(
  application: Application,
  private val ovenTimeZoneRepository: OvenTimeZoneRepository2,
  savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

  /**
   * 前画面から現在選択済みの色を渡すためのパラメータ
   */
  companion object {
    const val EXTRA_COLOR = "color"
  }

  sealed class TimeZonePickerEvent {
    data class OnClick(val ovenTimeZone: TimeZoneEntry) : TimeZonePickerEvent()
    object Close : TimeZonePickerEvent()
  }

  private var disposable: Disposable? = null

  private var inputDisposable: Disposable? = null

  val callbacks = PublishSubject.create<TimeZonePickerEvent>()

  /**
   * Every item built by populateItems takes this color.
   */
  val color = savedStateHandle.getLiveData(EXTRA_COLOR, ContextCompat.getColor(application, ColorResources.green))

  /**
   * Items
   */
  val items = ObservableArrayList<TimeZonePickerViewModel>()

  /**
   * Histories
   */
  private val histories = mutableListOf<Pair<TimeZoneEntry, String>>()

  /**
   * Item Callback
   */
  private val itemCallback = object : TimeZonePickerViewModel.ItemCallback {
    override fun onClick(ovenTimeZone: TimeZoneEntry, code: String) {
      // The id and code are stored before the event is emitted, so the tapped entry is in the
      // history the next time the screen loads.
      ovenTimeZoneRepository.addHistory(ovenTimeZone.id, code)
      callbacks.onNext(TimeZonePickerEvent.OnClick(ovenTimeZone))
    }
  }

  /**
   * Input Streams
   */
  private val inputStream: Subject<String> = PublishSubject.create<String>()

  init {
    // With quick typing, such as t, to, tok, only tok reaches update after a 400 ms pause, and
    // text equal to the previous emission is dropped.
    inputDisposable = inputStream.debounce(400, TimeUnit.MILLISECONDS)
      .distinctUntilChanged()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::update)

    // Load Histories
    ovenTimeZoneRepository.history.forEach { history ->
      val pair = history.split(":")
      ovenTimeZoneRepository[pair[0]]?.also {
        histories.add(it to pair[1])
      }
    }

    // Update Items with initial value
    update("")
  }

  private fun populateItems(
    keyword: String,
    list: List<Pair<TimeZoneEntry, String>>
  ) {
    // Counts how often each name, offset and code key occurs; two entries with the same name,
    // offset and code both get a count of 2, so both show their code.
    val codes = mutableMapOf<String, Int>()

    list.forEach { pair ->
      val key = "${pair.first.getName()}${pair.first.getOffset()}:${pair.second}"
      codes[key] = (codes[key] ?: 0) + 1
    }

    // Map to ViewModel
    list.forEach { pair ->
      val key = "${pair.first.getName()}${pair.first.getOffset()}:${pair.second}"
      val showCode = (codes[key] ?: 0) > 1
      items.add(
        TimeZonePickerViewModel(
          color = color.value!!,
          keyword = keyword,
          ovenTimeZone = pair.first,
          code = pair.second,
          showCode = showCode,
          callback = itemCallback
        )
      )
    }
  }

  private fun update(keyword: String) {
    // when keyword is empty, reset Items with Original Histories
    if (keyword.isEmpty()) {
      // Disposing the pending search stops a late result from replacing the history list.
      disposable.safeDispose()
      items.clear()
      populateItems(keyword, histories)
      return
    }

    // Remove Previous Stream
    disposable.safeDispose()

    // otherwise, Search keyword
    disposable = ovenTimeZoneRepository.find(keyword)
      .map { pairs -> pairs.sortedWith(compareBy { it.first.getName() }) }
      .compose(RxSchedulers.applySingleSchedulers())
      .subscribe { list ->
        items.clear()
        populateItems(keyword, list)
      }
  }

  override fun onCleared() {
    super.onCleared()

    // Both subscriptions are disposed so no emission reaches the list after the view model is
    // cleared.
    inputDisposable.safeDispose()
    disposable.safeDispose()
    disposable = null
  }

  fun onClose(@Suppress("UNUSED_PARAMETER") v: View) {
    callbacks.onNext(TimeZonePickerEvent.Close)
  }

  @Suppress("UNUSED_PARAMETER")
  fun onInputTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    inputStream.onNext(text.toString())
  }
}
