/*
 * Shows confirmation dialogs and hands errors off for display. Each error helper converts its
 * receiver to a Context, via requireContext() for a Fragment or the activity itself, and passes
 * the error to ErrorDialogs. Every confirm overload funnels into the private
 * showConfirmDialogInternal. It picks a theme, applies each nonzero resource id to a
 * MaterialAlertDialogBuilder, runs the caller's builderBlock, and then shows the dialog. The
 * CharSequence overloads supply their text through builderBlock. The single-button overloads turn
 * off cancelling.
 */
package works.jubilee.timetree.core.error

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.resources4.StringResources as Strings
import app.resources5.Styles
import works.jubilee.timetree.core.net.CommonError

/**
 * Shows [this] error as a dialog or a toast.
 */
public fun CommonError.showAsDialogOrToast(context: Context): Unit =
    ErrorDialogs.showErrorAsDialogOrToast(context, this)

/**
 * Shows [this] error message as a toast.
 */
public fun CommonError.showAsToast(context: Context): Unit = ErrorDialogs.showErrorAsToast(context, this)

/**
 * Show a destructive dialog with a given (or default) [title] and [message].
 */
public fun Context.showConfirmDestructiveDialog(
  message: CharSequence? = null,
  title: CharSequence? = null,
  positiveButtonResId: Int = Strings.ok,
  positiveCallback: () -> Unit = {},
  negativeButtonResId: Int = Strings.cancel,
  negativeCallback: () -> Unit = {},
  dismissCallback: (() -> Unit)? = null,
  iconResId: Int = 0,
): Unit = this.showConfirmDialogInternal(
    positiveButtonResId = positiveButtonResId,
    onClicked = positiveCallback,
    negativeButtonResId = negativeButtonResId,
    negativeCallback = negativeCallback,
    dismissCallback = dismissCallback,
    iconResId = iconResId,
    isDestructive = true,
    builderBlock = { builder ->
        builder.setMessage(message)

        builder.setTitle(title)
    },
)

/**
 * Defaults give two buttons, a close-labelled positive and a cancel-labelled negative. The neutral
 * button appears only when neutralButtonResId is nonzero. The title comes from a resource id and
 * the message from the builderBlock lambda.
 */
public fun Context.showConfirmDialog(
  message: CharSequence,
  titleResId: Int = 0,
  positiveButtonResId: Int = Strings.common_close,
  positiveCallback: () -> Unit = {},
  negativeButtonResId: Int = Strings.cancel,
  negativeCallback: () -> Unit = {},
  neutralButtonResId: Int = 0,
  neutralCallback: () -> Unit = {},
  dismissCallback: (() -> Unit)? = null,
  iconResId: Int = 0,
): Unit = this.showConfirmDialogInternal(
    titleResId = titleResId,
    positiveButtonResId = positiveButtonResId,
    onClicked = positiveCallback,
    negativeButtonResId = negativeButtonResId,
    negativeCallback = negativeCallback,
    neutralButtonResId = neutralButtonResId,
    neutralCallback = neutralCallback,
    dismissCallback = dismissCallback,
    iconResId = iconResId,
    builderBlock = { builder ->
        builder.setMessage(message)
    },
)

/**
 * Only a positive button is passed, so the internal negative and neutral ids stay 0 and those
 * buttons are omitted. isCancelable = false means back presses and outside taps do not close the
 * dialog.
 */
public fun Context.showConfirmDialog(
    message: CharSequence,
    titleResId: Int = 0,
    iconResId: Int = 0,
    buttonResId: Int = Strings.common_close,
    buttonCallback: () -> Unit = {},
    dismissCallback: (() -> Unit)? = null
): Unit = showConfirmDialogInternal(
    titleResId = titleResId,
    positiveButtonResId = buttonResId,
    onClicked = buttonCallback,
    dismissCallback = dismissCallback,
    iconResId = iconResId,
    isCancelable = false,
    builderBlock = { builder ->
        builder.setMessage(message)
    }
)

/**
 * requireContext() throws IllegalStateException when the fragment is not attached to a context, so
 * call this only while the fragment is attached.
 */
public fun Fragment.showErrorAsDialogOrToast(throwable: Throwable): Unit =
  ErrorDialogs.showErrorAsDialogOrToast(requireContext(), throwable)

/**
 * Resource-id form of the destructive dialog. With messageResId left at 0, no message is set, so
 * the dialog may show only a title and buttons.
 */
public fun Context.showConfirmDestructiveDialog(
  messageResId: Int = 0,
  titleResId: Int = 0,
  positiveButtonResId: Int = Strings.ok,
  positiveCallback: () -> Unit = {},
  negativeButtonResId: Int = Strings.cancel,
  negativeCallback: () -> Unit = {},
  dismissCallback: (() -> Unit)? = null,
  iconResId: Int = 0,
): Unit = this.showConfirmDialogInternal(
    messageResId = messageResId,
    titleResId = titleResId,
    positiveButtonResId = positiveButtonResId,
    onClicked = positiveCallback,
    negativeButtonResId = negativeButtonResId,
    negativeCallback = negativeCallback,
    dismissCallback = dismissCallback,
    iconResId = iconResId,
    isDestructive = true,
)

/**
 * Every argument has a default, so a bare call shows a dialog with just the close and cancel
 * buttons and no title or message.
 */
public fun Context.showConfirmDialog(
  messageResId: Int = 0,
  titleResId: Int = 0,
  positiveButtonResId: Int = Strings.common_close,
  positiveCallback: () -> Unit = {},
  negativeButtonResId: Int = Strings.cancel,
  negativeCallback: () -> Unit = {},
  neutralButtonResId: Int = 0,
  neutralCallback: () -> Unit = {},
  dismissCallback: (() -> Unit)? = null,
  iconResId: Int = 0,
): Unit = this.showConfirmDialogInternal(
    messageResId = messageResId,
    titleResId = titleResId,
    positiveButtonResId = positiveButtonResId,
    onClicked = positiveCallback,
    negativeButtonResId = negativeButtonResId,
    negativeCallback = negativeCallback,
    neutralButtonResId = neutralButtonResId,
    neutralCallback = neutralCallback,
    dismissCallback = dismissCallback,
    iconResId = iconResId,
)

/**
 * The activity is its own Context, so no attachment check is needed, unlike the Fragment variant.
 */
public fun FragmentActivity.showErrorAsDialogOrToast(throwable: Throwable): Unit =
  ErrorDialogs.showErrorAsDialogOrToast(this, throwable)

/**
 * messageResId has no default here, which keeps this single-button, non-cancelable form distinct
 * from the all-defaults overload above.
 */
public fun Context.showConfirmDialog(
  messageResId: Int,
  titleResId: Int = 0,
  iconResId: Int = 0,
  buttonResId: Int = Strings.common_close,
  buttonCallback: () -> Unit = {},
  dismissCallback: (() -> Unit)? = null
): Unit = showConfirmDialogInternal(
    messageResId = messageResId,
    titleResId = titleResId,
    positiveButtonResId = buttonResId,
    onClicked = buttonCallback,
    dismissCallback = dismissCallback,
    iconResId = iconResId,
    isCancelable = false
)

/**
 * Builds and shows a dialog. Zero resource ids leave the corresponding part unset.
 */
private fun Context.showConfirmDialogInternal(
    messageResId: Int = 0,
    titleResId: Int = 0,
    positiveButtonResId: Int = 0,
    onClicked: () -> Unit = {},
    negativeButtonResId: Int = 0,
    negativeCallback: () -> Unit = {},
    neutralButtonResId: Int = 0,
    neutralCallback: () -> Unit = {},
    dismissCallback: (() -> Unit)? = null,
    iconResId: Int = 0,
    isDestructive: Boolean = false,
    isCancelable: Boolean = true,
    builderBlock: (DialogBuilder) -> Unit = {},
) {
    // Destructive dialogs use a dedicated theme overlay
    val builder = if (isDestructive) {
        DialogBuilder(this, Styles.ThemeOverlay_DestructiveDialog)
    } else {
        // Without an overlay, the builder uses the context's own dialog theme.
        DialogBuilder(this)
    }
    if (messageResId != 0) {
        builder.setMessage(messageResId)
    }
    if (positiveButtonResId != 0) {
        // The listener ignores the dialog and button-index arguments and just runs the callback.
        // The dialog still closes after the click, which also triggers any dismiss listener.
        builder.setPositiveButton(positiveButtonResId, DialogInterface.OnClickListener { _, _ -> onClicked() })
    }
    if (negativeButtonResId != 0) {
        builder.setNegativeButton(negativeButtonResId, DialogInterface.OnClickListener { _, _ -> negativeCallback() })
    }
    if (neutralButtonResId != 0) {
        builder.setNeutralButton(neutralButtonResId, DialogInterface.OnClickListener { _, _ -> neutralCallback() })
    }
    if (titleResId != 0) {
        builder.setTitle(titleResId)
    }
    if (iconResId != 0) {
        builder.setIcon(iconResId)
    }
    if (dismissCallback != null) {
        // This fires on every dismissal, whether from a button, a cancel or a programmatic
        // dismiss, so it can run right after a button callback.
        builder.setOnDismissListener(DialogInterface.OnDismissListener { dismissCallback() })
    }
    // This runs after all the resource-based setters, so any message or title it sets replaces one
    // applied above. For example, the destructive text overload calls setTitle(title) even when
    // title is null.
    builderBlock(builder)
    // show() builds and displays the dialog. Its returned dialog is discarded, so callers cannot
    // dismiss it directly and must rely on the callbacks.
    builder.setCancelable(isCancelable).show()
}
