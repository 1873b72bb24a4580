/*
 * Holds the state for the calendar picker. It builds calendarItems by loading every calendar
 * together with its users, and exposes LiveData that the layout and fragment observe. The init
 * block starts the load and links buttonTextColor to buttonEnabled. The fragment's call to init
 * then supplies the event id, color and cover flag. Clearing the view model disposes the pending
 * load.
 */
package works.jubilee.timetree.ui.publiceventscheduled

import androidx.annotation.ColorRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import repository.CalendarUserRepository
import works.jubilee.timetree.R
import works.jubilee.timetree.repository.calendar.CalendarRepository
import javax.inject.Inject

class PublicEventScheduledViewModel @Inject constructor(
    calendarRepository: CalendarRepository,
    calendarUserRepository: CalendarUserRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * A plain list, not LiveData: items are appended as they arrive, so a reader may see only some
     * of the calendars.
     */
    val calendarItems: MutableList<CalendarListItem> = mutableListOf()

    val id: MutableLiveData<Long> = MutableLiveData()

    val color: MutableLiveData<Int> = MutableLiveData()

    val isCover: MutableLiveData<Boolean> = MutableLiveData(false)

    val isShowScrollShadow: MutableLiveData<Boolean> = MutableLiveData(false)

    val buttonEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    @ColorRes
    val buttonTextColor: MediatorLiveData<Int> = MediatorLiveData()

    init {
        calendarRepository
            .loadAll()
            .flattenAsObservable { it }
            .flatMapSingle { calendar ->
                calendarUserRepository
                    .loadByCalendarId(calendar.id.toLong())
                    .map { modelContainers ->
                        CalendarListItem(calendar, modelContainers)
                    }
            }
            .doOnNext { item ->
                calendarItems += item
            }
            .subscribe({ }, { })
            .addTo(disposables)

        // buttonEnabled starts as false, so once observed the text color resolves to white_a50
        // until it is enabled.
        buttonTextColor.addSource(buttonEnabled) { enabled ->
            buttonTextColor.value = if (enabled) {
                R.color.white
            } else {
                R.color.white_a50
            }
        }
    }

    /**
     * Uses the value setter, so it must run on the main thread.
     */
    fun init(oid: Long, color: Int, isCover: Boolean) {
        id.value = oid
        this.color.value = color
        this.isCover.value = isCover
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscription stops further items from being added after the view model is
        // gone.
        disposables.clear()
    }

    fun setScrollShadow(visible: Boolean) {
        isShowScrollShadow.value = visible
    }
}
