/*
 * Builds one fixed composable lambda that renders IncomingBirthdayTargetSelectionContent from
 * sample data. The sample birthday lists twenty real-user attendees with ids 1 to 20.
 * MembersByCalendarId maps calendar 1 to an ObveRoMap of twenty users with those same ids, so
 * every attendee id has a matching member entry.
 */
package works.jubilee.timetree.birthdateinputsuggestion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.core.datetime.toInstant
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.model.EventAttendee

object TargetSelectionComposableSingletons {
    /**
     * The ModalDialogColumnScope receiver means this lambda can only be invoked from inside that
     * dialog column scope.
     */
    val targetSelectionContentLambda: @Composable ModalDialogColumnScope.() -> Unit = {
        IncomingBirthdayTargetSelectionContent(
            birthday = IncomingBirthday(
                userId = 1L,
                eventId = "id",
                name = "◯◯の誕生日",
                createdAt = LocalDate.of(2022, 3, 10),
                updatedAt = LocalDate.of(2022, 3, 11),
                date = LocalDate.of(2024, 3, 10),
                isDateUnknown = false,
                labelColor = Color.Red.toArgb(),
                attendees = (1L..20L).map { EventAttendee.RealUserAttendee(it) },
            ),
            daysUntilBirthdayFormatter = { "誕生日まであと%d日".format(ChronoUnit.DAYS.between(Instant.now(), it.date.toInstant(ZoneId.systemDefault()))) },
            membersByCalendarId = MembersByCalendarId(mapOf(1L to ObveRoMap(
                users = (1L..20L).map {
                    // Each user reuses the range value as its userId and sits in calendar 1, the
                    // only calendar key in the map.
                    CalendarUserDomainModel.RealUser(
                        userId = it,
                        calendarId = 1L,
                        name = "User $it",
                        description = null,
                        profileImageUrl = "",
                        notificationTypeNumber = null,
                        accountable = false,
                        selfRelated = false,
                        createdAt = Instant.now()
                    )
                }
            ))),
        )
    }
}
