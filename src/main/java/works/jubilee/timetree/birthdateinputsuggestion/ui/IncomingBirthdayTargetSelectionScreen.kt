/*
 * Compose UI that shows an incoming birthday event and asks the user who the birthday belongs to,
 * from a list of BirthdayTarget options. The screen adds top padding and hands everything to the
 * content composable. The content holds the only selection state, which starts as null. Clicking
 * an item from BirthdayTargetItems only records the choice. The confirm button is enabled once a
 * target is chosen, and only then reports it through onTargetSelected.
 */
package works.jubilee.timetree.birthdateinputsuggestion.ui

import androidx.compose.material.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import birthday.BirthdayTarget
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.EventRowWithLabelAndAttendees
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.MediumEmphasisCallToActionButton
import works.jubilee.timetree.app.composables.SingleChoiceListItemButton
import works.jubilee.timetree.app.composables.rememberProfileIcons
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

/**
 * A thin wrapper that adds 8dp of top padding to the caller's modifier before delegating.
 */
@Composable
fun IncomingBirthdayTargetSelectionScreen(
    modifier: Modifier = Modifier,
    incomingBirthday: IncomingBirthday,
    titleOf: (IncomingBirthday) -> CharSequence = IncomingBirthday::title,
    members: MembersByCalendarId = MembersByCalendarId(),
    targets: List<BirthdayTarget> = BirthdayTarget.entries,
    onTargetSelected: (BirthdayTarget) -> Unit = {},
) {
    IncomingBirthdayTargetSelectionContent(
        modifier = modifier.padding(top = 8.dp),
        incomingBirthday = incomingBirthday,
        titleOf = titleOf,
        members = members,
        targets = targets,
        onTargetSelected = onTargetSelected,
    )
}

@Composable
fun IncomingBirthdayTargetSelectionContent(
    modifier: Modifier = Modifier,
    incomingBirthday: IncomingBirthday,
    titleOf: (IncomingBirthday) -> CharSequence = IncomingBirthday::title,
    members: MembersByCalendarId = MembersByCalendarId(),
    targets: List<BirthdayTarget> = BirthdayTarget.entries,
    onTargetSelected: (BirthdayTarget) -> Unit = {},
) {
    // Kept with remember, so the choice survives recomposition; a chosen target stays selected
    // even if a later targets list no longer contains it.
    var selectedTarget by remember { mutableStateOf<BirthdayTarget?>(null) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title and subtitle both come from the birthday; with the default titleOf, which is
        // IncomingBirthday::title, both lines show the same text unless the caller supplies
        // another function.
        EventRowWithLabelAndAttendees(
            title = incomingBirthday.title,
            subtitle = titleOf(incomingBirthday),
            labelColor = incomingBirthday.labelColor.toLong(),
            attendees = rememberProfileIcons(
                membersByCalendarId = members,
                calendarId = incomingBirthday.calendarId,
                attendees = incomingBirthday.attendees,
            ),
            modifier = Modifier.padding(20.dp),
        )

        HorizontalDivider(thickness = BorderWidth.Thin)

        // Overrides the Column's centred alignment so that the question heading sits at the start
        // edge.
        Text(
            modifier = Modifier
                .padding(20.dp)
                .align(Alignment.Start),
            text = stringResource(StringResources.birthday_input_inquire_target_title),
            style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
        )

        BirthdayTargetItems(
            modifier = Modifier.padding(horizontal = 20.dp),
            targets = targets,
            selectedTarget = selectedTarget,
            onTargetClick = { target ->
                selectedTarget = target
            },
        )

        MediumEmphasisCallToActionButton(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            text = stringResource(StringResources.birthday_input_target_selection_confirm_label),
            onClick = { onTargetSelected(requireNotNull(selectedTarget)) },
            enabled = selectedTarget != null,
        )
    }
}

@Composable
@Preview
fun IncomingBirthdayTargetSelectionScreenPreview() {
    // Renders the screen inside the bottom sheet's Variant theme with a sample birthday and an
    // extra horizontal padding.
    BottomSheetDialogContent(theme = BottomSheetTheme.Variant) {
        IncomingBirthdayTargetSelectionScreen(
            incomingBirthday = IncomingBirthday(0L, "id", "◯◯の誕生日", LocalDate.of(2022, 3, 10), LocalDate.of(2022, 3, 11),
                LocalDate.of(2024, 3, 10), false, Color.Red.toArgb()),
            modifier = Modifier.padding(horizontal = 20.dp),
        )
    }
}

@Composable
fun BirthdayTargetItems(
    modifier: Modifier = Modifier,
    targets: List<BirthdayTarget>,
    selectedTarget: BirthdayTarget? = null,
    onTargetClick: (BirthdayTarget) -> Unit = {},
) {
    // Emits one button per target in list order; an empty list shows no items, so nothing can be
    // selected and confirm stays disabled.
    for (target in targets) {
        SingleChoiceListItemButton(
            text = stringResource(target.labelResId),
            onClick = { onTargetClick(target) },
            isSelected = selectedTarget == target,
            modifier = modifier.padding(bottom = 8.dp),
        )
    }
}

/**
 * Stacks a title in Black weight with primary body2 style over a subtitle in Bold with secondary
 * caption style.
 */
@Composable
fun EventDescription(
    eventTitle: CharSequence,
    eventSubtitle: CharSequence,
) {
    Text(
        text = eventTitle.asAnnotatedString(),
        fontWeight = FontWeight.Black,
        style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
    )
    Text(
        text = eventSubtitle.asAnnotatedString(),
        fontWeight = FontWeight.Bold,
        style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
    )
}
