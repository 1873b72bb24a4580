/*
 * Represents an epoch instant as a Long count of microseconds, converting to and from millisecond
 * Timestamp values and threeten date types. Arithmetic always returns new instances. Every date
 * conversion first truncates to milliseconds through dropMicros, so the sub-millisecond part never
 * affects dates. parse reads the seconds-dot-fraction text that toString writes.
 */
package works.jubilee.timetree.type

import android.os.Parcelable
import java.text.ParseException
import java.util.Locale
import kotlin.math.sign
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.toLocalDateTime

@Parcelize
data class MicroTimestamp(
  val value: Long,
) : Comparable<MicroTimestamp>, Parcelable {
  fun inc(): MicroTimestamp = this.plus(ONE_MICRO_SEC)
  fun dec(): MicroTimestamp = this.minus(ONE_MICRO_SEC)
  fun plus(other: MicroTimestamp) = MicroTimestamp(this.value + other.value)
  fun plus(duration: Duration) = MicroTimestamp(this.value + duration.inWholeMicroseconds)
  fun minus(other: MicroTimestamp) = MicroTimestamp(this.value - other.value)
  fun minus(duration: Duration) = MicroTimestamp(this.value - duration.inWholeMicroseconds)
  override fun compareTo(other: MicroTimestamp): Int = this.value.compareTo(other.value)
  /**
   * Integer division truncates toward zero, e.g. 1_500_999 µs gives 1_500 ms.
   */
  fun toMillis(): Long = this.value / MICROS_IN_MILLI_SEC
  fun toLocalDateTime(zoneId: ZoneId = ZoneId.systemDefault()): LocalDateTime =
    Instant.ofEpochMilli(this.dropMicros.value).toLocalDateTime(zoneId)

  fun toLocalDate(zoneId: ZoneId = ZoneId.systemDefault()): LocalDate =
    Instant.ofEpochMilli(this.dropMicros.value).toLocalDate(zoneId)

  /**
   * Uses the same truncating division as toMillis, so it keeps whole milliseconds only.
   */
  val dropMicros: Timestamp get() = Timestamp(this.value / MICROS_IN_MILLI_SEC)

  // Whole seconds, a dot, then the six-digit microsecond part
  override fun toString(): String =
    "${this.value / MICROS_IN_SEC}.${"%06d".format(
      Locale.ENGLISH, this.value % MICROS_IN_SEC
    )}"

  /**
   * Finds midnight of the local day in zoneId that holds this instant, then converts whole epoch
   * seconds to microseconds, so the result's fraction is always zero.
   */
  fun atStartOfDay(
    zoneId: ZoneId = ZoneId.systemDefault(),
  ) = MicroTimestamp(
    value = ZonedDateTime.ofInstant(Instant.ofEpochMilli(this.dropMicros.value), zoneId)
      .withHour(0)
      .withMinute(0)
      .withSecond(0)
      .withNano(0)
      .toEpochSecond()
      .seconds
      .inWholeMicroseconds
  )

  fun minus(other: Timestamp) = minus(other.withMicros)
  fun plus(other: Timestamp) = plus(other.withMicros)
  /**
   * Compares at millisecond precision, so any value within the same millisecond as other gives 0.
   */
  fun compareTo(other: Timestamp) = (this.dropMicros.value - other.value).sign
  val epochMinutes
    get() = this.value.div(MICROS_IN_MINUTE)

  companion object {
    fun parse(microTimestampText: String): MicroTimestamp = try {
      // Removes every dot before reading digits, so "12.000345" becomes 12000345 µs; this matches
      // toString only when the fraction has six digits.
      MicroTimestamp(microTimestampText.replace(".", "").toLong())
    } catch (e: NumberFormatException) {
      // The error offset is always 0, not the position of the bad character.
      throw ParseException("invalid timestamp text: $microTimestampText", 0)
    }

    fun fromMillis(millis: Long): MicroTimestamp =
      MicroTimestamp(value = millis.milliseconds.inWholeMicroseconds)

    val MIN_VALUE = MicroTimestamp(0L)
    val MAX_VALUE = MicroTimestamp(Long.MAX_VALUE)

    fun now(): MicroTimestamp = fromMillis(
      System.currentTimeMillis(),
    )

    private val ONE_MICRO_SEC = 1.microseconds
    internal val MICROS_IN_MILLI_SEC = 1.milliseconds.inWholeMicroseconds
    internal val MICROS_IN_SEC = 1.seconds.inWholeMicroseconds
    internal val MICROS_IN_MINUTE = 1.minutes.inWholeMicroseconds
  }
}
