/*
 * Shared dimension constants for section layouts, with padding and button corners derived from the
 * base values.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object SectionDefaults {

  public val defaultIconSize: Dp = 24.dp

  public val defaultSpacing: Dp = 8.dp

  public val defaultMinButtonHeight: Dp = 44.dp

  public val defaultCornerRadius: Dp = 12.dp

  public val defaultHorizontalContentPadding: Dp = 16.dp

  public val defaultVerticalContentPadding: Dp = 8.dp

  /**
   * Combines the two content paddings, giving 16.dp on each side and 8.dp top and bottom.
   */
  public val defaultSectionContentPadding: PaddingValues = PaddingValues(
    horizontal = defaultHorizontalContentPadding,
    vertical = defaultVerticalContentPadding,
  )

  /**
   * Reuses the general radius, so changing defaultCornerRadius also changes button corners.
   */
  public val defaultButtonCornerRadius: Dp = defaultCornerRadius
}
