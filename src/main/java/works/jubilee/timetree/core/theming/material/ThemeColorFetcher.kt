package works.jubilee.timetree.core.theming.material

import android.content.Context
import designsystem.getThemeColor

internal class ThemeColorFetcher(
  private val themedContext: Context,
  private val themeOverlay: Int,
) : (Int) -> Int? {

  /**
   * Null when the attribute has no color in that overlay; the window color is then left as is.
   */
  override fun invoke(themeAttr: Int): Int? {
    // Resolve the color of the theme attr within the theme overlay
    val colorInt = themedContext.getThemeColor(themeAttr, themeRes = themeOverlay)
    return colorInt
  }
}
