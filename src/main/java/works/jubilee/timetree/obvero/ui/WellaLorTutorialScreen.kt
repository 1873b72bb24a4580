/*
 * Builds and shows the tutorial dialog. showWellaLorTutorial creates an alert dialog that hosts
 * Compose content. That content's DialogScope supplies dismiss() to WellaLorTutorialDialog, which
 * shows fixed content with one strong button: the button runs the caller's callback and then
 * closes the dialog. createDummyData turns a title resource, a badge, a colour, a time and a
 * definition into sample event data. The preview renders the dialog with a scope whose dismiss
 * does nothing.
 */
package works.jubilee.timetree.obvero.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.EventTime
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.view.DialogThemeOverlay
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent

@Preview
@Composable
fun ShowWellaLorTutorialpreview() {
    AppTheme {
        // A throwaway DialogScope with a no-op dismiss lets the preview render the dialog without
        // a real dialog around it.
        object : DialogScope { override fun dismiss() {} }.WellaLorTutorialDialog()
    }
}

@Composable
internal fun DialogScope.WellaLorTutorialDialog(
    onCallToAction: () -> Unit = {},
) {
    // The callback runs before dismiss(), so the caller's work starts while the dialog is still
    // open.
    ModalDialogContent(
        dialogContent = WellaLorTutorialComposables.tutorialDialogContentLambda,
        action = CallToAction.strongButton(
            StringResources.virtual_member_tutorial_dialog_button_label,
            onClick = {
                onCallToAction.invoke()
                // Closes the tutorial dialog itself, not the clicked button's scope
                dismiss()
            },
        ),
    )
}

/**
 * Must be called during composition, because stringResource resolves the title and the
 * definition's label there. The attendee list always holds exactly one entry, built from the
 * definition's label, icon and background colour.
 */
@Composable
internal fun createDummyData(
    titleResId: Int,
    subject: CharSequence,
    color: Color,
    eventTime: EventTime,
    definition: WelroLioDefinition,
): DummyEventData {
    return DummyEventData(
        title = stringResource(titleResId),
        badgeText = subject,
        labelColor = color,
        eventTime = eventTime,
        attendees = listOf(
            NotificationPopupItem.ResourceItem(
                backgroundColorSeed = 1,
                name = stringResource(definition.label),
                resource = definition.defaultIcon,
                backgroundColor = definition.backgroundColor,
            ),
        ),
    )
}

/**
 * Both callbacks default to empty lambdas, hence the suppression. onCallToAction goes to the
 * button, while onDismiss is handed to the dialog builder.
 */
@Suppress("EmptyFunctionBlock")
fun showWellaLorTutorial(
    context: Context,
    onCallToAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
) = createAlertDialogWithComposeContent(
    context,
    theme = DialogThemeOverlay.Variant,
    onDismiss = onDismiss,
    dialogContent = {
        WellaLorTutorialDialog(onCallToAction = onCallToAction)
    },
).show()
