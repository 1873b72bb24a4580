/*
 * Picks the billing error screen for a Throwable. Checks run in order: a CancellationException is
 * unwrapped to its cause, then SubscriptionUnsupportedVersionException, then CommonError, and
 * anything else gets the plain network error. Only a BillingException cause gets its response code
 * examined, and only two codes get their own screens. The three internal helpers wrap GenericError
 * with fixed image and text resources and forward button clicks to the caller's callbacks. The
 * previews build their errors the same way a caller would, so each one shows one branch.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.android.billingclient.api.BillingClient.BillingResponseCode
import java.util.concurrent.CancellationException
import works.jubilee.timetree.core.composables.GenericError
import works.jubilee.timetree.core.composables.NetworkErrorContent
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.billing.constant.throwable.BillingException
import works.jubilee.timetree.billing.constant.throwable.SubscriptionUnsupportedVersionException
import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * 課金関連の各種エラーを表示する際の見た目を定義するComposable関数。
 *
 * [BillingException] を**原因**として持つ [CancellationException] と
 * [SubscriptionUnsupportedVersionException] は専用の表示にする。
 *
 * 課金関連以外の一般的な [CommonError] はエラーコード付きで表示し、
 * それ以外のエラーは汎用のネットワークエラーとして表示する。
 */
@Composable
fun ErrorContent(
    error: Throwable,
    onReloadButtonClick: (() -> Unit)? = null,
    onHelpClick: (HelpTarget) -> Unit,
    onGooglePlayClick: () -> Unit,
) {
    // A SubscriptionUnsupportedVersionException or CommonError that arrives as the cause of a
    // CancellationException is not matched by the later branches; it falls to the else branch and
    // gets the network error with no code.
    when (error) {
        is CancellationException -> when (val cause = error.cause) {
            is BillingException -> {
                // For example, BILLING_UNAVAILABLE leads to UnavailableErrorContent. Any other
                // code, such as SERVICE_DISCONNECTED, shows "BillingClient.ResponseCode: "
                // followed by that code.
                when (cause.responseCode) {
                    BillingResponseCode.BILLING_UNAVAILABLE -> UnavailableErrorContent(onGooglePlayClick)
                    BillingResponseCode.FEATURE_NOT_SUPPORTED -> NotSupportedErrorContent(onHelpClick)
                    else -> NetworkErrorContent(
                        errorCodeMessage = "BillingClient.ResponseCode: ",
                        errorCode = cause.responseCode,
                        onReloadButtonClick = onReloadButtonClick
                    )
                }
            }

            else -> NetworkErrorContent(onReloadButtonClick = onReloadButtonClick)
        }

        is SubscriptionUnsupportedVersionException -> UnsupportedClientVersionErrorContent(onGooglePlayClick)
        is CommonError -> NetworkErrorContent(
            errorCodeMessage = "TimeTree.CommonError: ",
            errorCode = error.code,
            onReloadButtonClick = onReloadButtonClick
        )

        else -> NetworkErrorContent(onReloadButtonClick = onReloadButtonClick)
    }
}

/**
 * onReloadButtonClick is omitted in all three previews, so it stays null.
 */
@Preview
@Composable
fun NotSupportedErrorContentPreview() {
    LegacyAppTheme(preview = true) {
        ErrorContent(
            error = CancellationException().apply {
                // The code travels in the cause, so the BillingException is attached with
                // initCause; the no-argument constructor leaves the cause unset, which allows this
                // single call.
                initCause(BillingException(responseCode = BillingResponseCode.FEATURE_NOT_SUPPORTED))
            },
            onHelpClick = {},
            onGooglePlayClick = {},
        )
    }
}

@Preview
@Composable
fun UnavailableErrorContentPreview() {
    LegacyAppTheme(preview = true) {
        ErrorContent(
            error = CancellationException().apply {
                initCause(BillingException(responseCode = BillingResponseCode.BILLING_UNAVAILABLE))
            },
            onHelpClick = {},
            onGooglePlayClick = {},
        )
    }
}

@Preview
@Composable
fun UnsupportedClientVersionErrorContentPreview() {
    LegacyAppTheme(preview = true) {
        ErrorContent(
            error = SubscriptionUnsupportedVersionException(),
            onHelpClick = {},
            onGooglePlayClick = {},
        )
    }
}

/**
 * 端末が有料プランに対応していない場合のエラー表示。
 */
@Composable
internal fun NotSupportedErrorContent(
    onHelpClick: (HelpTarget) -> Unit,
) {
    // Unlike the other two screens, this one passes no image, and its button sends
    // HelpTarget.NotSupported instead of opening Google Play.
    GenericError(
        text = StringResources.subscription_error_not_supported,
        buttonText = StringResources.subscription_error_button_help,
        onButtonClick = { onHelpClick(HelpTarget.NotSupported) }
    )
}

/**
 * 課金機能が利用できない場合のエラー表示。
 */
@Composable
internal fun UnavailableErrorContent(
    onGooglePlayClick: () -> Unit,
) {
    GenericError(
        image = DrawableIds.ic_subscription_error_update,
        text = StringResources.subscription_error_billing_unavailable,
        buttonText = StringResources.subscription_error_button_play_store,
        onButtonClick = onGooglePlayClick,
    )
}

/**
 * クライアントのバージョンに対応していない場合のエラー表示。
 */
@Composable
internal fun UnsupportedClientVersionErrorContent(
    onGooglePlayClick: () -> Unit,
) {
    // It differs from UnavailableErrorContent only in its text resource.
    GenericError(
        image = DrawableIds.ic_subscription_error_update,
        text = StringResources.subscription_error_unsupported_client_version,
        buttonText = StringResources.subscription_error_button_play_store,
        onButtonClick = onGooglePlayClick,
    )
}
