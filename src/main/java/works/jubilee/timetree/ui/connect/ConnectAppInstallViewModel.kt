/*
 * Drives the screen for installing a calendar app into a calendar: it loads the app by its slug,
 * picks a starting calendar and label, and exposes display values as LiveData derived from a few
 * mutable sources. The mutable sources are selectedCalendar, selectedLabel, calendarApp and the
 * two request flags. Every other LiveData is a MediatorLiveData over them, wrapped in
 * distinctUntilChanged. User actions arrive as on…Click or on…Selected calls, and one-off view
 * commands go out through the callbacks subject. All Rx subscriptions share one
 * CompositeDisposable that is disposed when the ViewModel is cleared.
 */
package works.jubilee.timetree.ui.connect

import android.content.Context
import android.net.Uri
import android.text.Spannable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import calendarapp.CalendarApp
import calendarapp.CalendarAppRepository
import app.res.ColorResources as ColorRes
import org.greenrobot.eventbus.EventBus
import events.CalendarIdEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resource.StringRes
import works.jubilee.timetree.constant.CalendarColorHints
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.LogEvent.CalendarAppEvent
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendarappinstallation.CalendarAppInstallationRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.ui.calendarpicker.CalendarPicker
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.core.validators.EmailValidator
import works.jubilee.timetree.util.EventBusUtils

class ConnectAppInstallViewModel @Inject constructor(
        context: Context, savedStateHandle: SavedStateHandle,
        private val calendarRepository: CalendarRepository,
        private val calendarUserRepository: CalendarUserRepository,
        private val labelRepository: LabelRepository,
        calendarAppRepository: CalendarAppRepository,
        private val eventLogger: EventLogger,
        private val calendarAppInstallationRepository: CalendarAppInstallationRepository) : ViewModel() {
    /**
     * Opaque value from the saved state, which may be null; it is passed unchanged to the
     * installation request.
     */
    private val state = savedStateHandle.get<String>(EXTRA_STATE)
    /**
     * One-shot commands for the view; as a PublishSubject it drops anything emitted before the
     * view subscribes.
     */
    val callbacks = PublishSubject.create<Callback>()
    val selectedCalendar = MutableLiveData<OvenCalendar>()
    val selectedCalendarUsers = MutableLiveData<List<CalendarUser>>()
    /**
     * True when the selected calendar has id -1. onCalendarSelected reads this value
     * synchronously, and mediator sources only propagate while the LiveData is observed, so the
     * view must observe it.
     */
    val newCalendarSelected: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(selectedCalendar) {
            value = selectedCalendar.value!!.id == -1L
        }
    }.distinctUntilChanged()
    val calendarApp = MutableLiveData<CalendarApp>()
    /**
     * Formats the authorize text with the app name, then highlights it in the primary text colour;
     * it is recomputed on every calendarApp change.
     */
    val authorizeDescription: LiveData<Spannable> = MediatorLiveData<Spannable>().apply {
        addSource(calendarApp) {
            val str = context.getString(StringRes.connect_authorize_description, calendarApp.value!!.name)
            value = EmailValidator.parseIOSHighlightText(str, ContextCompat.getColor(context, ColorRes.text_primary), true)
        }
    }.distinctUntilChanged()
    /**
     * Scope list text, rebuilt from calendarApp.scopes whenever the app changes.
     */
    val scopesText: LiveData<Spannable> = MediatorLiveData<Spannable>().apply {
        addSource(calendarApp) {
            value = ScopesTextFormatter.createScopesText(context, calendarApp.value!!.scopes)
        }
    }.distinctUntilChanged()
    /**
     * Starts as "install" and is recomputed when either the calendar or the app changes. For
     * example, with installedCalendarIds [5, 9], selecting calendar 9 gives reinstall and calendar
     * 7 gives install. No selection makes contains(null) false, which gives install.
     */
    val installButtonText: LiveData<Int> = MediatorLiveData<Int>().apply {
        value = StringRes.connect_install
        addSource(selectedCalendar) { value = if (calendarApp.value!!.installedCalendarIds.contains(selectedCalendar.value?.id)) StringRes.connect_reinstall else StringRes.connect_install }
        addSource(calendarApp) { value = if (calendarApp.value!!.installedCalendarIds.contains(selectedCalendar.value?.id)) StringRes.connect_reinstall else StringRes.connect_install }
    }.distinctUntilChanged()
    val selectedLabel = MutableLiveData<Label>()
    val selectedLabelColor: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(selectedLabel) { value = ColorUtils.getLabelColor(selectedLabel.value!!) }
    }.distinctUntilChanged()
    /**
     * A null or empty label name falls back to the calendar colour hint string; the default
     * new-calendar label has name "" and so shows the hint.
     */
    val selectedLabelName: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(selectedLabel) {
            val label = selectedLabel.value!!
            val str = label.name
            value = if (str != null && !str.isEmpty()) label.name else context.getString(CalendarColorHints.getHintResourceId(label))
        }
    }.distinctUntilChanged()
    /**
     * Dims the label row to half opacity while a new calendar is selected.
     */
    val selectedLabelAlpha: LiveData<Float> = MediatorLiveData<Float>().apply {
        addSource(newCalendarSelected) { value = if (newCalendarSelected.value!!) 0.5f else 1.0f }
    }.distinctUntilChanged()
    val installRequesting = MutableLiveData<Boolean>(false)
    val cancelRequesting = MutableLiveData<Boolean>(false)
    /**
     * True while either request is running, e.g. install true and cancel false gives true. Both
     * flags start at false, so the !! reads hold.
     */
    val requesting: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(installRequesting) {
            value = installRequesting.value!! || cancelRequesting.value!!
        }
        addSource(cancelRequesting) {
            value = installRequesting.value!! || cancelRequesting.value!!
        }
    }.distinctUntilChanged()
    private val disposables = CompositeDisposable()

    init {
        // Slug and calendar id are mandatory; the id is read as Number so either an Int or a Long
        // extra works.
        val slug = requireNotNull(savedStateHandle.get<String>(EXTRA_SLUG))
        val initialSelectedCalendarId = requireNotNull(savedStateHandle.get<Number>(EXTRA_CALENDAR_ID)).toLong()
        // The app is posted first so app-dependent texts can render, then the initial calendar is
        // loaded and routed through onCalendarSelected; any failure in the chain becomes an error
        // toast.
        calendarAppRepository.load(slug)
                .doOnSuccess { calendarApp.postValue(it) }
                .flatMap { loadInitialCalendar(initialSelectedCalendarId) }
                .safeSubscribeWith(disposables, onError = { callbacks.onNext(Callback.ShowErrorToast(it)) }) { onCalendarSelected(it) }
    }

    // -20 selects the first calendar, or a new calendar when there are none
    private fun loadInitialCalendar(initialSelectedCalendarId: Long): Single<OvenCalendar> =
            if (initialSelectedCalendarId == -20L) calendarRepository.loadAll().map { list: List<OvenCalendar> -> if (list.isEmpty()) CalendarPicker.NEW_CALENDAR else list[0] } else {
                // Any other id is loaded directly, so an id that does not resolve surfaces as the
                // error toast in init.
                calendarRepository.load(initialSelectedCalendarId)
            }

    /**
     * A new calendar gets the fixed default label and skips loading members and labels. For an
     * existing calendar, members and labels load independently, and the first label of the list
     * becomes the selection, so that list must be non-empty.
     */
    fun onCalendarSelected(selectedCalendar: OvenCalendar) {
        this.selectedCalendar.value = selectedCalendar
        if (requireNotNull(newCalendarSelected.value)) {
            selectedLabel.value = NEW_CALENDAR_DEFAULT_LABEL
            return
        }
        calendarUserRepository.loadByCalendarId(selectedCalendar.id)
                .safeSubscribeWith(disposables, onSuccess = { if (this.selectedCalendar.value?.id == selectedCalendar.id) selectedCalendarUsers.value = it })
        labelRepository.loadByCalendarId(selectedCalendar.id)
                .safeSubscribeWith(disposables, onSuccess = { if (this.selectedCalendar.value?.id == selectedCalendar.id) selectedLabel.value = it[0] })
    }

    fun onCancelClick() {
        callbacks.onNext(Callback.CancelClick)
    }

    /**
     * Disposes every subscription made here, including in-flight install and load requests.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Needs the app, calendar, label and new-calendar flag to be set. If the response carries a
     * calendar, it is stored locally and a CalendarIdEvent is posted on the main thread before the
     * result continues. installRequesting is set on subscribe and cleared on both success and
     * error.
     */
    fun onInstallClick() {
        calendarAppInstallationRepository.post(requireNotNull(calendarApp.value).slug, requireNotNull(selectedCalendar.value).id,
                requireNotNull(selectedLabel.value).id, requireNotNull(calendarApp.value).scopes, state,
                requireNotNull(newCalendarSelected.value))
                .flatMap { result ->
                    result.calendar?.let { calendar ->
                        calendarRepository.upsertToDB(calendar).doOnSuccess { EventBusUtils.postMain(EventBus.getDefault(), CalendarIdEvent(calendar.id)) }
                                .map { result }
                    } ?: Single.just(result)
                }
                .doOnSubscribe { installRequesting.postValue(true) }
                .doOnEvent { _, _ -> installRequesting.postValue(false) }
                .safeSubscribeWith(disposables, onError = { callbacks.onNext(Callback.ShowErrorToast(it)) }) { result ->
                    when {
                        // Precedence: a setup URL wins over a returned calendar, which wins over
                        // the installation's calendar id.
                        result.setupUrl != null -> {
                            callbacks.onNext(Callback.OpenBrowser(result.setupUrl))
                        }
                        result.calendar != null -> {
                            callbacks.onNext(Callback.OpenCalendar(result.calendar.id))
                        }
                        else -> {
                            callbacks.onNext(Callback.StartConnectedServiceActivity(result.calendarAppInstallation.calendarId))
                        }
                    }
                    // Logged only after a successful response, whichever branch was taken.
                    eventLogger.logEvent(CalendarAppEvent(CalendarAppEvent.Source.CalendarApps))
                }
    }

    fun onLabelSelected(selectedLabel: Label) {
        this.selectedLabel.value = selectedLabel
    }

    fun onSelectCalendarClick() {
        // Hands the current calendar to the picker so it can mark it; requires that a calendar is
        // already selected.
        callbacks.onNext(Callback.ShowCalendarPicker(requireNotNull(selectedCalendar.value)))
    }

    fun onSelectLabelClick() {
        // Requires a selected label, which is set once the initial labels load or the default
        // label is assigned.
        callbacks.onNext(Callback.ShowLabelPicker(requireNotNull(selectedLabel.value)))
    }

    /**
     * Commands the view performs in response to user actions or request results; the ViewModel
     * holds no reference to the view.
     */
    sealed class Callback {
        object CancelClick : ConnectAppInstallViewModel.Callback()

        data class OpenBrowser(val url: Uri) : ConnectAppInstallViewModel.Callback()

        data class OpenCalendar(val calendarId: Long) : ConnectAppInstallViewModel.Callback()

        data class ShowErrorToast(val error: Throwable) : ConnectAppInstallViewModel.Callback()

        data class ShowLabelPicker(val selectedLabel: Label) : ConnectAppInstallViewModel.Callback()

        data class ShowCalendarPicker(val selectedCalendar: OvenCalendar) : ConnectAppInstallViewModel.Callback()

        data class StartConnectedServiceActivity(val calendarId: Long) : ConnectAppInstallViewModel.Callback()

    }

    companion object {
        /**
         * Label used whenever a new calendar is selected: id 1 with an empty name, so its
         * displayed name comes from the colour hint.
         */
        val NEW_CALENDAR_DEFAULT_LABEL: Label = Label("").apply { id = 1L; color = 3067015 }

        /**
         * SavedStateHandle keys read in the constructor and init; slug and calendar id must be
         * present.
         */
        const val EXTRA_SLUG = "slug"
        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_STATE = "state"
    }

}
