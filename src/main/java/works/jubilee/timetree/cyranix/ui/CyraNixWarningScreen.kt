/*
 * Renders the body of a calendar warning dialog from a CalendarNoticeType. That type supplies the
 * title, icon, button label and optional footer note. Both composables build an accent
 * CallToAction and pass it with the footer to ModalDialogContent, which lays out the title and a
 * 160dp icon. The checkbox variant keeps a consent flag that enables the button and is flipped by
 * a TermsCheckbox placed below the scrolling title and icon. The previews wrap each composable in
 * the app theme and a DialogScope, since both functions are extensions on DialogScope.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppStyle
import app.theme.AppTextStyles.Companion.asPrimary
import resources.R
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.CheckboxState
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.app.composables.TermsCheckbox
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogScope
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant

/**
 * 公式カレンダーの警告ダイアログ
 *
 * @param warningType ダイアログに表示される警告タイプ
 * @param onCreateClick ボタンを押した時に呼ばれる処理
 */
@Composable
fun DialogScope.CyraNixWarningContent(
    warningType: CalendarNoticeType,
    onCreateClick: (ModalDialogInterface) -> Unit,
) {
    // The label comes from the notice type, and onCreateClick is handed over unchanged, so the
    // caller gets the ModalDialogInterface the click supplies.
    val callToAction = CallToAction.accentButton(
        labelRes = warningType.buttonResId,
        onClick = onCreateClick,
    )
    // The note is resolved only when the notice type has one; otherwise footerText is null.
    ModalDialogContent(
        action = callToAction,
        footerText = warningType.noteResId?.let { stringResource(id = it) },
    ) {
        Text(
            text = stringResource(id = warningType.titleResId),
            modifier = Modifier
                .padding(horizontal = 40.dp),
            fontWeight = FontWeight.W800,
            textAlign = TextAlign.Center,
            style = AppStyle.typography.h6.asPrimary(),
        )
        // A null contentDescription keeps accessibility services from announcing the icon. align
        // works here because the content lambda runs in a column scope.
        Image(
            painter = painterResource(id = warningType.iconResId),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 24.dp)
                .align(Alignment.CenterHorizontally)
                .size(160.dp),
        )
    }
}

@Preview
@Composable
fun CyraNixWarningContentPreview() {
    // Caution is the notice type shown, matching the default of the checkbox variant.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        // The content functions are extensions on DialogScope, so the preview supplies a scope
        // whose dismiss does nothing to call them outside a real dialog.
        with(ModalDialogScope(ModalDialogInterface { })) {
            CyraNixWarningContent(
                warningType = CalendarNoticeType.Caution,
                onCreateClick = {},
            )
        }
    }
}

/**
 * 警告ダイアログ（チェックボックス付き）
 *
 * @param warningType ダイアログに表示される警告タイプ
 * @param hyperLinkUrl チェックボックスの文言に含まれるリンクのリダイレクト先URL
 * @param onHyperLinkClick リンクを踏んだ時に呼ばれる処理
 * @param onCreateClick ボタンを押した時に呼ばれる処理
 */
@Composable
fun DialogScope.CyraNixWarningContentWithCheckBox(
    warningType: CalendarNoticeType = CalendarNoticeType.Caution,
    hyperLinkUrl: String,
    onHyperLinkClick: (url: String) -> Unit,
    onCreateClick: (ModalDialogInterface) -> Unit,
) {
    // rememberSaveable keeps the consent across configuration changes and saved-state restoration.
    // Starting at false means the button is disabled when the dialog first appears.
    var isChecked by rememberSaveable { mutableStateOf(false) }
    // The button is enabled only while isChecked is true, so onCreateClick cannot fire before the
    // user has checked the box.
    val callToAction = CallToAction.accentButton(
        labelRes = warningType.buttonResId,
        enabled = isChecked,
        onClick = onCreateClick,
    )
    ModalDialogContent(
        action = callToAction,
        footerText = warningType.noteResId?.let { stringResource(id = it) },
    ) {
        // weight(1f, fill = false) caps the column at the space left after the checkbox without
        // stretching it when the content is short. A tall title and icon therefore scroll inside
        // it instead of pushing the checkbox out of view.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = warningType.titleResId),
                modifier = Modifier
                    .padding(horizontal = 40.dp),
                fontWeight = FontWeight.W800,
                textAlign = TextAlign.Center,
                style = AppStyle.typography.h6.asPrimary(),
            )
            Image(
                painter = painterResource(id = warningType.iconResId),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .align(Alignment.CenterHorizontally)
                    .size(160.dp),
            )
        }

        // The checkbox sits outside the scrolling column, so it stays visible. Each change flips
        // isChecked, which recomposes the dialog and toggles the button's enabled state with it.
        TermsCheckbox(
            checkboxState = CheckboxState(
                modifier = Modifier
                    .padding(horizontal = 28.dp),
                isChecked = isChecked,
                label = stringResource(
                    id = R.string.consent_modal_agreed_to_public_calendar_terms,
                ),
                link = hyperLinkUrl,
                onHyperLinkClick = onHyperLinkClick,
                onCheckedChange = { isChecked = !isChecked },
            ),
        )
    }
}

/**
 * The checkbox starts unchecked here, so the preview shows the button disabled.
 */
@Preview
@Composable
fun CyraNixWarningContentWithCheckBoxPreview() {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        with(ModalDialogScope(ModalDialogInterface { })) {
            CyraNixWarningContentWithCheckBox(
                warningType = CalendarNoticeType.Caution,
                hyperLinkUrl = "",
                onHyperLinkClick = {},
                onCreateClick = {},
            )
        }
    }
}
