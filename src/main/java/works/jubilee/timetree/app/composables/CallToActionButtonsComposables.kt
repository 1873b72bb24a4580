/*
 * Renders a fixed showcase of the call-to-action button styles inside a Surface, each shown
 * enabled and disabled, with click handlers that do nothing. A centered column first lists every
 * style with fillMaxWidth left at its default. Rows of compact buttons follow, one row per style.
 * No state is shared or kept, so the on-screen order follows the call order.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Takes no parameters and reads no state, so every recomposition draws the same tree. Each onClick
 * is an empty lambda, so tapping a button changes nothing.
 */
@Composable
fun CallToActionButtonsComposables() {
    Surface {
        // spacedBy(10.dp) puts a fixed 10 dp gap between consecutive children, including between
        // the full-width buttons and the rows below. CenterHorizontally centers children narrower
        // than the column, such as the compact rows.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // These calls omit fillMaxWidth and isDestructive, so each style appears with its
            // function's default width and non-destructive look.
            MediumEmphasisCallToActionButton(onClick = {}, text = "Medium Enabled", enabled = true)
            MediumEmphasisCallToActionButton(onClick = {}, text = "Medium Disabled", enabled = false)
            StrongEmphasisCallToActionButton(onClick = {}, text = "Strong Enabled", enabled = true)
            StrongEmphasisCallToActionButton(onClick = {}, text = "Strong Disabled", enabled = false)
            AccentCallToActionButton(onClick = {}, text = "Accent Enabled", enabled = true)
            AccentCallToActionButton(onClick = {}, text = "Accent Enabled", enabled = false)
            OutlinedAccentCallToActionButton(onClick = {}, text = "OutlinedAccent Enabled", enabled = true)
            OutlinedAccentCallToActionButton(onClick = {}, text = "OutlinedAccent Disabled", enabled = false)
            OutlinedCallToActionButton(onClick = {}, text = "OutlinedAccent Enabled", enabled = true)
            OutlinedCallToActionButton(onClick = {}, text = "OutlinedAccent Disabled", enabled = false)

            // Buttons laid out side by side, not stretched to the full width
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                // Inside each row, spacedBy(16.dp) leaves 16 dp between buttons. Alignment.Top
                // lines up their top edges if the buttons differ in height.
                MediumEmphasisCallToActionButton(onClick = {}, text = "Enabled", fillMaxWidth = false, enabled = true)
                MediumEmphasisCallToActionButton(onClick = {}, text = "Disabled", fillMaxWidth = false, enabled = false)
                // isDestructive is set only on the medium, outlined accent and outlined buttons in
                // this file. Each of those rows pairs an enabled and a disabled destructive button
                // after the plain pair.
                MediumEmphasisCallToActionButton(isDestructive = true, onClick = {}, text = "Destruct", fillMaxWidth = false, enabled = true)
                MediumEmphasisCallToActionButton(isDestructive = true, onClick = {}, text = "Disabled", fillMaxWidth = false, enabled = false)
            }
            // The strong and accent rows hold just the plain enabled and disabled pair, with no
            // destructive variant.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                StrongEmphasisCallToActionButton(onClick = {}, text = "Enabled", fillMaxWidth = false, enabled = true)
                StrongEmphasisCallToActionButton(onClick = {}, text = "Disabled", fillMaxWidth = false, enabled = false)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                AccentCallToActionButton(onClick = {}, text = "Enabled", fillMaxWidth = false, enabled = true)
                AccentCallToActionButton(onClick = {}, text = "Enabled", fillMaxWidth = false, enabled = false)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                OutlinedAccentCallToActionButton(onClick = {}, text = "Enabled", fillMaxWidth = false, enabled = true)
                OutlinedAccentCallToActionButton(onClick = {}, text = "Disabled", fillMaxWidth = false, enabled = false)
                OutlinedAccentCallToActionButton(isDestructive = true, onClick = {}, text = "Destruct", fillMaxWidth = false, enabled = true)
                OutlinedAccentCallToActionButton(isDestructive = true, onClick = {}, text = "Disabled", fillMaxWidth = false, enabled = false)
            }
            // Last row of the column, so the 10 dp column spacing places it below the outlined
            // accent row.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                OutlinedCallToActionButton(onClick = {}, text = "Enabled", fillMaxWidth = false, enabled = true)
                OutlinedCallToActionButton(onClick = {}, text = "Disabled", fillMaxWidth = false, enabled = false)
                OutlinedCallToActionButton(isDestructive = true, onClick = {}, text = "Destruct", fillMaxWidth = false, enabled = true)
                OutlinedCallToActionButton(isDestructive = true, onClick = {}, text = "Disabled", fillMaxWidth = false, enabled = false)
            }
        }
    }
}
