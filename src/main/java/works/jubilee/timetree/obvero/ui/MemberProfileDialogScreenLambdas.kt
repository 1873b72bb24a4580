/*
 * Builds member profile dialogs and bottom sheets from fixed sample users, each created with
 * userId 1 and uid 1. Later lambdas reuse earlier ones: lambda-3 puts lambda-1 and lambda-2 in a
 * column, and lambda-5 and lambda-7 wrap lambda-4 and lambda-6 in BottomSheetDialogContent. Each
 * block expiry is computed from LocalDate.now(), so it moves with the device date.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.core.composables.view.ModalDialogScope

// Sample content for the member profile dialog and bottom sheet.
object MemberProfileDialogScreenLambdas {
  /**
   * Baseline dialog for another member who is not deleted, with no description or block expiry.
   */
  @JvmField
  val `lambda-1`: @Composable Dismissible.() -> Unit = {
    MemberProfileDialog(
      createMemberProfileUser(
        userId = 1,
        uid = 1,
      ),
      isDeletedUser = false,
      isMe = false,
    )
  }
  /**
   * Deleted-member variant with a long description and a block expiry 25 days after today's date.
   */
  @JvmField
  val `lambda-2`: @Composable Dismissible.() -> Unit = {
    MemberProfileDialog(
      createMemberProfileUser(
        userId = 1,
        uid = 1,
        description = "When you delete a member from the list, it becomes inaccessible. And the deleted member cannot create, edit and comment in event anymore.",
        blockExpiredAt = LocalDate.now().plusDays(25),
      ),
      isDeletedUser = true,
      isMe = false,
    )
  }
  /**
   * Shows both dialog variants one above the other, 16dp apart, each inside its own
   * ModalDialogContainer.
   */
  @JvmField
  val `lambda-3`: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      ModalDialogContainer(content = `lambda-1`)
      ModalDialogContainer(content = `lambda-2`)
    }
  }
  /**
   * Bottom sheet for another member, with a short description and no block expiry.
   */
  @JvmField
  val `lambda-4`: @Composable ModalDialogScope.() -> Unit = {
    MemberProfileBottomSheet(
      memberProfileUser = createMemberProfileUser(
        userId = 1,
        uid = 1,
        description = "I'm not crazy.",
      ),
      isMe = false,
    )
  }
  /**
   * BottomSheetDialogContent takes lambda-4, whose receiver is ModalDialogScope.
   */
  @JvmField
  val `lambda-5`: @Composable () -> Unit = {
    BottomSheetDialogContent(
      content = `lambda-4`,
    )
  }
  /**
   * The viewer's own profile (isMe true), with a block expiry 25 days ahead.
   */
  @JvmField
  val `lambda-6`: @Composable ModalDialogScope.() -> Unit = {
    MemberProfileBottomSheet(
      memberProfileUser = createMemberProfileUser(
        userId = 1,
        uid = 1,
        description = "I'm not crazy. My mother had me tested!",
        blockExpiredAt = LocalDate.now().plusDays(25),
      ),
      isMe = true,
    )
  }
  @JvmField
  val `lambda-7`: @Composable () -> Unit = {
    BottomSheetDialogContent(
      content = `lambda-6`,
    )
  }
}
