package app.activities

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions used by the activities feature.
 */
internal object ActivityDimens {
  /**
   * One shared value; editing it changes every place it is used.
   */
  val horizontalPadding: Dp = 16.dp
}
