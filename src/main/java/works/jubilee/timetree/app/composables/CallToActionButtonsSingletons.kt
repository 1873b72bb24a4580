/*
 * Defines two composable lambdas that render a gallery of call-to-action buttons. lambda_1 builds
 * a centered Column showing each of the four button styles, first without isSecondary and then in
 * side-by-side Rows with isSecondary = false, each in enabled and disabled states. lambda_2 wraps
 * lambda_1 in a Material Surface. Every onClick is an empty lambda, so no button does anything
 * when tapped.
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
 * Because the lambdas are vals on an object, each is created once and the same instance is reused
 * wherever it is referenced. For example, lambda_2 passes lambda_1 by reference rather than
 * building a new lambda.
 */
object CallToActionButtonsSingletons {
    /**
     * Children stack with a 10.dp gap and are centered horizontally. The first eight buttons omit
     * isSecondary, so they take whatever default each button function declares.
     */
    internal val lambda_1: @Composable () -> Unit = { ->
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each style appears as an enabled call followed by a disabled one, so both states of
            // one style sit next to each other.
            MediumEmphasisCallToActionButton(
                onClick = {},
                text = "Enabled",
                enabled = true
            )
            MediumEmphasisCallToActionButton(
                onClick = {},
                text = "Disabled",
                enabled = false
            )
            StrongEmphasisCallToActionButton(
                onClick = {},
                text = "Enabled",
                enabled = true
            )
            StrongEmphasisCallToActionButton(
                onClick = {},
                text = "Disabled",
                enabled = false
            )
            AccentCallToActionButton(
                onClick = {},
                text = "Enabled",
                enabled = true
            )
            AccentCallToActionButton(
                onClick = {},
                text = "Enabled",
                enabled = false
            )
            OutlinedAccentCallToActionButton(
                onClick = {},
                text = "Enabled",
                enabled = true
            )
            OutlinedAccentCallToActionButton(
                onClick = {},
                text = "Disabled",
                enabled = false
            )
            // From here on, each Row places two buttons side by side with 16.dp spacing and top
            // alignment. Unlike the column entries above, all of them pass isSecondary = false
            // explicitly.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                MediumEmphasisCallToActionButton(
                    onClick = {},
                    text = "Enabled",
                    isSecondary = false,
                    enabled = true
                )
                MediumEmphasisCallToActionButton(
                    onClick = {},
                    text = "Disabled",
                    isSecondary = false,
                    enabled = false
                )
            }
            // This row is the only place isDestructive = true is passed. It shows that flag on the
            // medium emphasis style in both enabled and disabled states.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                MediumEmphasisCallToActionButton(
                    onClick = {},
                    text = "Destruct",
                    isDestructive = true,
                    isSecondary = false,
                    enabled = true
                )
                MediumEmphasisCallToActionButton(
                    onClick = {},
                    text = "Disabled",
                    isDestructive = true,
                    isSecondary = false,
                    enabled = false
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                StrongEmphasisCallToActionButton(
                    onClick = {},
                    text = "Enabled",
                    isSecondary = false,
                    enabled = true
                )
                StrongEmphasisCallToActionButton(
                    onClick = {},
                    text = "Disabled",
                    isSecondary = false,
                    enabled = false
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                AccentCallToActionButton(
                    onClick = {},
                    text = "Enabled",
                    isSecondary = false,
                    enabled = true
                )
                AccentCallToActionButton(
                    onClick = {},
                    text = "Enabled",
                    isSecondary = false,
                    enabled = false
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                OutlinedAccentCallToActionButton(
                    onClick = {},
                    text = "Enabled",
                    isSecondary = false,
                    enabled = true
                )
                OutlinedAccentCallToActionButton(
                    onClick = {},
                    text = "Disabled",
                    isSecondary = false,
                    enabled = false
                )
            }
        }
    }

    /**
     * Surface takes its background and content color from the Material theme and applies them to
     * lambda_1's buttons. Invoking lambda_1 on its own would render the same buttons without that
     * backing surface.
     */
    internal val lambda_2: @Composable () -> Unit = { ->
        Surface(content = lambda_1)
    }
}
