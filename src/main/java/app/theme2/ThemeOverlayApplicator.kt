/*
 * Applies a theme overlay to an application or activity context, and for activities also colours
 * the window and system bars. DayNightManager calls an instance like a plain function, passing the
 * night state, the target context and the chosen overlay. The variant's base theme is set unless
 * the overlay is Default. The style named by the theme's android:theme attribute is then layered
 * on top, window colours are taken from that style, and Default finishes with a reset overlay.
 */
package app.theme2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.TypedValue
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.view.WindowInsetsControllerCompat
import app.res.ThemeColorResources as ColorResources
import app.resources5.Styles
import designsystem.getThemeColor
import javax.inject.Inject

class ThemeOverlayApplicator @Inject constructor() : (Boolean, Context, DayNightManager.ThemeOverlay) -> Unit {

    override fun invoke(isNightMode: Boolean, themedContext: Context, themeOverlayVariant: DayNightManager.ThemeOverlay) {
        // For an activity whose theme doesn't define isMaterialized, this yields null and the
        // activity is left untouched, while the application context always passes. The TypedArray
        // is recycled in both cases, and only whether it is null is used afterwards.
        val checkDisabledMaterial3Theme = themedContext.theme.obtainStyledAttributes(intArrayOf(ColorResources.isMaterialized)).run {
            if (themedContext is Application) {
                this.also { recycle() }
            } else {
                takeIf { hasValue(0).also { recycle() } }
            }
        }
        // Skip themes that don't define isMaterialized; the application context is always themed
        if (checkDisabledMaterial3Theme == null) return
        if (themeOverlayVariant != DayNightManager.ThemeOverlay.Default) {
            themedContext.setTheme(themeOverlayVariant.resId)
        }
        // This is read after setTheme, so when a variant was set, android:theme is resolved from
        // the variant's theme. It falls back to ThemeOverlay_Legacy when the attribute doesn't
        // resolve.
        val themeRes = getThemeOverlayResId(themedContext)
        themedContext.theme.applyStyle(themeRes, true)

        if (themedContext is Activity) {
            // Colours are resolved against themeRes, the same overlay style that was just applied
            // to the theme.
            applyWindowColors(isNightMode, themedContext.window) {
                resolveThemeColor(themedContext, themeRes, it)
            }
        }
        if (themeOverlayVariant == DayNightManager.ThemeOverlay.Default) {
            themedContext.theme.applyStyle(Styles.ThemeOverlay_ThemeReset, true)
        }
    }

    /**
     * Each colour is applied only when it resolves. The status bar appearance is set to light when
     * not in night mode.
     */
    private fun applyWindowColors(isNightMode: Boolean, window: Window, fetchColor: (Int) -> Int?) {
        val windowBackgroundColor = fetchColor(android.R.attr.windowBackground)
        val statusBarColor = fetchColor(android.R.attr.statusBarColor)
        val navigationBarColor = fetchColor(android.R.attr.navigationBarColor)
        if (windowBackgroundColor != null) {
            window.decorView.setBackgroundColor(windowBackgroundColor)
        }
        if (statusBarColor != null) {
            window.statusBarColor = statusBarColor
        }
        if (navigationBarColor != null) {
            window.navigationBarColor = navigationBarColor
        }

        fetchColor(android.R.attr.navigationBarDividerColor)?.let(window::setNavigationBarDividerColor)

        setLightStatusBars(window, !isNightMode)
    }

    private fun getThemeOverlayResId(context: Context): Int {
        return getThemeAttrData(context) ?: Styles.ThemeOverlay_Legacy
    }

    private fun getThemeAttrData(context: Context): Int? {
        return context.resolveThemeValue(android.R.attr.theme)?.data
    }

    private fun resolveThemeColor(context: Context, @StyleRes themeRes: Int, @AttrRes attrRes: Int): Int? {
        return context.getThemeColor(attrRes, themeRes = themeRes)
    }

    private fun setLightStatusBars(window: Window, isLight: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = isLight
    }

    /**
     * Returns null instead of an unresolved TypedValue. With resolveRefs true, references are
     * followed to their final value.
     */
    private fun Context.resolveThemeValue(
        @AttrRes themeAttrRes: Int,
        resolveRefs: Boolean = true
    ): TypedValue? {
        return TypedValue().takeIf { theme.resolveAttribute(themeAttrRes, it, resolveRefs) }
    }
}
