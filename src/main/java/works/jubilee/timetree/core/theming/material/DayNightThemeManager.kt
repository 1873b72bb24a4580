package works.jubilee.timetree.core.theming.material

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.resources5.Styles
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import works.jubilee.timetree.core.coroutines.collectLatestWhen

/**
 * Keeps the night mode setting and theme overlay in SharedPreferences and in a state flow, and
 * applies both to AppCompat and to every created activity.
 */
@Singleton
class DayNightThemeManager @Inject constructor(
  private val application: Application,
  private val materialThemerActivityApplicator: MaterialThemerActivityApplicator,
) {

  /**
   * Lazy so the init block can read it even though preferences is declared below; with plain
   * initializers preferences would still be null at that point.
   */
  private val currentDayNightTheme: MutableStateFlow<DayNightTheme> by lazy {
    MutableStateFlow(preferences.readDayNightSettings())
  }

  private val preferences: SharedPreferences by lazy {
    application.getSharedPreferences(KEY_PREFS_DAYNIGHT_THEME, Context.MODE_PRIVATE)
  }

  /**
   * For each new value the night mode is applied before the overlay is applied to the application
   * context.
   */
  init {
    currentDayNightThemeFlow
      .onStart {
        // Apply the theme to each activity as it is created
        application.registerActivityLifecycleCallbacks(
          ActivityCallbacksAdapter(ActivityThemeCallback(this@DayNightThemeManager)),
        )
      }
      .collectLatestWhen(
        ProcessLifecycleOwner.get(),
        Lifecycle.State.CREATED,
      ) { dayNightTheme ->
        applyNightMode(dayNightTheme.dayNightModeSetting)
        materialThemerActivityApplicator(isNightModeEnabled(), application, dayNightTheme.themeOverlay)
      }
  }

  private fun applyNightMode(dayNightModeSetting: NightModeSetting) {
    // AppCompat skips setDefaultNightMode when the mode is unchanged, so the same mode would not
    // be applied again.
    if (isNightModeEnabled() && dayNightModeSetting.nightMode == AppCompatDelegate.getDefaultNightMode()) {
      // Switch to another mode before setting the same one again
      AppCompatDelegate.setDefaultNightMode(0)
    }
    AppCompatDelegate.setDefaultNightMode(dayNightModeSetting.nightMode)
  }

  /**
   * Called by ActivityThemeCallback for each activity as it is created.
   */
  internal fun applyThemeToActivity(
    isNightMode: Boolean,
    activity: Activity,
    themeOverlayVariant: ThemeOverlay,
  ) =
    materialThemerActivityApplicator(isNightMode, activity, themeOverlayVariant)

  /**
   * Assigning value here emits to the collector in init and re-applies the theme.
   */
  internal val currentDayNightThemeFlow: MutableStateFlow<DayNightTheme>
    get() = currentDayNightTheme

  /**
   * Reads the current settings from storage and returns them.
   */
  private fun SharedPreferences.readDayNightSettings(): DayNightTheme {
    // getString returns the given non-null default when the key is missing.
    val dayNightModeSettingString = requireNotNull(
        getString(KEY_DAY_NIGHT_MODE_SETTING, NightModeSetting.FollowSystemDefault.name),
    )
    // valueOf throws IllegalArgumentException for a stored name that no constant matches, so
    // renaming a constant breaks reading older preferences.
    val dayNightModeSetting = NightModeSetting.valueOf(
        dayNightModeSettingString,
    )
    val themeOverlayVariantString = requireNotNull(
        getString(KEY_THEME_OVERLAY, ThemeOverlay.Default.name),
    )
    val themeOverlay = ThemeOverlay.valueOf(
        themeOverlayVariantString,
    )
    return DayNightTheme(themeOverlay, dayNightModeSetting)
  }

  /**
   * Keeps only the night bits of uiMode: UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
   * UI_MODE_NIGHT_UNDEFINED.
   */
  private fun getNightModeFlags(
    context: Context,
  ) = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

  /**
   * Write the given [DayNightTheme] values to persistent storage.
   *
   * @param dayNightTheme The values that need to be persisted.
   * @param commitNow Whether the changes should be applied immediately.
   */
  @SuppressLint("ApplySharedPref")
  private fun SharedPreferences.writeDayNightSettings(dayNightTheme: DayNightTheme, commitNow: Boolean = false) {
    // Enum names are stored, so constant names are part of the persisted format.
    val editor = edit()
        .putString(KEY_DAY_NIGHT_MODE_SETTING, dayNightTheme.dayNightModeSetting.name)
        .putString(KEY_THEME_OVERLAY, dayNightTheme.themeOverlay.name)
    // commit writes synchronously on the calling thread; apply returns at once and writes in the
    // background.
    if (commitNow) {
      editor.commit()
    } else {
      editor.apply()
    }
  }

  /**
   * Indicates how day night should apply the night mode.
   */
  enum class NightModeSetting(val nightMode: Int) {

    /**
     * Mode indicating the default system night-mode should be checked. This mode is only
     * used on API 29+ devices, so we default to the battery based mode on lower API levels.
     */
    FollowSystemDefault(
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
      } else {
        AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
      },
    ),
    AlwaysOff(AppCompatDelegate.MODE_NIGHT_NO),
    AlwaysOn(AppCompatDelegate.MODE_NIGHT_YES),
  }

  /**
   * Data class equality means assigning an equal value to the state flow emits nothing.
   */
  data class DayNightTheme(
    val themeOverlay: ThemeOverlay,
    val dayNightModeSetting: NightModeSetting,
  )

  enum class ThemeOverlay(
    @StyleRes val resId: Int,
  ) {

    /**
     * Default has no style; resId 0 is never passed to setTheme.
     */
    Default(0),
    Legacy(Styles.Theme_App_Legacy),
    New(Styles.Theme_App_New),
    Dev(Styles.Theme_App_Dev),
  }

  /**
   * Reads the night mode setting.
   *
   * @return The current [DayNightTheme] values.
   */
  fun getDayNightSettings(): DayNightTheme = currentDayNightTheme.value ?: preferences.readDayNightSettings()

  /**
   * Returns whether Night Mode is currently enabled or not.
   * In other words, [NightModeSetting.AlwaysOn], or
   * [NightModeSetting.FollowSystemDefault] with the system
   * night mode enabled.
   *
   * You can use this to modify your UI based on the current night mode as required.
   * For example, in [android.app.Activity.onCreate].
   *
   * @return `true` if night mode is currently enabled.
   */
  fun isNightModeEnabled(): Boolean =
    when (getDayNightSettings().dayNightModeSetting) {
      // Reads the application's current configuration, not the AppCompat default mode.
      NightModeSetting.FollowSystemDefault -> {
        getNightModeFlags(application) == Configuration.UI_MODE_NIGHT_YES
      }
      NightModeSetting.AlwaysOff -> false
      NightModeSetting.AlwaysOn -> true
    }

  /**
   * Modifies the night mode setting and persists it, based on the passed in values. This will
   * trigger [applyNightMode], which recreates any running activities for the day night mode
   * to take effect.
   *
   * @param dayNightTheme The night mode values to apply.
   */
  fun setDayNightSettings(dayNightTheme: DayNightTheme) {
    // Written with apply, so the flow may emit before the write reaches disk.
    preferences.writeDayNightSettings(dayNightTheme)
    // An equal DayNightTheme is dropped by the state flow and re-applies nothing.
    currentDayNightTheme.value = dayNightTheme
  }

  companion object {

    /**
     * Changing these keys drops the stored values, so reading falls back to the defaults.
     */
    private const val KEY_PREFS_DAYNIGHT_THEME = "dayNightTheme"
    private const val KEY_DAY_NIGHT_MODE_SETTING = "DayNightModeSetting"
    private const val KEY_THEME_OVERLAY = "ThemeOverlay"
  }
}
