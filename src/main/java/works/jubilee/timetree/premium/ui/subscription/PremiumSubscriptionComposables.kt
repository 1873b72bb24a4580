/*
 * Holds ready-made composable lambdas for the subscription screen's slots: nothing, a white
 * spinner, a purchase-token error dialog and a back arrow. Keeping them as vals in an object lets
 * callers pass the same lambda instances every time.
 */
package works.jubilee.timetree.premium.ui.subscription

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.core.composables.AlertDialog

object PremiumSubscriptionComposables {
    /**
     * Used where a slot must be filled but should show nothing.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    internal val progressIndicatorContent: @Composable () -> Unit = {
        CircularProgressIndicator(color = Color.White)
    }

    /**
     * Both strings are read from resources during composition, so the dialog text follows the
     * current locale.
     */
    internal val errorDialogContent: @Composable () -> Unit = {
        val text = stringResource(StringResources.subscription_error_register_purchase_token)
        val confirmButtonText = stringResource(StringResources.ok)
        AlertDialog(
            onDismissRequest = {},
            confirmButton = confirmButtonText,
            onConfirmButtonClick = {},
            supportingText = text
        )
    }

    internal val backIconContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = "Back")
    }
}
