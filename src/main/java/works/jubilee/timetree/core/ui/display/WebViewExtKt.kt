/*
 * Applies the app's day/night setting to web content. WebView dark mode uses algorithmic darkening
 * when it is supported and otherwise falls back to the force-dark settings, while Custom Tabs get
 * a matching color scheme. The setting is read from the application's Hilt entry point on every
 * call.
 */
package works.jubilee.timetree.core.ui.display

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import dagger.hilt.android.EntryPointAccessors
import app.theme2.DayNightManager.NightModeSetting

@SuppressLint("RequiresFeature")
fun WebView.setDarkMode() {
    // runCatching swallows any exception thrown by these settings calls, so a failure here never
    // reaches the caller.
    runCatching {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
        } else {
            setDarkModeLegacy()
        }
    }
}

fun WebView.setDarkModeLegacy() {
    // Each feature is checked on its own, so force dark and the dark strategy are each applied
    // only when that feature is supported.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        val forceDarkMode = when (
            EntryPointAccessors.fromApplication(context, MaterialThemeProvider::class.java)
                .materialThemer().dayNightSettings.dayNightModeSetting
        ) {
            NightModeSetting.AlwaysOn -> WebSettingsCompat.FORCE_DARK_ON
            NightModeSetting.AlwaysOff -> WebSettingsCompat.FORCE_DARK_OFF
            NightModeSetting.FollowSystemDefault -> WebSettingsCompat.FORCE_DARK_AUTO
        }
        WebSettingsCompat.setForceDark(settings, forceDarkMode)
    }
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
        // Lets a page's own dark theme take precedence over user-agent darkening.
        WebSettingsCompat.setForceDarkStrategy(
            settings,
            WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
        )
    }
}

fun CustomTabsIntent.Builder.setDarkMode(context: Context) {
    setColorScheme(
        when (
            EntryPointAccessors.fromApplication(context, MaterialThemeProvider::class.java)
                .materialThemer().dayNightSettings.dayNightModeSetting
        ) {
            NightModeSetting.AlwaysOn -> CustomTabsIntent.COLOR_SCHEME_DARK
            NightModeSetting.AlwaysOff -> CustomTabsIntent.COLOR_SCHEME_LIGHT
            NightModeSetting.FollowSystemDefault -> CustomTabsIntent.COLOR_SCHEME_SYSTEM
        },
    )
}
