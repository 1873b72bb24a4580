/*
 * Stores the app's day/night mode and theme overlay choice as enum names in private
 * SharedPreferences, and applies that choice to the app. An AtomicReference, created lazily from
 * the stored values, holds the in-memory copy. setDayNightSettings writes the preferences, swaps
 * the reference, then reapplies the theme. initialize registers a pre-create lifecycle callback so
 * that each activity created afterwards gets its overlay through ThemeOverlayApplicator, and it
 * applies the theme once to the application context.
 */
package app.theme2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.NightMode
import app.resources5.Styles
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Responsible for making a [android.app.Application] day-night aware, by installing
 * [android.app.Application.ActivityLifecycleCallbacks] to apply the current day/night theme before
 * [android.app.Activity.onCreate] runs and the content view is inflated (using
 * [android.app.Application.ActivityLifecycleCallbacks.onActivityPreCreated]).
 */
@Singleton
class DayNightManager @Inject constructor(
    private val application: Application,
    private val materialThemerActivityApplicator: ThemeOverlayApplicator
) {

    /**
     * KEY_PREFS_DAYNIGHT_THEME names the preferences file. The other two are keys inside that
     * file, and each holds an enum constant's name.
     */
    companion object {
        private const val KEY_PREFS_DAYNIGHT_THEME = "dayNightTheme"

        private const val KEY_DAY_NIGHT_MODE_SETTING = "DayNightModeSetting"
        private const val KEY_THEME_OVERLAY = "ThemeOverlay"
    }

    data class DayNightTheme(
        val themeOverlay: ThemeOverlay,
        val dayNightModeSetting: NightModeSetting
    )

    /**
     * Default keeps resId 0. That value never reaches setTheme, because the applicator calls
     * setTheme only for the other constants.
     */
    enum class ThemeOverlay(@StyleRes val resId: Int = 0) {
        Default,
        Legacy(Styles.Theme_App_Legacy),
        New(Styles.Theme_App_New),
        Variant(Styles.Theme_App_New_Variant),
        Dev(Styles.Theme_App_Dev),
        ;
    }

    /** A tri-state wrapper for the various day-night modes that can be applied via AppCompat. */
    enum class NightModeSetting(@NightMode val nightMode: Int) {
        /** Follow the default system setting. Doesn't actually force a day-night mode on the app. */
        FollowSystemDefault(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),

        /** Forces the app to be always in light mode. */
        AlwaysOff(AppCompatDelegate.MODE_NIGHT_NO),

        /** Forces the app to be always in dark mode. */
        AlwaysOn(AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * The first access reads the stored preferences, which also forces the preferences to be
     * created. From then on, the in-memory copy is what gets applied, and setDayNightSettings
     * updates it together with the stored values.
     */
    private val currentThemeRef: AtomicReference<DayNightTheme> by lazy {
        createCurrentThemeRef()
    }

    private val preferences: SharedPreferences by lazy {
        createPreferences()
    }

    val dayNightSettings: DayNightTheme
        get() = currentThemeRef.get() ?: readSettings(preferences)

    /** Install this class's currently configured settings on the app. */
    fun initialize() {
        application.registerActivityLifecycleCallbacks(
            ActivityPreCreateCallbacks { activity ->
                applyOverlayToActivity(activity)
            }
        )
        applyCurrentTheme()
    }

    /**
     * For FollowSystemDefault, the answer comes from the night bits of the application's current
     * configuration, so it depends on the system setting at call time. AlwaysOn always gives true
     * and AlwaysOff always gives false.
     */
    fun isNightModeEnabled(): Boolean {
        val uiMode = when (dayNightSettings.dayNightModeSetting) {
            NightModeSetting.FollowSystemDefault -> getUiNightModeFlags(application)
            // Always on counts as night mode
            NightModeSetting.AlwaysOn -> Configuration.UI_MODE_NIGHT_YES
            NightModeSetting.AlwaysOff -> return false
        }
        return uiMode == Configuration.UI_MODE_NIGHT_YES
    }

    /** Store the given day/night settings and reapply them to the app. */
    fun setDayNightSettings(dayNightTheme: DayNightTheme) {
        // The settings are persisted first, through the asynchronous apply. Memory is then updated
        // before applyCurrentTheme, so the reapply reads the new value.
        writeSettings(preferences, dayNightTheme)
        currentThemeRef.set(dayNightTheme)
        applyCurrentTheme()
    }

    /**
     * Sets AppCompat's default night mode from the current setting. It then applies the overlay to
     * the application context, using the night state that isNightModeEnabled reports. Activities
     * get their overlays separately, from the pre-create callback.
     */
    private fun applyCurrentTheme() {
        val theme = currentThemeRef.get()
        applyNightMode(theme.dayNightModeSetting)
        materialThemerActivityApplicator(
            isNightModeEnabled(),
            application,
            theme.themeOverlay
        )
    }

    @SuppressLint("ApplySharedPref")
    private fun writeSettings(prefs: SharedPreferences, dayNightTheme: DayNightTheme, commitNow: Boolean = false) {
        prefs.edit()
            .putString(KEY_DAY_NIGHT_MODE_SETTING, dayNightTheme.dayNightModeSetting.name)
            .putString(KEY_THEME_OVERLAY, dayNightTheme.themeOverlay.name)
            .run {
                if (commitNow) commit() else apply()
            }
    }

    private fun getUiNightModeFlags(context: Context): Int {
        // Masks uiMode down to its night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    private fun applyNightMode(dayNightModeSetting: NightModeSetting) {
        // The switch to 0 happens only when night mode is currently reported and AppCompat already
        // holds the requested mode. For example, AlwaysOn while the default is already
        // MODE_NIGHT_YES is set to 0 and then to MODE_NIGHT_YES.
        if (isNightModeEnabled()) {
            // Pass through another mode first so that AppCompat reapplies the unchanged night mode
            if (dayNightModeSetting.nightMode == AppCompatDelegate.getDefaultNightMode()) AppCompatDelegate.setDefaultNightMode(0)
        }
        AppCompatDelegate.setDefaultNightMode(dayNightModeSetting.nightMode)
    }

    private fun applyThemeOverlay(isNightMode: Boolean, activity: Activity, themeOverlayVariant: ThemeOverlay) {
        materialThemerActivityApplicator(isNightMode, activity, themeOverlayVariant)
    }

    private fun createCurrentThemeRef(): AtomicReference<DayNightTheme> {
        return AtomicReference(readSettings(preferences))
    }

    /**
     * Missing keys fall back to FollowSystemDefault and Default. A stored string that names no
     * constant makes valueOf throw IllegalArgumentException.
     */
    private fun readSettings(prefs: SharedPreferences): DayNightTheme {
        val dayNightModeSetting =
            NightModeSetting.valueOf(
                requireNotNull(
                    prefs.getString(
                        KEY_DAY_NIGHT_MODE_SETTING,
                        NightModeSetting.FollowSystemDefault.name
                    )
                )
            )

        val themeOverlay =
            ThemeOverlay.valueOf(
                requireNotNull(
                    prefs.getString(
                        KEY_THEME_OVERLAY,
                        ThemeOverlay.Default.name
                    )
                )
            )

        return DayNightTheme(
            themeOverlay,
            dayNightModeSetting
        )
    }

    private fun createPreferences(): SharedPreferences {
        return application.getSharedPreferences(KEY_PREFS_DAYNIGHT_THEME, Context.MODE_PRIVATE)
    }

    /**
     * Called from the pre-create callback for every new activity. It uses the overlay held in
     * memory and the night state at that moment.
     */
    private fun applyOverlayToActivity(activity: Activity) {
        applyThemeOverlay(
            isNightModeEnabled(),
            activity,
            currentThemeRef.get().themeOverlay
        )
    }
}
