/*
 * Holds composable lambdas as fixed values on a singleton object: an empty slot, a back-arrow
 * icon, an OK button label, a purchase-token registration error text and a white spinner.
 */
package works.jubilee.timetree.premium.ui.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources

object ComposableSingletons {
    internal val lambda_1: @Composable () -> Unit = {}

    /**
     * The icon's content description is the literal "Back", so screen readers announce that text.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
        )
    }

    // Content of a TextButton
    internal val lambda_3: @Composable RowScope.() -> Unit = { Text("OK") }

    /**
     * The message is looked up through stringResource, so it follows the current locale and
     * resolves only during composition.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Text(stringResource(StringResources.subscription_error_register_purchase_token))
    }

    /**
     * Spinner with no progress value, so it animates indefinitely.
     */
    internal val lambda_5: @Composable () -> Unit = { CircularProgressIndicator(color = Color.White) }
}
