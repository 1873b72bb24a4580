/*
 * Holds ad settings for three placements: whether each is enabled, the unit and slot ids taken
 * from build settings, and fixed daily positions stored as epoch days. A fresh instance has
 * expiredAt 0, so it reads as expired until withUpdatedExpiredTime sets the expiry one hour ahead.
 * Fixed positions are turned back into zero-padded date strings for requests.
 */
package works.jubilee.timetree.repository.ad

import app.buildconfig.BuildSettings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

data class AdConfigs(
    val buildConfigFields: BuildSettings,
    val adInfo: AdvertisingIdClient.Info,
    val isTtaTargetUser: Boolean,
    val enableMainStreetTop: Boolean = true,
    val enableDaily: Boolean = true,
    val enableCreation: Boolean = true,
    val expiredAt: Long = 0L,
    val dailyFixPositions: List<Int> = emptyList(),
) {
    /**
     * Compares against wall-clock time, so the default expiredAt of 0 counts as expired.
     */
    val isExpired get() = expiredAt < System.currentTimeMillis()

    fun withUpdatedExpiredTime(): AdConfigs = copy(
        expiredAt = System.currentTimeMillis() + EXPIRED_TIME
    )

    /**
     * The position is read as a count of days since the epoch; null is returned if conversion or
     * formatting throws.
     */
    fun getDailyFixPositionTargetDate(position: Int): String? = try {
        LocalDate.ofEpochDay(position.toLong()).format(dateRequestFormat)
    } catch (e: Exception) {
        null
    }

    /**
     * Only target users get fixed positions, so this is false for others even when the position is
     * listed.
     */
    fun isDailyFixPositionInclude(position: Int): Boolean = isTtaTargetUser && position in dailyFixPositions

    fun getAmazonSlotId(placement: Ad.Placement): String = when (placement) {
        Ad.Placement.MainStreetTop -> buildConfigFields.amazonMonthlySlotId
        Ad.Placement.Daily -> buildConfigFields.amazonDailySlotId
        // Creation has no slot id, so callers get an empty string.
        Ad.Placement.Creation -> ""
    }

    fun getUnitId(placement: Ad.Placement): String = when (placement) {
        Ad.Placement.MainStreetTop -> buildConfigFields.unitIdMainstreetTop
        Ad.Placement.Daily -> buildConfigFields.unitIdDaily
        Ad.Placement.Creation -> buildConfigFields.unitIdCreation
    }

    companion object {
        /**
         * Ad configurations expire one hour after being updated
         */
        private val EXPIRED_TIME = TimeUnit.HOURS.toMillis(1)

        /**
         * Accepts a month and day without zero padding when parsing reserved dates.
         */
        internal val dateFormat =
            DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US)
                .withZone(ZoneOffset.UTC)

        private val dateRequestFormat =
            DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)
                .withZone(ZoneOffset.UTC)
    }
}
