/*
 * Opens a URL in a Custom Tab styled with the theme's surface color, after rejecting empty URLs
 * and local or script schemes; failures are logged and reported rather than thrown.
 */
package customtab

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import timber.log.Timber
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.display.setDarkMode
import com.google.android.material.R.attr as ThemeAttrs

@Singleton
class ChromeTabLauncher @Inject constructor(
  private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
) {

  @JvmOverloads
  fun launch(
    context: Context,
    uri: String?,
    showShareMenu: Boolean = false,
    customBuild: (CustomTabsIntent.Builder.() -> Unit)? = null
  ) {
    // Every exception from the checks or the launch is caught here, so callers never see it.
    runCatching {
      if (uri.isNullOrEmpty()) throw IllegalArgumentException("Trying to launch a chrome tab with an empty uri")
      listOf(
        URLUtil.isAssetUrl(uri),
        URLUtil.isFileUrl(uri),
        URLUtil.isAboutUrl(uri),
        URLUtil.isJavaScriptUrl(uri),
        URLUtil.isContentUrl(uri),
      ).forEach {
        if (it) throw IllegalArgumentException("Trying to launch a chrome tab on an invalid uri : $uri")
      }

      val builder = CustomTabsIntent.Builder()
        .setDefaultColorSchemeParams(
          CustomTabColorSchemeParams.Builder()
            .setToolbarColor(context.obtainThemeColor(ThemeAttrs.colorSurface))
            .build()
        )
      // The caller's block runs after the default toolbar color, so it can override that color,
      // but before dark mode and share state, which are applied on top.
      customBuild?.invoke(builder)
      builder.setDarkMode(context)
      if (showShareMenu) {
        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
      }
      builder
        .build()
        .launchUrl(context, Uri.parse(uri))
    }.onFailure {
      Timber.e(it)
      // The Provider defers getting the Crashlytics instance until a failure occurs.
      firebaseCrashlytics.get().recordException(it)
    }
  }
}
