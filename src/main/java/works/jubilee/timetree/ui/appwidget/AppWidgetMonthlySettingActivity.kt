/*
 * Configures a monthly home-screen widget. It reads the widget id from the launching intent and
 * loads that widget's stored setting. It then shows two pager pages, a style preview and a
 * calendar selector, and each page edits a copy of the setting. Every edit replaces the value held
 * in the AtomicReference, is passed to MonthlyWidgetManager.setSetting, and raises a flag. onPause
 * consumes that flag and asks the manager to rebuild widget data once, for the year and month it
 * reports. RESULT_OK with the widget id is set as soon as a setting is found, so a configure
 * launch succeeds even if nothing is edited.
 */
package works.jubilee.timetree.ui.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import works.jubilee.timetree.LayoutIds
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.oven.SettingsPreviewEvent
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlySetting
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.insetStatusBar
import works.jubilee.timetree.databinding.ActivityAppwidgetMonthlySettingBinding

@AndroidEntryPoint
class AppWidgetMonthlySettingActivity : Hilt_AppWidgetMonthlySettingActivity() {

    /**
     * Injected by Hilt before onCreate's body runs; it supplies the setting for an id, stores
     * edits and rebuilds widget data in onPause.
     */
    @Inject
    lateinit var appWidgetMonthlyManager: MonthlyWidgetManager

    /**
     * Raised by every save and cleared by onPause, so any number of edits between pauses causes a
     * single data rebuild.
     */
    private var broadcast = false
    /**
     * Holds the latest setting. The pager callbacks read it at the moment of each change instead
     * of capturing a value at fragment creation. This way a style edit followed by a calendar edit
     * keeps both changes.
     */
    private val appWidgetMonthlySetting = AtomicReference<AppWidgetMonthlySetting>()

    /**
     * Returns null when the manager has no setting for the id; in that case no result is set, so a
     * finish keeps the Activity's default RESULT_CANCELED. When a setting is found, it is stored
     * at once and RESULT_OK carries the widget id, which AppWidgetManager's configure flow
     * expects.
     */
    private fun loadSettingsForWidget(appwidgetId: Int): AppWidgetMonthlySetting? {
        val setting = appWidgetMonthlyManager.getSettingsFor(this, appwidgetId)
        if (setting != null) {
            saveAndBroadcast(setting)
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetId)
            setResult(Activity.RESULT_OK, resultValue)
        }
        return setting
    }

    /**
     * Only stores the setting and marks the flag; the actual widget refresh is deferred to
     * onPause.
     */
    private fun saveAndBroadcast(appWidgetMonthlySetting: AppWidgetMonthlySetting) {
        broadcast = true
        appWidgetMonthlyManager.setSetting(appWidgetMonthlySetting)
    }

    /**
     * Two fixed pages. Both read the current setting through the provider lambda and report edits
     * through saveSettings, so neither page holds the setting itself.
     */
    private class AppWidgetMonthlyPagerAdapter(
        fa: FragmentActivity,
        private val appWidgetMonthlySettingProvider: () -> AppWidgetMonthlySetting,
        private val saveSettings: (AppWidgetMonthlySetting) -> Unit,
    ) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment = when (position) {
            // The preview page only gets the setting's id. A background change copies the current
            // setting with the new dark-mode flag and alpha, and this path posts no EventBus
            // event.
            0 -> AppWidgetMonthlySettingPreviewFragment.newInstance(
                appWidgetMonthlySettingProvider().id,
            ).apply {
                actionListener.add(object : AppWidgetMonthlySettingPreviewFragment.OnBackgroundChangedListener {
                    override fun onBackgroundChanged(isDarkMode: Boolean, alpha: Int) {
                        val setting = appWidgetMonthlySettingProvider().copy(
                            isDarkMode = isDarkMode,
                            backgroundAlpha = alpha,
                        )
                        saveSettings(setting)
                    }
                })
            }

            // The calendar page's initial calendars and options come from the setting as it is
            // when the fragment is created.
            1 -> appWidgetMonthlySettingProvider().run {
                AppWidgetMonthlySettingCalendarSelectFragment.newInstance(
                    ovenCalendarList(),
                    localCalendarList(),
                    calendarTitle,
                    lunar,
                    rokuyo,
                    weekNum,
                ).apply {
                    actionListener.add(object : AppWidgetMonthlySettingCalendarSelectFragment.CalendarSelectListener {
                        override fun onCalendarChanged(
                            ovenCalendarIds: Collection<Long>,
                            localCalendarIds: Collection<Long>,
                            calendarTitle: String,
                        ) {
                            // Ids are stored as one string joined with ":", so ids 3 and 7 become
                            // "3:7" and an empty selection becomes "".
                            appWidgetMonthlySettingProvider().copy(
                                calendarTitle = calendarTitle,
                                ovenCalendarIds = ovenCalendarIds.joinToString(":"),
                                localCalendarIds = localCalendarIds.joinToString(":"),
                            ).also {
                                saveSettings(it)
                            }
                            // Posted only after the new setting has been saved, so EventBus
                            // subscribers that react to it read the updated value.
                            org.greenrobot.eventbus.EventBus.getDefault().post(SettingsPreviewEvent.SETTING_PREVIEW_UPDATE)
                        }

                        // Rewrites only the three option flags on a copy of the current setting;
                        // calendars, title and background are left as they were.
                        override fun onOptionChanged(lunar: Boolean, rokuyo: Boolean, weekNum: Boolean) {
                            appWidgetMonthlySettingProvider().copy(
                                lunar = lunar,
                                rokuyo = rokuyo,
                                weekNum = weekNum,
                            ).also {
                                saveSettings(it)
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(SettingsPreviewEvent.SETTING_PREVIEW_UPDATE)
                        }
                    })
                }
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * If the widget id is missing or no setting exists, the activity finishes before any view is
     * bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_appwidget_monthly_setting)

        // A null intent or missing extra both map to INVALID_APPWIDGET_ID, which ends the screen.
        val appwidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appwidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Loading also saves the setting, so broadcast is already true and the first onPause
        // rebuilds data even if the user edits nothing.
        val setting = loadSettingsForWidget(appwidgetId)
        if (setting == null) {
            finish()
            return
        }

        // Must be set before the adapter is created, because every page reads the setting through
        // this reference.
        appWidgetMonthlySetting.set(setting)

        // Binds to the first child of the content frame, so it depends on setContentView having
        // run above.
        val binding = ActivityAppwidgetMonthlySettingBinding.bind(
            findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) ?: throw IllegalStateException("Call setContentView or Use Activity's secondary constructor passing layout res id."),
        )

        binding.actionBar.insetStatusBar()

        binding.pager.run {
            // With only two pages, a limit of 1 keeps both fragments alive while the user switches
            // tabs.
            offscreenPageLimit = 1
            // The save lambda updates the reference before persisting, so a later callback copies
            // from the edited value.
            adapter = AppWidgetMonthlyPagerAdapter(this@AppWidgetMonthlySettingActivity, {
                appWidgetMonthlySetting.get()
            }, { newSetting ->
                newSetting.also {
                    appWidgetMonthlySetting.set(newSetting)
                    saveAndBroadcast(it)
                }
            })
        }

        // Titles follow the adapter's page order: 0 is style, 1 is calendar selection.
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = resources.getText(StringResources.widget_setting_tab_style)
                }
                1 -> {
                    tab.text = resources.getText(StringResources.widget_setting_tab_calendar_select)
                }
            }
        }.attach()

        // A configure launch just finishes, handing its result back to the host. Any other launch
        // also removes the activity's task.
        binding.actionBarClose.setOnClickListener {
            if (intent.action == AppWidgetManager.ACTION_APPWIDGET_CONFIGURE) {
                finish()
            } else {
                finishAndRemoveTask()
            }
        }
    }

    /**
     * Runs the rebuild only when something was saved since the last pause. It passes the manager's
     * current viewYear and viewMonth to both createData and refreshDataExceptSelected.
     */
    override fun onPause() {
        super.onPause()
        if (broadcast) {
            broadcast = false
            appWidgetMonthlyManager.run {
                val year = viewYear
                val month = viewMonth
                createData(year, month, true)
                refreshDataExceptSelected(year, month)
            }
        }
    }
}
