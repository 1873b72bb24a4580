/*
 * Shows a row of two checkboxes, one checked and one unchecked, placed from the start edge and
 * aligned to the top; lambda2 wraps that row in a Surface.
 */
package works.jubilee.timetree.core.composables

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object CheckboxComposableSingletons {
    @SuppressLint("ComposableNaming")
    val lambda1: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both checkboxes get fixed states and empty callbacks, so tapping them never changes
            // what is shown.
            Checkbox(
                checked = true,
                onCheckedChange = { }
            )
            Checkbox(
                checked = false,
                onCheckedChange = { }
            )
        }
    }

    @SuppressLint("ComposableNaming")
    val lambda2: @Composable () -> Unit = {
        Surface(
            content = lambda1,
        )
    }
}
