/*
 * Shows a live preview of one monthly home-screen widget, identified by the id passed to
 * newInstance, and lets the user switch dark or light mode and set background transparency. The
 * current setting lives in an AtomicReference that onCreate fills and that each control replaces
 * with an edited copy before redrawing and notifying actionListener. When a SettingsPreviewEvent
 * reaches onEvent, the stored setting is reloaded and every view is set up again. The calendar
 * bitmap is drawn by the manager in a view-lifecycle coroutine, which calls back into
 * loadMonthlyEvents for the events indexed by grid position.
 */
package works.jubilee.timetree.ui.appwidget

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import appres.R
import com.wada811.viewbindingktx.viewBinding
import app.calendar4.CalendarPositions.MonthlyInfo
import app.localimage.CallbackList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import app.res.DimenResources as DimenRes
import designsystem.withAlpha
import org.greenrobot.eventbus.Subscribe
import app.oven.SettingsPreviewEvent
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.round
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlySetting
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyEvent
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.ui.display.backgroundTint
import works.jubilee.timetree.core.ui.display.contentHeight
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.AppWidgetMonthlySettingPreviewBinding
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.util.TimeTreeDateUtils
import timber.log.Timber

@AndroidEntryPoint
class AppWidgetMonthlySettingPreviewFragment : Hilt_AppWidgetMonthlySettingPreviewFragment(R.layout.fragment_appwidget_monthly_setting_preview) {
    @Inject
    internal lateinit var appWidgetMonthlyManager: MonthlyWidgetManager

    @Inject
    internal lateinit var userSettingManager: UserSettingRepository

    @Inject
    internal lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    @Inject
    internal lateinit var memorialdayRepository: Provider<MemorialDayRepository>

    @Inject
    internal lateinit var firebaseCrashlytics: Provider<FirebaseCrashlytics>

    private val binding by viewBinding(AppWidgetMonthlySettingPreviewBinding::bind)
    /**
     * Callers register here to hear the new dark mode and 0..255 background alpha each time either
     * control changes.
     */
    val actionListener = CallbackList<OnBackgroundChangedListener>()
    /**
     * Holds the setting being edited; it is empty until onCreate, so every other method depends on
     * onCreate having run. Edits store a new copy rather than changing the held object.
     */
    private val appWidgetMonthlySetting = AtomicReference<AppWidgetMonthlySetting>()
    /**
     * Fixed at first access to the month current at that moment, using the user's week start, and
     * reused for every redraw and data load.
     */
    private val monthlyInfo by lazy {
        val time = DateTime()
        MonthlyInfo(
            year = time.year,
            month = time.monthOfYear,
            firstDayOfWeek = userSettingManager.firstDayOfWeek,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appWidgetId = requireArguments().getInt(EXTRA_APPWIDGET_ID)
        // Without a stored setting for this id the fragment has nothing to preview, so it fails at
        // once instead of later on a null reference.
        appWidgetMonthlySetting.set(appWidgetMonthlyManager.getSettingsFor(requireContext(), appWidgetId) ?: throw IllegalStateException("no appwidget id"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    @Subscribe
    fun onEvent(e: SettingsPreviewEvent) {
        when (e) {
            SettingsPreviewEvent.SETTING_PREVIEW_UPDATE -> {
                // Replaces any in-memory mode or opacity edits with the stored setting; if the
                // manager returns null, the current setting is kept.
                appWidgetMonthlySetting.set(appWidgetMonthlyManager.getSettingsFor(requireContext(), appWidgetMonthlySetting.get().id) ?: appWidgetMonthlySetting.get())
                // Safe to repeat: the theme listener is replaced, the slider clears its old
                // listeners, and the tail listener removes itself after one run.
                setupViews()
            }
        }
    }

    private fun setupViews() {
        updatePreview()
        setupThemeMode()
        setupOpacitySlider()
        adjustTailHeight()
    }

    private fun updatePreview() {
        // The size is applied only to the local copy passed to the bitmap renderer; the held
        // setting keeps its own width and height.
        var setting = appWidgetMonthlySetting.get()
        val marginSize = resources.getDimensionPixelSize(DimenRes.space_20dp)
        val widgetWidth = requireActivity().displayWidth - marginSize * 2
        val widgetHeight = resources.getDimensionPixelSize(widgetres.R.dimen.widget_monthly_setting_preview_height) - marginSize * 2 - resources.getDimensionPixelSize(widgetres.R.dimen.widget_monthly_head_height)
        // Width is the screen width minus a 20dp margin on each side. Height also drops both margins
        // and the widget header.
        setting = setting.copy(width = widgetWidth, height = widgetHeight)

        binding.previewWidgetBackground.backgroundTint(setting.backgroundColor)
        // Maps the 0..255 alpha to the view's 0..1 alpha, e.g. 204 gives 0.8.
        binding.previewWidgetBackground.alpha = setting.backgroundAlpha.toFloat() / 255f
        binding.previewWidgetDate.setTextColor(setting.foregroundColor)
        binding.previewWidgetTitle.setTextColor(setting.foregroundColor.withAlpha(0.6f))
        binding.previewWidgetDate.text = TimeTreeDateUtils.formatYearMonthName(requireContext(), monthlyInfo.getDateOffsetByDays(15))
        binding.previewWidgetTitle.text = setting.calendarTitle
        // SRC_ATOP paints primaryColor only where each icon already has pixels, so all five icons
        // keep their shapes but share one tint.
        val filter = PorterDuffColorFilter(setting.primaryColor, PorterDuff.Mode.SRC_ATOP)
        binding.previewWidgetPrev.colorFilter = filter
        binding.previewWidgetNext.colorFilter = filter
        binding.previewWidgetCreate.colorFilter = filter
        binding.previewWidgetSetting.colorFilter = filter
        binding.previewWidgetStart.colorFilter = filter

        // Tied to the view lifecycle, so a pending render is cancelled when the view is destroyed,
        // and a new call launches another render alongside any still running.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val view = binding.previewWidgetImage
                val bitmap = appWidgetMonthlyManager.createMonthlyDataAndCreateBitmap(requireContext(), setting, monthlyInfo, -1, memorialdayRepository, { loadMonthlyEvents() })
                view.setImageBitmap(bitmap)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                firebaseCrashlytics.get().recordException(e)
            }
        }
    }

    private fun adjustTailHeight() {
        binding.tail.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removed on the first callback so the height is set once per call to setupViews.
                view.removeOnLayoutChangeListener(this)
                val xy = intArrayOf(0, 0)
                binding.tail.getLocationOnScreen(xy)
                // Stretches the tail from its top edge down to the bottom of the content area,
                // e.g. content height 2000 and tail top 1500 give 500.
                val tailHeight = requireActivity().contentHeight - xy[1]
                // A tail already at or below the content bottom keeps its layout height.
                if (tailHeight > 0) {
                    binding.tail.layoutParams.height = tailHeight
                    // Posted, as a request made within onLayoutChange is lost when this pass ends.
                    view.post { view.requestLayout() }
                }
            }
        })
    }

    private fun setupThemeMode() {
        // Set before check() so that, when check() changes the selection, this listener runs and
        // redraws the preview.
        binding.themeMode.setOnCheckedChangeListener { _, i ->
            appWidgetMonthlySetting.set(appWidgetMonthlySetting.get().copy(isDarkMode = i == R.id.mode_dark))
            updatePreview()
            // Listeners are told after the preview has been redrawn with the new mode.
            actionListener.tasks.forEach { it.onBackgroundChanged(appWidgetMonthlySetting.get().isDarkMode, appWidgetMonthlySetting.get().backgroundAlpha) }
        }
        binding.themeMode.check(
            if (appWidgetMonthlySetting.get().isDarkMode) {
                R.id.mode_dark
            } else {
                R.id.mode_light
            },
        )
    }

    private fun setupOpacitySlider() {
        // The slider shows transparency in percent, the setting keeps the background alpha as 0..255.
        binding.opacity.clearOnChangeListeners()
        // Example: alpha 204 gives (255 - 204) / 255 * 100 = 20 percent transparency.
        binding.opacity.value = round((255 - appWidgetMonthlySetting.get().backgroundAlpha).toFloat() / 255f * 100f)
        binding.alphaPercentage.text = String.format(Locale.US, "%d%%", binding.opacity.value.toInt())
        binding.opacity.addOnChangeListener { _, percent: Float, _ ->
            val alpha = 1f - (percent / 100).coerceIn(0f, 1f)
            appWidgetMonthlySetting.set(appWidgetMonthlySetting.get().copy(backgroundAlpha = (alpha * 255f).roundToInt()))
            binding.alphaPercentage.text = String.format(Locale.US, "%d%%", percent.toInt())
            // Only the background view's alpha changes here; the widget bitmap is not redrawn for
            // opacity.
            binding.previewWidgetBackground.alpha = alpha
            actionListener.tasks.forEach { it.onBackgroundChanged(appWidgetMonthlySetting.get().isDarkMode, appWidgetMonthlySetting.get().backgroundAlpha) }
        }
    }

    fun interface OnBackgroundChangedListener {
        fun onBackgroundChanged(isDarkMode: Boolean, alpha: Int)
    }

    /**
     * Returns events keyed by id, plus a map from each grid position to the ids of the events that
     * cover it.
     */
    private suspend fun loadMonthlyEvents(): Pair<Map<Long, AppWidgetMonthlyEvent>, Map<Int, List<Long>>> = coroutineScope {
        val setting = appWidgetMonthlySetting.get()
        val eventList = appWidgetMonthlyManager.loadData(monthlyInfo.year, monthlyInfo.month, setting.ovenCalendarList(), setting.localCalendarList())
        val uniqueEvents = withContext(appCoroutineDispatchers.computation) {
            // The de-duplication pass runs on the computation dispatcher, off the caller's thread,
            // and is given the total number of selected calendars.
            with(AppWidgetMonthlyEvent) { eventList.toNonRepetitionEvents(setting.ovenCalendarList().size + setting.localCalendarList().size) }
        }

        val idMonthEventsMap = mutableMapOf<Long, AppWidgetMonthlyEvent>()
        val positionIdListMap = mutableMapOf<Int, MutableList<Long>>()
        uniqueEvents.forEach { event ->
            idMonthEventsMap[event.id] = event
            // The range is inclusive, so an event spanning positions 3 to 5 is listed under 3, 4
            // and 5.
            for (index in event.startPosition..event.endPosition) {
                positionIdListMap.getOrPut(index) { arrayListOf() }.add(event.id)
            }
        }
        return@coroutineScope Pair(idMonthEventsMap, positionIdListMap)
    }

    companion object {
        private const val EXTRA_APPWIDGET_ID = "appwidget_id"

        /**
         * The id placed in the arguments is the one onCreate reads with requireArguments, so
         * instances must be created through here.
         */
        fun newInstance(appwidgetId: Int): AppWidgetMonthlySettingPreviewFragment {
            return AppWidgetMonthlySettingPreviewFragment().apply {
                arguments = Bundle().apply { putInt(EXTRA_APPWIDGET_ID, appwidgetId) }
            }
        }
    }
}
