/*
 * Hosts the global settings tab: a Compose screen backed by a Mavericks view model, with each
 * row's callback routed to a fragment method that opens a dialog, bottom sheet or system settings
 * page. Choices are written straight to injected repositories and managers, and the view model is
 * then told to reload its state so the screen reflects them. Locale and first-day-of-week changes
 * from elsewhere trigger the same reload through lifecycle-bound flow collection. Child dialogs
 * report back through fragment results keyed by the companion's request keys, and widgets are
 * rebuilt when the view is created and after settings that affect them change.
 */
package works.jubilee.timetree.ui.globalsetting

import Sa.b_2
import darkmode.R as DarkModeR
import settings.R as SettingsR
import app.theme2.DayNightManager
import app.theme2.DayNightManager.DayNightModeSetting
import permissiondialog.showPermissionDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject
import java.util.Locale
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.locale.getLanguageName
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.ui.globalsetting.composables.FirstDayOfWeekDialog
import works.jubilee.timetree.ui.globalsetting.composables.GlobalSettingTabScreen
import works.jubilee.timetree.ui.globalsetting.composables.LanguageHolder
import works.jubilee.timetree.ui.globalsetting.composables.LanguageSelectionDialogContent
import works.jubilee.timetree.ui.globalsetting.composables.MemorialDaysCountrySelectionScreen
import works.jubilee.timetree.util.WidgetHelper
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class GlobalSettingTabFragment : GlobalSettingTabFragmentBase(), MavericksView {

    @Inject
    lateinit var appWidgetManager: AppWidgetRefresher

    @Inject
    lateinit var appWidgetMonthlyManager: MonthlyWidgetManager

    @Inject
    lateinit var applicationInfo: AppInfo

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var materialThemer: DayNightManager

    @Inject
    lateinit var ovenSyncService: CalendarSyncService

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    @Inject
    lateinit var widgetUtils: WidgetHelper

    private val viewModel: GlobalSettingTabViewModel by fragmentViewModel()

    /**
     * The collectors need a lifecycle that has reached CREATED, so if construction happens earlier
     * they are deferred to onCreate; the injected managers are then read at onCreate rather than
     * in the constructor.
     */
    init {
        // Reload the state whenever the locale or the first day of week changes.
        val lifecycle = lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            collectLatestWhen(localeManager.currentLocaleFlow, Lifecycle.State.STARTED) {
                viewModel.loadState()
            }
            collectLatestWhen(userSettingManager.currentFirstDayOfWeekFlow, Lifecycle.State.STARTED) {
                viewModel.loadState()
            }
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // The observer removes itself first so the two collectors are registered
                    // exactly once, even if the lifecycle were to report onCreate again.
                    lifecycle.removeObserver(this)

                    collectLatestWhen(localeManager.currentLocaleFlow, Lifecycle.State.STARTED) {
                        viewModel.loadState()
                    }
                    collectLatestWhen(
                        userSettingManager.currentFirstDayOfWeekFlow,
                        Lifecycle.State.STARTED
                    ) {
                        viewModel.loadState()
                    }
                }
            })
        }
    }

    /**
     * Rendering is left to the Compose screen, which is handed the view model and observes its
     * state itself, so Mavericks state changes need no work here.
     */
    override fun invalidate() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            GlobalSettingTabScreen(
                modifier = Modifier.fillMaxSize(),
                onChangeLanguage = ::showLanguageSelectionDialog,
                onChangeHoliday = ::showHolidayCountrySelectionDialog,
                onChangeFirstDayOfWeek = ::showFirstDayOfWeekDialog,
                onToggleIsNotificationLocalEnabled = ::onToggleIsNotificationLocalEnabled,
                onChangeTodayAlarmSettings = ::showTodayAlarmSettingsDialog,
                onChangeNotificationSettings = ::startAppNotificationSettings,
                onChangeMonthlyEventLabelFontSize = ::showMonthlyEventFontSizeSelectDialog,
                onShowDarkModeDialog = ::showDarkModeDialog,
                viewModel = viewModel,
            )
        }
    }

    override fun onStop() {
        // The view model is notified before the superclass stops the fragment.
        viewModel.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners are registered on the child fragment manager because both dialogs are
        // shown there under the same keys. A font size change also affects widgets, so they are
        // refreshed before the state reload; the today alarm result only reloads state.
        setFragmentResultListenerToChild(REQUEST_KEY_FONT_SIZE) { _, _ ->
            appWidgetManager.postRefresh()
            viewModel.loadState()
        }

        setFragmentResultListenerToChild(REQUEST_KEY_TODAY_ALARM) { _, _ ->
            viewModel.loadState()
        }

        // Widgets are rebuilt on every view creation, not only when a setting changes.
        refreshWidgets()
    }

    /**
     * Rebuilds both the day widgets and the monthly widget; also called after a first-day-of-week
     * choice, since that changes widget layouts.
     */
    private fun refreshWidgets() {
        widgetUtils.createDays(requireContext(), 1)
        appWidgetMonthlyManager.refresh(requireContext())
    }

    // Maps a position in the dark mode dialog to its setting via the key array.
    private fun Int.dayNightModeSetting(): DayNightModeSetting? {
        // The position indexes the key array, not the label array, so the two arrays must list
        // modes in the same order; a position past the end throws. For example, if the keys are
        // follow, on, off, position 1 maps to AlwaysOn. A key that matches none of the three
        // strings yields null, and the click handler then ignores the tap.
        val darkModeKeyArray = resources.getStringArray(DarkModeR.array.dark_mode_setting_keys)
        return when (darkModeKeyArray[this]) {
            resources.getString(DarkModeR.string.dark_mode_follow_os) -> DayNightModeSetting.FollowSystemDefault
            resources.getString(DarkModeR.string.dark_mode_on) -> DayNightModeSetting.AlwaysOn
            resources.getString(DarkModeR.string.dark_mode_off) -> DayNightModeSetting.AlwaysOff
            else -> null
        }
    }

    /**
     * Inverse of dayNightModeSetting, used to preselect the current mode in the dialog; indexOf
     * returns -1 when the key string is not in the array.
     */
    private fun DayNightModeSetting.labelPosition(): Int {
        val darkModeKeyArray = resources.getStringArray(DarkModeR.array.dark_mode_setting_keys)
        val key = when (this) {
            DayNightModeSetting.FollowSystemDefault -> resources.getString(DarkModeR.string.dark_mode_follow_os)
            DayNightModeSetting.AlwaysOn -> resources.getString(DarkModeR.string.dark_mode_on)
            DayNightModeSetting.AlwaysOff -> resources.getString(DarkModeR.string.dark_mode_off)
        }
        return darkModeKeyArray.indexOf(key)
    }

    private fun showDarkModeDialog() {
        // A tap saves immediately and the dialog is not dismissed here; copy replaces only the
        // mode, so any other day/night fields keep their values.
        b_2(requireContext())
            .setTitle(SettingsR.string.settings_dark_mode)
            .setSingleChoiceItems(
                DarkModeR.array.dark_mode_setting_labels,
                materialThemer.dayNightSettings.dayNightModeSetting.labelPosition(),
            ) { _, which ->
                which.dayNightModeSetting()?.let { mode ->
                    materialThemer.dayNightSettings = materialThemer.dayNightSettings.copy(
                        dayNightModeSetting = mode
                    )
                }
            }
            .create()
            .show()
    }

    /**
     * A permission request is made only when switching on without calendar read access; switching
     * off, or switching on with access already granted, goes straight to the view model.
     */
    private fun onToggleIsNotificationLocalEnabled(isChecked: Boolean) {
        val permissionGroup = PermissionGroup.ReadCalendarGroup
        if (!permissionGroup.isGranted(requireContext()) && isChecked) {
            // Granted turns the setting on, Rejected forces it off and explains the denial, and
            // any other result leaves the setting untouched. The subscription is tied to the
            // fragment's destruction so a late result cannot reach a destroyed fragment.
            permissionGroup.request(this).subscribe { result ->
                when (result) {
                    is PermissionRequestResult.Granted -> {
                        viewModel.onToggleIsNotificationLocalEnabled(true)
                    }
                    is PermissionRequestResult.Rejected -> {
                        viewModel.onToggleIsNotificationLocalEnabled(false)
                        showPermissionDialog(result)
                    }
                    else -> {
                        // NO-op
                    }
                }
            }.disposeOnDestroy(this)
        } else {
            viewModel.onToggleIsNotificationLocalEnabled(isChecked)
        }
    }

    private fun showFirstDayOfWeekDialog() {
        if (Build.VERSION.SDK_INT >= 999) {
            val intent = Intent(Settings.ACTION_REGIONAL_PREFERENCES_SETTINGS)
            startActivity(intent, null)
        } else {
            // The sheet is built from a single snapshot of the state, so its options and selection
            // do not update while it is open.
            lifecycleScope.launch {
                val state = viewModel.awaitState()
                createBottomSheetWithComposeContent(requireContext(), theme = BottomSheetTheme.Variant) {
                    FirstDayOfWeekDialog(
                        options = state.firstDayOfWeeks,
                        selectedDayOfWeek = state.currentFirstDayOfWeek,
                        onSelectedDayOfWeek = remember(this@GlobalSettingTabFragment, this) {
                            {
                                viewModel.onSelectFirstDayOfWeek(it)
                                refreshWidgets()
                                dismiss()
                            }
                        },
                    )
                }.show()
            }
        }
    }

    private fun showHolidayCountrySelectionDialog() {
        createBottomSheetWithComposeContent(requireContext(), theme = BottomSheetTheme.Variant) {
            val locale = LocalComposeHelpers.current.currentLocale()
            val context = LocalContext.current
            // Sorting by localized name is redone only when the locale changes, not on every
            // recomposition.
            val localizedCountries = remember(locale) {
                HolidayCountry.sortedEntries(context, locale)
            }
            // Collected as state so the holiday and celebration toggles recompose as soon as the
            // repository emits a new user setting.
            val userSetting by userSettingManager.userSettingFlow.collectAsState()
            MemorialDaysCountrySelectionScreen(
                countries = localizedCountries,
                selectedCountryByGroup = remember {
                    { holidayCountry ->
                        userSettingManager.isHolidayEnabled[holidayCountry.holidayCountry]
                    }
                },
                holidaySelection = userSetting.holiday,
                celebrationSelection = userSetting.annualEvent,
                onSelectHoliday = remember(this@GlobalSettingTabFragment) {
                    { value ->
                        userSettingManager.showHolidayEvent = value
                    }
                },
                onSelectCelebration = remember(this@GlobalSettingTabFragment) {
                    { value ->
                        userSettingManager.showAnnualEvent = value
                    }
                },
                onTurnAnnualEventOn = remember(this@GlobalSettingTabFragment) {
                    { country, enabled ->
                        userSettingManager.isHolidayEnabled[country.holidayCountry] = enabled
                        if (enabled) {
                            ovenSyncService.syncMemorialday(country.holidayCountry)
                        }
                        viewModel.loadState()
                    }
                }
            )
        }.show()
    }

    private fun showLanguageSelectionDialog() {
        // From Android 13 the system's per-app language page is opened, with the package URI
        // selecting this app; older versions use the in-app sheet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS).apply {
                data = Uri.fromParts("package", requireContext().packageName, null)
            }
            startActivity(intent)
        } else {
            showLanguageSelectionDialogV12()
        }
    }

    private fun showLanguageSelectionDialogV12() {
        createBottomSheetWithComposeContent(requireContext(), theme = BottomSheetTheme.Variant) {
            val defaultEntry = LanguageHolder(label = stringResource(SettingsR.string.settings_language_default))
            val currentLocale by localeManager.currentLocaleFlow.collectAsStateWithLifecycle()
            val languages = remember(currentLocale) {
                // The default entry always comes first, followed by the available locales ordered
                // with the device default locale passed as the reference. The list is rebuilt when
                // the current locale changes so the language names follow it.
                buildList {
                    add(defaultEntry)
                    addAll(LanguageHolder.sorted(
                        holders = LocaleManager.AVAILABLE_LOCALES.map { LanguageHolder(getLanguageName(it), it) },
                        otherLocale = Locale.getDefault(),
                    ))
                }
            }
            val isFollowingSystemLocale = remember(currentLocale) { localeManager.isFollowingSystemLocale() }
            // The default entry stays selected while the system locale is followed.
            val currentLocaleHolder = if (isFollowingSystemLocale) {
                defaultEntry
            } else {
                // Null when the current locale is not among the available ones, leaving no entry
                // selected.
                languages.firstOrNull { language -> language.locale == currentLocale }
            }
            LanguageSelectionDialogContent(
                languages = languages,
                currentLanguage = currentLocaleHolder,
                onSelect = remember(this@GlobalSettingTabFragment, this) {
                    { languageHolder ->
                        localeManager.setLocale(languageHolder.locale)
                        viewModel.loadState()
                        dismiss()
                    }
                }
            )
        }.show()
    }

    private fun showMonthlyEventFontSizeSelectDialog() {
        // The request key doubles as the fragment tag and must match the listener registered in
        // onViewCreated.
        MonthlyEventFontSizeDialog.newInstance(REQUEST_KEY_FONT_SIZE).show(childFragmentManager, REQUEST_KEY_FONT_SIZE)
    }

    private fun showTodayAlarmSettingsDialog() {
        TodayAlarmSettingsDialog.newInstance(REQUEST_KEY_TODAY_ALARM).show(childFragmentManager, REQUEST_KEY_TODAY_ALARM)
    }

    private fun startAppNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // The package extra tells the system which app's notification settings to open.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationInfo.packageName)
        startActivity(intent)
    }

    companion object {
        /**
         * Each key is used by both a show call and the matching result listener, so changing one
         * must change both.
         */
        private const val REQUEST_KEY_FONT_SIZE = "font_size"
        private const val REQUEST_KEY_TODAY_ALARM = "today_alarm"

        @JvmStatic
        fun newInstance() = GlobalSettingTabFragment()
    }
}
