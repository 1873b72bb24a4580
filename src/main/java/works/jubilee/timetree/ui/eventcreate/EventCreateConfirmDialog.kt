/*
 * Shows a bottom-sheet confirmation after an event or memo is saved and routes the user to the
 * next step. `onCreate` restores the event and filter from saved state or arguments.
 * `onViewCreated` then fills the event details and attendees, sets up the ad slot and starts ad
 * loading. Ads stream in through `handleCreationAd`, which picks what the ad view shows;
 * `onResume` and `onPause` open and record a view-log key for that ad. The buttons open edit,
 * multi-copy, copy-to-calendar or create-again screens, and cancelling the sheet may open one of
 * two NPS surveys.
 */
package works.jubilee.timetree.ui.eventcreate

import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import coil3.request.allowHardware
import ads.AdPlacement
import app.analytics.AnalyticsEvent.EventCreateOk
import app.analytics.AnalyticsEvent.EventEditOk
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.calendaruser.badgeType
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.config3.AppEnvironment
import com.wada811.viewbindingktx.viewBinding
import app.res.DimenResources as DimenRes
import app.ad.headline.ZalsaRaManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.Maybe
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.LayoutIds
import org.joda.time.DateTimeZone
import works.jubilee.timetree.attendee.getAllAttendees
import playback.model.AdPlaybackSnapshot
import app.resources4.StringResources
import works.jubilee.timetree.core.ui.display.setBadge
import works.jubilee.timetree.databinding.DialogCreateEventConfirmBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.hasReminders
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.domain.ads.usecase.CreateAdLogUseCase
import works.jubilee.timetree.domain.ads.usecase.RecordAdLogUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.GetEligibleSyveMexNpsUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsDialogFragment
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsReferer
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.eventedit.EditEventActivity
import works.jubilee.timetree.ui.event.SelectCalendarDialogFragment
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsActivity
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.RxSchedulers.applyMaybeSchedulers
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.ColorHelper.getLabelColor
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * The `event` field must be set in `onCreate` before any view or click code runs, because
 * `lateinit` throws if it is read first.
 */
class EventCreateConfirmDialog : CreateEventConfirmDialogFragmentBase(LayoutIds.dialog_create_event_confirm) {
    private val binding: DialogCreateEventConfirmBinding by viewBinding(DialogCreateEventConfirmBinding::bind)

    private lateinit var event: OvenEvent
    private var eventFilter: EventFilter? = null

    /**
     * Holds a view-log key only between the asynchronous preparation in `onResume` and its
     * recording in `onPause`; it is null at all other times.
     */
    private var adsLogKey: String? = null
    /**
     * The ad the view currently shows or reserves; it is kept across view recreation, so
     * `initAdView` can redraw it at once.
     */
    private var displayAd: Ad2? = null

    @Inject
    lateinit var recordAdsLog: RecordAdLogUseCase

    @Inject
    lateinit var prepareAdsLog: CreateAdLogUseCase

    @Inject
    lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    lateinit var adRepository: TimeTreeAdManager

    @Inject
    lateinit var premiumManager: PremiumPreferences

    @Inject
    internal lateinit var loadAd: ZalsaRaManager

    @Inject
    lateinit var environmentConfig: AppEnvironment

    @Inject
    lateinit var localEventRepository: EventRepository

    @Inject
    lateinit var eventRepository: EventRepository2

    @Inject
    lateinit var getUsersFromEventAttendeeList: GetCalendarUsers

    @Inject
    lateinit var getPublicCalenderNpsUseCase: GetEligibleSyveMexNpsUseCase

    @Inject
    lateinit var calendarUserRepository: CalendarUserRepository

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    /**
     * The ad view is re-initialised only when the incoming ad becomes, or already is, the one on
     * display.
     */
    private fun handleCreationAd(ad: Ad2) {
        val isValidAd = updateDisplayAd(ad)
        if (isValidAd) {
            initAdView()
        }
    }

    /**
     * Picks which ad to show and returns whether the given ad is now `displayAd`. A placeholder
     * arriving while nothing is shown is taken and returns true. A valid creation ad arriving
     * after it replaces it and also returns true. A valid ad arriving while a reserved ad is shown
     * is stocked, so the method returns false unless it already equals `displayAd`.
     */
    private fun updateDisplayAd(ad: Ad2): Boolean {
        when {
            Ad2.validPlacementCreation(ad) -> if (displayAd is Ad2.ReservedPlacementAd || binding.adView.isAdInsertTimeExpired) {
                // 予約枠を表示中か、挿入期限が切れていればstockに戻す
                adRepository.stock(AdPlacement.Creation, ad.calendarId)
            } else {
                // Tags the ad with the current view-log key, which may still be null if
                // `onResume`'s coroutine has not finished; `onResume` sets the key on `displayAd`
                // later.
                ad.adLogViewId = adsLogKey
                displayAd = ad
            }

            ad is Ad2.PlaceholderAd -> {
                // 既に広告がセットされているときは置き換えない
                if (displayAd == null) {
                    displayAd = ad
                }
            }

            // Any other ad arriving while a valid creation ad is on screen is ignored, so the
            // valid one stays.
            Ad2.validPlacementCreation(displayAd) -> { /* DO NOTHING */ }

            else -> displayAd = ad
        }

        // Compares with `==`, so an ad equal to the one already shown also counts as displayed.
        return displayAd == ad
    }

    /**
     * Opens the premium NPS screen when premium is enabled and its next display time has come.
     * Returns true if the screen was opened.
     */
    private fun showPremiumNpsIfNeeded(): Boolean {
        if (!premiumManager.isPremiumEnabled) {
            return false
        }

        if (System.currentTimeMillis() < premiumManager.nextPremiumNpsDisplayedTime) {
            return false
        }

        startActivity(PremiumNpsActivity.createIntent(requireContext()))
        return true
    }

    /**
     * Runs the eligibility check in a coroutine and shows the dialog only if the use case returns
     * a survey; a null result shows nothing.
     */
    private fun showNorroTiaNps() {
        lifecycleScope.launch {
            getPublicCalenderNpsUseCase()?.let { nps ->
                NpsDialogFragment.newInstance(nps, NpsReferer.EventCreate)
                    .show(parentFragmentManager, "nps")
            }
        }
    }

    /**
     * These four ad types receive the action container as an extra view. A placeholder receives
     * none, and any other type is replaced by a reserved placement that keeps its calendar id and
     * position.
     */
    private fun initAdView() {
        val ad = displayAd ?: return
        when (ad) {
            is Ad2.TimeTreeMolocoAd,
            is Ad2.PublisherAd,
            is Ad2.MolocoDspAd,
            is Ad2.AdMobNativeAd,
            -> {
                binding.adView.init(ad, listOf(binding.actionContainer))
            }

            is Ad2.PlaceholderAd -> {
                binding.adView.init(ad, emptyList())
            }

            else -> {
                val reserved = Ad2.ReservedPlacementAd(ad.calendarId, ad.position)
                binding.adView.init(reserved, emptyList())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateAttendees() {
        // Everything below runs after the suspending lookup, so the views are reset here rather
        // than up front; a re-run never leaves stale faces visible.
        viewLifecycleOwner.lifecycleScope.launch {
            val displayUsers = getUsersFromEventAttendeeList(
                event.calendarId,
                event.getAllAttendees(),
                false,
            )

            binding.attendee1.isVisible = false
            binding.attendee2.isVisible = false
            binding.attendee3.isVisible = false
            binding.attendeeCount.isVisible = false

            // The list is reversed, so the first user fills `attendee3`. With two users,
            // `attendee3` and `attendee2` are shown and `attendee1` stays hidden.
            listOf(binding.attendee3, binding.attendee2, binding.attendee1).forEachIndexed { index, view ->
                if (index < displayUsers.size) {
                    val user = displayUsers[index]
                    view.isVisible = true

                    val badge = user.badge
                    if (!badge.isNullOrEmpty()) {
                        // Users with a badge get a badge image with hardware bitmaps turned off;
                        // all other users get a profile image built from their name and id.
                        view.setBadge(
                            baseUrl = environmentConfig.attachmentsUrl,
                            badgeType = user.badgeType,
                            badge = badge,
                        ) { allowHardware(false) }
                    } else {
                        view.setProfile(user.name, "", user.id)
                    }
                }
            }

            // With five users, three images are shown and the count label reads "+2"; with three
            // or fewer users the label stays hidden.
            if (displayUsers.size > MAX_VISIBLE_USER_IMAGE) {
                binding.attendeeCount.isVisible = true
                binding.attendeeCount.text = "+${displayUsers.size - MAX_VISIBLE_USER_IMAGE}"
            }

            val attendeeContainer = binding.attendeeContainer
            val lp = attendeeContainer.layoutParams as ViewGroup.MarginLayoutParams
            // The container's start margin is zero when there are no attendees, so no empty gap is
            // left before it.
            lp.marginStart = if (displayUsers.isNotEmpty()) requireContext().resources.getDimensionPixelOffset(DimenRes.space_4dp) else 0
            attendeeContainer.layoutParams = lp
        }
    }

    private fun bindEventDetails() {

        val isKeep = event.isKeep
        // Memos are treated like recurring events here, so the multi-create button is hidden for
        // both.
        val hasRecurrences = isKeep || event.hasRecurrences()
        binding.multiCreateButton.isVisible = !hasRecurrences
        binding.title.text = event.title
        binding.date.text = TimeTreeDateUtils.formatDateTime(requireContext(), event, dateTimeZoneProvider.get())

        val color = event.getDisplayColor()
        binding.marker.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        val hasReminders = event.hasReminders()
        binding.reminderIcon.isVisible = hasReminders

        val hasRecurrence = event.hasRecurrences()
        binding.recurrenceIcon.isVisible = hasRecurrence

        binding.iconSeparator.isVisible = hasReminders || hasRecurrence

        binding.multiCreateButton.setOnClickListener { onMultiCreateClicked(it) }
        binding.copyButton.setOnClickListener { onCopyClicked(it) }
        // The copy flow shows the calendar picker in the child fragment manager, so its result is
        // listened for on the child with the same request key.
        setFragmentResultListenerToChild(REQUEST_KEY_SELECT_COPY_CALENDAR) { key, result ->
            onCalendarSelected(key, result)
        }
        binding.createButton.setOnClickListener { onCreateClicked(it) }
        binding.editButton.setOnClickListener { onEditClicked(it) }

        // Memos reuse the event layout and only swap the button labels and hide the date line.
        if (isKeep) {
            binding.createButton.text = getString(StringResources.event_create_finish_menu_create_memo)
            binding.editButton.text = getString(StringResources.event_create_finish_menu_edit_memo)
            binding.date.isVisible = false
        }
    }

    override fun onShowDialog(bottomSheetDialog: BottomSheetDialog) {
        super.onShowDialog(bottomSheetDialog)
        // The sheet opens without a collapsed middle state; dragging it down dismisses it straight
        // away.
        bottomSheetBehavior.apply {
            skipCollapsed = true
        }
    }

    private fun onEditClicked(view: View) {
        // A local event is reloaded by its calendar, id and start time, and a remote event by id.
        // If the `Maybe` completes empty, the subscriber is never called, so no screen opens and
        // the sheet stays open.
        val maybeTarget = if (event.isLocalEvent()) {
            localEventRepository.loadInstanceByStartAt(listOf(event.localCalendarId), event.id, event.startAt)
        } else {
            eventRepository.loadById(event.id).map { it.toBaseInstance()!! }
        }.compose(applyMaybeSchedulers())

        // The subscription is tied to this fragment's lifecycle, so a result that arrives after
        // destruction is not delivered.
        maybeTarget.subscribe { target ->
            val analyticsReferer = if (event.isKeep) {
                EventEditOk.EventEditReferer.MemoCreateCompleted
            } else {
                EventEditOk.EventEditReferer.EventCreateCompleted
            }

            val intent = EditEventActivity.newIntent(
                requireContext(),
                target,
                analyticsReferer,
            )

            startActivity(intent)
            dismiss()
        }.disposeOnLifecycle(this)
    }

    /**
     * The copy dialog is shown on the parent manager before this sheet dismisses itself, so it
     * lives on after this sheet is gone.
     */
    private fun onMultiCreateClicked(view: View) {
        val dialog = CreateEventMultipleCopyDialogFragment.newInstance(event, eventFilter)
        dialog.show(parentFragmentManager, "event_create_multiple_copy")
        dismiss()
    }

    private fun onCopyClicked(view: View) {
        val dialog = SelectCalendarDialogFragment.newInstance(
            REQUEST_KEY_SELECT_COPY_CALENDAR,
            event.isLocalEvent(),
            false,
            true,
        )
        dialog.show(childFragmentManager, REQUEST_KEY_SELECT_COPY_CALENDAR)
    }

    private fun onCalendarSelected(requestKey: String, result: Bundle) {
        // Only the local branch needs a repository lookup and schedulers; a remote event converts
        // directly into a `Maybe` that emits synchronously.
        val maybeTarget = if (event.isLocalEvent()) {
            localEventRepository.loadInstanceByStartAt(listOf(event.localCalendarId), event.id, event.startAt)
                .compose(applyMaybeSchedulers())
        } else {
            Maybe.just(event.toBaseInstance()!!)
        }

        maybeTarget.subscribe { target ->
            val isLocal = result.getBoolean("calendar_type", false)
            // The selected id falls back to -1 when the result lacks it. For a local target the
            // label id is the fixed `-10L` and the colour comes from the result. For a remote
            // target the label id is the calendar id and the colour is 0.
            val calendarId = result.getLong("selected", -1)
            val labelId = if (isLocal) -10L else calendarId
            val color = if (isLocal) {
                result.getInt("calendar_color", getLabelColor(null))
            } else {
                0
            }

            val intent = CreateEventActivity.newIntentWithCopy(
                requireContext(),
                labelId,
                color,
                calendarId,
                target,
                eventFilter,
                null,
                EventCreateOk.EventCreateMethod.EventCreateCompletedCopyAnotherCalendar,
                if (event.isKeep) EventCreateOk.EventReferer.MemoCreateCompleted else EventCreateOk.EventReferer.EventCreateCompleted,
            )

            startActivity(intent)
            dismiss()
        }.disposeOnLifecycle(this)
    }

    /**
     * Starts a fresh create screen for the same calendar and start time, choosing memo or event to
     * match the event just saved.
     */
    private fun onCreateClicked(view: View) {
        // 2: memo, 1: event
        val eventType = if (event.isKeep) 2 else 1
        val referer = if (event.isKeep) EventCreateOk.EventReferer.MemoCreateCompleted else EventCreateOk.EventReferer.EventCreateCompleted
        val intent = CreateEventActivity.newIntent(
            requireContext(),
            event.calendarId,
            event.startAt,
            eventType,
            EventCreateOk.EventCreateMethod.Direct,
            referer,
        )
        startActivity(intent)
        // State loss is allowed on this dismiss, unlike the other buttons, so the dismiss is not
        // rejected if state has already been saved.
        dismissAllowingStateLoss()
    }

    /**
     * The creation-ad stream is subscribed before the load command is sent, so an ad published by
     * that load reaches `handleCreationAd`.
     */
    private fun subscribeAds() {
        adRepository.observableCreation(event.calendarId).safeSubscribeWith(
            this,
            onNext = { handleCreationAd(it) },
        )

        loadAd.execute(ZalsaRaManager.AdCommand.LoadCreation(event.calendarId))
            .safeSubscribeWith(this)
    }

    /**
     * Only one survey is shown per cancel: the premium survey takes priority, and the
     * public-calendar survey is checked only when the premium one did not open.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!showPremiumNpsIfNeeded()) {
            showNorroTiaNps()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred over the original arguments; both are written with the same
        // keys, by `onSaveInstanceState` and `newInstance`.
        val bundle = savedInstanceState ?: requireArguments()

        if (!bundle.containsKey(EXTRA_EVENT)) {
            throw IllegalArgumentException("Bundle has no key event")
        }
        val parcelableEvent = androidx.core.os.BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java)
            ?: throw IllegalArgumentException("Required value was null.")
        this.event = parcelableEvent as? OvenEvent
            ?: throw IllegalStateException("Wrong type key $EXTRA_EVENT")

        eventFilter = androidx.core.os.BundleCompat.getParcelable(bundle, EXTRA_EVENT_FILTER, EventFilter::class.java)
    }

    /**
     * EventBus is unregistered before the view is torn down so that no playback snapshot reaches
     * `onEvent` after the binding is gone. The creation ad is then stocked back into the
     * repository for the same calendar.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

        binding.adView.release()
        adRepository.stock(AdPlacement.Creation, event.calendarId)
    }

    /**
     * Receives playback state posted on the default EventBus while the view is registered, and
     * forwards each field to the ad view so it can update the matching player.
     */
    @Suppress("unused")
    @Subscribe
    fun onEvent(e: AdPlaybackSnapshot) {
        val v = binding.adView
        v.updatePlayer(
            uuid = e.adUuid,
            complete = e.complete,
            position = e.position,
            playing = e.playing,
            mute = e.mute,
            playCount = e.trackerPlayCount,
            playCountFull = e.trackerPlayCountFull,
            forward = e.trackerForward,
        )
    }

    override fun onPause() {
        super.onPause()

        // Records the key prepared in `onResume` together with the shown ad's request-log id, then
        // clears the key so the same view is never recorded twice.
        adsLogKey?.let { previousKey ->
            recordAdsLog(previousKey, displayAd?.requestLog?.id)
        }
        adsLogKey = null
    }

    override fun onResume() {
        super.onResume()

        // The key is prepared in the view's lifecycle scope, so it is assigned asynchronously
        // after `onResume` returns and is then attached to whichever ad is displayed.
        viewLifecycleOwner.lifecycleScope.launch {
            adsLogKey = prepareAdsLog(
                viewLogName = AdPlacement.Creation.id,
                placementLogPartsName = AdPlacement.Creation.id,
                placementLogRequestId = displayAd?.requestLog?.id,
            )

            displayAd?.adLogViewId = adsLogKey
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_EVENT, event)
        outState.putParcelable(EXTRA_EVENT_FILTER, eventFilter)
    }

    /**
     * Details and attendees are bound first. `initAdView` redraws any ad kept in `displayAd`
     * before new ads are subscribed. EventBus registration comes last, after the ad view is set
     * up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindEventDetails()
        updateAttendees()
        initAdView()
        subscribeAds()

        EventBus.getDefault().register(this)
    }

    companion object {
        private const val EXTRA_EVENT = "event"
        private const val EXTRA_EVENT_FILTER = "event_filter"

        private const val REQUEST_KEY_SELECT_COPY_CALENDAR = "calendar_select"
        /**
         * Matches the three attendee image views filled in `updateAttendees`; users beyond this
         * count appear only in the "+N" label.
         */
        private const val MAX_VISIBLE_USER_IMAGE = 3

        const val TAG = "create_event_confirm"

        /**
         * The literal keys here must stay equal to `EXTRA_EVENT` and `EXTRA_EVENT_FILTER`, because
         * `onCreate` reads the arguments back using those constants.
         */
        fun newInstance(event: OvenEvent, eventFilter: EventFilter? = null) = EventCreateConfirmDialog().apply {
            arguments = bundleOf(
                "event" to event,
                "event_filter" to eventFilter,
            )
        }
    }
}
