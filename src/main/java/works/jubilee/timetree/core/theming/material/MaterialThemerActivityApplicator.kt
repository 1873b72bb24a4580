package works.jubilee.timetree.core.theming.material

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.view.WindowInsetsControllerCompat
import app.resources5.Styles
import app.res.ThemeColorResources
import javax.inject.Inject

/**
 * Applied to the Application and to each Activity.
 */
class MaterialThemerActivityApplicator @Inject constructor() :
  (Boolean, Context, DayNightThemeManager.ThemeOverlay) -> Unit {

  /**
   * Sets the window background, status bar, and navigation bar colors of an [Activity].
   */
  private fun applyWindowColors(isNightMode: Boolean, window: Window, fetchColor: (Int) -> Int?) {
    // A null color means the attribute did not resolve; that window color is left unchanged.
    val windowBackground = fetchColor(android.R.attr.windowBackground)
    val statusBarColor = fetchColor(android.R.attr.statusBarColor)
    val navBarColor = fetchColor(android.R.attr.navigationBarColor)

    if (windowBackground != null) {
      window.decorView.setBackgroundColor(windowBackground)
    }
    if (statusBarColor != null) {
      window.statusBarColor = statusBarColor
    }
    if (navBarColor != null) {
      window.navigationBarColor = navBarColor
    }

    // Color of the divider between the navigation bar and the content area, if the theme defines one.
    val navBarDividerColor = fetchColor(android.R.attr.navigationBarDividerColor)
    if (navBarDividerColor != null) {
      window.navigationBarDividerColor = navBarDividerColor
    }
    // Dark status bar icons in day mode, light icons in night mode.
    setLightStatusBars(window, !isNightMode)
  }

  /**
   * Resolves the current `android.R.attr.theme` attribute.
   *
   * @param context The current context.
   *
   * @return The resolved data of the theme attribute, or null if it can't be resolved.
   */
  private fun resolveThemeOverlayId(context: Context): Int? {
    val resolvedAttribute = context.resolveThemeAttribute(android.R.attr.theme)
    return resolvedAttribute?.data
  }

  /**
   * Returns the theme overlay style of the context, falling back to the legacy overlay.
   *
   * @param context The current context.
   *
   * @return The theme overlay style resId.
   */
  @StyleRes
  private fun getThemeOverlayStyle(context: Context): Int =
    resolveThemeOverlayId(context) ?: Styles.ThemeOverlay_Legacy

  /**
   * Sets the light status bars appearance.
   *
   * @param window The current window reference.
   * @param isLight True to set dark icons in the status bar, else light icons.
   */
  private fun setLightStatusBars(window: Window, isLight: Boolean) {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLight
  }

  // Returns the resolved value of the theme attribute, or null if it can't be resolved.
  private fun Context.resolveThemeAttribute(
    @AttrRes themeAttrRes: Int,
    resolveAttributes: Boolean = true,
  ): TypedValue? {
    val outValue = TypedValue()
    // resolveAttribute returns false when the theme does not define the attribute.
    return if (!theme.resolveAttribute(themeAttrRes, outValue, resolveAttributes)) {
      null
    } else {
      outValue
    }
  }

  override fun invoke(
    isNightMode: Boolean,
    themedContext: Context,
    themeOverlayVariant: DayNightThemeManager.ThemeOverlay,
  ) {
    val obtainStyledAttributes = themedContext.theme.obtainStyledAttributes(
      intArrayOf(
        ThemeColorResources.isMaterialized,
      ),
    )
    // The array only decides whether to continue: always for an Application, otherwise only when
    // the theme defines isMaterialized.
    val typedArray: TypedArray? = when {
      themedContext is Application -> {
        obtainStyledAttributes.recycle()
        obtainStyledAttributes
      }
      obtainStyledAttributes.hasValue(0) -> {
        obtainStyledAttributes.recycle()
        obtainStyledAttributes
      }
      else -> {
        obtainStyledAttributes.recycle()
        null
      }
    }
    if (typedArray == null) {
      return
    }

    // Default has no style of its own, so the context keeps its current theme.
    if (themeOverlayVariant != DayNightThemeManager.ThemeOverlay.Default) {
      themedContext.setTheme(themeOverlayVariant.resId)
    }

    // Uses the legacy overlay when android.R.attr.theme does not resolve.
    @StyleRes val themeOverlayStyle = getThemeOverlayStyle(themedContext)

    // force = true lets the overlay replace values the theme already sets.
    themedContext.theme.applyStyle(
      themeOverlayStyle,
      true,
    )

    // Only an Activity has a window; an Application gets the theme styles alone.
    if (themedContext is Activity) {
      applyWindowColors(isNightMode, themedContext.window, ThemeColorFetcher(themedContext, themeOverlayStyle))
    }

    // Runs after the window colors were read, so they still come from the overlay.
    if (themeOverlayVariant == DayNightThemeManager.ThemeOverlay.Default) {
      themedContext.theme.applyStyle(Styles.ThemeOverlay_ThemeReset, true)
    }
  }
}
