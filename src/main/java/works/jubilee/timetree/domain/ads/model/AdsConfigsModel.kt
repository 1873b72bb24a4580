/*
 * Holds one user's ad settings and carries them between Android components as a Parcelable.
 * writeToParcel and CREATOR use the same field order, so a field added to one must be added at the
 * same position in the other. getUnitId and getAmazonSlotId map an AdPlacement to its configured
 * ids. Daily target days are kept as epoch days: the companion parses them from date strings, and
 * getDailyTargetDay formats one back as a padded request date, but only for users flagged
 * isTimeTreeTargetUserJp.
 */
package works.jubilee.timetree.domain.ads.model

import android.os.Parcel
import android.os.Parcelable
import ads.AdPlacement
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

data class AdsConfigsModel(
    val ifa: String,
    val lat: Boolean,

    val enableMonthly: Boolean,
    val enableDaily: Boolean,
    val enableCreation: Boolean,
    val enableActivities: Boolean,
    val enableEventDetail: Boolean,
    val dailyTimeTreeTargetDayEpochDays: List<Long>,
    val isTimeTreeTargetUser: Boolean,
    val isTimeTreeTargetUserJp: Boolean,

    val molocoUnitId: String,
    val networkMonthlyUnitId: String,
    val networkDailyUnitId: String,
    val networkCreationUnitId: String,
    val networkActivitiesUnitId: String,
    val networkEventDetailUnitId: String,
    val networkMonthlyAmazonSlotId: String,
    val networkDailyAmazonSlotId: String,
) : Parcelable {
    companion object {
        /**
         * Parses dates with unpadded month and day, such as "2024-3-5".
         */
        private val dateFormat = DateTimeFormatter
            .ofPattern("yyyy-M-d", Locale.US)
            .withZone(ZoneOffset.UTC)
        /**
         * Always emits two-digit month and day, so 5 March 2024 becomes "2024-03-05".
         */
        private val dateRequestFormat = DateTimeFormatter
            .ofPattern("yyyy-MM-dd", Locale.US)
            .withZone(ZoneOffset.UTC)
        /**
         * Returns null instead of throwing for any string that fails to parse, such as
         * "2024-13-1". The parameter shadows the companion field, so this.dateFormat is needed to
         * reach the formatter.
         */
        fun convertTargetDayDateFormatToEpochDay(dateFormat: String): Long? {
            return runCatching {
                LocalDate.parse(dateFormat, this.dateFormat).toEpochDay()
            }.getOrNull()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AdsConfigsModel> = object : Parcelable.Creator<AdsConfigsModel> {
            override fun createFromParcel(parcel: Parcel): AdsConfigsModel {
                // Each read must match the type and position of the matching write in
                // writeToParcel. The !! throws if a null string was written.
                val ifa = parcel.readString()!!
                // Booleans travel as ints: 1 for true, 0 for false, and any nonzero value reads
                // back as true.
                val lat = parcel.readInt() != 0

                val enableMonthly = parcel.readInt() != 0
                val enableDaily = parcel.readInt() != 0
                val enableCreation = parcel.readInt() != 0
                val enableActivities = parcel.readInt() != 0
                val enableEventDetail = parcel.readInt() != 0

                // The count written before the list sets how many longs follow. A wrong count
                // shifts every later read.
                val sizeDailyTimeTreeTargetDayEpochDays = parcel.readInt()
                val dailyTimeTreeTargetDayEpochDays = mutableListOf<Long>().apply {
                    repeat(sizeDailyTimeTreeTargetDayEpochDays) {
                        add(parcel.readLong())
                    }
                }
                val isTimeTreeTargetUser = parcel.readInt() != 0
                val isTimeTreeTargetUserJp = parcel.readInt() != 0

                val molocoUnitId = parcel.readString()!!
                val networkMonthlyUnitId = parcel.readString()!!
                val networkDailyUnitId = parcel.readString()!!
                val networkCreationUnitId = parcel.readString()!!
                val networkActivitiesUnitId = parcel.readString()!!
                val networkEventDetailUnitId = parcel.readString()!!
                val networkMonthlyAmazonSlotId = parcel.readString()!!
                val networkDailyAmazonSlotId = parcel.readString()!!

                return AdsConfigsModel(
                    ifa = ifa,
                    lat = lat,
                    enableMonthly = enableMonthly,
                    enableDaily = enableDaily,
                    enableCreation = enableCreation,
                    enableActivities = enableActivities,
                    enableEventDetail = enableEventDetail,
                    dailyTimeTreeTargetDayEpochDays = dailyTimeTreeTargetDayEpochDays,
                    isTimeTreeTargetUser = isTimeTreeTargetUser,
                    isTimeTreeTargetUserJp = isTimeTreeTargetUserJp,
                    molocoUnitId = molocoUnitId,
                    networkMonthlyUnitId = networkMonthlyUnitId,
                    networkDailyUnitId = networkDailyUnitId,
                    networkCreationUnitId = networkCreationUnitId,
                    networkActivitiesUnitId = networkActivitiesUnitId,
                    networkEventDetailUnitId = networkEventDetailUnitId,
                    networkMonthlyAmazonSlotId = networkMonthlyAmazonSlotId,
                    networkDailyAmazonSlotId = networkDailyAmazonSlotId,
                )
            }

            override fun newArray(size: Int): Array<AdsConfigsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This when has no else branch, so a new AdPlacement value will not compile until it is
     * handled here and in getAmazonSlotId. Neither method returns molocoUnitId.
     */
    fun getUnitId(placement: AdPlacement): String {
        return when (placement) {
            AdPlacement.Monthly -> networkMonthlyUnitId
            AdPlacement.Daily -> networkDailyUnitId
            AdPlacement.Creation -> networkCreationUnitId
            AdPlacement.Activities -> networkActivitiesUnitId
            AdPlacement.EventDetail -> networkEventDetailUnitId
        }
    }

    /**
     * Only Monthly and Daily have Amazon slot ids in this model. The other placements get an empty
     * string.
     */
    fun getAmazonSlotId(placement: AdPlacement): String {
        return when (placement) {
            AdPlacement.Monthly -> networkMonthlyAmazonSlotId
            AdPlacement.Daily -> networkDailyAmazonSlotId
            AdPlacement.Creation -> ""
            AdPlacement.Activities -> ""
            AdPlacement.EventDetail -> ""
        }
    }

    // Only JP target users have daily target days
    fun isDailyTargetDay(epochDay: Long): Boolean {
        // Both checks must pass, so a target day is ignored for users without the JP flag.
        // contains scans the list in order.
        return isTimeTreeTargetUserJp && dailyTimeTreeTargetDayEpochDays.contains(epochDay)
    }

    // Returns the request-formatted date, or null when the day is not a target day
    fun getDailyTargetDay(epochDay: Long): String? {
        // runCatching also turns the range error that LocalDate.ofEpochDay throws for extreme
        // values into null. For example, epoch day 0 gives "1970-01-01" only if 0 is in the list
        // and the user has the JP flag.
        return runCatching {
            LocalDate.ofEpochDay(epochDay).takeIf {
                isDailyTargetDay(epochDay)
            }?.format(dateRequestFormat)
        }.getOrNull()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is not used. The write order here defines the layout that
     * createFromParcel reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ifa)
        dest.writeInt(if (lat) 1 else 0)

        dest.writeInt(if (enableMonthly) 1 else 0)
        dest.writeInt(if (enableDaily) 1 else 0)
        dest.writeInt(if (enableCreation) 1 else 0)
        dest.writeInt(if (enableActivities) 1 else 0)
        dest.writeInt(if (enableEventDetail) 1 else 0)

        // The size is written first so the reader knows how many longs to read back.
        dest.writeInt(dailyTimeTreeTargetDayEpochDays.size)
        dailyTimeTreeTargetDayEpochDays.forEach {
            dest.writeLong(it)
        }
        dest.writeInt(if (isTimeTreeTargetUser) 1 else 0)
        dest.writeInt(if (isTimeTreeTargetUserJp) 1 else 0)

        dest.writeString(molocoUnitId)
        dest.writeString(networkMonthlyUnitId)
        dest.writeString(networkDailyUnitId)
        dest.writeString(networkCreationUnitId)
        dest.writeString(networkActivitiesUnitId)
        dest.writeString(networkEventDetailUnitId)
        dest.writeString(networkMonthlyAmazonSlotId)
        dest.writeString(networkDailyAmazonSlotId)
    }
}
