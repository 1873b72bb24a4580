/*
 * Holds prebuilt composable lambdas for an alert reporting a failed recurrence edit. The title,
 * message and button labels each render a localized string as Text, and the DialogScope lambda
 * assembles some of them into an AlertDialog.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.core.composables.DialogScope

internal object EventDetailLambdas {

    val editFailedTitleLambda: @Composable () -> Unit = {
        Text(stringResource(StringResources.pubcal_recurrence_edit_failed_alert_title))
    }

    val editFailedMessageLambda: @Composable () -> Unit = {
        Text(stringResource(StringResources.pubcal_recurrence_edit_failed_alert_message))
    }

    /**
     * Runs in RowScope because it is passed as the content of the dialog's confirm TextButton.
     */
    val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.ok))
    }

    val confirmOkButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.ok))
    }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.cancel))
    }

    /**
     * No dismissButton is given, so OK is the only button, and both it and an outside dismiss
     * request call DialogScope's dismiss().
     */
    val alertDialogLambda: @Composable DialogScope.() -> Unit = {
        AlertDialog(
            onDismissRequest = { dismiss() },
            confirmButton = { TextButton(onClick = { dismiss() }, content = okButtonLambda) },
            title = editFailedTitleLambda,
            text = editFailedMessageLambda,
        )
    }
}
