/*
 * Maps API error codes to user-facing string resources, each tagged with how it is shown: as a
 * dialog or as a toast. The companion builds a lookup map once from a fixed list. fromThrowable
 * takes the code from a CommonError and delegates to invoke, which returns null for any code not
 * in the list. Callers branch on the subclass to choose how to show the message.
 */
package works.jubilee.timetree.core.error

import app.resources4.StringResources
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError

/**
 * Use this class to define error messages to display to users based on their [ApiErrorCode].
 */
sealed class ErrorMessage(
  val errorCode: ApiErrorCode,
  val stringRes: Int,
) {
  /**
   * Marks a message to be shown in a dialog; ErrorDialogs.showErrorAsDialogOrToast checks for this
   * subclass.
   */
  class DialogErrorMessage(
    errorCode: ApiErrorCode,
    stringRes: Int,
  ) : ErrorMessage(errorCode, stringRes)

  /**
   * Marks a message that ErrorDialogs.showErrorAsToast shows as a toast; that method shows nothing
   * for other subclasses.
   */
  class ToastErrorMessage(
    errorCode: ApiErrorCode,
    stringRes: Int,
  ) : ErrorMessage(errorCode, stringRes)

  companion object {
    /**
     * Returns null for any throwable that is not a CommonError, and for a CommonError whose
     * errorCode has no entry.
     */
    fun fromThrowable(throwable: Throwable): ErrorMessage? =
      (throwable as? CommonError)?.let { commonError -> invoke(commonError.errorCode) }

    /**
     * Lets callers write ErrorMessage(code) like a constructor. For example, UNDER_MAINTENANCE
     * yields its DialogErrorMessage, while an unlisted code yields null.
     */
    operator fun invoke(errorCode: ApiErrorCode): ErrorMessage? = errorCodeMapping[errorCode]

    /**
     * associateBy keeps the last element for a repeated key, so listing the same code twice would
     * silently drop the earlier entry. Several codes may share one string, as INVALID_USER and
     * DELETED_USER do.
     */
    private val errorCodeMapping = listOf(
      DialogErrorMessage(ApiErrorCode.ALREADY_EMAIL_REGISTERED, StringResources.error_email_already_registered),
      DialogErrorMessage(ApiErrorCode.REQUIRED_EMAIL_REGISTER, StringResources.error_login_failed_general),
      DialogErrorMessage(ApiErrorCode.INVALID_EMAIL_PASSWORD, StringResources.error_login_failed_general),
      DialogErrorMessage(
        ApiErrorCode.REQUEST_LIMIT_EXCEEDED,
        StringResources.error_login_request_limit_exceeded
      ),
      ToastErrorMessage(ApiErrorCode.MAX_CALENDAR, StringResources.error_calendar_max_count),
      ToastErrorMessage(ApiErrorCode.MAX_CALENDAR_EVENT, StringResources.error_event_max_count),
      ToastErrorMessage(ApiErrorCode.MAX_MEMO_EXCEPTION, StringResources.error_memo_max_count),
      ToastErrorMessage(ApiErrorCode.MAX_CALENDAR_EVENT_ACTIVITY, StringResources.error_event_activity_max_count),
      ToastErrorMessage(ApiErrorCode.MAX_CALENDAR_OWNER, StringResources.error_calendar_user_max_count),
      ToastErrorMessage(ApiErrorCode.INVALID_USER, StringResources.error_invalid_user),
      ToastErrorMessage(ApiErrorCode.DELETED_USER, StringResources.error_invalid_user),
      ToastErrorMessage(ApiErrorCode.SIGNATURE_EXPIRED, StringResources.error_signature_expired),
      ToastErrorMessage(ApiErrorCode.INVALID_INVITATION, StringResources.error_invalid_invitation),
      ToastErrorMessage(ApiErrorCode.REQUIRED_EMAIL_AUTHENTICATE, StringResources.error_required_email_authenticate),
      DialogErrorMessage(ApiErrorCode.UNDER_MAINTENANCE, StringResources.under_maintenance_error),
      ToastErrorMessage(ApiErrorCode.REQUIRED_UPGRADE_CLIENT, StringResources.upgrade_client_title),
      ToastErrorMessage(ApiErrorCode.INVALID_PUBLIC_CALENDAR_MANAGER_EXCEPTION, StringResources.error_invalid_manager),
      ToastErrorMessage(
        ApiErrorCode.MAX_PUBLIC_CALENDAR_MANAGEMENT_EXCEPTION,
        StringResources.error_max_public_calendar_management
      ),
      ToastErrorMessage(ApiErrorCode.LAST_MANAGER_DELETE, StringResources.error_last_manager_delete),
      ToastErrorMessage(
        ApiErrorCode.OFFICIAL_CALENDAR_MANAGER_LIMITATION_EXCEPTION,
        StringResources.error_max_public_calendar_managers
      ),
      ToastErrorMessage(ApiErrorCode.MAX_CALENDAR_VIRTUAL_MEMBERS, StringResources.error_max_virtual_members),
      DialogErrorMessage(
        ApiErrorCode.UNFOLLOW_WHEN_WIDGET_SUBSCRIBED,
        StringResources.pubcal_unfollow_warning_dialog_title_for_pubcal_widget
      ),
      ToastErrorMessage(ApiErrorCode.MAX_SUBSCRIPTION_EXCEPTION, StringResources.error_max_subscription)
    ).associateBy { errorMessage -> errorMessage.errorCode }
  }
}
