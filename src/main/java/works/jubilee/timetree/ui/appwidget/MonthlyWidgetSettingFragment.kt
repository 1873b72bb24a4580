/*
 * Shows a live preview of a monthly home-screen widget for one widget id and lets the user switch
 * between dark and light themes and change the background transparency. onCreate loads the stored
 * setting into an atomic reference, and every other step reads from that reference, so onCreate
 * must run before the view is built. onCreateView runs setupViews, which renders the preview
 * bitmap through the widget manager, wires the theme group and opacity slider, and stretches the
 * tail view. Each edit replaces the setting with a modified copy and notifies the registered
 * background listeners. A SettingsPreviewEvent reloads the stored setting and runs setupViews
 * again.
 */
package works.jubilee.timetree.ui.appwidget

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import bus.Subscribe
import com.google.android.material.slider.Slider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.disposeOnLifecycle
import io.reactivex.rxkotlin.safeSubscribeWith
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.round
import kotlin.math.roundToInt
import org.joda.time.DateTime
import app.oven.SettingsPreviewEvent
import app.res.DimenResources
import app.resource.DimensionRes
import theme.withAlpha
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyEvent
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlySetting
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.constant.CalendarUtils
import works.jubilee.timetree.core.ui.util.backgroundTint
import works.jubilee.timetree.core.ui.view.getContentHeight
import works.jubilee.timetree.core.ui.view.getDisplayWidth
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.AppWidgetMonthlySettingPreviewBinding
import works.jubilee.timetree.repository.TaskList
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.RxLifecycleTransformers

class MonthlyWidgetSettingFragment : BaseAppWidgetMonthlySettingPreviewFragment() {

    /**
     * Receives the current theme flag and the background alpha in the setting's 0..255 opacity
     * scale, not the slider's percentage.
     */
    fun interface OnBackgroundChangeListener {

        fun onBackgroundChanged(isDarkMode: Boolean, alpha: Int)
    }

    private lateinit var binding: AppWidgetMonthlySettingPreviewBinding

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    @Inject
    lateinit var appWidgetMonthlyManager: MonthlyWidgetManager

    @Inject
    lateinit var memorialdayRepository: Provider<MemorialDayRepository>

    /**
     * Holds the working setting, which is changed only by copy-and-set. It stays empty until
     * onCreate, so reading it earlier yields null.
     */
    private val appWidgetMonthlySetting: AtomicReference<AppWidgetMonthlySetting> = AtomicReference()

    /**
     * Computed on first access from the clock and the user's first-day-of-week, then kept for the
     * fragment's lifetime, so the preview month does not follow a month change while the fragment
     * is open.
     */
    private val monthlyInfo: CalendarUtils.MonthView by lazy {
        val now = DateTime()
        CalendarUtils.MonthView(
            now.year,
            now.monthOfYear,
            userSettingManager.firstDayOfWeek.value
        )
    }

    /**
     * Owns only the preview bitmap subscription; refreshPreview clears it before each new render.
     */
    private val disposables = CompositeDisposable()

    /**
     * Listeners added here are called after every theme or opacity change.
     */
    val actionListener = TaskList<OnBackgroundChangeListener>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always puts this key. If the key were absent, getInt would return 0 rather
        // than fail.
        val appWidgetId = requireArguments().getInt(EXTRA_APPWIDGET_ID)
        // error throws IllegalStateException when the manager has no setting for the id, so the
        // fragment cannot run without one.
        val setting = appWidgetMonthlyManager.getSettingsFor(requireContext(), appWidgetId)
            ?: error("no appwidget id")
        this.appWidgetMonthlySetting.set(setting)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent and not attached, because the fragment framework attaches the
        // returned root itself.
        this.binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragment_appwidget_monthly_setting_preview,
            null,
            false
        )
        // setupViews runs before the root is returned, so the preview and controls are populated
        // on first display.
        setupViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the fragment's own ON_DESTROY, not the view lifecycle, so a pending render can
        // outlive a destroyed view until the fragment itself is destroyed.
        disposables.disposeOnLifecycle(this, Lifecycle.Event.ON_DESTROY)
    }


    /**
     * Returns an id-to-event map plus a table from each day position to the ids of events covering
     * it.
     */
    private fun loadMonthlyData(): Single<Pair<Map<Long, AppWidgetMonthlyEvent>, Map<Int, List<Long>>>> {
        val setting = appWidgetMonthlySetting.get()

        return appWidgetMonthlyManager.loadData(
            monthlyInfo.year,
            monthlyInfo.month,
            setting.ovenCalendarList(),
            setting.localCalendarList()
        )
            .map {
                // The combined count of both calendar lists is passed along with the raw data.
                AppWidgetMonthlyEvent.toNonRepetitionEvents(
                    it,
                    setting.ovenCalendarList().size + setting.localCalendarList().size
                )
            }
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .map {
                // LinkedHashMap keeps events in the order the list yields them, so per-position id
                // lists keep that order too.
                val events = LinkedHashMap<Long, AppWidgetMonthlyEvent>()
                val eventPositionTable = LinkedHashMap<Int, MutableList<Long>>()

                it.forEach { event ->
                    events[event.id] = event

                    // The range is inclusive. An event spanning positions 3..5 adds its id to the
                    // lists at 3, 4 and 5. If startPosition is greater than endPosition, the event
                    // is stored but occupies no position.
                    for (position in (event.startPosition..event.endPosition)) {
                        eventPositionTable.getOrPut(position) { mutableListOf() }
                            .add(event.id)
                    }
                }

                events to eventPositionTable
            }
    }

    private fun updateOpacityControls() {
        // Clearing first stops the programmatic value assignment below from firing an old
        // listener, and stops repeated setupViews calls from stacking listeners.
        binding.opacity.clearOnChangeListeners()
        // Converts stored opacity to a transparency percentage. With alpha 191, (255-191)/255*100
        // is about 25.1, which rounds to 25 and is shown as "25%".
        binding.opacity.value =
            round(((255.0f - appWidgetMonthlySetting.get().backgroundAlpha) / 255.0f) * 100.0f)
        binding.alphaPercentage.text = String.format(Locale.US, "%d%%", binding.opacity.value.toInt())
        binding.opacity.addOnChangeListener(object : Slider.OnChangeListener {
            // slider change listener

            override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                // the slider shows the transparency in percent, the setting stores the opacity as 0..255
                val finalAlpha = 1f - (value / 100).coerceIn(0f, 1f)
                // Going back, a slider value of 25 gives finalAlpha 0.75, and 255*0.75 = 191.25,
                // which rounds to 191.
                val setting = appWidgetMonthlySetting.get().copy(
                    backgroundAlpha = (255 * finalAlpha).roundToInt(),
                )

                appWidgetMonthlySetting.set(setting)

                // update seekbar description (percentage value)
                binding.alphaPercentage.text = String.format(Locale.US, "%d%%", value.toInt())

                // Only the background view's alpha changes here; the bitmap is not re-rendered for
                // opacity edits.
                binding.previewWidgetBackground.alpha = finalAlpha
                actionListener.tasks.forEach {
                    // The setting is read again for each listener and passed as isDarkMode plus
                    // the 0..255 alpha.
                    val setting = appWidgetMonthlySetting.get()
                    it.onBackgroundChanged(
                        setting.isDarkMode,
                        setting.backgroundAlpha
                    )
                }
            }
        })
    }

    private fun refreshPreview() {
        // Cancels any render still in flight, so a slower earlier bitmap cannot overwrite this
        // one.
        disposables.clear()

        val spacing = resources.getDimensionPixelSize(DimenResources.space_20dp)
        val width = requireActivity().getDisplayWidth()
            .minus(2 * spacing)
        // The height is the preview's fixed height minus the same padding on both sides and minus
        // the widget header.
        val height = resources.getDimensionPixelSize(DimensionRes.widget_monthly_setting_preview_height)
            .minus(2 * spacing)
            .minus(resources.getDimensionPixelSize(DimensionRes.widget_monthly_head_height))

        // The forced origin and size apply only to this local copy and are not written back to the
        // reference.
        val setting = appWidgetMonthlySetting.get()
            .copy(
                x = 0,
                width = width,
                height = height
            )


        backgroundTint(binding.previewWidgetBackground, setting.backgroundColor)
        binding.previewWidgetBackground.alpha = setting.backgroundAlpha / 255f
        binding.previewWidgetDate.setTextColor(setting.foregroundColor)
        binding.previewWidgetTitle.setTextColor(
            withAlpha(setting.foregroundColor, 0.6f)
        )

        binding.previewWidgetDate.text = DateTimeUtils.formatYearMonthName(
            requireContext(),
            monthlyInfo.getDateOffsetByDays(15)
        )
        binding.previewWidgetTitle.text = setting.calendarTitle

        // defer delays the load until the bitmap pipeline subscribes, and each subscription starts
        // a fresh load.
        val monthlyDataSource = Single.defer { loadMonthlyData() }

        // The primary color tints all five header icons; SRC_ATOP keeps each icon's shape and
        // replaces its color.
        @ColorInt val colorFilter = setting.primaryColor
        binding.previewWidgetPrev.colorFilter = PorterDuffColorFilter(
            colorFilter,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.previewWidgetNext.colorFilter = PorterDuffColorFilter(
            colorFilter,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.previewWidgetCreate.colorFilter = PorterDuffColorFilter(
            colorFilter,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.previewWidgetSetting.colorFilter = PorterDuffColorFilter(
            colorFilter,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.previewWidgetStart.colorFilter = PorterDuffColorFilter(
            colorFilter,
            PorterDuff.Mode.SRC_ATOP
        )
        // When the bitmap arrives it replaces the image; the subscription is held in disposables
        // so the next refresh can cancel it.
        appWidgetMonthlyManager.createMonthlyDataAndCreateBitmap(
            requireContext(),
            setting,
            monthlyInfo,
            -1,
            memorialdayRepository,
            monthlyDataSource
        ).safeSubscribeWith(disposables) { bitmap ->
            binding.previewWidgetImage.setImageBitmap(bitmap)
        }
    }

    private fun attachTailLayoutListener() {
        binding.tail.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removing itself makes this run on the first layout only; each setupViews call
                // installs another one-shot listener.
                v.removeOnLayoutChangeListener(this)
                val location = IntArray(2)
                binding.tail.getLocationOnScreen(location)
                // The tail is stretched from its on-screen top down to the bottom of the activity
                // content. If it already reaches or passes the bottom, it is left unchanged.
                val tailHeight = requireActivity().getContentHeight() - location[1]
                if (tailHeight > 0) {
                    binding.tail.layoutParams.height = tailHeight
                    // Posted so the new height is laid out after the current layout pass instead
                    // of during it.
                    binding.tail.post { binding.tail.requestLayout() }
                }
            }
        })
    }

    private fun setupThemeMode() {
        // A theme change re-renders the whole bitmap, because the theme affects colors drawn into
        // it, unlike opacity.
        binding.themeMode.setOnCheckedChangeListener { group, checkedId ->
            val setting = appWidgetMonthlySetting.get()
                .copy(isDarkMode = checkedId == ViewIds.mode_dark)
            appWidgetMonthlySetting.set(setting)
            refreshPreview()
            actionListener.tasks.forEach {
                val setting = appWidgetMonthlySetting.get()
                it.onBackgroundChanged(
                    setting.isDarkMode,
                    setting.backgroundAlpha
                )
            }
        }
        // The listener is installed first, so when this call changes the selection it also
        // refreshes the preview and notifies listeners.
        binding.themeMode.check(
            if (appWidgetMonthlySetting.get()
                    .isDarkMode
            ) ViewIds.mode_dark else ViewIds.mode_light
        )
    }

    /**
     * The order matters: the preview is rendered from the current setting before the theme check
     * can trigger a second render.
     */
    private fun setupViews() {
        refreshPreview()
        setupThemeMode()
        updateOpacityControls()
        attachTailLayoutListener()
        loadMonthlyData()
    }


    @Subscribe
    fun onEvent(event: SettingsPreviewEvent) {
        when (event) {
            SettingsPreviewEvent.SETTING_PREVIEW_UPDATE -> {
                // 設定画面の変更があった際に呼び出される
                val setting = appWidgetMonthlyManager.getSettingsFor(
                    requireContext(),
                    appWidgetMonthlySetting.get().id
                )
                // If the reload finds no setting, the current one is kept, so the preview never
                // goes blank.
                appWidgetMonthlySetting.set(setting ?: appWidgetMonthlySetting.get())
                setupViews()
            }

            else -> {

            }
        }
    }

    companion object {

        private const val EXTRA_APPWIDGET_ID = "appwidget_id"

        /**
         * The id travels in the arguments bundle, so onCreate can read it again when the system
         * recreates the fragment.
         */
        fun newInstance(appwidgetId: Int): MonthlyWidgetSettingFragment {
            val args = Bundle()
            args.putInt(EXTRA_APPWIDGET_ID, appwidgetId)
            return MonthlyWidgetSettingFragment().apply {
                arguments = args
            }
        }
    }
}
