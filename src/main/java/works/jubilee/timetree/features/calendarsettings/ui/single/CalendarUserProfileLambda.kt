/*
 * Shows a calendar member's name as a chevron button, led by their profile icon sized to the
 * shared profile icon dimension. A click goes to the supplied profile callback with no arguments.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.dimen.Dimens
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.core.compose.forProfileIcon
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal class CalendarUserProfileLambda(
    private val calendarUser: CalendarUserDomainModel.RealUser,
    private val onProfileClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            text = calendarUser.name,
            onClick = onProfileClick,
            startIcon = imageDrawerFromProfileIconUrl(
                imageUrl = calendarUser.profileIconImageUri?.thumbnailUrl,
                contentDescription = calendarUser.name,
                defaultIconImageUserId = calendarUser.id
            ),
            startIconModifier = Modifier.forProfileIcon(size = Dimens.profileIconSize)
        )
    }
}
