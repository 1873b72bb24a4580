/*
 * Holds one ad configuration as an immutable value that Android components can pass to each other
 * through a Parcel, together with two nested campaign records. Per-placement lookups map an
 * AdPlacement to its enable flag, unit id or slot id. Target-day checks search the epoch-day list,
 * and one variant also requires the JP flag. Each writeToParcel and its matching
 * CREATOR.createFromParcel must write and read the same fields in the same order with the same
 * encoding: booleans as 1/0 ints, lists as a count followed by the elements, and nested records
 * inline after a presence int or a count.
 */
package works.jubilee.timetree.domain.ads.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import kotlin.Pair
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import ads.AdPlacement

/**
 * Non-null String fields are read back with !!, so the parcel must come from writeToParcel. A
 * hand-built parcel that holds a null string in one of those positions throws when it is read.
 */
data class AdsConfigModel(
    val ifa: String,
    val lat: Boolean,
    val ttifa: String,
    val optout: Boolean,
    // 広告表示フラグ（月間）
    val enableMonthly: Boolean,
    // 広告表示フラグ（日間）
    val enableDaily: Boolean,
    // 広告表示フラグ（作成）
    val enableCreation: Boolean,
    // 広告表示フラグ（アクティビティ）
    val enableActivities: Boolean,
    // 広告表示フラグ（イベント詳細）
    val enableEventDetail: Boolean,
    // TimeTree target day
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
    val networkCreationAmazonSlotId: String,
    val networkActivitiesAmazonSlotId: String,
    val networkEventDetailAmazonSlotId: String,
    val rid: String? = null,
    val monthlyTargetDayPlus: MonthlyTargetDayPlus?,
    val dailyTargetDayPluses: List<DailyTargetDayPlus>,
    val requestLogId: String,
) : Parcelable {
    companion object {
        /**
         * The formatter prints only year, month and day, with zero padding and Locale.US, as
         * yyyy-MM-dd. A LocalDate has no time or offset, so the UTC zone does not change the
         * output.
         */
        private val dateRequestFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)
            .withZone(ZoneOffset.UTC)

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdsConfigModel> {
            // Reads fields in exactly the order writeToParcel wrote them. Any nonzero int becomes
            // true, so a stored 1 reads as true and 0 reads as false.
            override fun createFromParcel(parcel: Parcel): AdsConfigModel {
                return AdsConfigModel(
                    ifa = parcel.readString()!!,
                    lat = parcel.readInt() != 0,
                    ttifa = parcel.readString()!!,
                    optout = parcel.readInt() != 0,
                    enableMonthly = parcel.readInt() != 0,
                    enableDaily = parcel.readInt() != 0,
                    enableCreation = parcel.readInt() != 0,
                    enableActivities = parcel.readInt() != 0,
                    enableEventDetail = parcel.readInt() != 0,
                    dailyTimeTreeTargetDayEpochDays = List(parcel.readInt()) { parcel.readLong() },
                    isTimeTreeTargetUser = parcel.readInt() != 0,
                    isTimeTreeTargetUserJp = parcel.readInt() != 0,
                    molocoUnitId = parcel.readString()!!,
                    networkMonthlyUnitId = parcel.readString()!!,
                    networkDailyUnitId = parcel.readString()!!,
                    networkCreationUnitId = parcel.readString()!!,
                    networkActivitiesUnitId = parcel.readString()!!,
                    networkEventDetailUnitId = parcel.readString()!!,
                    networkMonthlyAmazonSlotId = parcel.readString()!!,
                    networkDailyAmazonSlotId = parcel.readString()!!,
                    networkCreationAmazonSlotId = parcel.readString()!!,
                    networkActivitiesAmazonSlotId = parcel.readString()!!,
                    networkEventDetailAmazonSlotId = parcel.readString()!!,
                    rid = parcel.readString(),
                    monthlyTargetDayPlus = if (parcel.readInt() != 0) {
                        // A leading 1 means the monthly record follows inline. Its creator keeps
                        // reading the same parcel from the current position, so it must consume
                        // exactly what its writeToParcel wrote.
                        MonthlyTargetDayPlus.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    dailyTargetDayPluses = List(parcel.readInt()) {
                        // The count int comes first, then that many daily records back to back.
                        // Each record is decoded in turn from the shared parcel position.
                        DailyTargetDayPlus.CREATOR.createFromParcel(parcel)
                    },
                    requestLogId = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<AdsConfigModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The when has no else branch, which the compiler allows only if every AdPlacement is covered.
     * A new placement therefore has to be added here, in getUnitId and in isEnabled.
     */
    fun getAmazonSlotId(placement: AdPlacement): String {
        return when (placement) {
            AdPlacement.Monthly -> networkMonthlyAmazonSlotId
            AdPlacement.Daily -> networkDailyAmazonSlotId
            AdPlacement.Creation -> networkCreationAmazonSlotId
            AdPlacement.Activities -> networkActivitiesAmazonSlotId
            AdPlacement.EventDetail -> networkEventDetailAmazonSlotId
        }
    }

    // Formatted request date for a target day, null otherwise or on failure
    fun getDailyTargetDay(epochDay: Long) = runCatching {
        // The day is formatted only if it passes isDailyTargetDay. runCatching turns any exception
        // from ofEpochDay or format into null, for example an epoch day outside LocalDate's range.
        if (isDailyTargetDay(epochDay)) {
            LocalDate.ofEpochDay(epochDay).format(dateRequestFormat)
        } else {
            null
        }
    }.getOrNull()

    /**
     * Returns the network unit id field for the placement. molocoUnitId is not returned for any
     * placement.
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
     * A day counts only when the JP target flag is set and the day appears in the list. With list
     * [5, 9] and the flag false, the result for 5 is false.
     */
    fun isDailyTargetDay(epochDay: Long) =
        isTimeTreeTargetUserJp && dailyTimeTreeTargetDayEpochDays.contains(epochDay)

    /**
     * Checks list membership alone and ignores both target-user flags. With list [5, 9], day 5
     * gives true and day 6 gives false.
     */
    fun isDailyTargetDayPlus(epochDay: Long) =
        dailyTimeTreeTargetDayEpochDays.contains(epochDay)

    /**
     * isDailyTargetDay is true only when isDailyTargetDayPlus is also true, so this result always
     * equals isDailyTargetDayPlus. With list [5, 9] and the JP flag false, day 9 still gives true.
     */
    fun isDailyTargetDayStickerViewable(epochDay: Long) =
        isDailyTargetDay(epochDay) || isDailyTargetDayPlus(epochDay)

    fun isEnabled(placement: AdPlacement): Boolean {
        return when (placement) {
            AdPlacement.Monthly -> enableMonthly
            AdPlacement.Daily -> enableDaily
            AdPlacement.Creation -> enableCreation
            AdPlacement.Activities -> enableActivities
            AdPlacement.EventDetail -> enableEventDetail
        }
    }

    /**
     * No file descriptors are written, so the result is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order and encoding here must stay in step with createFromParcel in the companion
     * object. Adding, removing or reordering a write shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ifa)
        dest.writeInt(if (lat) 1 else 0)
        dest.writeString(ttifa)
        dest.writeInt(if (optout) 1 else 0)
        dest.writeInt(if (enableMonthly) 1 else 0)
        dest.writeInt(if (enableDaily) 1 else 0)
        dest.writeInt(if (enableCreation) 1 else 0)
        dest.writeInt(if (enableActivities) 1 else 0)
        dest.writeInt(if (enableEventDetail) 1 else 0)
        // The size is written before the longs so that the reader can rebuild a list of the same
        // length. An empty list writes only the count 0.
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
        dest.writeString(networkCreationAmazonSlotId)
        dest.writeString(networkActivitiesAmazonSlotId)
        dest.writeString(networkEventDetailAmazonSlotId)
        // rid is nullable. writeString accepts null, and the reader uses readString without !!, so
        // null survives the round trip.
        dest.writeString(rid)
        // The let block ends with writeToParcel, which returns Unit and not null. The elvis branch
        // therefore writes 0 only when the monthly record is null.
        monthlyTargetDayPlus?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Each daily record writes its own fields after the count, in list order, and the reader
        // rebuilds the list in that same order.
        dest.writeInt(dailyTargetDayPluses.size)
        dailyTargetDayPluses.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(requestLogId)
    }

    /**
     * A daily campaign record. Unlike the outer class, its nullable URL strings are written
     * directly as nullable strings, and its nullable epoch day is preceded by a presence int.
     */
    data class DailyTargetDayPlus(
        val rccId: String,
        @Suppress("unused")
        val campaignId: String,
        @Suppress("unused")
        val creativeId: String,
        val targetDayEpochDay: Long?,
        val advertiserIconUrl: String?,
        val advertiserName: String,
        val imageUrl: String,
        @Suppress("unused")
        val clickUrl: String,
        val dateStickerUrl: String?,
        val mainStickerUrl: String?,
        @Suppress("unused")
        val impressionTracks: List<String>,
        @Suppress("unused")
        val clickTracks: List<String>,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DailyTargetDayPlus> {
                // Mirrors the field order of this record's writeToParcel. The two track lists come
                // from createStringArrayList, and !! expects that writeStringList wrote a non-null
                // list.
                override fun createFromParcel(parcel: Parcel): DailyTargetDayPlus {
                    return DailyTargetDayPlus(
                        rccId = parcel.readString()!!,
                        campaignId = parcel.readString()!!,
                        creativeId = parcel.readString()!!,
                        targetDayEpochDay = if (parcel.readInt() != 0) {
                            // The long is present only when the preceding int was nonzero.
                            // Otherwise nothing more was written for this field and it becomes
                            // null.
                            parcel.readLong()
                        } else {
                            null
                        },
                        advertiserIconUrl = parcel.readString(),
                        advertiserName = parcel.readString()!!,
                        imageUrl = parcel.readString()!!,
                        clickUrl = parcel.readString()!!,
                        dateStickerUrl = parcel.readString(),
                        mainStickerUrl = parcel.readString(),
                        impressionTracks = parcel.createStringArrayList()!!,
                        clickTracks = parcel.createStringArrayList()!!,
                    )
                }

                override fun newArray(size: Int): Array<DailyTargetDayPlus?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(rccId)
            dest.writeString(campaignId)
            dest.writeString(creativeId)
            // Writes 1 followed by the long when an epoch day is set, and writes only 0 when it is
            // null.
            targetDayEpochDay?.let {
                dest.writeInt(1)
                dest.writeLong(it)
            } ?: dest.writeInt(0)
            dest.writeString(advertiserIconUrl)
            dest.writeString(advertiserName)
            dest.writeString(imageUrl)
            dest.writeString(clickUrl)
            dest.writeString(dateStickerUrl)
            dest.writeString(mainStickerUrl)
            dest.writeStringList(impressionTracks)
            dest.writeStringList(clickTracks)
        }
    }

    /**
     * A monthly campaign record that holds sticker URLs keyed by epoch day as pairs. Each pair is
     * parceled with Java serialization; kotlin.Pair implements Serializable.
     */
    data class MonthlyTargetDayPlus(
        val rccId: String,
        @Suppress("unused")
        val campaignId: String,
        @Suppress("unused")
        val creativeId: String,
        val imageUrl: String,
        @Suppress("unused")
        val clickUrl: String,
        val dateStickerEpochDayAndUrlPairs: List<Pair<Long, String>>,
        val mainStickerEpochDayAndUrlPairs: List<Pair<Long, String>>,
        @Suppress("unused")
        val impressionTracks: List<String>,
        @Suppress("unused")
        val clickTracks: List<String>,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MonthlyTargetDayPlus> {
                // Reads fields in the order this record's writeToParcel wrote them. Each pair list
                // is a count followed by that many serialized pairs.
                override fun createFromParcel(parcel: Parcel): MonthlyTargetDayPlus {
                    return MonthlyTargetDayPlus(
                        rccId = parcel.readString()!!,
                        campaignId = parcel.readString()!!,
                        creativeId = parcel.readString()!!,
                        imageUrl = parcel.readString()!!,
                        clickUrl = parcel.readString()!!,
                        dateStickerEpochDayAndUrlPairs = List(parcel.readInt()) {
                            // Type arguments are erased at runtime, so the cast checks only that
                            // the object is a Pair. The element types are whatever was serialized.
                            parcel.readSerializable() as Pair<Long, String>
                        },
                        mainStickerEpochDayAndUrlPairs = List(parcel.readInt()) {
                            parcel.readSerializable() as Pair<Long, String>
                        },
                        impressionTracks = parcel.createStringArrayList()!!,
                        clickTracks = parcel.createStringArrayList()!!,
                    )
                }

                override fun newArray(size: Int): Array<MonthlyTargetDayPlus?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order must match this record's createFromParcel. Each pair list is prefixed by its
         * size, so an empty list writes just 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(rccId)
            dest.writeString(campaignId)
            dest.writeString(creativeId)
            dest.writeString(imageUrl)
            dest.writeString(clickUrl)
            dest.writeInt(dateStickerEpochDayAndUrlPairs.size)
            dateStickerEpochDayAndUrlPairs.forEach {
                dest.writeSerializable(it)
            }
            dest.writeInt(mainStickerEpochDayAndUrlPairs.size)
            mainStickerEpochDayAndUrlPairs.forEach {
                dest.writeSerializable(it)
            }
            dest.writeStringList(impressionTracks)
            dest.writeStringList(clickTracks)
        }
    }
}
