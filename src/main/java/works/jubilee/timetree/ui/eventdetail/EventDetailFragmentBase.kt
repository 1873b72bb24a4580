/*
 * Shows one occurrence of a calendar event, keeps it current from event-bus messages, and runs the
 * edit, copy, delete, share and map actions behind its toolbar menu. onCreate reads the occurrence
 * from the arguments, onCreateView inflates a data-binding layout only when layoutResId is
 * nonzero, and onViewCreated binds the shared title, time and preview views, draws them and
 * registers the child-fragment result listeners. Menu choices open dialogs whose results come back
 * through those listeners, which set editMode or deleteMode before calling openEditScreen or
 * deleteEventByMode. The event and instance fields are the shared state: the subscriber methods
 * replace them and redraw through updateViews, and deleteMode survives recreation through saved
 * state while editMode does not.
 */
package works.jubilee.timetree.ui.eventdetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTimeZone

import timber.log.Timber

import app.account.events.AccountEvent
import app.oven.CalendarEventRef
import app.oven.CalendarRef
import app.oven.EventBatch
import app.oven.RecurringEvent

import ui.presenter.Presenter

import app.resource.IdRes
import app.resources4.StringResources

import works.jubilee.timetree.StringIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.application.DeviceNetworkHelper
import works.jubilee.timetree.obvero.ui.CalendarMemberActions
import works.jubilee.timetree.obvero.ui.MemberProfileBottomSheet
import works.jubilee.timetree.constant.EventKind
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.coroutines.withViewLifecycleOwner
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.navigation.MapChooserNavigation
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.availableTimeZone
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.setRecurrencesEXDateRecreate
import works.jubilee.timetree.db.setRecurrencesUntilBefore
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.db.deleteChildEvent
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.OpenEventDetailUseCase
import works.jubilee.timetree.domain.event.LoadEventUseCase
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.analytics.logEventDelete
import works.jubilee.timetree.model.ImportableCalendarRepository
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.model.OvenEventManager
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.label.LabelRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.ui.common.MapChooserPresenter
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventedit.EditEventActivity
import works.jubilee.timetree.ui.event.EventCalendarPage
import works.jubilee.timetree.ui.event.CalendarSelectBottomSheet
import works.jubilee.timetree.ui.eventcreate.CreateEventMultipleCopyDialogFragment
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.ShareIntentHelper
import works.jubilee.timetree.util.RxSchedulers.applyCompletableSchedulers
import works.jubilee.timetree.util.ColorHelper.getLabelColor
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import works.jubilee.timetree.util.setFragmentResultListenerToChild

abstract class EventDetailBaseFragment<T : ViewBinding> : EventCalendarPage {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Assigned only in onCreateView when layoutResId is nonzero; reading it otherwise throws
     * UninitializedPropertyAccessException, which is why constructor-layout screens must override
     * binding.
     */
    private lateinit var dataBinding: T

    /** The data-binding screens get it from [layoutResId]; the view-binding screens override it. */
    protected open val binding: T
        get() = dataBinding

    /**
     * The occurrence on screen; its ovenEvent, startAt and endAt are rewritten by the subscribers
     * so the displayed times follow the stored event, and the CalendarRef handler can replace it
     * outright.
     */
    protected lateinit var instance: OvenInstance

    private lateinit var eventTitle: TextView

    private lateinit var eventAt: EventAtTextView

    private lateinit var eventAtContainer: View

    /**
     * Compared with the event's display title in updateTitleVisibility to hide a title that would
     * repeat the preview's title; only this class can assign it.
     */
    protected var publicEventTitle: String? = null
        private set
    /**
     * Must be true, together with the event being a kept public event, for the preview view to be
     * shown.
     */
    private var isValidPublicEvent: Boolean = false

    /**
     * Bound in onViewCreated from the public_event_ogp id, so it exists only after the view is
     * created.
     */
    lateinit var ogpView: PublicEventOgpView

    /**
     * Disposed in onDestroy; a disposed CompositeDisposable immediately disposes anything added to
     * it later.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The event being shown; replaced by the subscriber handlers, and mutated in place by the
     * delete-after path before it is saved.
     */
    lateinit var event: OvenEvent

    @Inject
    lateinit var getEvent: LoadEventUseCase

    @Inject
    lateinit var updateEvents: EventSyncUseCase

    @Inject
    lateinit var shareUtils: ShareIntentHelper

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var importableCalendarModel: ImportableCalendarRepository

    @Inject
    lateinit var ovenCalendarModel: OvenCalendarModel

    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    lateinit var ovenEventModel: OvenEventManager

    @Inject
    lateinit var labelRepository: LabelRepository2

    @Inject
    lateinit var ovenSyncService: CalendarSyncService

    @Inject
    lateinit var deviceManager: DeviceNetworkHelper

    @Inject
    lateinit var calendarUserModel: CalendarUserModel

    @Inject
    internal lateinit var calendarMemberListHelper: CalendarMemberActions

    @Inject
    internal lateinit var calendarUserToDomainModelMapper: CalendarUserDomainMapper

    /**
     * Provider rather than a value, so each get can return the zone current at that moment.
     */
    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    /**
     * Used for the sync after a delete-all so the work is not tied to this fragment, whose
     * activity is finished right after the delete starts.
     */
    @Inject
    internal lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var eventActionHandler: EventActionViewModel

    @Inject
    internal lateinit var showEventRelatedInfoAiAssistDialog: OpenEventDetailUseCase

    /**
     * True for every local event, and for other events only when the caller set
     * EXTRA_SHOW_EVENT_CALENDAR.
     */
    private var isShowEventCalendar: Boolean = false

    /**
     * Null when the caller passed no search filter; passed through unchanged to the create, copy
     * and multiple-copy screens.
     */
    private var searchParameters: EventFilter? = null
    private var searchLogMethod: String? = null
    /**
     * True only when the calendar has two or more users, e.g. 2 users gives true and 1 gives
     * false.
     */
    private var isMultiUsersCalendar: Boolean = false

    private var loadingDialog: MessageDialogFragment? = null

    /**
     * Adding the presenter forces the lazy map presenter to be built here, which calls
     * requireActivity and so needs the fragment attached.
     */
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        presenters.add(mapIntentChooserPresenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an occurrence the screen cannot work, so the activity is closed and returning
        // skips the remaining setup for a screen that is already closing.
        instance = BundleCompat.getParcelable(requireArguments(), EXTRA_INSTANCE, OvenInstance::class.java) ?: run { requireActivity().finish(); return }
        searchParameters = BundleCompat.getParcelable(requireArguments(), EXTRA_SEARCH_EVENT_PARAMETERS, EventFilter::class.java)
        searchLogMethod = requireArguments().getString(EXTRA_SEARCH_LOG_METHOD)
        event = instance.ovenEvent
        // Local events always show their calendar regardless of the argument.
        isShowEventCalendar = event.isLocalEvent() || requireArguments().getBoolean(EXTRA_SHOW_EVENT_CALENDAR, false)

        // Only deleteMode is restored; on first creation it keeps its default of DELETE_MODE_ALL.
        if (savedInstanceState != null) {
            deleteMode = savedInstanceState.getInt(STATE_DELETE_MODE, DELETE_MODE_ALL)
        }

        // calendarId comes from the base page's arguments, stored by putCalendarIdExtra.
        isMultiUsersCalendar = calendarUserModel.countUsers(calendarId) > 1
    }

    /** A data-binding layout to inflate; 0 for a screen that gives its layout to the constructor. */
    protected open val layoutResId: Int
        get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Zero defers to the superclass, which inflates the layout given to the constructor.
        if (layoutResId == 0) return super.onCreateView(inflater, container, savedInstanceState)
        // The cast to T is erased, so a T that is not the binding class generated for layoutResId
        // does not fail here but with a ClassCastException at the first typed use of binding.
        @Suppress("UNCHECKED_CAST")
        dataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, container, false) as T
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws when an id is absent, so every subclass layout must contain
        // event_title, event_at, event_at_container and public_event_ogp.
        eventTitle = ViewCompat.requireViewById(view, ViewIds.event_title)
        eventAt = ViewCompat.requireViewById(view, ViewIds.event_at)
        eventAtContainer = ViewCompat.requireViewById(view, ViewIds.event_at_container)
        ogpView = ViewCompat.requireViewById(view, ViewIds.public_event_ogp)

        // Must run after the four views above are bound, since updateViews writes to all of them.
        updateViews()

        // The collector is tied to the view lifecycle, so it is restarted each time the view is
        // recreated and stops when the view is destroyed.
        withViewLifecycleOwner(EventActionCollector(this))

        // Receives the calendar chosen in the sheet opened by showCopyCalendarDialog and opens the
        // create screen pre-filled as a copy of this occurrence.
        setFragmentResultListenerToChild(REQUEST_KEY_SELECT_COPY_CALENDAR) { _: String, bundle: Bundle ->
            val isPersonal = bundle.getBoolean("calendar_type", false)
            // Defaults to -1 when the sheet sent no selection; for a personal calendar it is still
            // passed on as the label id.
            val labelId = bundle.getLong("selected", -1L)

            // Personal calendars are addressed by a fixed id
            val calendarId = if (isPersonal) {
                -10L
            } else {
                labelId
            }

            // Only a personal copy carries a color, falling back to the label color for null; a
            // shared calendar gets 0, e.g. a shared pick of 42 gives calendarId 42, color 0,
            // labelId 42.
            val calendarColor = if (isPersonal) {
                bundle.getInt("calendar_color", getLabelColor(null))
            } else {
                0
            }

            val intent = CreateEventActivity.newIntentWithCopy(
                requireContext(),
                calendarId,
                calendarColor,
                labelId,
                instance,
                searchParameters,
                searchLogMethod,
                AnalyticsEvent.EventCreateOk.EventCreateMethod.Copy,
                AnalyticsEvent.EventCreateOk.EventReferer.Other
            )
            startActivity(intent)
        }

        // Result of the recurring-edit menu from startEditFlow; editMode is set before
        // openEditScreen because that method branches on it, and an unknown or missing id (default
        // 0) does nothing.
        setFragmentResultListenerToChild(REQUEST_KEY_SELECT_EDIT_MENU) { _: String, bundle: Bundle ->
            when (bundle.getInt("menu", 0)) {
                ViewIds.edit_a_instance -> {
                    editMode = EDIT_MODE_ONE
                    openEditScreen()
                }
                ViewIds.edit_all_instances -> {
                    editMode = EDIT_MODE_ALL
                    openEditScreen()
                }
                ViewIds.edit_after_instances -> {
                    editMode = EDIT_MODE_AFTER
                    openEditScreen()
                }
            }
        }

        // Result of the recurring-delete menu from showDeleteMenu; the mode is set first and the
        // delete runs at once without the confirm dialog used for single events, and an unknown id
        // does nothing.
        setFragmentResultListenerToChild(REQUEST_KEY_SELECT_DELETE_MENU) { _: String, bundle: Bundle ->
            when (bundle.getInt("menu", 0)) {
                ViewIds.delete_all_instances -> {
                    deleteMode = DELETE_MODE_ALL
                    deleteEventByMode()
                }
                ViewIds.delete_a_instance -> {
                    deleteMode = DELETE_MODE_ONE
                    deleteEventByMode()
                }
                ViewIds.delete_after_instances -> {
                    deleteMode = DELETE_MODE_AFTER
                    deleteEventByMode()
                }
            }
        }

        // Opens the profile sheet for a user picked in the attendee list; a missing user parcel or
        // a null mapping silently drops the result.
        setFragmentResultListenerToChild(REQUEST_KEY_ATTENDEE_LIST_DIALOG) { _: String, bundle: Bundle ->
            val calendarUser = BundleCompat.getParcelable(bundle, "event_user", CalendarUser::class.java) ?: return@setFragmentResultListenerToChild
            val calendarUserModel = calendarUserToDomainModelMapper(calendarUser) ?: return@setFragmentResultListenerToChild

            // Dismissing the sheet reopens the attendee list, so closing a profile returns the
            // user to the list they came from.
            createBottomSheetWithComposeContent(
                requireContext(),
                onDismiss = {
                    showAttendeeDialog()
                }
            ) {
                MemberProfileBottomSheet(
                    calendarUserModel,
                    localUserRepository.isUserIdEqual(calendarUserModel.id),
                    {
                        calendarMemberListHelper.editProfile(requireContext(), calendarUserModel)
                    }
                )
            }.show()
        }

        // Same as the attendee flow but for the liked-users list, which is reopened when the
        // profile sheet closes.
        setFragmentResultListenerToChild(REQUEST_KEY_LIKED_USERS_LIST_DIALOG) { _: String, bundle: Bundle ->
            val calendarUser = BundleCompat.getParcelable(bundle, "event_user", CalendarUser::class.java) ?: return@setFragmentResultListenerToChild
            val calendarUserModel = calendarUserToDomainModelMapper(calendarUser) ?: return@setFragmentResultListenerToChild

            createBottomSheetWithComposeContent(
                requireContext(),
                onDismiss = {
                    showLikedUsersDialog()
                }
            ) {
                MemberProfileBottomSheet(
                    calendarUserModel,
                    localUserRepository.isUserIdEqual(calendarUserModel.id),
                    {
                        calendarMemberListHelper.editProfile(requireContext(), calendarUserModel)
                    }
                )
            }.show()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Applies a batch update only when it contains this event's id; remote events are redrawn only
     * when updatedAt changed, while local events are redrawn on every matching update.
     */
    @Subscribe
    open fun onEvent(events: EventBatch) {
        val updateEvent = events.updateEvents.firstOrNull { it.id == event.id } ?: return
        if (updateEvent.updatedAt != event.updatedAt || event.isLocalEvent()) {
            // The occurrence's times are copied from the updated event so the displayed start and
            // end follow the change.
            instance.ovenEvent = updateEvent
            instance.startAt = updateEvent.startAt
            instance.endAt = updateEvent.endAt
            event = updateEvent
            updateViews()
        }
    }

    /**
     * editMode is not saved, so after recreation it returns to EDIT_MODE_ALL.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_DELETE_MODE, deleteMode)
    }

    /**
     * Rebuilds the toolbar menu from scratch on each call; a null menu does nothing. The order
     * values fix the item positions as edit 0, copy 1, multiple copy 2, delete 3, share 4 whatever
     * the add order.
     */
    fun populateEditMenuDialog(toolbar: Toolbar, menu: Menu?) {
        if (menu == null) {
            return
        }
        menu.clear()
        // Local events get edit and delete only when their device calendar loads and is writable;
        // copy and share are always offered.
        if (event.isLocalEvent()) {
            val localCalendar = importableCalendarModel.load(event.localCalendarId)
            if (localCalendar != null && localCalendar.isWritable) {
                menu.add(Menu.NONE, IdRes.event_menu_edit, 0, StringResources.edit_event)
                menu.add(Menu.NONE, IdRes.event_menu_delete, 3, StringResources.delete_event)
            }
            menu.add(Menu.NONE, IdRes.event_menu_copy, 1, StringResources.copy_event)
            // Multiple copy is offered only for an event that is not kept, has no recurrence and
            // is not a birthday.
            if (!event.isKeep && !event.hasRecurrences() && !event.isBirthday) {
                menu.add(Menu.NONE, IdRes.event_menu_multiple_copy, 2, StringResources.event_create_finish_menu_multiple_copy)
            }
            menu.add(Menu.NONE, IdRes.event_menu_share, 4, StringResources.common_menu_share)
        } else {
            // requireNotNull throws IllegalArgumentException for a remote event whose type is
            // null; types outside the listed ones get only copy, multiple copy and share.
            when (requireNotNull(event.type)) {
                EventKind.DEFAULT, EventKind.PUBLIC_EVENT -> {
                    menu.add(Menu.NONE, IdRes.event_menu_edit, 0, StringResources.edit_event)
                    menu.add(Menu.NONE, IdRes.event_menu_delete, 3, StringResources.delete_event)
                }
                EventKind.BIRTHDAY_PARENT -> {
                    menu.add(Menu.NONE, IdRes.event_menu_about_birthday, 0, StringResources.event_menu_about_birthday)
                }
                EventKind.BIRTHDAY_CHILD -> {
                    menu.add(Menu.NONE, IdRes.event_menu_delete, 3, StringResources.delete_event)
                }
                else -> {
                    // do nothing.
                }
            }
            menu.add(Menu.NONE, IdRes.event_menu_copy, 1, StringResources.copy_event)
            if (!event.isKeep && !event.hasRecurrences() && !event.isBirthday) {
                menu.add(Menu.NONE, IdRes.event_menu_multiple_copy, 2, StringResources.event_create_finish_menu_multiple_copy)
            }
            menu.add(Menu.NONE, IdRes.event_menu_share, 4, StringResources.common_menu_share)
        }

        // Each call replaces the previous click listener, matching the freshly rebuilt items.
        toolbar.setOnMenuItemClickListener {
            when {
                it.itemId == IdRes.event_menu_share -> {
                    shareEvent(instance)
                }
                it.itemId == IdRes.event_menu_edit -> {
                    startEditFlow()
                }
                it.itemId == IdRes.event_menu_copy -> {
                    showCopyCalendarDialog()
                }
                it.itemId == IdRes.event_menu_delete -> {
                    showDeleteMenu()
                }
                it.itemId == IdRes.event_menu_multiple_copy -> {
                    CreateEventMultipleCopyDialogFragment.newInstance(event, searchParameters)
                        .show(parentFragmentManager, "event_create_multiple_copy")
                }
                it.itemId == IdRes.event_menu_about_birthday -> {
                    openAboutBirthdayHelp()
                }
            }
            // Returns false for every item, including handled ones, so the click is reported as
            // not consumed.
            false
        }
    }

    /**
     * The picked calendar returns through the REQUEST_KEY_SELECT_COPY_CALENDAR listener registered
     * in onViewCreated; the sheet is shown with that same key as its tag.
     */
    private fun showCopyCalendarDialog() {
        val args = CalendarSelectBottomSheet.newInstance(
            REQUEST_KEY_SELECT_COPY_CALENDAR,
            event.isLocalEvent(),
            false,
            true
        )

        args.show(childFragmentManager, REQUEST_KEY_SELECT_COPY_CALENDAR)
    }

    /**
     * The help page is picked by the language code of the app's current locale.
     */
    private fun openAboutBirthdayHelp() {
        val context = requireContext()
        launchChromeCustomTabs(context, ApiUrls.getAboutBirthdayEventHelpURI(localeManager.currentLocale.language))
    }

    /**
     * Chooses how editing starts: kept events and non-recurring events go straight to
     * openEditScreen with the current editMode (EDIT_MODE_ALL unless a menu choice changed it),
     * birthday children only log, and recurring events first ask which occurrences to edit.
     */
    private fun startEditFlow() {
        if (instance.ovenEvent.isKeep) {
            openEditScreen()
        } else if (instance.ovenEvent.type == EventKind.BIRTHDAY_CHILD) {
            // 誕生日子の場合はボタンが非表示になる
            Timber.e("誕生日子の場合はボタンが非表示になる")
        } else if (instance.ovenEvent.hasRecurrences()) {
            // The prompt text depends on whether this occurrence is the first or last date of the
            // series, where a range option would not apply; the answer arrives at the edit-menu
            // listener.
            val ja = event.recurrencesJSONArray
            val stringId = if (RecurrenceUtils.isFirstOrLastDate(ja, event.startAt, event.availableTimeZone, instance.startAt)) {
                StringIds.event_detail_instance
            } else {
                StringIds.event_detail_instance_with_range
            }
            MenuDialogFragment.newInstance(
                REQUEST_KEY_SELECT_EDIT_MENU,
                requireActivity(),
                stringId
            ).show(childFragmentManager, REQUEST_KEY_SELECT_EDIT_MENU)
        } else {
            openEditScreen()
        }
    }

    /**
     * The confirm message depends on the calendar's member count, e.g. 1 gives the personal
     * message and 3 the group message; confirming calls deleteEventByMode with the current
     * deleteMode.
     */
    private fun showDeleteConfirmDialog() {
        val memberCount = calendarUserModel.getCount(event.calendarId)
        val message = if (memberCount <= 1) {
            getString(StringResources.delete_event_confirm)
        } else {
            getString(StringResources.delete_event_group_confirm)
        }

        val context = requireContext()

        context.showConfirmDestructiveDialog(
            message,
            title = getString(StringResources.delete_event),
            positiveCallback = { deleteEventByMode() }
        )
    }

    /**
     * Starts the delete for the current deleteMode, closes the screen and logs it; each when
     * branch starts its own request and yields the period value reported to analytics.
     */
    protected fun deleteEventByMode() {
        val mode = when (deleteMode) {
            DELETE_MODE_ONE -> {
                // Deleting one occurrence builds, from the event and this occurrence's start, the
                // event to remove rather than removing the whole series.
                val updateEvent = event.deleteChildEvent(instance.startAt)
                updateEvents.execute(
                    EventSyncUseCase.DeleteEventParams(
                        listOf(updateEvent),
                        true,
                        true,
                        true
                    )
                )
                    .compose(applyCompletableSchedulers())
                    .subscribe()

                AnalyticsEvent.EventDelete.DeletePeriod.Only
            }
            DELETE_MODE_AFTER -> {
                // Deleting this and later occurrences ends the series before this occurrence's
                // start and recreates its exception dates, then saves the trimmed event as an
                // update instead of a delete.
                event.setRecurrencesUntilBefore(instance.startAt)
                event.setRecurrencesEXDateRecreate()
                updateEvents.execute(
                    EventSyncUseCase.UpdateEventParams(
                        listOf(event),
                        true,
                        true,
                        false,
                        true
                    )
                )
                    .compose(applyCompletableSchedulers())
                    .subscribe()

                AnalyticsEvent.EventDelete.DeletePeriod.After
            }
            DELETE_MODE_ALL -> {
                updateEvents.execute(
                    EventSyncUseCase.DeleteEventParams(
                        listOf(event),
                        false,
                        true,
                        true
                    )
                )
                    .compose(applyCompletableSchedulers())
                    .subscribe {
                        // After a delete-all completes, the calendar is synced unless a special
                        // calendar is selected.
                        if (!isSpecialCalendarSelected) {
                            applicationScope.launch {
                                ovenSyncService.syncEvent(event.calendarId)
                            }
                        }
                    }

                // A recurring series deleted in full is logged as All, a one-off event as Single.
                if (event.hasRecurrences()) {
                    AnalyticsEvent.EventDelete.DeletePeriod.All
                } else {
                    AnalyticsEvent.EventDelete.DeletePeriod.Single
                }
            }
            else -> {
                AnalyticsEvent.EventDelete.DeletePeriod.Single
            }
        }

        // When offline and the event is not local, the offline error is posted one second later on
        // the main looper, after this activity has been asked to finish, so whatever screen
        // handles that event-bus message shows it.
        if (!deviceManager.isNetworkConnected() && !event.isLocalEvent()) {
            Handler(Looper.getMainLooper()).postDelayed({
                postOfflineErrorEvent()
            }, 1000L)

        }

        // 削除後は画面を閉じる
        requireActivity().finish()

        // Logged after finish is requested; in delete-after mode this is the event already trimmed
        // above.
        eventLogger.logEventDelete(event, mode)
    }

    /**
     * Posted on the default EventBus rather than shown here, because the screen is closing by the
     * time it runs.
     */
    private fun postOfflineErrorEvent() {
        EventBus.getDefault().post(AccountEvent.SHOW_OFFLINE_ERROR_DIALOG)
    }

    /**
     * Replaces the whole arguments bundle, so it must run before anything else is stored in
     * arguments; the calendar id is added afterwards, and search filter and log method are left
     * unset (null in onCreate).
     */
    fun initArguments(calendarId: Long, instance: OvenInstance?, showEventCalendar: Boolean) {
        val args = Bundle()
        args.putParcelable(EXTRA_INSTANCE, instance)
        args.putBoolean(EXTRA_SHOW_EVENT_CALENDAR, showEventCalendar)
        arguments = args
        putCalendarIdExtra(calendarId)
    }

    /**
     * The preview is shown only for a kept public event whose preview is valid, and the plain
     * title is hidden when it equals the preview's title so it does not appear twice.
     */
    protected fun updateTitleVisibility() {
        ogpView.visibility = when {
            event.isKeepPublicEvent && isValidPublicEvent -> View.VISIBLE
            else -> View.GONE
        }
        if (event.isKeepPublicEvent && event.getDisplayTitle() == publicEventTitle) {
            eventTitle.visibility = View.GONE
        } else {
            eventTitle.visibility = View.VISIBLE
        }
    }

    /**
     * The shared message is built from the occurrence passed in, so its dates are that
     * occurrence's rather than the series start.
     */
    fun shareEvent(instance: OvenInstance) {
        shareUtils.shareWithOtherApp(requireContext(), StringResources.event_share_chooser_title,
            shareUtils.getEventShareMessage(requireContext(), instance)
        )
    }

    fun shareEventToFacebookMessenger(instance: OvenInstance) {
        shareUtils.shareWithFacebookMessenger(requireContext(), shareUtils.getEventShareMessage(requireContext(), instance))
    }

    fun shareEventToLine(instance: OvenInstance) {
        shareUtils.shareWithLine(requireContext(), shareUtils.getEventShareMessage(requireContext(), instance))
    }

    /**
     * Profile picks from this list come back through the REQUEST_KEY_ATTENDEE_LIST_DIALOG
     * listener.
     */
    open fun showAttendeeDialog() {
        EventMembersDialogFragment.newInstance(REQUEST_KEY_ATTENDEE_LIST_DIALOG, event)
            .show(childFragmentManager, "attendees")
    }

    /**
     * Kept and non-recurring events go straight to the confirm dialog; recurring events first ask
     * which occurrences to delete, with the prompt chosen by whether this is the first or last
     * date, and the answer arrives at the delete-menu listener.
     */
    fun showDeleteMenu() {
        when {
            instance.ovenEvent.isKeep -> {
                showDeleteConfirmDialog()
            }
            instance.ovenEvent.hasRecurrences() -> {
                val ja = event.recurrencesJSONArray
                val stringId = if (RecurrenceUtils.isFirstOrLastDate(ja, event.startAt, event.availableTimeZone, instance.startAt)) {
                    StringIds.event_detail_instance_delete
                } else {
                    StringIds.event_detail_instance_delete_with_range
                }
                MenuDialogFragment.newInstance(
                    REQUEST_KEY_SELECT_DELETE_MENU,
                    requireActivity(),
                    stringId
                ).show(childFragmentManager, REQUEST_KEY_SELECT_DELETE_MENU)
            }
            else -> {
                showDeleteConfirmDialog()
            }
        }
    }

    /**
     * Lazy because requireActivity needs the fragment attached; initPresenters reads it first.
     */
    private val mapIntentChooserPresenter: MapChooserPresenter by lazy {
        MapChooserPresenter(requireActivity())
    }

    /**
     * Does nothing for an event with no location text; otherwise passes the text with the stored
     * coordinates to the map chooser.
     */
    fun showEventLocation() {
        if (!TextUtils.isEmpty(event.location)) {
            val lat = event.locationLat
            val lng = event.locationLon
            val location = event.location
            mapIntentChooserPresenter.onMapClick(MapChooserNavigation.MapLocation(location, lat, lng))
        }
    }

    /**
     * Profile picks from this list come back through the REQUEST_KEY_LIKED_USERS_LIST_DIALOG
     * listener.
     */
    fun showLikedUsersDialog() {
        MemberListDialogFragment.newInstance(REQUEST_KEY_LIKED_USERS_LIST_DIALOG, event)
            .show(childFragmentManager, REQUEST_KEY_LIKED_USERS_LIST_DIALOG)
    }

    /**
     * Picks the editor from editMode: one occurrence and this-and-later both open the create
     * screen on this occurrence, differing only in the final flag, while the whole series opens
     * the edit screen; an unknown mode returns without starting anything.
     */
    protected fun openEditScreen() {
        val intent = when (editMode) {
            EDIT_MODE_ONE -> {
                CreateEventActivity.newIntent(
                    requireContext(),
                    instance,
                    searchParameters,
                    searchLogMethod,
                    false
                )
            }
            EDIT_MODE_AFTER -> {
                CreateEventActivity.newIntent(
                    requireContext(),
                    instance,
                    searchParameters,
                    searchLogMethod,
                    true
                )
            }
            EDIT_MODE_ALL -> {
                EditEventActivity.newIntent(requireContext(), instance, AnalyticsEvent.EventEditOk.EventEditReferer.Detail)
            }
            else -> {
                return
            }
        }

        startActivity(intent)
    }

    /**
     * Both default to the whole series; menu listeners change them right before they are used.
     */
    private var deleteMode: Int = DELETE_MODE_ALL
    private var editMode: Int = EDIT_MODE_ALL

    /**
     * Redraws the shared views from event and instance: kept events hide the time row, and the
     * title and time take the event's display color before the title visibility is worked out.
     */
    open fun updateViews() {
        if (event.isKeep) {
            eventAtContainer.visibility = View.GONE
        } else {
            eventAtContainer.visibility = View.VISIBLE
        }

        val labelColor = event.getDisplayColor()
        eventTitle.text = instance.getDisplayTitle(requireContext())
        eventTitle.setTextColor(labelColor)

        with(eventAt) {
            setEventAt(instance.getDisplayStartAt(requireContext()), instance.getDisplayEndAt(requireContext()), event.allDay, event.lunar)
            setBaseColor(labelColor)
        }

        updateTitleVisibility()
    }

    /**
     * On a change to this event, reloads it by calendar and id and copies its times into the
     * occurrence before redrawing.
     */
    @Subscribe
    open fun onEvent(event: CalendarEventRef) {
        if (!TextUtils.equals(event.eventId, this.event.id)) {
            return
        }
        getEvent.execute(LoadEventUseCase.LoadEventParams(calendarId, this.event.id))
            .safeSubscribeWith(this) {
                this.event = it
                instance.ovenEvent = it
                instance.startAt = it.startAt
                instance.endAt = it.endAt
                updateViews()
            }
    }

    /**
     * On a change to this calendar, reloads the event by id and applies it only if it exists, has
     * no recurrence and has a different updatedAt; the occurrence is then rebuilt as the event's
     * base instance, which throws if that returns null.
     */
    @Subscribe
    open fun onEvent(event: CalendarRef) {
        if (calendarId != event.calendarId) {
            return
        }
        ovenEventModel.loadSingle(this.event.id)
            .safeSubscribeWith(this) { ovenEvent ->
                if (ovenEvent != null && !ovenEvent.hasRecurrences() && ovenEvent.updatedAt != this.event.updatedAt) {
                    instance = requireNotNull(ovenEvent.toBaseInstance())
                    this.event = ovenEvent
                    updateViews()
                }
            }
    }

    /**
     * For a recurring-series change: a child event is reloaded and its times copied without a
     * redraw, while a recurring parent closes the screen because the occurrence shown may no
     * longer exist.
     */
    @Subscribe
    fun onEvent(recurringEvent: RecurringEvent) {
        if (!TextUtils.equals(recurringEvent.eventId, this.event.id)) {
            return
        }

        if (this.event.isChild) {
            getEvent.execute(LoadEventUseCase.LoadEventParams(calendarId, this.event.id))
                .safeSubscribeWith(this) {
                    this.event = it
                    instance.startAt = it.startAt
                    instance.endAt = it.endAt
                }
        } else if (this.event.hasRecurrences()) {
            requireActivity().finish()
        }
    }

    /**
     * The mode values are stored in saved state, so changing them would misread a restored
     * deleteMode.
     */
    companion object {
        const val EXTRA_INSTANCE = "instance"
        const val EXTRA_SHOW_EVENT_CALENDAR = "show_event_calendar"
        const val EXTRA_SEARCH_EVENT_PARAMETERS = "search_event_parameters"
        const val EXTRA_SEARCH_LOG_METHOD = "search_log_method"

        private const val STATE_DELETE_MODE = "delete_mode"

        private const val REQUEST_KEY_SELECT_COPY_CALENDAR = "calendar_select"
        private const val REQUEST_KEY_SELECT_EDIT_MENU = "select_edit_menu"
        private const val REQUEST_KEY_SELECT_DELETE_MENU = "select_delete_menu"
        private const val REQUEST_KEY_ATTENDEE_LIST_DIALOG = "attendee_list"
        private const val REQUEST_KEY_LIKED_USERS_LIST_DIALOG = "liked_users"

        private const val EDIT_MODE_ALL = 0
        private const val EDIT_MODE_ONE = 1
        private const val EDIT_MODE_AFTER = 2

        private const val DELETE_MODE_ALL = 0
        private const val DELETE_MODE_ONE = 1
        private const val DELETE_MODE_AFTER = 2
    }
}
