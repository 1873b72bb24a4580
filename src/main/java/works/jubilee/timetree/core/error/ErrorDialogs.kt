package works.jubilee.timetree.core.error

import android.content.Context
import app.resources4.StringResources
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.util.ToastUtils

object ErrorDialogs {
  fun showDialogForCode(
    context: Context,
    errorCode: ApiErrorCode,
    titleResId: Int = 0,
    iconResId: Int = 0,
    buttonResId: Int = StringResources.common_close,
    buttonCallback: () -> Unit = {},
    dismissCallback: (() -> Unit)? = null
  ) {
    // A code with no mapping shows nothing.
    ErrorMessage(errorCode)?.let { errorMessage ->
      context.showConfirmDialog(
        messageResId = errorMessage.stringRes,
        titleResId = titleResId,
        iconResId = iconResId,
        buttonResId = buttonResId,
        buttonCallback = buttonCallback,
        dismissCallback = dismissCallback
      )
    }
  }

  fun showErrorAsDialog(context: Context, errorMessageResId: Int) {
    context.showConfirmDialog(
      messageResId = errorMessageResId,
    )
  }

  /**
   * This method will try to parse a known error from the throwable, and if it is defined as
   * an [ErrorMessage.DialogErrorMessage], it will be shown in a [showErrorAsDialog]. Otherwise,
   * it falls back to showing the error as a Toast using [showErrorAsToast] with the original
   * values
   */
  fun showErrorAsDialogOrToast(context: Context, throwable: Throwable) {
    // Toast messages and unmapped errors both go to showErrorAsToast.
    ErrorMessage.fromThrowable(throwable)
      ?.let { errorMessage -> errorMessage as? ErrorMessage.DialogErrorMessage }
      ?.let { errorMessage -> showErrorAsDialog(context, errorMessage.stringRes) }
      ?: showErrorAsToast(context, throwable)
  }

  fun showErrorAsToast(context: Context, error: Throwable) {
    if (error is CommonError) {
      // Maintenance takes precedence over any mapping for the code and is shown as a dialog.
      if (error.isInMaintenance) {
        showDialogForCode(context, ApiErrorCode.UNDER_MAINTENANCE)
      } else {
        val message: ErrorMessage? = ErrorMessage.fromThrowable(error)
        // A DialogErrorMessage matches no branch here and shows nothing.
        when (message) {
          is ErrorMessage.ToastErrorMessage ->
            ToastUtils.show(message.stringRes)
          null ->
            ToastUtils.show(
              StringResources.common_network_error,
              error.code.toString()
            )
          else -> Unit
        }
      }
    } else {
      // Errors that are not CommonError have no code, so "-1" fills the code slot of the generic
      // message.
      ToastUtils.show(StringResources.common_network_error, "-1")
    }
  }
}
