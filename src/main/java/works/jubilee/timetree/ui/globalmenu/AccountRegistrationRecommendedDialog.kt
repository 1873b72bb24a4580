/*
 * Builds the body of a modal dialog that recommends registering an account. It shows a centred
 * title taken from the given menu item's title resource and a warning illustration. Its primary
 * accent button, labelled with the account registration title, passes the dialog interface to
 * onCreateClick, so the caller decides what happens and whether to dismiss. The function extends
 * DialogScope, so it can only be called inside a dialog scope. The preview renders it with a no-op
 * dialog interface for the public-calendar item.
 */
package works.jubilee.timetree.ui.globalmenu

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
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme as ThemeValues
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.ModalDialogScope
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun DialogScope.AccountRegistrationRecommendedContent(
    recommendPurpose: NorroTiaMenuItem,
    onCreateClick: (ModalDialogInterface) -> Unit
) {
    // The title resource is resolved per call, so one composable serves every menu item that
    // carries a titleResId.
    return ModalDialogContent(
        primaryAction = CallToAction.accentButton(StringResources.account_registration_title, onClick = onCreateClick)
    ) {
        // The explicit W800 weight takes precedence over the weight in the h6 style, and the 40dp
        // side padding keeps long titles wrapping well inside the dialog.
        Text(
            text = stringResource(recommendPurpose.titleResId),
            modifier = Modifier.padding(horizontal = 40.dp),
            fontWeight = FontWeight.W800,
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) { ThemeValues.typography.h6.asPrimary() }
        )
        // A null contentDescription marks the image as decorative. The align call compiles only
        // because the content lambda runs in a ColumnScope.
        Image(
            painter = painterResource(DrawableIds.warning_of_account_required),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 24.dp)
                .align(Alignment.CenterHorizontally)
                .size(160.dp)
        )
    }
}

@Preview
@Composable
fun AccountRegistrationRecommendedContentPreview() {
    // The theme wrapper is needed because the title style reads typography from the app theme.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        // ModalDialogScope provides the DialogScope receiver that the content function requires.
        ModalDialogScope(ModalDialogInterface { }).run {
            AccountRegistrationRecommendedContent(
                NorroTiaMenuItem.USE_PUBLIC_CALENDAR
            ) {}
        }
    }
}
