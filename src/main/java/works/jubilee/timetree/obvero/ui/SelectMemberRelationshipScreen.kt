/*
 * Shows a list of member relationships of one type, keeps the user's pick in local state, and
 * reports it to the caller only when the bottom button is pressed. Tapping a row only changes the
 * highlighted choice. The confirm button stays disabled until something is picked. `isCompact`
 * switches spacing, button emphasis and bottom layout between a full-screen form and a tighter
 * form. The two preview functions show the screen inside the app theme and inside a bottom sheet.
 */
package works.jubilee.timetree.obvero.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme as DesignTheme
import app.resources4.StringResources as AppStrings
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionBox
import works.jubilee.timetree.app.composables.section.SingleSelectionButton
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.LocalEdgeToEdge
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import works.jubilee.timetree.memberrelationship.domain.MemberRelationshipType

/**
 * `selectedValue` is only the starting highlight and may be null, which leaves nothing selected
 * and the button disabled. `onSelected` is called at most once per button press, with the current
 * non-null choice.
 */
@Composable
fun SelectMemberRelationshipScreen(
    relationships: MemberRelationshipType,
    @StringRes buttonTextResId: Int,
    selectedValue: MemberRelationship? = null,
    isCompact: Boolean = false,
    onSelected: (MemberRelationship) -> Unit = {},
) {
    // The state is remembered without a key, so it ignores later changes to the `selectedValue`
    // argument after the first composition. The local name shadows the parameter, so every later
    // `selectedValue` refers to this state.
    var selectedValue by remember { mutableStateOf(selectedValue) }

    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The heading text depends on the relationship type. Compact mode uses 16/20 dp vertical
        // and 16 dp horizontal padding, where the full form uses 32/32 and 68.
        Text(
            text = stringResource(
                when (relationships) {
                    MemberRelationshipType.Family -> AppStrings.calendar_user_attribute_selection_title_family
                    MemberRelationshipType.Partner -> AppStrings.calendar_user_attribute_selection_title_partner
                    else -> 0
                },
            ),
            modifier = Modifier.padding(
                top = if (isCompact) 16.dp else 32.dp,
                bottom = if (isCompact) 20.dp else 32.dp,
            ).padding(horizontal = if (isCompact) 16.dp else 68.dp),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Black,
            style = MaterialTheme.typography.h6.asPrimary(),
        )

        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each value becomes its own lazy item. `isSelected` uses equality with the state, so
            // at most one row is highlighted once a value is picked.
            relationships.values.forEach { value ->
                val isSelected = value == selectedValue
                item {
                    // Clicking writes the clicked value into local state, which recomposes the
                    // list and re-enables the button. It does not call `onSelected`.
                    SingleSelectionButton(
                        text = stringResource(value.labelResId),
                        value = value,
                        selected = isSelected,
                        onClick = { selectedValue = it },
                        modifier = Modifier
                            .heightIn(min = 44.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(color = DesignTheme.colors.surface)
                            .then(
                                if (isSelected) {
                                    // The outline uses the same 12 dp rounded shape as the clip,
                                    // so the selected border follows the clipped corners.
                                    // Unselected rows add an empty Modifier and get no outline.
                                    Modifier.border(
                                        border = BorderStroke(
                                            width = 1.dp,
                                            color = DesignTheme.colors.onSurface,
                                        ),
                                        shape = RoundedCornerShape(12.dp),
                                    )
                                } else {
                                    Modifier
                                },
                            ),
                    )
                }
            }
        }

        Text(
            text = stringResource(AppStrings.calendar_user_attribute_selection_description),
            modifier = Modifier.padding(horizontal = 32.dp)
                .padding(top = 16.dp, bottom = 20.dp),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.caption.asSecondary(),
        )

        // In compact mode the weighted spacer takes any leftover height, pushing the
        // call-to-action toward the bottom of the column.
        if (isCompact) {
            Spacer(modifier = Modifier.weight(1f))
        }

        // The button is enabled only while a value is selected. The click handler still checks for
        // null before passing the value to `onSelected`.
        CallToActionBox(
            text = stringResource(buttonTextResId),
            emphasis = when (isCompact) {
                // Compact layouts use the accent style, and full layouts use the strong style.
                true -> ButtonEmphasis.Accent
                false -> ButtonEmphasis.StrongEmphasis
            },
            enabled = selectedValue != null,
            onClick = {
                selectedValue?.let(onSelected)
            },
            modifier = Modifier.padding(bottom = 24.dp).then(
                if (LocalEdgeToEdge.current) {
                    // Under edge-to-edge drawing the button adds navigation-bar insets below its
                    // 24 dp bottom padding, so it stays clear of the system bar.
                    Modifier.navigationBarsPadding()
                } else {
                    Modifier
                },
            ),
            minHeight = 44.dp,
        )
    }
}

@Composable
fun SelectMemberRelationshipScreenFullPreview() {
    // Full-screen variant with the Family list, compact layout and no initial selection, so it
    // opens with the button disabled.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        SelectMemberRelationshipScreen(
            relationships = MemberRelationshipType.Family,
            buttonTextResId = AppStrings.common_next,
            isCompact = true,
            onSelected = {},
        )
    }
}

@Composable
fun SelectMemberRelationshipScreenModalPreview() {
    // Bottom-sheet variant with the Partner list and default non-compact spacing.
    BottomSheetDialogContent {
        SelectMemberRelationshipScreen(
            relationships = MemberRelationshipType.Partner,
            buttonTextResId = AppStrings.common_done,
            onSelected = {},
        )
    }
}
