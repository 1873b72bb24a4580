/*
 * Backs a time zone picker. Text passed to onInputTextChanged is debounced and deduplicated. Empty
 * text shows the stored history; any other text runs a repository search sorted by name. The
 * result is published through items as list item view models. Clicking an item adds it to the
 * repository history and emits an OnClick event on callbacks. At most one search subscription is
 * kept: each new keyword disposes the previous one, and onCleared disposes the last.
 */
package works.jubilee.timetree.ui.timezonepicker

import android.annotation.SuppressLint
import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.res.ColorResources as ColorRes
import timezone.TimeZoneEntry
import timezone.TimeZoneRepository
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.safeDispose

@SuppressLint("CheckResult")
class TimeZonePickerViewModel @Inject constructor(
    application: Application,
    private val ovenTimeZoneRepository: TimeZoneRepository,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * Holds the search subscription that is in flight, so a newer keyword or onCleared can cancel
     * it.
     */
    private var disposable: Disposable? = null

    val callbacks: PublishSubject<TimeZonePickerEvent> = PublishSubject.create()

    val color: LiveData<Int>

    private val _items = MutableStateFlow(listOf<TimeZoneListItemViewModel>())
    val items: StateFlow<List<TimeZoneListItemViewModel>> = _items.asStateFlow()

    companion object {
        const val EXTRA_COLOR = "color"
    }

    init {
        // Uses the saved color when there is one, otherwise the green resource; updateItems reads
        // color.value with !! and depends on this default.
        color = savedStateHandle.getLiveData(
            EXTRA_COLOR, ContextCompat.getColor(application, ColorRes.green)
        )
    }

    private val histories: MutableList<Pair<TimeZoneEntry, String>> = ArrayList()

    private val inputStream: Subject<String> = PublishSubject.create()

    private val itemCallback = object : TimeZoneListItemViewModel.Callback {
        override fun onClick(ovenTimeZone: TimeZoneEntry, code: String) {
            ovenTimeZoneRepository.addHistory(ovenTimeZone.id, code)
            callbacks.onNext(TimeZonePickerEvent.OnClick(ovenTimeZone))
        }
    }

    sealed class TimeZonePickerEvent {
        data class OnClick(val ovenTimeZone: TimeZoneEntry) : TimeZonePickerEvent()
    }

    init {
        inputStream
            .debounce(400L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::update)

        // History entries are stored as "<time zone id>:<code>"
        for (history in ovenTimeZoneRepository.getHistory()) {
            // The split is on every colon: ids[0] is taken as the zone id and ids[1] as the code.
            // Entries whose id the repository no longer resolves are skipped.
            val ids = history.split(":")
            val ovenTimeZone: TimeZoneEntry? = ovenTimeZoneRepository.get(ids[0])
            if (ovenTimeZone != null) {
                histories.add(Pair(ovenTimeZone, ids[1]))
            }
        }
        // Shows the history at once, without waiting for the 400 ms debounce.
        update("")
    }

    private fun updateItems(keyword: String, ovenTimezones: List<Pair<TimeZoneEntry, String>>) {
        // Counts entries sharing name, offset and code so that duplicates can be marked
        val its = LinkedHashMap<String, Int>()
        for (timezone in ovenTimezones) {
            // Two entries with equal name, offset and code build the same key and reach a count of
            // 2, so both are flagged as duplicates.
            val id = timezone.first.getName() + timezone.first.getOffset() + ":" + timezone.second
            its[id] = its[id]?.plus(1) ?: 1
        }
        // Each item gets the current keyword and a duplicate flag that is true only when its key
        // was counted more than once.
        _items.value = ovenTimezones.map {
            val id = it.first.getName() + it.first.getOffset() + ":" + it.second
            TimeZoneListItemViewModel(
                color.value!!,
                keyword,
                it.first,
                it.second,
                its[id] != null && its[id]!! > 1,
                itemCallback
            )
        }
    }

    private fun update(keyword: String) {
        if (keyword.isEmpty()) {
            // Cancels any pending search, so its late result cannot replace the history list.
            disposable.safeDispose()
            updateItems(keyword, histories)
        } else {
            disposable.safeDispose()
            // Results are sorted by zone name and passed through the RxSchedulers transformer
            // before updateItems publishes them.
            disposable = ovenTimeZoneRepository
                .find(keyword)
                .map { pairs: List<Pair<TimeZoneEntry, String>> ->
                    pairs.sortedWith(compareBy { it.first.getName() })
                }
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe { ovenTimezones: List<Pair<TimeZoneEntry, String>> ->
                    updateItems(
                        keyword,
                        ovenTimezones
                    )
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable.safeDispose()
        disposable = null
    }

    fun onInputTextChanged(text: CharSequence) {
        // Only text that stays unchanged for 400 ms and differs from the last emitted value
        // reaches update.
        inputStream.onNext(text.toString())
    }

}
