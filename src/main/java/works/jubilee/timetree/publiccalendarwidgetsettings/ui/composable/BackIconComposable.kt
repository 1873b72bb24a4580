/*
 * Draws the default back-arrow icon with a null content description, so accessibility services
 * treat it as decorative.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.material.Icon

@Composable
internal fun BackIconComposable() {
    Icon(Icons.Default.ArrowBack, contentDescription = null)
}
