/*
 * Shows a real calendar user's name and profile icon as a chevron button that calls the profile
 * callback when tapped.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.CalendarDimensions
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.core.compose.forProfileIcon
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal class CalendarUserProfileContent(
    private val calendarUser: CalendarUserDomainModel.RealUser,
    private val onProfileClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        with(calendarUser) {
            ButtonWithChevron(
                text = name,
                leadingImage = imageDrawerFromProfileIconUrl(
                    name = name,
                    uri = profileIconImageUri?.getThumbnailUrl(),
                ),
                leadingImageModifier = Modifier.forProfileIcon(CalendarDimensions.profileIconSize),
                onClick = onProfileClick,
            )
        }
    }
}
