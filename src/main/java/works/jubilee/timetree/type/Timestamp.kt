/*
 * Represents an instant as a Long count of milliseconds. Arithmetic returns new instances, and
 * withMicros bridges to MicroTimestamp.
 */
package works.jubilee.timetree.type

import android.os.Parcelable
import kotlin.math.sign
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.parcelize.Parcelize

@Parcelize
data class Timestamp(
  val value: Long,
) : Comparable<Timestamp>, Parcelable {
  fun inc(): Timestamp = this.plus(ONE_MILLI_SEC)
  fun dec(): Timestamp = this.minus(ONE_MILLI_SEC)
  fun plus(other: Timestamp) = Timestamp(this.value + other.value)
  /**
   * inWholeMilliseconds drops any sub-millisecond part, so 1.5 ms adds 1.
   */
  fun plus(duration: Duration) = Timestamp(this.value + duration.inWholeMilliseconds)
  fun minus(other: Timestamp) = Timestamp(this.value - other.value)
  fun minus(duration: Duration) = Timestamp(this.value - duration.inWholeMilliseconds)
  /**
   * Returns only -1, 0 or 1, the sign of the difference.
   */
  override fun compareTo(other: Timestamp): Int = (this.value - other.value).sign
  override fun toString(): String = "${this.value}ms"
  val withMicros: MicroTimestamp
    get() = MicroTimestamp(this.value * MicroTimestamp.MICROS_IN_MILLI_SEC)

  companion object {
    private val ONE_MILLI_SEC = 1.milliseconds
  }
}
