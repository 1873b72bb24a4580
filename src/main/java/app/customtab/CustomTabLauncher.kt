/*
 * Opens a web URI in a Custom Tab whose toolbar uses the theme's surface color. Empty URIs and
 * local or script schemes are refused first. Any failure, from a rejected URI to the launch
 * itself, is caught, logged through Timber and reported to Crashlytics, so it never reaches the
 * caller.
 */
package app.customtab

import com.google.android.material.R as MaterialR
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.display.setDarkMode

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import kotlin.jvm.JvmOverloads

import timber.log.Timber

@Singleton
class CustomTabLauncher @Inject constructor(
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
) {

    /**
     * Java callers get overloads that leave out the trailing defaulted arguments.
     */
    @JvmOverloads
    fun launch(
        context: Context,
        uri: String?,
        showShareMenu: Boolean = false,
        customBuild: (CustomTabsIntent.Builder.() -> Unit)? = null,
    ) {
        runCatching {
            require(uri.isNullOrEmpty().not()) {
                "Trying to launch a chrome tab with an empty uri"
            }

            require(
                listOf(
                    URLUtil.isAssetUrl(uri),
                    URLUtil.isFileUrl(uri),
                    URLUtil.isAboutUrl(uri),
                    URLUtil.isJavaScriptUrl(uri),
                    URLUtil.isContentUrl(uri),
                ).any { it }.not(),
            ) {
                "Trying to launch a chrome tab on an invalid uri : $uri"
            }
            val builder = CustomTabsIntent.Builder().setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(
                        context.obtainThemeColor(MaterialR.attr.colorSurface),
                    ).build(),
            )
            // Runs after the default toolbar color is set, so the caller can override that color.
            // It runs before setDarkMode and the share state, so those win over anything
            // customBuild sets for them.
            customBuild?.invoke(builder)
            builder.setDarkMode(context)
            if (showShareMenu) {
                builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
            }
            builder.build().launchUrl(context, Uri.parse(uri))
        }.onFailure {
            Timber.e(it)
            // Crashlytics is fetched from the provider only when a failure occurs.
            firebaseCrashlytics.get().recordException(it)
        }
    }
}
