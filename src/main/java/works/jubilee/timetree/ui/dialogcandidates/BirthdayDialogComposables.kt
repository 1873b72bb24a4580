/*
 * Preview composable that renders BirthdayDialog for a sample user name inside a modal dialog
 * container.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.TTPreview

@Composable
fun BirthdayDialogPreview() = TTPreview {
  ModalDialogContainer {
    BirthdayDialog(
      userName = "John Doe",
    )
  }
}
