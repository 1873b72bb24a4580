/*
 * A view model for a dialog in which the user picks one of their calendars and then favorites or
 * unfavorites a public event for it. At construction it loads every calendar, fetches the public
 * event once per calendar, and checks the local favorite store for an active record. It sorts the
 * results by each calendar's orderBy and pushes one CalendarListLoaded through callbacks. The
 * saved selectedCalendarId drives canFavorite and submitButtonTitle, and onFavoriteClick toggles
 * the favorite for that calendar. The toggle's success is reported only when the update stream
 * echoes the event's item id, so publicEvent must be loaded first.
 */
package works.jubilee.timetree.ui.publiceventdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.resource.StringRes
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.PublicEvent
import works.jubilee.timetree.model.CalendarManager
import works.jubilee.timetree.model.toFavoriteItem
import works.jubilee.timetree.repository.UpdateStreamObserver
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.favorite.FavoriteLocalDataSource
import works.jubilee.timetree.repository.favorite.FavoriteRepository
import works.jubilee.timetree.repository.favorite.FavoriteStatus
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.repository.publicevent.PublicEventRepository

class FavoriteTargetCalendarSelectDialogFragmentViewModel @Inject constructor(
    private val publicEventRepository: PublicEventRepository,
    internal val favoriteRepository: FavoriteRepository,
    private val favoriteLocalDataSource: FavoriteLocalDataSource,
    updateStreamObserver: UpdateStreamObserver,
    calendarRepository: CalendarRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Keys read from SavedStateHandle, so the fragment's arguments must use these names.
     */
    companion object {
        const val EXTRA_PUBLIC_EVENT_ID = "public_event_id"
        const val EXTRA_SELECTED_CALENDAR_ID = "selected_calendar_id"
    }

    /**
     * Events for the fragment; because they travel through a BehaviorSubject, a new subscriber
     * first receives the most recent one again.
     */
    sealed interface Callback {
        data class CalendarListLoaded(
            val calendarList: List<CalendarItem>
        ) : Callback {
            /**
             * isFavoriteTarget is true when the calendar already has an ACTIVE favorite record for
             * this event's item id.
             */
            data class CalendarItem(
                val calendar: OvenCalendar,
                val members: List<CalendarUser>,
                val isFavoriteTarget: Boolean,
            )
        }

        object FavoriteDone : Callback
        data class FavoriteError(val error: Throwable) : Callback
    }

    val callbacks: BehaviorSubject<Callback> = BehaviorSubject.create()

    /**
     * Assigned inside the init load chain; it stays null until the first calendar's lookup
     * finishes, and the title and click logic read it.
     */
    internal var publicEvent: PublicEvent? = null

    val favoriteRequesting = MutableLiveData(false)
    /**
     * Read as Number so that either an Int or a Long argument works; a missing argument throws
     * here, during construction.
     */
    private val publicEventId: Long = savedStateHandle.get<Number>(EXTRA_PUBLIC_EVENT_ID)!!.toLong()

    /**
     * -1L is the default and means no calendar has been chosen yet.
     */
    val selectedCalendarId = savedStateHandle.getLiveData<Long?>(EXTRA_SELECTED_CALENDAR_ID, -1L)

    val canFavorite = MediatorLiveData<Boolean>().apply {
        addSource(selectedCalendarId) {
            // Only the -1 sentinel disables the button: -1 gives false, 5 gives true, and null
            // also gives true.
            value = selectedCalendarId.value == null || selectedCalendarId.value != -1L
        }
    }.distinctUntilChanged()

    val submitButtonTitle = MediatorLiveData<Int>().apply {
        addSource(selectedCalendarId) {
            // takeIf turns the -1 sentinel into null, so "nothing selected" and null both show the
            // favorite title.
            value = when (selectedCalendarId.value.takeIf { it != -1L }) {
                null -> {
                    StringRes.favorite_button_title
                }

                else -> {
                    // Blocks the LiveData callback until the repository answers; it falls back to
                    // false while publicEvent is not loaded. It runs only when the selection
                    // changes, not when the event arrives later.
                    val isFavorite = publicEvent?.let {
                        favoriteRepository.isFavoriteItem(
                            it.toFavoriteItem(),
                            listOf(selectedCalendarId.value!!)
                        ).blockingGet()
                    } ?: false
                    if (isFavorite) {
                        StringRes.unfavorite_button_title
                    } else {
                        StringRes.favorite_button_title
                    }
                }
            }
        }
    }.distinctUntilChanged()

    private val disposables = CompositeDisposable()

    init {
        // Each calendar from loadAll is expanded into its own item and paired with the first
        // emission of the public event.
        calendarRepository.loadAll()
            .flattenAsObservable { it }
            .flatMapSingle { calendar ->
                publicEventRepository
                    .observableId(publicEventId)
                    .firstOrError()
                    .map { publicEvent ->
                        calendar to publicEvent
                    }
            }
            .flatMapSingle { (calendar, publicEvent) ->
                this@FavoriteTargetCalendarSelectDialogFragmentViewModel.publicEvent =
                    publicEvent
                // isEmpty() yields true when no ACTIVE record exists for this calendar and item,
                // so the flag is inverted below.
                favoriteLocalDataSource
                    .select(
                        calendarIds = setOf(calendar.id),
                        status = FavoriteStatus.ACTIVE,
                        itemId = publicEvent.toFavoriteItem().itemId
                    )
                    .isEmpty()
                    .map { hasNoEntity ->
                        val genericUser = CalendarManager.calendarUsers()
                            .loadGenericUser(calendar.id.toLong())
                        // Members come from CalendarManager's generic users for this calendar.
                        Callback.CalendarListLoaded.CalendarItem(
                            calendar = calendar,
                            members = genericUser,
                            isFavoriteTarget = !hasNoEntity
                        )
                    }
            }
            .toSortedList { calendarPublicEventInfo1, calendarPublicEventInfo2 ->
                // orderByの昇順でソート
                calendarPublicEventInfo1.calendar.orderBy - calendarPublicEventInfo2.calendar.orderBy
            }
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ calendarList ->
                callbacks.onNext(
                    Callback.CalendarListLoaded(
                        calendarList
                    )
                )
            }, { })
            .addTo(disposables)

        // Completion of a favorite toggle is detected here, by filtering the shared favorites
        // stream down to this event's item id.
        updateStreamObserver
            .favoritesStreamObserver
            .filter {
                val itemId = this.publicEvent?.toFavoriteItem()?.itemId
                itemId == it.itemId
            }
            .compose(RxSchedulers.applyObservableSchedulers())
            .subscribe {
                // Clears the in-progress flag that onFavoriteClick set when it subscribed.
                favoriteRequesting.value = false
                callbacks.onNext(Callback.FavoriteDone)
            }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the load and the stream subscriptions, along with any toggle still in flight.
        disposables.dispose()
    }

    /**
     * Toggles the favorite: it asks the repository for the current state, then calls the opposite
     * operation.
     */
    fun onFavoriteClick() {
        // Only null stops here; the -1 sentinel passes, so the enabled state from canFavorite is
        // what keeps -1 out.
        val calendarId = selectedCalendarId.value ?: return
        // Does nothing until the init chain has loaded the public event.
        val favoriteItem = publicEvent?.toFavoriteItem() ?: return
        favoriteRepository
            .isFavoriteItem(
                favoriteItem,
                listOf(calendarId)
            )
            .flatMapCompletable { isFavorite ->
                if (isFavorite) {
                    favoriteRepository.unfavoriteItem(
                        favoriteItem,
                        calendarId
                    )
                } else {
                    favoriteRepository.favoriteItem(
                        favoriteItem,
                        calendarId
                    )
                }
            }
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnSubscribe { favoriteRequesting.value = true }
            .doOnError { throwable ->
                favoriteRequesting.value = false
                // Failures clear the flag and are reported; success is signalled by the stream
                // observer in init, not by this subscription.
                callbacks.onNext(Callback.FavoriteError(throwable))
            }
            .subscribe({ }, { })
            .addTo(disposables)
    }
}
