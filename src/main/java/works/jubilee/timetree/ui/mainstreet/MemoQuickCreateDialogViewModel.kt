/*
 * Holds the state of a quick-create dialog that builds one memo-category event and saves it. The
 * view binds to the observable fields, and user actions call addCheckList, addMemo, initAttendees
 * and save, which write through to the shared `event` object. Setting selectedCalendarId loads
 * that calendar's labels and picks a starting label, so the init block must set it before any
 * label lookup runs. save emits Saved or EmptyTitle on `callbacks` and posts bus events for the
 * confirm dialog and the offline error.
 */
package works.jubilee.timetree.ui.mainstreet

import ads.LoadAd
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.res.ThemeColorResources as AttrRes
import events.GlobalMenuEvent
import events.OpenConfirmDialogEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import designsystem.obtainThemeColor
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.application.DeviceManager
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.domain.CreateEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.eventlogger.logEventCreateOk
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.common.ConfirmDialogTracker
import works.jubilee.timetree.util.BundleUtils
import works.jubilee.timetree.util.CalendarDateUtils
import works.jubilee.timetree.util.CallbackValue
import works.jubilee.timetree.util.disposeOnDestroy

/**
 * Each constructor argument is injected, and the calendar id and referer value are read from
 * savedStateHandle under the companion keys.
 */
class MemoQuickCreateDialogViewModel @Inject constructor(
    context: Context,
    private val localUserRepository: LocalUserRepository,
    private val labelRepository: LabelRepository,
    private val appManager: AppManager,
    private val calendarUserModel: CalendarUserModel,
    private val createEvent: CreateEvent,
    private val deviceManager: DeviceManager,
    private val eventLogger: EventLogger,
    mergedCalendarModel: MergedCalendarModel,
    loadAd: LoadAd,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Both lateinit fields are assigned only in the selectedCalendarId lambda, so
     * findInitialLabel, isEdited and restoreSelectedLabel need it to have run first.
     */
    lateinit var labelList: List<Label>
    lateinit var selectedLabel: Label

    sealed class Callback {
        data class OnClickCheckList(
            val items: ArrayList<OvenCheckListItem>
        ) : Callback()

        object Saved : Callback()
        object EmptyTitle : Callback()
    }

    /**
     * The dialog listens here. A failed title check emits EmptyTitle, a finished save emits Saved,
     * and switching to a checklist emits OnClickCheckList.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create()
    // -20 stands for the merged calendar
    val defaultCalendarId: Long = savedStateHandle[EXTRA_CALENDAR_ID] ?: -20L
    /**
     * The `!!` throws during construction if the referer value is missing from the saved state.
     */
    val refererValue = BundleUtils.getEnum(savedStateHandle, EXTRA_REFERER_VALUE, EventLogger2.Param.RefererValue::class.java)!!
    val event = CalendarDateUtils.createInitialEvent(context, defaultCalendarId, System.currentTimeMillis(), false).apply {
        category = 2
        // keeps the new memo at the top even if the request fails
        rowOrder = Int.MIN_VALUE
    }
    /**
     * This converts 150 dp to pixels. With a density of 2.0, the maximum height is 300.
     */
    val maxHeight = ObservableInt((context.resources.displayMetrics.density * 150).toInt())
    private val disposables = CompositeDisposable()
    /**
     * The lambda writes each new title into `event`, so save reads the title from there.
     */
    val title = CallbackValue("") {
        event.title = it
    }
    val memo = CallbackValue("") {
        event.note = it
    }
    val checkList = ObservableArrayList<OvenCheckListItem>()
    var attendees = ObservableArrayList<CalendarUser>()
    val attendeesMenuBg = ObservableField<Int>()
    val attendeesTextColor = ObservableInt()
    val memoEnabled = ObservableBoolean(true)
    val checkListEnabled = ObservableBoolean(false).run {
        // the callback removes itself on the first change
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                this@run.removeOnPropertyChangedCallback(this)
            }
        })
        this
    }
    val labelSelected = ObservableBoolean(false)
    val attendeesSelected = ObservableBoolean(false)
    val calendarMenuShow = ObservableBoolean(isMergedCalendar)
    val calendarSelected = ObservableBoolean(isMergedCalendar)
    val selectedCalendarId = CallbackValue(0L) {
        event.calendarId = it
        // blockingGet blocks the calling thread until the label query returns.
        labelList = labelRepository.loadByCalendarId(it).blockingGet().toMutableList()
        selectedLabel = findInitialLabel(it)
        event.labelId = selectedLabel.id
    }

    /**
     * True when any field differs from its starting state. For example, a blank title and memo
     * with an empty checklist and the initial label still count as edited when the event has no
     * single attending user.
     */
    val isEdited: Boolean
        get() = title.get().isNotEmpty() ||
            memo.get().isNotEmpty() ||
            checkList.isNotEmpty() ||
            findInitialLabel(event.calendarId).id != event.labelId ||
            // attendees changed by user
            event.let {
                !it.isAttended || it.attendeesList.size != 1
            }

    val isMergedCalendar: Boolean
        get() {
            return defaultCalendarId == -20L
        }

    /**
     * The memo is trimmed and then split per line. For example, " a\nb\n" gives the items "a" and
     * "b". An empty memo gives one item with an empty title.
     */
    private fun memoToCheckList() {
        val currentMemo = memo.get().trim()
        val memoList = currentMemo.split("\n")
        memo.set("")

        val items = memoList.map {
            OvenCheckListItem(it, false)
        }
        checkList.clear()
        checkList.addAll(items)
    }

    /**
     * Items with empty titles are dropped, so a checklist made from an empty memo turns back into
     * an empty memo.
     */
    private fun checkListToMemo() {
        val currentMemo = checkList.filter {
            it.title.isNotEmpty()
        }.joinToString("\n") {
            it.title
        }
        checkList.clear()
        memo.set(currentMemo)
    }

    /**
     * The calendar's initial label id is used when it exists in labelList. Otherwise the first
     * label is used, and an empty list throws.
     */
    private fun findInitialLabel(calendarId: Long): Label {
        val initialLabelId = CalendarDateUtils.getInitialLabelId(calendarId)
        return labelList.firstOrNull { it.id == initialLabelId }
            ?: labelList[0]
    }

    private fun postOfflineError() {
        org.greenrobot.eventbus.EventBus.getDefault().post(GlobalMenuEvent.SHOW_OFFLINE_ERROR_DIALOG)
    }

    /**
     * The event comes from the instance argument, and save passes this view model.
     */
    private fun postEventCreated(instance: MemoQuickCreateDialogViewModel) {
        org.greenrobot.eventbus.EventBus.getDefault().post(OpenConfirmDialogEvent(instance.event, false))
    }

    private fun logEventCreated() {
        eventLogger.logEventCreateOk(
            event,
            refererValue,
            EventLogger2.Param.Action.Direct,
            EventLogger2.Param.Channel.Direct
        )
    }

    /**
     * This does nothing when the checklist is already shown. It moves the memo text into checkList
     * and emits the live list for the dialog to open.
     */
    fun addCheckList() {
        if (checkListEnabled.get()) {
            return
        }

        memoToCheckList()

        memoEnabled.set(false)
        checkListEnabled.set(true)

        callbacks.onNext(Callback.OnClickCheckList(checkList))
    }

    /**
     * The reverse switch. It does nothing when the memo is already shown.
     */
    fun addMemo() {
        if (memoEnabled.get()) {
            return
        }

        checkListToMemo()

        memoEnabled.set(true)
        checkListEnabled.set(false)
    }

    /**
     * The attendee list starts empty. When a local user exists, that user is loaded for the
     * selected calendar, added and mirrored into event.attendees. The subscription ends with
     * lifecycleOwner.
     */
    fun initAttendees(context: Context, lifecycleOwner: LifecycleOwner) {
        attendees.clear()

        val user = localUserRepository.user
        if (user != null) {
            calendarUserModel.loadGenericUser(selectedCalendarId.get(), user.id)
                .subscribe { attendee ->
                    attendees.add(attendee)
                    event.attendees = attendees.map { it.id }.toList()
                    updateAttendeesMenuBg(context)
                }.disposeOnDestroy(lifecycleOwner)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Of the subscriptions in this class, only the one made in save is added to disposables.
        disposables.dispose()
    }

    /**
     * An unknown labelId falls back to the first label.
     */
    fun restoreSelectedLabel(labelId: Long) {
        selectedLabel = labelList.firstOrNull { it.id == labelId } ?: labelList[0]
        event.labelId = selectedLabel.id
    }

    /**
     * An empty title stops the save before anything is written or sent.
     */
    fun save() {
        if (title.get().isEmpty()) {
            callbacks.onNext(Callback.EmptyTitle)
            return
        }

        event.attendees = attendees.map { it.id }.toList()
        event.checkListItems = checkList

        // When offline and the event is not local, the error dialog is posted after one second,
        // but the create request below still runs.
        if (!deviceManager.isNetworkConnected && !event.isLocalEvent) {
            Handler(Looper.getMainLooper()).postDelayed(
                { postOfflineError() },
                1000L
            )
        }

        createEvent.execute(
            CreateEvent.Params(
                event,
                null,
                null
            )
        )
            .safeSubscribeWith(disposables) {
                // These run only when createEvent succeeds: the label is remembered per calendar
                // and Saved is emitted.
                appManager.setLastUsedLabelId(event.calendarId, event.labelId)
                callbacks.onNext(Callback.Saved)
            }

        // Registering the id, posting the confirm-dialog event on the main looper and logging all
        // happen right after subscribing, without waiting for the save result.
        ConfirmDialogTracker.addOpenConfirmDialogEventId(event.id)

        Handler(Looper.getMainLooper()).post {
            postEventCreated(this)
        }

        logEventCreated()
    }

    /**
     * A selected menu uses the selected colors first. Otherwise the colors depend on whether any
     * attendees are set.
     */
    fun updateAttendeesMenuBg(context: Context) {
        attendeesMenuBg.set(
            when {
                attendeesSelected.get() -> context.obtainThemeColor(com.google.android.material.R.attr.colorOnSurface)
                attendees.isNotEmpty() -> context.obtainThemeColor(AttrRes.colorSurfaceLighter)
                else -> context.obtainThemeColor(AttrRes.colorSurfaceLighterA30)
            }
        )
        attendeesTextColor.set(
            when {
                attendeesSelected.get() -> context.obtainThemeColor(AttrRes.textColorPrimaryInverse)
                attendees.isEmpty() -> context.obtainThemeColor(AttrRes.textColorTertiary)
                else -> context.obtainThemeColor(AttrRes.textColorPrimary)
            }
        )
    }

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_REFERER_VALUE = "referer_value"
    }

    init {
        // For the merged calendar, the first writable calendar is used, and an empty list throws.
        // Setting the id here also loads the labels.
        selectedCalendarId.set(
            if (isMergedCalendar) {
                mergedCalendarModel.loadWritableOvenCalendars()[0].id
            } else {
                defaultCalendarId
            }
        )

        // The ad request is sent for the chosen calendar. Its subscription is not added to
        // disposables.
        loadAd.execute(
            LoadAd.Request.Calendar(selectedCalendarId.get())
        ).subscribe()
    }
}
