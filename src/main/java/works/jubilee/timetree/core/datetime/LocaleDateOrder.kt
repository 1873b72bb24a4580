package works.jubilee.timetree.core.datetime

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Utility class for localized date order, month, and day.
 */
object LocaleDateOrder {

    /**
     * Corresponds a digits character to a date format order character.
     * `M` represents a month, `d` represents a day, and `y` represents a year.
     */
    private val digitsMap = mapOf(
        1 to 'M',
        2 to 'd',
        3 to 'y',
    )

    /**
     * Used to separate year, month, and day.
     */
    private val digitsRegex = "[^0-9]".toRegex()

    /**
     * Used to get a date format order for locale.
     */
    private val refDate = LocalDate.of(3333, 11, 22)

    /**
     * Used to get a date format order for locale.
     */
    private val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)

    /**
     * Returns date format, month, and day order.
     *
     * @param locale Locale
     * @return Date format, month, and day order
     */
    fun getDateFormatOrder(locale: Locale): CharArray =
        digitsRegex.split(refDate.format(dateFormatter.withLocale(locale)))
            .filter { it.isNotEmpty() }
            .map { digitsMap.getValue(it.first().digitToInt()) }
            .toCharArray()
}
