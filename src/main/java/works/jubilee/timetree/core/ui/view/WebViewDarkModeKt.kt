/*
 * Applies the app's day/night setting to web content. A WebView uses algorithmic darkening on API
 * 29+ when supported; otherwise it falls back to force-dark settings chosen from the stored night
 * mode. Custom Tabs get a matching color scheme. The night mode is read through a Hilt entry point
 * from the application on each call.
 */
package works.jubilee.timetree.core.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import dagger.hilt.android.EntryPointAccessors
import works.jubilee.timetree.core.theming.material.DayNightThemeManager

@SuppressLint("RequiresFeature")
fun WebView.setDarkMode() {
  // Any Throwable from feature checks or settings calls is swallowed, so the WebView keeps its
  // default rendering.
  try {
    if (Build.VERSION.SDK_INT >= 29 && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
      WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
    } else {
      setDarkModeLegacy()
    }
  } catch (th: Throwable) {
    // Intentionally Ignore.
  }
}

@Suppress("deprecation")
fun WebView.setDarkModeLegacy() {
  if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
    // AlwaysOn forces dark, AlwaysOff disables it, and FollowSystemDefault leaves the choice
    // automatic.
    WebSettingsCompat.setForceDark(
        this.settings,
        when (
          EntryPointAccessors.fromApplication(
              this.context,
              MaterialThemeProvider::class.java
            )
            .materialThemer().dayNightSettings.dayNightModeSetting
        ) {
          DayNightThemeManager.NightModeSetting.AlwaysOn -> WebSettingsCompat.FORCE_DARK_ON
          DayNightThemeManager.NightModeSetting.AlwaysOff -> WebSettingsCompat.FORCE_DARK_OFF
          DayNightThemeManager.NightModeSetting.FollowSystemDefault -> WebSettingsCompat.FORCE_DARK_AUTO
        }
    )
  }

  // Prefers the page's own dark theme over user-agent darkening when the page provides one.
  if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
    WebSettingsCompat.setForceDarkStrategy(
        settings,
        WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
    )
  }
}

fun CustomTabsIntent.Builder.setDarkMode(context: Context) {
  // Uses the same mapping as the WebView path: AlwaysOn to dark, AlwaysOff to light,
  // FollowSystemDefault to the system scheme.
  val colorScheme = when (
    EntryPointAccessors.fromApplication(
        context,
        MaterialThemeProvider::class.java
      )
      .materialThemer().dayNightSettings.dayNightModeSetting
  ) {
    DayNightThemeManager.NightModeSetting.AlwaysOn -> CustomTabsIntent.COLOR_SCHEME_DARK
    DayNightThemeManager.NightModeSetting.AlwaysOff -> CustomTabsIntent.COLOR_SCHEME_LIGHT
    DayNightThemeManager.NightModeSetting.FollowSystemDefault -> CustomTabsIntent.COLOR_SCHEME_SYSTEM
  }

  setColorScheme(colorScheme)
}
