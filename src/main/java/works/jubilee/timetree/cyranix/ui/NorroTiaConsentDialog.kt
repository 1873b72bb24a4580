/*
 * A modal consent dialog for public calendar terms keeps its accent button disabled until the user
 * ticks the terms checkbox. The checked flag is held in rememberSaveable state, so it survives
 * configuration changes. The checkbox toggles the flag, and the button reads it as its enabled
 * value. Link taps in the checkbox label are forwarded to onHyperLinkClick with the URL. A preview
 * shows the dialog with a stub DialogScope.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.CheckboxState
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.app.composables.TermsCheckbox
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.compose.AppTheme

@Preview
@Composable
fun PreviewNorroTiaConsentDialog() {
    AppTheme {
        // The dialog is an extension on DialogScope, so the preview needs a receiver, and an
        // anonymous object supplies one. Its dismiss does nothing because there is no real dialog
        // to close.
        object : DialogScope {
            override fun dismiss() {}
        }.NorroTiaConsentDialog(
            hyperLinkUrl = "",
            onHyperLinkClick = {},
            onClick = {},
        )
    }
}

@Composable
fun DialogScope.NorroTiaConsentDialog(
    hyperLinkUrl: String,
    onHyperLinkClick: (String) -> Unit,
    onClick: () -> Unit,
) {
    // The flag starts as false, so the button is disabled the first time the dialog is shown.
    var isChecked by rememberSaveable { mutableStateOf(false) }
    // When the enabled button is tapped, the caller's onClick runs first and dismiss runs after
    // it.
    ModalDialogContent(
        horizontalAlignment = Alignment.CenterHorizontally,
        action =
            CallToAction.accentButton(
                label = stringResource(StringResources.consent_modal_agree_to_terms_and_proceed),
                enabled = isChecked,
                onClick = {
                    onClick()
                    dismiss()
                },
            ),
    ) {
        // weight(1f, false) lets the scrolling text take up to the remaining height without
        // forcing it to fill that space. The divider and checkbox below therefore stay on screen,
        // and long text scrolls instead.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, false)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text =
                    stringResource(StringResources.consent_modal_agree_to_public_calendar_terms),
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.subtitle1,
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(StringResources.consent_modal_public_calendar_terms_explanation),
                textAlign = TextAlign.Center,
                style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // The divider separates the scrolling explanation from the fixed checkbox row beneath it.
        HorizontalDivider(thickness = BorderWidth.Thick, top = 16.dp)

        // onCheckedChange ignores the value it is given and negates isChecked, so each call flips
        // the state. For example, false becomes true, which enables the button.
        TermsCheckbox(
            checkboxState =
                CheckboxState(
                    modifier = Modifier.padding(horizontal = 28.dp),
                    isChecked = isChecked,
                    label = stringResource(StringResources.consent_modal_agreed_to_public_calendar_terms),
                    link = hyperLinkUrl,
                    onHyperLinkClick = { onHyperLinkClick(it) },
                    onCheckedChange = { isChecked = !isChecked },
                ),
        )
    }
}
