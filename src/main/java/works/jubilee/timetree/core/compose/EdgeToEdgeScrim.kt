package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/** Decides the scrim colors to be applied to the system bars. */
@Stable
public sealed class EdgeToEdgeScrim(
    /** Whether the edge to edge mode is enabled. */
    public val isEdgeToEdge: Boolean
) {
  /** Uses the default system bar colors. */
  @Stable
  public data object DefaultScrim : EdgeToEdgeScrim(true) {
    /**
     * These colors are read from `SystemBarStyle.default` once, when the object is first
     * initialized.
     */
    public val statusBarLightColor: Color = SystemBarStyle.default.statusBarLightColor
    public val statusBarDarkColor: Color = SystemBarStyle.default.statusBarDarkColor
    public val navigationBarLightColor: Color = SystemBarStyle.default.navigationBarLightColor
    public val navigationBarDarkColor: Color = SystemBarStyle.default.navigationBarDarkColor
  }

  /**
   * Enables edge-to-edge but carries no colors of its own.
   */
  @Stable
  public data object Auto : EdgeToEdgeScrim(true)

  /**
   * Enables edge-to-edge and, like `Auto`, defines no colors here.
   */
  @Stable
  public data object BackgroundScrim : EdgeToEdgeScrim(true)

  /** Uses custom light and dark scrim [Color] values. */
  @Stable
  public data class CustomScrim(
    public val lightColor: Color = Color.Unspecified,
    public val darkColor: Color = Color.Unspecified
  ) : EdgeToEdgeScrim(true)

  /** Disable the edge to edge mode. */
  @Stable public data object Disabled : EdgeToEdgeScrim(false)
}
