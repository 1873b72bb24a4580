/*
 * Builds preview content that stacks four modal dialogs in a column, 16 dp apart and aligned to
 * the start. Each dialog puts ModalDialogContent inside ModalDialogContainer and shows the same
 * horizontally centered "Content" text with 16 dp side padding. Only the call-to-action arguments
 * differ from one dialog to the next, so any difference between the previews comes from those
 * settings.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.core.composables.ModalDialogContainer

// Sample content showing a modal dialog for each call-to-action variant.
private val modalDialogPreviewContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each variant gets its own container, so the column's spacing falls between whole dialogs
        // rather than inside one.
        ModalDialogContainer {
            // Only a plain Modifier is passed, so any layout difference in this preview comes from
            // the strong-button call-to-action.
            ModalDialogContent(
                modifier = Modifier,
                callToAction = CallToAction.strongButton("Strong"),
                content = {
                    Text(
                        "Content",
                        modifier = Modifier.padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
        // The accent variant repeats the strong preview exactly except for the factory used.
        ModalDialogContainer {
            ModalDialogContent(
                modifier = Modifier,
                callToAction = CallToAction.accentButton("Accent"),
                content = {
                    Text(
                        "Content",
                        modifier = Modifier.padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
        ModalDialogContainer {
            // This variant uses CallToAction.none() as the call-to-action while keeping the same
            // text content.
            ModalDialogContent(
                modifier = Modifier,
                callToAction = CallToAction.none(),
                content = {
                    Text(
                        "Content",
                        modifier = Modifier.padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
        ModalDialogContainer {
            // Only this dialog passes defaultCallToAction, pairing a destructive action with an
            // outlined default; the other three leave that parameter unset.
            ModalDialogContent(
                modifier = Modifier,
                callToAction = CallToAction.destructiveButton("Destructive"),
                defaultCallToAction = CallToAction.outlinedButton("Default"),
                content = {
                    Text(
                        "Content",
                        modifier = Modifier.padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    }
}
