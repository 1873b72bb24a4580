/*
 * A view that shows today's upcoming schedule items for the current calendar, at most four of
 * them. onBind stores the view model, attaches the adapter and calls loadTodayEvents2. That method
 * merges the calendar's event instances with public-event favorites expanded into instances for
 * today, then filters, sorts and trims them before submitting the list. Reloads also come from
 * EventBus events, which are received between attach and detach, and from two merged update
 * streams. Every Rx subscription goes into one CompositeDisposable that is cleared on detach.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import eo.ActivityEvents
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rn.EventsUpdatedEvent
import rn.GeneralUpdateEvent
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.CalendarConstants
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.ViewTodayScheduleBinding
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventMapper
import works.jubilee.timetree.domain.AttendEvent
import works.jubilee.timetree.domain.GetFavoriteItems
import works.jubilee.timetree.domain.GetOvenInstances
import works.jubilee.timetree.model.FavoriteItem
import works.jubilee.timetree.repository.UpdateStreamObserver
import works.jubilee.timetree.repository.norrotia.GetConnectedNorroTiaLabel
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.ui.today.TodayScheduleAdapter.Item
import works.jubilee.timetree.ui.today.TodayScheduleAdapter.Item.OvenEventItem
import works.jubilee.timetree.ui.today.TodayScheduleAdapter.Item.PublicEventItem
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateFormatUtils
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.util.ViewUtils

@AndroidEntryPoint
class TodayScheduleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbstractTodayItemView(context, attrs, defStyleAttr) {
    @Inject
    lateinit var appManager: AppManager
    @Inject
    lateinit var getConnectedNorroTiaLabel: GetConnectedNorroTiaLabel
    @Inject
    lateinit var getFavoriteItems: GetFavoriteItems
    @Inject
    lateinit var norroTiaRepository: NorroTiaRepository
    @Inject
    lateinit var updateStreamObserver: UpdateStreamObserver
    private val binding = DataBindingUtil.inflate<ViewTodayScheduleBinding>(LayoutInflater.from(context), LayoutIds.view_today_schedule, this, true)
    /**
     * Holds the load, attend and update-stream subscriptions; clear() on detach disposes them but
     * leaves the container usable for a later onBind.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from the other subscriptions so a repeated onBind can remove just the previous
     * stream.
     */
    private var updateStreamDisposable: Disposable? = null

    private val adapter = TodayScheduleAdapter()
    /**
     * Set in onBind and read by loadTodayEvents2, attendEvent and the click handlers, so each of
     * these needs onBind to have run first.
     */
    lateinit var viewModel: TodayViewModel

    // Ids of events whose attend request is still running, so further clicks on the same event are ignored until it completes.
    private val attendingEventList = arrayListOf<String>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the unregister in onDetachedFromWindow; both onEvent handlers are delivered
        // on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
        this.viewModel = viewModel

        binding.list.adapter = adapter
        loadTodayEvents2()

        // Each onBind replaces the previous update stream subscription in disposables.
        updateStreamDisposable?.let { disposables.remove(it) }
        // A change on either the favorites stream or the label stream triggers the same full
        // reload.
        updateStreamDisposable = Observable
            .merge(
                updateStreamObserver.favoritesStreamUpdatedObserver,
                updateStreamObserver.norroTiaConnectionLabelStreamObserver,
            )
            .compose(RxSchedulers.applyObservableSchedulers())
            .subscribe {
                loadTodayEvents2()
            }
            .addTo(disposables)

        // The handlers are assigned again on every bind, so they always use the view model passed
        // to the latest onBind.
        adapter.onItemClicked = {
            viewModel.callbacks.onNext(TodayViewModel.Action.OvenInstanceClicked(it))
        }

        adapter.onAttendButtonClicked = {
            attendEvent(it)
        }

        binding.launch.setOnClickListener {
            onLaunchClicked(viewModel)
        }
    }

    private fun onLaunchClicked(viewModel: TodayViewModel) {
        // The Launch action carries the click time in epoch milliseconds.
        viewModel.callbacks.onNext(TodayViewModel.Action.Launch(System.currentTimeMillis()))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: GeneralUpdateEvent) {
        loadTodayEvents2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: EventsUpdatedEvent) {
        e.singleUpdateEvents
        loadTodayEvents2()
    }

    private fun attendEvent(instance: OvenInstance) {
        // Two quick taps on the same event start one request; the second tap returns here while
        // the first is still running.
        if (attendingEventList.contains(instance.ovenEvent.id)) {
            return
        }
        attendingEventList.add(instance.ovenEvent.id)
        viewModel.attendEvent.execute(AttendEvent.Params(instance, ActivityEvents.EventAttendance.Source.Today))
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({
                ToastUtils.show(StringResources.common_message_joined_event)
                attendingEventList.remove(instance.ovenEvent.id)
            }, {
                ToastUtils.showCommonError(it)
                attendingEventList.remove(instance.ovenEvent.id)
            })
            .addTo(disposables)
    }

    private fun loadTodayEvents2() {
        // The current time is converted in the app's time zone before it becomes a date position,
        // so "today" follows that zone rather than the device clock's.
        val today = DateFormatUtils.getDatePosition(
            DateFormatUtils.convertToUTCTime(System.currentTimeMillis(), false, appManager.getDateTimeZone()))

        // Fetches this calendar's event instances for today and wraps each one as an
        // OvenEventItem.
        val eventItems = viewModel.getOvenInstances
            .execute(
                GetOvenInstances.Params(
                    context,
                    3,
                    today,
                    viewModel.getCalendarId(),
                    false,
                    false))
            .map { ovenScheduleItem ->
                OvenEventItem(ovenScheduleItem)
            }

        // The start and end milliseconds of today in the app's time zone are used both to query
        // favorites and to bound the expanded public events.
        val range = CalendarConstants.DateRange(today)
        val startM = range.getMillisOfStart(appManager.getDateTimeZone())
        val endM = range.getMillisOfEnd(appManager.getDateTimeZone())
        val publicEventItem = getFavoriteItems.execute(listOf(viewModel.getCalendarId()), startM, endM)
            .flatMapMaybe { favoriteItem ->
                if (favoriteItem is FavoriteItem.PublicEventFavorite) {
                    getConnectedNorroTiaLabel
                        .execute(viewModel.getCalendarId(), favoriteItem.publicEvent.norroTiaId)
                        .map { label ->
                            val labelColor = ColorUtils.getLabelColor(label)
                            favoriteItem.publicEvent.color = labelColor
                            favoriteItem.publicEvent
                        }
                        .switchIfEmpty(Single.just(favoriteItem.publicEvent.color).map {
                            favoriteItem.publicEvent.color = it
                            favoriteItem.publicEvent
                        })
                        .toMaybe()
                } else {
                    Maybe.empty()
                }
            }
            .flatMapMaybe { publicEvent ->
                norroTiaRepository.observable(publicEvent.norroTiaId)
                    .firstElement()
                    .map {
                        publicEvent to it.iconThumbnail
                    }
            }
            .flatMapIterable {
                // Expands each event and its thumbnail into the instances that fall between startM
                // and endM.
                PublicEventMapper.toInstances(
                    it.first,
                    startM,
                    endM,
                    1,
                    it.second,
                    true)
            }
            .map { PublicEventItem(it) }

        // The filter keeps an item if it ends after now or is all-day. At 11:00, an item that
        // ended at 10:00 is dropped, but an all-day item is always kept.
        Observable.merge(eventItems, publicEventItem)
            .filter {
                it.endAt > System.currentTimeMillis() || it.allDay
            }
            .sorted(Item.Comparator(appManager.getDateTimeZone()))
            .take(LIMIT_SCHEDULE_ITEM_COUNT)
            .toList()
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe { items ->
                binding.title.text = context.getString(
                    works.jubilee.timetree.StringResources.today_schedule_item_header_label,
                    items.size.toString())
                adapter.submitList(items)
                ViewUtils.visibleOrGone(binding.noScheduleText, items.isEmpty())
            }
            .addTo(disposables)
    }

    companion object {
        /**
         * Declared as Long because Observable.take expects a Long count.
         */
        private const val LIMIT_SCHEDULE_ITEM_COUNT: Long = 4
    }
}
