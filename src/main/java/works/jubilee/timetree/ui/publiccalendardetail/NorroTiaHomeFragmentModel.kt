/*
 * Backs a public calendar home screen by turning repository streams into data-binding observables
 * and one-shot requests on the callbacks subject. It reads the calendar id and an
 * analytics-tooltip flag from saved state, then subscribes to the calendar record, its connection
 * status and a capped list of its public events. Calendar data passes through bindNorroTia, whose
 * isManager update fires a one-time share-tooltip check. Scroll positions from the bottom sheet
 * and nested scroll drive the action-bar fade and the header shadow. All subscriptions share one
 * CompositeDisposable, which onCleared disposes after handing buffered impression logs to the
 * repository.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import events.NorroTiaConnectEvent
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import works.jubilee.timetree.repository.publicevent.PublicEventRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.repository.setting.SettingRepository
import attrs.ThemeAttributes
import app.resource.StringRes
import app.res.ThemeColorResources as AttrRes
import androidx.annotation.ColorRes
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.ImpressionLog
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.db.PublicEvent
import works.jubilee.timetree.repository.norrotia.NorroTiaConnectionRepository
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.stringresource.StringResource
import works.jubilee.timetree.ui.norrotia.ConnectStatusUseCase
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DisplayUtils
import works.jubilee.timetree.util.EventBusUtils
import works.jubilee.timetree.util.NumberFormatUtils
import works.jubilee.timetree.util.RxSchedulers
import org.greenrobot.eventbus.EventBus
import theme.ThemeUtils
import dimens.ChatTutorialDimensionIds

class NorroTiaHomeFragmentModel @Inject constructor(
    application: Application,
    val norroTiaRepository: NorroTiaRepository,
    val publicEventRepository: PublicEventRepository,
    val norroTiaConnectionRepository: NorroTiaConnectionRepository,
    val appManager: AppManager,
    private val getNorroTiaConnectStatus: ConnectStatusUseCase,
    private val settingRepository: SettingRepository,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * One-shot UI requests; OnLoaded carries each emitted event with isNext true when its end time
     * in UTC is at or after the time captured at construction.
     */
    sealed class Callback {
        data class OnLoaded(val publicEvent: PublicEvent, val isNext: Boolean) : Callback()
        data class OnOpenUrl(val url: String) : Callback()
        object OnCalendarBound : Callback()
        object OnShareTooltipRequested : Callback()
        object OnEventCreateTooltipRequested : Callback()
    }

    /**
     * A PublishSubject does not replay, so anything emitted before the fragment subscribes is lost
     * to it.
     */
    val callbacks = PublishSubject.create<Callback>()!!

    private var compositeDisposable = CompositeDisposable()

    /**
     * bottomSheetScroll is in pixels (slide offset times bottomSheetScrollSize), nestScroll is the
     * last offset given to updateActionBar, and their sum feeds getScrollOffset and getShadow.
     */
    private var bottomSheetScroll = 0F
    private var bottomSheetScrollSize = 0F
    private var nestScroll = 0F

    /**
     * The !! throws during construction if the arguments lack the calendar id; the analytics flag
     * defaults to false and clearing it changes only this field, not saved state.
     */
    private val norroTiaId = savedStateHandle.get<Long>(EXTRA_PUBLIC_CALENDAR_ID)!!
    private var analyticsTooltip = savedStateHandle.get<Boolean>(EXTRA_ANALYTICS_TOOLTIP) ?: false

    var color = ObservableInt()
    var colorState = ObservableField<ColorStateList>()
    var coverUrl = ObservableField<String>()
    var iconUrl = ObservableField<String>()
    var iconVisible = ObservableBoolean(false)
    var coverVisible = ObservableBoolean(false)

    val baseColor = ThemeUtils.obtainThemeColor(application, ThemeAttributes.colorSurface)

    var statusBarHeight = ObservableFloat()
    var actionBarHeight = ObservableFloat()
    var actionBarBackgroundColor = ObservableInt(0)
    var actionBarIconColor = ObservableInt(baseColor)
    var actionBarTitleColor = ObservableInt(baseColor)
    var actionBarShadowAlpha = ObservableFloat()
    var actionBarShadowRadius = ObservableInt()

    val minBottomSheetHeight = ObservableInt()

    val title = ObservableField<String>()
    val overview = ObservableField<String>()
    val email = ObservableField("")
    val web = ObservableField("")
    val facebook = ObservableField("")
    val twitter = ObservableField("")
    val instagram = ObservableField("")
    val connectionCount = ObservableField<StringResource>()

    val showLink = ObservableBoolean()
    val isManager = ObservableBoolean()

    val showLatest = ObservableBoolean()
    val showNext = ObservableBoolean()
    val showPrev = ObservableBoolean()
    /**
     * Starts true so the empty state shows until updateViewList reports counts.
     */
    val showEmpty = ObservableBoolean(true)

    val isConnected = ObservableField(false)
    val isReady = ObservableField(false)
    /**
     * Guards the event-create tooltip so it is requested at most once per view model.
     */
    private var showTooltipEventCreate = false

    /**
     * Buffered impressions, deduplicated in addImpressionLog and flushed only in onCleared.
     */
    private val impressionLogs = mutableListOf<ImpressionLog>()

    init {
        // color is still 0 here; bindNorroTia rebuilds this list once the calendar loads.
        colorState.set(
            ColorUtils.getColorStateList(
                ContextCompat.getColor(application, ColorRes.text_secondary),
                color.get(),
                color.get(),
            )
        )
        actionBarHeight.set(
            application.resources.getDimensionPixelOffset(ChatTutorialDimensionIds.actionbar_height)
                .toFloat()
        )
        // With offset 0 and titleSize 1, alpha is 0: transparent background and title, shadow
        // radius 12.
        updateActionBar(0f, 1f)

        loadNorroTia()
        loadConnectionStatus()

        // Captured once, so the next/past split stays fixed for the life of the view model.
        val millisUtc = DateTime(
            DateTimeUtils.convertToUTCTime(application, System.currentTimeMillis(), false),
            DateTimeZone.UTC,
        ).millis
        publicEventRepository
            .observable(
                norroTiaId,
                PUBLIC_EVENT_LIST_MAX_COUNT,
                true,
                true,
                true,
                // events from one week ago onwards
                System.currentTimeMillis() - 604800000L,
            )
            .filter { it.isValidId }
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe {
                // For example, an event ending at 10:00 UTC when millisUtc is 09:00 UTC arrives
                // with isNext true.
                callbacks.onNext(
                    Callback.OnLoaded(
                        it,
                        it.getUntilWithUtcTimeZone(application) >= millisUtc,
                    )
                )
                // Only fires if bindNorroTia has already set isManager when a non-deleted event
                // arrives; events that come earlier cannot trigger it.
                if (isManager.get() && !showTooltipEventCreate && !it.isDeleted) {
                    showTooltipEventCreate = true
                    callbacks.onNext(Callback.OnEventCreateTooltipRequested)
                }
            }
            .addTo(compositeDisposable)

        // Removes itself on the first notification, so this path calls showShareTooltip at most
        // once; ObservableBoolean notifies only when the value changes, so a calendar whose
        // isManager stays false never triggers it.
        isManager.addOnPropertyChangedCallback(object :
            androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                isManager.removeOnPropertyChangedCallback(this)
                showShareTooltip()
            }
        })
    }

    fun getNorroTiaId() = norroTiaId

    /**
     * Runs on every calendar emission and rebuilds every bound field from the new record, emitting
     * OnCalendarBound last so listeners see fully set fields.
     */
    private fun bindNorroTia(norroTia: NorroTia) {
        color.set(norroTia.color)
        colorState.set(
            ColorUtils.getColorStateList(
                ContextCompat.getColor(getApplication(), ColorRes.text_secondary),
                color.get(),
                color.get(),
            )
        )
        // A null cover becomes "" and hides the cover; the icon is stored as is, and
        // TextUtils.isEmpty counts null as empty.
        coverUrl.set(norroTia.cover ?: "")
        coverVisible.set(!TextUtils.isEmpty(coverUrl.get()))
        iconUrl.set(norroTia.icon)
        iconVisible.set(!TextUtils.isEmpty(iconUrl.get()))
        title.set(norroTia.name)
        overview.set(norroTia.overview)
        connectionCount.set(
            StringResource.create(
                StringRes.public_calendar_connected_calendars_count,
                NumberFormatUtils.localeNumber(norroTia.connectionCount),
            )
        )
        email.set(norroTia.contactEmail)
        web.set(norroTia.web)
        facebook.set(norroTia.facebook)
        twitter.set(norroTia.twitter)
        instagram.set(norroTia.instagram)

        // Email is not considered: a calendar with only a contact email gets showLink false.
        showLink.set(
            !TextUtils.isEmpty(web.get())
                || !TextUtils.isEmpty(facebook.get())
                || !TextUtils.isEmpty(twitter.get())
                || !TextUtils.isEmpty(instagram.get())
        )

        applyManagerStatus(norroTia)

        callbacks.onNext(Callback.OnCalendarBound)
    }

    /**
     * Setting isManager here can synchronously fire the one-shot listener from init before
     * OnCalendarBound is emitted.
     */
    private fun applyManagerStatus(norroTia: NorroTia) {
        val canAnalytics = norroTia.isManager
        isManager.set(canAnalytics)
    }

    /**
     * Runs only for managers whose share tooltip is not yet recorded, and requests it only when at
     * least one active event exists, then records it so it is not requested again.
     */
    private fun showShareTooltip() {
        if (isManager.get() && !norroTiaRepository.isShareTooltipShown(norroTiaId)) {
            publicEventRepository
                .countActive(norroTiaId)
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSubscribe { compositeDisposable.add(it) }
                .filter { it > 0L }
                .subscribe {
                    callbacks.onNext(Callback.OnShareTooltipRequested)
                    norroTiaRepository.completeShareTooltip(norroTiaId)
                        .subscribe()
                }
                .addTo(compositeDisposable)
        }
    }

    /**
     * Linear search on (publicEventId, displayedLocation): the same event in two locations is kept
     * twice, the same event twice in one location once.
     */
    fun addImpressionLog(log: ImpressionLog) {
        if (impressionLogs.find {
                it.publicEventId == log.publicEventId && it.displayedLocation == log.displayedLocation
            } == null) {
            impressionLogs.add(log)
        }
    }

    /**
     * True only while the argument flag is uncleared and the user manages the calendar.
     */
    fun showAnalyticsTooltip() = analyticsTooltip && isManager.get()

    fun clearAnalyticsTooltip() {
        analyticsTooltip = false
    }

    fun getScrollOffset() = bottomSheetScroll + nestScroll

    /**
     * The local baseColor shadows the surface-colour field. Example: offset 30, titleSize 60 gives
     * alpha 0.5, alphaInt 127, shadow radius 6; any offset at or above titleSize gives 255 and
     * radius 0.
     */
    fun updateActionBar(offset: Float, titleSize: Float) {
        nestScroll = offset
        val baseColor = ThemeUtils.obtainThemeColor(getApplication(), AttrRes.textColorLight)
        val textColor = ThemeUtils.obtainThemeColor(getApplication(), AttrRes.textColorPrimary)
        val alpha = Math.min(1F, offset / titleSize)
        val alphaInt = (255 * alpha).toInt()
        actionBarBackgroundColor.set(androidx.core.graphics.ColorUtils.setAlphaComponent(baseColor, alphaInt))
        actionBarIconColor.set(ColorUtils.mixTwoColors(color.get(), baseColor, alpha))
        actionBarTitleColor.set(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, alphaInt))
        actionBarShadowAlpha.set(alpha)
        actionBarShadowRadius.set((12 * (1f - alpha)).toInt())
    }

    /**
     * Sets the pixel scale that setSlideOffset multiplies by and zeroes both offsets; call before
     * the slide offset is reported.
     */
    fun initScroll(bottomSheetScrollSize: Int) {
        this.bottomSheetScrollSize = bottomSheetScrollSize.toFloat()
        bottomSheetScroll = 0F
        nestScroll = 0F
    }

    /**
     * Negative offsets clamp to 0; offset 0.25 with size 800 gives 200 px.
     */
    fun setSlideOffset(offset: Float) {
        bottomSheetScroll = max(0f, offset) * bottomSheetScrollSize
    }

    /**
     * maxOffset uses integer math (width 1080 gives 607); a combined scroll of 300 gives ratio
     * 0.494, top alpha 12, colour 0x0C000000 fading to transparent, and the alpha never exceeds
     * 25.
     */
    fun getShadow(): GradientDrawable {
        val maxOffset = (DisplayUtils.getSystemWidth(getApplication()) * 9) / 16
        val ratio = min(1f, (bottomSheetScroll + nestScroll) / maxOffset)
        val top = (25 * ratio).toInt()
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(top shl 24, Color.TRANSPARENT)
        )
    }

    /**
     * showEmpty is true only when all three counts are zero.
     */
    fun updateViewList(latestItemCount: Int, prevItemCount: Int, nextItemCount: Int) {
        showLatest.set(latestItemCount > 0)
        showPrev.set(prevItemCount > 0)
        showNext.set(nextItemCount > 0)
        showEmpty.set(!showLatest.get() && !showPrev.get() && !showNext.get())
    }

    /**
     * The id is captured before the call because the success handler resets connectedCalendarId to
     * -1 but the posted event still needs the old value.
     */
    fun disconnectNorroTia() {
        val calendarId = connectedCalendarId
        norroTiaConnectionRepository
            .disconnectNorroTia(calendarId, norroTiaId)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .subscribe {
                // Clears the local state, then notifies other screens on the main thread through
                // EventBus.
                isConnected.set(false)
                connectedCalendarId = -1
                EventBusUtils.postMain(
                    EventBus.getDefault(),
                    NorroTiaConnectEvent(calendarId, norroTiaId)
                )
            }
            .addTo(compositeDisposable)
    }

    /**
     * Kept in savedStateHandle so it survives process recreation; -1 means no single connected
     * calendar.
     */
    var connectedCalendarId: Long
        get() = savedStateHandle.get<Long>(EXTRA_CONNECTED_CALENDAR_ID) ?: -1
        set(value) {
            savedStateHandle[EXTRA_CONNECTED_CALENDAR_ID] = value
        }

    /**
     * Checks the connection from the last used calendar; isReady is false while loading and true
     * once a result arrives.
     */
    fun loadConnectionStatus() {
        getNorroTiaConnectStatus.execute(
            settingRepository.lastUsedCalendarId,
            norroTiaId
        )
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe {
                isReady.set(false)
            }
            .subscribe {
                isReady.set(true)
                isConnected.set(it.isConnected)
                connectedCalendarId = it.singleConnectedCalendarId
            }
            .addTo(compositeDisposable)
    }

    /**
     * Every emission from the calendar stream rebinds all fields through bindNorroTia.
     */
    fun loadNorroTia() {
        norroTiaRepository
            .observable(norroTiaId, true)
            .compose(RxSchedulers.applyObservableSchedulers())
            .subscribe {
                bindNorroTia(it)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Impressions are handed over before dispose so the buffered list is sent once the screen is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        publicEventRepository.addPublicEventsImpressions(impressionLogs)
        compositeDisposable.dispose()
    }

    companion object {
        const val PUBLIC_EVENT_LIST_MAX_COUNT = 10
        const val EXTRA_CONNECTED_CALENDAR_ID = "connected_calendar_id"
        const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"
        const val EXTRA_ANALYTICS_TOOLTIP = "analytics_tooltip"
    }
}
