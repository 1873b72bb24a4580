/*
 * Keeps reusable composable lambdas for a top bar and a pair of dialog-style buttons: a back-arrow
 * icon, a discard label in the theme's error color, and a cancel label in secondary style. The two
 * button contents take a RowScope receiver, so they can only be invoked inside a row scope such as
 * a button's content slot.
 */
package works.jubilee.timetree.cyranix.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R
import app.theme.AppTextStyles
import app.theme.AppTheme

/**
 * Each lambda is created once when the object is initialized, and every read returns that same
 * instance; the labels are still looked up with stringResource each time they compose.
 */
object ComposableSingletonsCyraNixComponentsKt {
   // Navigation icon of the top bar.
   internal val backIcon: @Composable () -> Unit = {
      Icon(Icons.Default.ArrowBack, "Back")
   }

   // Content of the discard button, drawn in the theme's error color.
   internal val discardButtonContent: @Composable RowScope.() -> Unit = {
      Text(
         text = stringResource(R.string.common_discard),
         color = AppTheme.colors.error,
         style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
      )
   }

   // Content of the cancel button.
   internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
      Text(
         text = stringResource(R.string.cancel),
         style = with(AppTextStyles) { AppTheme.typography.body1.asSecondary() },
      )
   }
}
