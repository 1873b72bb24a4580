/*
 * Defines two composable lambdas: the first renders BirthdayDialog inside a ModalDialogScope whose
 * dismiss action calls the receiver's dismiss(), and the second hosts it in ModalDialogContainer.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.ModalDialogScope

val lambda1: @Composable Dismissible.() -> Unit =
    {
        BirthdayDialog(ModalDialogScope { dismiss() }, "John Doe")
    }

val lambda2: @Composable () -> Unit = {
    ModalDialogContainer(
        content = lambda1,
    )
}
