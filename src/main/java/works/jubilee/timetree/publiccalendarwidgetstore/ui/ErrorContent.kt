/*
 * Maps a thrown error to one of four error screens, each built with GenericError from a message, a
 * button label, a click callback and, for three of them, an image. ErrorContent first checks the
 * exception type, then, for a BillingException, its billing response code. Any case it does not
 * recognise falls back to the network screen with a reload button. Three preview composables
 * render the non-network screens inside LegacyAppTheme with callbacks that do nothing.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.runtime.Composable
import com.android.billingclient.api.BillingClient
import app.resources3.DrawableIds
import app.resources4.StringResources
import works.jubilee.timetree.billing.constant.throwable.BillingException
import works.jubilee.timetree.billing.constant.throwable.SubscriptionUnsupportedVersionException
import works.jubilee.timetree.core.composables.GenericError
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.net.CommonError

@Composable
internal fun ErrorContent(
    error: Throwable,
    onReloadButtonClick: () -> Unit,
    onHelpClick: () -> Unit,
    onGooglePlayClick: () -> Unit,
) {
    // Branches are tried in order, so an error that is both a BillingException and another listed
    // type always gets the billing handling.
    when (error) {
        is BillingException -> {
            // Only BILLING_UNAVAILABLE and FEATURE_NOT_SUPPORTED get their own screens; any other
            // code, such as SERVICE_UNAVAILABLE, drops to the reload screen.
            when (error.responseCode) {
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    UnavailableErrorContent(onClick = onGooglePlayClick)
                }
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    NotSupportedErrorContent(onClick = onHelpClick)
                }
                else -> {
                    NetworkErrorContent(onReloadButtonClick = onReloadButtonClick)
                }
            }
        }
        is SubscriptionUnsupportedVersionException -> {
            // Uses the same Play Store callback as the billing-unavailable case, so both buttons
            // trigger the same action.
            UnsupportedClientVersionErrorContent(onClick = onGooglePlayClick)
        }
        is CommonError -> {
            NetworkErrorContent(onReloadButtonClick = onReloadButtonClick)
        }
        else -> {
            // We are not sure what error is this. Fallback to "network error".
            NetworkErrorContent(onReloadButtonClick = onReloadButtonClick)
        }
    }
}

@Composable
internal fun NetworkErrorContent(
    onReloadButtonClick: () -> Unit,
) {
    GenericError(
        image = DrawableIds.ic_subscription_error,
        text = StringResources.subscription_error_common,
        buttonText = StringResources.subscription_error_button_reload,
        onButtonClick = onReloadButtonClick,
    )
}

/**
 * Renders the screen in preview mode with a no-op callback, so pressing its button does nothing.
 */
@Composable
internal fun NotSupportedErrorContentPreview() {
    LegacyAppTheme(preview = true) {
        NotSupportedErrorContent(
            onClick = {},
        )
    }
}

@Composable
internal fun UnavailableErrorContentPreview() {
    LegacyAppTheme(preview = true) {
        UnavailableErrorContent(
            onClick = {},
        )
    }
}

@Composable
internal fun UnsupportedClientVersionErrorContentPreview() {
    LegacyAppTheme(preview = true) {
        UnsupportedClientVersionErrorContent(
            onClick = {},
        )
    }
}

@Composable
internal fun NotSupportedErrorContent(
    onClick: () -> Unit,
) {
    // No icon is passed; the default icon of GenericError is used
    GenericError(
        text = StringResources.subscription_error_not_supported,
        buttonText = StringResources.subscription_error_button_help,
        onButtonClick = onClick,
    )
}

@Composable
internal fun UnavailableErrorContent(
    onClick: () -> Unit,
) {
    GenericError(
        image = DrawableIds.ic_subscription_error_update,
        text = StringResources.subscription_error_billing_unavailable,
        buttonText = StringResources.subscription_error_button_play_store,
        onButtonClick = onClick,
    )
}

@Composable
internal fun UnsupportedClientVersionErrorContent(
    onClick: () -> Unit,
) {
    // Shares its image and button label with UnavailableErrorContent; only the message text tells
    // the two apart.
    GenericError(
        image = DrawableIds.ic_subscription_error_update,
        text = StringResources.subscription_error_unsupported_client_version,
        buttonText = StringResources.subscription_error_button_play_store,
        onButtonClick = onClick,
    )
}
