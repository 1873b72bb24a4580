/*
 * Shows error feedback as a dialog or a toast, chosen by the ErrorMessage mapped from a throwable
 * or error code. The throwable path tries a dialog first and otherwise falls back to the toast
 * path.
 */
package works.jubilee.timetree.core.error

import android.content.Context
import app.resources4.StringResources
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ErrorCode
import works.jubilee.timetree.util.ToastUtils

/**
 * ErrorMessage を元に、Dialog/Toastの表示を行う
 */
object ErrorDisplay {

    fun showErrorAsDialog(context: Context, errorMessageResId: Int) {
        context.showConfirmDialog(errorMessageResId)
    }

    fun showErrorAsDialogOrToast(context: Context, throwable: Throwable) {
        when (val errorMessage = ErrorMessage.fromThrowable(throwable)) {
            is ErrorMessage.DialogErrorMessage -> showErrorAsDialog(context, errorMessage.stringRes)
            else -> showErrorAsToast(context, throwable)
        }
    }

    fun showErrorAsToast(context: Context, error: Throwable) {
        // Errors that are not CommonError get the generic network toast with "-1" in place of a
        // code.
        val e = error as? CommonError ?: run {
            ToastUtils.show(context, StringResources.common_network_error, "-1")
            return
        }
        // The maintenance check runs before the message mapping, so a 503 always shows the
        // maintenance toast.
        if (e.isStatusCode503) {
            ToastUtils.show(context, StringResources.under_maintenance_error)
            return
        }
        when (val message = ErrorMessage.fromThrowable(e)) {
            is ErrorMessage.ToastErrorMessage -> ToastUtils.show(context, message.stringRes)
            // An unmapped code still shows the generic toast, labelled with its numeric code; a
            // dialog-type message shows nothing here.
            null -> ToastUtils.show(context, StringResources.common_network_error, e.code.toString())
        }
    }

    fun showDialogForCode(
        context: Context,
        errorCode: ErrorCode,
        titleResId: Int = 0,
        iconResId: Int = 0,
        buttonResId: Int = StringResources.common_close,
        buttonCallback: () -> Unit = {},
        dismissCallback: (() -> Unit)? = null
    ) {
        val message = ErrorMessage(errorCode)
        // A code with no mapped message shows no dialog and skips both callbacks.
        if (message == null) return
        context.showConfirmDialog(
            message.stringRes,
            titleResId = titleResId,
            iconResId = iconResId,
            negativeButtonResId = buttonResId,
            negativeCallback = buttonCallback,
            dismissCallback = dismissCallback
        )
    }
}
