/*
 * Defines three fixed border thicknesses in dp, from 0.33 to 1.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class BorderWidth(val thickness: Dp) {

    Thin(0.33.dp),

    Medium(0.5.dp),

    Thick(1.dp),

    ;
}
