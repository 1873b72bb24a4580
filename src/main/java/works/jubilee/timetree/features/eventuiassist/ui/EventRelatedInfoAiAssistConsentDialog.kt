/*
 * Renders the consent modal for the AI assist on an event's related info, with a single strong
 * call-to-action button, an illustration and a centered bold description whose text depends on the
 * assist category. The dialog is an extension on DialogScope, so callers must supply that
 * receiver. The two previews provide it with an anonymous scope whose dismiss does nothing, inside
 * AppTheme.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import works.jubilee.timetree.R.drawable as Drawables
import app.resources4.StringResources
import app.theme.AppTheme as AppMaterialTheme
import app.theme.AppTextStyles.Companion.asPrimary
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory

/**
 * Previews the General category with an empty string argument, so it shows the general description
 * text.
 */
@Preview
@Composable
fun EventGeneralRelatedInfoAssistantConsentDialogPreview() {
    AppTheme {
        // The anonymous DialogScope exists only to satisfy the extension receiver; dismissing in
        // the preview has no effect.
        with(object : DialogScope { override fun dismiss() {} }) {
            EventRelatedInfoAiAssistConsentDialog(
                category = AiAssistCategory.General(""),
            )
        }
    }
}

@Preview
@Composable
fun EventMovingRelatedInfoAssistantConsentDialogPreview() {
    AppTheme {
        with(object : DialogScope { override fun dismiss() {} }) {
            EventRelatedInfoAiAssistConsentDialog(
                category = AiAssistCategory.Moving,
            )
        }
    }
}

/**
 * Both callbacks default to no-ops, so a caller that passes neither gets a dialog whose button and
 * close do nothing beyond what ModalDialogContent itself does.
 */
@Composable
fun DialogScope.EventRelatedInfoAiAssistConsentDialog(
    category: AiAssistCategory,
    onDismiss: () -> Unit = {},
    onSelection: (ModalDialogInterface) -> Unit = {},
) {
    ModalDialogContent(
        action = CallToAction.strongButton(
            label = stringResource(StringResources.event_related_info_ai_assist_consent_dialog_button),
            onClick = onSelection,
        ),
        onClose = onDismiss,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(Drawables.checklist_ai_assist),
            contentDescription = "AI",
            modifier = Modifier
                .padding(top = 42.dp)
                .size(160.dp),
        )
        // Only Moving has its own text; General and any other category fall through to the general
        // description via else.
        val description = when (category) {
            AiAssistCategory.Moving -> {
                stringResource(StringResources.event_related_info_ai_assist_consent_dialog_description)
            }
            else -> {
                stringResource(StringResources.event_general_related_info_ai_assist_consent_dialog_description)
            }
        }
        Text(
            text = description,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = AppMaterialTheme.typography.body2.asPrimary(),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 26.dp, bottom = 42.dp),
        )
    }
}
