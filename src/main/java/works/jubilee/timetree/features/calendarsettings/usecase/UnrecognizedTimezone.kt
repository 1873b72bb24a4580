/*
 * Carries a rejected zone id and error code with the underlying cause.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

class UnrecognizedTimezone(
    val zoneId: String,
    val errorCode: Int,
    cause: Throwable,
) : IllegalArgumentException(cause)
