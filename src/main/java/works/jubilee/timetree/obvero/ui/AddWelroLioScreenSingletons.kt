/*
 * Holds the back arrow icon as a reusable composable lambda, with "Back" as its accessibility
 * description.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

object AddWelroLioScreenSingletons {
  internal val backNavigationIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
    )
  }
}
