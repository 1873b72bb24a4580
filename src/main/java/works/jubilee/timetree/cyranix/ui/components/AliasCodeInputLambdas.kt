/*
 * Holds composable lambdas as vals of a singleton object, so each lambda instance is built once
 * and then reused. The hint and button label resolve their text from string resources.
 */
package works.jubilee.timetree.cyranix.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * Composable singleton lambdas for [AliasCodeInputScreen].
 */
internal object AliasCodeInputLambdas {
  val aliasCodeHint:
      @Composable
      () -> Unit =
      @Composable {
        Text(
          text = stringResource(id = StringResources.public_calendar_alias_code_hint)
        )
      }

  /**
   * The RowScope receiver lets this lambda fill a row-scoped content slot. The label is drawn with
   * the theme's button style, centred and at weight W600.
   */
  val confirmButtonLabel:
      @Composable
      RowScope.() -> Unit =
      @Composable {
        Text(
          text = stringResource(id = StringResources.common_confirm),
          fontWeight = FontWeight.W600,
          textAlign = TextAlign.Center,
          style = AppTheme.typography.button
        )
      }

  val aliasCodeInputContent:
      @Composable
      () -> Unit =
      @Composable {
        // Renders the screen with fixed sample text, no error and callbacks that do nothing, so
        // interaction has no effect here.
        AliasCodeInputScreen(
          text = "aliasCode",
          hasError = false,
          onBackClick =  { },
          onTextChange =  { },
          onConfirmClick =  { }
        )
      }
}
