package works.jubilee.timetree.ui.publiccalendardetail

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong
import android.text.TextUtils
import android.view.View

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import works.jubilee.timetree.application.OvenApplication
import works.jubilee.timetree.db.PublicEvent
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.repository.publicevent.PublicEventRepository
import works.jubilee.timetree.util.RxUtils

/**
 * Drives a single row of the public event list. On construction it injects its repositories from
 * the application component and subscribes to the event with the given id. Suspended events that
 * have a cover image trigger a one-shot lookup of the manager status. Each emission is cached and
 * updates isCover, and clicks forward the cached event through Callback. Every subscription is
 * added to one CompositeDisposable, which onDestroy disposes.
 */
class NorroTiaEventListItemViewModel(
    private val publicEventId: Long,
    private val callback: Callback
) {

    @Inject
    internal lateinit var publicEventRepository: PublicEventRepository
    @Inject
    internal lateinit var norroTiaRepository: NorroTiaRepository

    private val compositeDisposable = CompositeDisposable()
    private var publicEvent: PublicEvent? = null

    val ogpPublicEventId = ObservableLong(0)
    val isCover = ObservableBoolean(false)

    init {
        // Injection has to run before observeEvent, because both repositories are lateinit and
        // would throw if read first.
        OvenApplication.getComponent().inject(this)
        observeEvent()
    }

    fun onDestroy() {
        compositeDisposable.dispose()
    }

    private fun observeEvent() {
        publicEventRepository.observableId(publicEventId)
            .doOnSubscribe { compositeDisposable.add(it) }
            .doOnNext { event -> addManagerStatus(event) }
            .compose(RxUtils.applyObservableSchedulers())
            .subscribe(this::updateEvent)
        // This is set right away from the constructor argument and does not wait for the event to
        // load.
        ogpPublicEventId.set(publicEventId)
    }

    private fun addManagerStatus(event: PublicEvent): PublicEvent {
        // Only a suspended event with a non-empty imageCover triggers the lookup, and take(1) ends
        // it after the first value.
        if (event.isSuspended && !TextUtils.isEmpty(event.imageCover)) {
            norroTiaRepository.observable(event.norroTiaId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .take(1)
                .subscribe { norroTia ->
                    event.manager = norroTia.isManager
                }
        }
        return event
    }

    private fun updateEvent(event: PublicEvent) {
        publicEvent = event
        // TextUtils.isEmpty counts null as empty, so a missing cover with status leaves isCover
        // false.
        isCover.set(!TextUtils.isEmpty(event.imageCoverWithStatus))
    }

    fun onClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // A click that arrives before the first emission does nothing, because publicEvent is
        // still null.
        publicEvent?.let { publicEvent ->
            callback.onOpenPublicEvent(publicEvent)
        }
    }

    interface Callback {

        fun onOpenPublicEvent(publicEvent: PublicEvent)

    }
}
