/*
 * Builds a Compose sample that renders four dialog variants at once so their action configurations
 * can be compared side by side. Each variant wraps the same centred "Content" text in
 * ModalDialogContainer and calls ModalDialogContent on the container's lambda argument, changing
 * only the CallToAction values passed in.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.core.composables.ModalDialogContainer

//region ModalDialogMultiple
// Four modal dialogs stacked in a column, one per action style.
val ModalDialogMultiple = @Composable {
    // Spacing of 16dp separates each dialog from the next, and Start keeps them aligned to the
    // column's leading edge.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The dialog body is built inside the container's lambda, using the value handed in as
        // `it` as the receiver for ModalDialogContent.
        ModalDialogContainer {
            it.ModalDialogContent(
                modifier = Modifier,
                primaryAction = CallToAction.strongButton("Strong"),
            ) {
                // align(Alignment.CenterHorizontally) is a ColumnScope modifier, so the content
                // lambda runs in a column scope. textAlign also centres any wrapped lines within
                // the text's own bounds.
                Text(
                    text = "Content",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                )
            }
        }
        ModalDialogContainer {
            it.ModalDialogContent(
                modifier = Modifier,
                primaryAction = CallToAction.accentButton("Accent"),
            ) {
                Text(
                    text = "Content",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                )
            }
        }
        // The primary slot gets CallToAction.none() instead of a labelled button.
        ModalDialogContainer {
            it.ModalDialogContent(
                modifier = Modifier,
                primaryAction = CallToAction.none(),
            ) {
                Text(
                    text = "Content",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Only this variant sets secondaryAction, pairing a destructive primary with a default
        // secondary. The other three leave secondaryAction at ModalDialogContent's default.
        ModalDialogContainer {
            it.ModalDialogContent(
                modifier = Modifier,
                primaryAction = CallToAction.destructiveButton("Destructive"),
                secondaryAction = CallToAction.defaultButton("Default"),
            ) {
                Text(
                    text = "Content",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
//endregion
