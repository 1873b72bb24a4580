/*
 * Adds the rows of the member list to a LazyListScope, so the caller builds the list by calling
 * these functions in order. The private SectionTitle and MemberRow draw the rows. Member rows are
 * keyed by the member's id, and lazy list keys must be unique, so an id may appear only once
 * across all sections of one list. Every choice about a row (admin caption, birthday badge, delete
 * button) comes in from the caller as a flag or a predicate.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.R
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.core.image.ImageUri

/*
 * The rows of the member list (MemberListContent): the calendar's cover, the user's own row, and a
 * titled section per kind of member.
 */

/** The calendar's cover in 4:3; a calendar without one shows the bundled cover. */
internal fun LazyListScope.coverImageItem(imageUri: ImageUri?) {
    item {
        // A set cover is loaded from its original URL, and a null imageUri falls back to the
        // bundled drawable. Crop fills the 4:3 box and trims what sticks out.
        Image(
            imageUri?.let { imageDrawerFromUrl(it.getOriginalUrl()) }
                ?: imageDrawerFromResource(DrawableIds.no_calendar_image_cover),
            Modifier.fillMaxWidth().aspectRatio(4f / 3f),
            contentScale = ContentScale.Crop,
        )
    }
}

/** The user's own row under its section title; nothing while the members are not loaded. */
internal fun LazyListScope.selfMemberSection(
    isAdmin: Boolean,
    self: CalendarUserDomainModel?,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean,
    onClick: (CalendarUserDomainModel) -> Unit,
) {
    // A null self adds neither the title nor the row, so the section appears only once the user is
    // known.
    if (self == null) return
    item { SectionTitle(stringResource(StringResources.member_list_section_me)) }
    // This uses the same id key as memberSection, so the user must not also be passed among a
    // section's members.
    item(key = self.id) {
        MemberRow(self, isAdmin, isBirthdaySoon(self), onClick = { onClick(self) })
    }
}

/**
 * A 16dp gap row with no key.
 */
internal fun LazyListScope.spacerItem() {
    item { Spacer(Modifier.height(16.dp)) }
}

/** A titled section; a member that can be deleted gets a delete button that asks for it. */
internal fun LazyListScope.memberSection(
    title: Int,
    members: List<CalendarUserDomainModel>,
    isAdminMember: (CalendarUserDomainModel) -> Boolean,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean,
    canDelete: (CalendarUserDomainModel) -> Boolean,
    onMemberClick: (CalendarUserDomainModel) -> Unit,
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit,
) {
    // The title is added even when members is empty, so an empty section still shows its heading.
    item { SectionTitle(stringResource(title)) }
    // onDelete is null when canDelete is false, and that null is what keeps MemberRow from drawing
    // the trash button. The button only calls onRequestMemberDelete and removes nothing itself.
    items(members, key = { it.id }) { member ->
        MemberRow(
            member,
            isAdminMember(member),
            isBirthdaySoon(member),
            onClick = { onMemberClick(member) },
            onDelete = if (canDelete(member)) ({ onRequestMemberDelete(member) }) else null,
        )
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp, bottom = 4.dp),
        style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
    )
}

@Composable
private fun MemberRow(
    member: CalendarUserDomainModel,
    isAdmin: Boolean,
    isBirthdaySoon: Boolean,
    onClick: () -> Unit,
    onDelete: (() -> Unit)? = null,
) {
    // The whole row, at least 52dp high, is the click target for onClick. The delete button sits
    // inside it and takes its own taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The birthday badge is shown only when the flag is set; otherwise the icon has no badge.
        ProfileIcon(
            profileIconData = member.profileIconData(
                if (isBirthdaySoon) NotificationPopupItem.PopupBadge.Birthday else NotificationPopupItem.PopupBadge.None,
            ),
        )
        Column(modifier = Modifier.padding(start = 16.dp).weight(1f)) {
            Text(
                text = member.name,
                fontWeight = FontWeight.Bold,
                style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
            )
            if (isAdmin) {
                Text(
                    text = stringResource(R.string.calendar_member_admin),
                    style = with(AppTextStyles) { AppTheme.typography.caption.asAccent() },
                )
            }
            // A member with an empty one-word text gets no third line rather than an empty one.
            if (member.oneWord.isNotEmpty()) {
                Text(
                    text = member.oneWord,
                    style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
                )
            }
        }
        if (onDelete != null) {
            // The trash icon has no content description.
            IconButton(onClick = onDelete) {
                Icon(painter = painterResource(DrawableIds.ic_trash), contentDescription = null)
            }
        }
    }
}
