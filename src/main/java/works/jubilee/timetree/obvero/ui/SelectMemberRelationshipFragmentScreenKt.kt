/*
 * Shows a relationship picker inside a themed screen with a centered-title toolbar, plus a preview
 * that renders it with sample family data. The main composable takes the relationship set and
 * initial choice from the fragment's Args and passes them to the shared selection list. Skip and
 * selection events go straight to the caller's callbacks, which default to doing nothing.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import works.jubilee.timetree.memberrelationship.domain.MemberRelationshipType

/**
 * Preselects Child so the preview shows a selected state; the default no-op callbacks make taps do
 * nothing here.
 */
@Preview
@Composable
fun SelectMemberRelationshipFragmentScreenPreview() {
    SelectMemberRelationshipFragmentScreen(
        args = SelectMemberRelationshipFragment.Args(
            relationships = MemberRelationshipType.Family,
            initialSelection = MemberRelationship.Family.Child,
        ),
    )
}

@Composable
fun SelectMemberRelationshipFragmentScreen(
    args: SelectMemberRelationshipFragment.Args,
    onSkipped: () -> Unit = {},
    onSelected: (MemberRelationship) -> Unit = {},
) = ScreenTheme(themeVariant = ThemeVariant.Variant) {
    // With an empty title, a no-op back handler and no navigation icon, the Skip button is the
    // only active toolbar control.
    ContentWithCenteredTitleToolbar(
        modifier = Modifier
            .background(MaterialTheme.colors.background),
        title = "",
        onBack = {},
        navigationIcon = null,
        actions = {
            TextButton(
                onClick = onSkipped,
                content = {
                    Text(
                        text = stringResource(works.jubilee.timetree.R.string.common_skip),
                    )
                }
            )
        },
    ) {
        // Runs the list in compact mode with a Next label and forwards onSelected unchanged, so
        // the chosen relationship reaches the caller directly.
        SelectMemberRelationshipScreen(
            relationships = args.relationships,
            buttonTextResId = StringResources.common_next,
            selectedValue = args.initialSelection,
            isCompact = true,
            onSelected = onSelected,
        )
    }
}
