package works.jubilee.timetree.birthdateinputsuggestion.data

import birthday.BirthdayTarget
import org.threeten.bp.LocalDate
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday

/**
 * Delivers a birthday date to a BirthdayTarget. The source IncomingBirthday is passed alongside
 * the chosen date.
 */
interface BirthdateSender {
    /**
     * Sends a birthday to the specified target.
     *
     * @param incomingBirthday The incoming birthday object containing details about the event.
     * @param birthdayTarget The target to send the birthday to.
     * @param birthday The date of the birthday to send.
     */
    suspend fun sendBirthdateForTarget(
        incomingBirthday: IncomingBirthday,
        birthdayTarget: BirthdayTarget,
        birthday: LocalDate,
    )
}
