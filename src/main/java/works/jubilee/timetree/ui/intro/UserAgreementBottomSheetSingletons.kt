/*
 * Holds composable lambdas as fields of one object, so each is created once and the same instance
 * is reused: three no-op content slots, an 18 dp tinted right-chevron image, and a dialog body
 * that calls userAgreementSheetBody with the insets controller shown.
 */
package works.jubilee.timetree.ui.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

internal object UserAgreementBottomSheetSingletons {

  val emptyContent: @Composable () -> Unit = {}
  val emptyColumnContentA: @Composable RowScope.() -> Unit = {}
  val emptyColumnContentB: @Composable RowScope.() -> Unit = {}

  /**
   * The tint is read from AppTheme when this composes, so it follows the current theme colors.
   */
  val chevronIconComposable: @Composable () -> Unit = {
    Image(
      painter = imageDrawerFromResource(DrawableIds.ic_chevron_right),
      modifier = Modifier.size(18.dp),
      colorFilter = ColorFilter.tint(color = AppTheme.colors.iconTintSecondary),
    )
  }

  val bottomSheetDialogContent: @Composable (ModalDialogColumnScope.() -> Unit) = {
    userAgreementSheetBody(showInsetsController = true)
  }
}
