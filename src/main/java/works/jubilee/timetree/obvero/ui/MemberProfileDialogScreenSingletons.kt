/*
 * Builds composable lambdas that render member profile dialogs and bottom sheets filled with
 * sample calendar users. bottomSheetContent stacks the two DialogScope lambdas, each wrapped in
 * its own ModalDialogContainer. bottomSheetPreviewWrapper hosts bottomSheetPreview inside
 * BottomSheetDialogContent, which supplies the ModalDialogColumnScope receiver that lambda needs.
 * Every property has a custom getter, so each read creates a new lambda instead of returning a
 * stored one.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

internal object MemberProfileDialogScreenSingletons {
    /**
     * Places the two dialogs 16 dp apart; each is called inside a ModalDialogContainer content
     * lambda, which provides the DialogScope receiver they need.
     */
    val bottomSheetContent: @Composable () -> Unit
        get() = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ModalDialogContainer {
                    memberProfileDialog()
                }

                ModalDialogContainer {
                    deletedMemberDialog()
                }
            }
        }
    val bottomSheetPreview: @Composable ModalDialogColumnScope.() -> Unit
        get() = {
            MemberProfileBottomSheet(
                viewData = sampleCalendarUser(userId = 1, calendarId = 1, description = "I'm not crazy."),
                isDefault = false
            )
        }
    val bottomSheetPreviewWrapper: @Composable () -> Unit
        get() = {
            BottomSheetDialogContent {
                // This call compiles only because the BottomSheetDialogContent content lambda
                // provides the ModalDialogColumnScope receiver that bottomSheetPreview requires.
                bottomSheetPreview()
            }
        }
    /**
     * Hands its own DialogScope receiver to MemberProfileDialog as dialogScope, so it can only be
     * invoked where such a scope exists; editing and deleting are both turned off.
     */
    val memberProfileDialog: @Composable (DialogScope.() -> Unit)
        get() = {
            MemberProfileDialog(
                dialogScope = this,
                viewData = sampleCalendarUser(userId = 1, calendarId = 1),
                canEdit = false,
                canDelete = false
            )
        }
    /**
     * Uses the same dialog with a long description, editing allowed and deletedAt set 25 days
     * after the current date; the date is recomputed on every read, so a read on the 1st of a
     * month gives the 26th.
     */
    val deletedMemberDialog: @Composable (DialogScope.() -> Unit)
        get() = {
            MemberProfileDialog(
                dialogScope = this,
                viewData = sampleCalendarUser(
                    userId = 1,
                    calendarId = 1,
                    description = "When you delete a member from the list, it becomes inaccessible. " +
                        "And the deleted member cannot create, edit and comment in event anymore.",
                    deletedAt = LocalDate2.now().plusDays(25)
                ),
                canEdit = true,
                canDelete = false
            )
        }
    /**
     * Uses the same 25-day deletedAt but passes isDefault true, whereas bottomSheetPreview passes
     * false.
     */
    val inviteBottomSheet: @Composable ModalDialogColumnScope.() -> Unit
        get() = {
            MemberProfileBottomSheet(
                viewData = sampleCalendarUser(
                    userId = 1,
                    calendarId = 1,
                    description = "I'm not crazy. My mother had me tested!",
                    deletedAt = LocalDate2.now().plusDays(25)
                ),
                isDefault = true
            )
        }
}
