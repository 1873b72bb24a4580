/*
 * Models each kind of ad the app can show as a sealed hierarchy: an Empty placeholder, a
 * TimeTreeMoloco video ad, and TimeTree ads split into Monthly and Daily variants, some of which
 * are default ads. Every concrete class carries the pixelImpressionRecorded flag from the root.
 * The TimeTree and TimeTreeMoloco branches add a viewable-impression flag, a campaign id and
 * impression and click tracking lists. Each concrete class implements Parcelable by hand:
 * writeToParcel writes its fields in a fixed order and its CREATOR reads them back in exactly that
 * order, so the two must always change together. No type tag is written, so a parcel must be read
 * with the creator of the class that wrote it.
 */
package works.jubilee.timetree.domain.ads.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Root of the hierarchy. Subclasses forward the constructor value here and also override
 * pixelImpressionRecorded with their own property, so reads dispatch to the subclass value.
 */
sealed class AdsAdModel(
    open val pixelImpressionRecorded: Boolean
): Parcelable {

    /**
     * Placeholder for when there is no ad; its parcel is a single int holding the flag.
     */
    data class Empty(
        override val pixelImpressionRecorded: Boolean
    ): AdsAdModel(pixelImpressionRecorded) {
        /**
         * Zero means the parcel carries no file descriptors; every class here returns the same.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Booleans are written as ints, 1 or 0, and the same pattern repeats in every class
            // here.
            parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
        }

        /**
         * A companion object named CREATOR is exposed to Java as a static CREATOR field, which is
         * where Parcelable lookup expects the creator.
         */
        companion object CREATOR : Parcelable.Creator<Empty> {
            /**
             * Any nonzero int reads back as true, so only 0 means false.
             */
            override fun createFromParcel(parcel: Parcel) = Empty(
                pixelImpressionRecorded = parcel.readInt() != 0,
            )

            /**
             * The framework calls this to allocate a typed array before filling it; every slot
             * starts as null.
             */
            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }
    }

    /**
     * Sealed base extended by MonthlyVideo that holds the shared tracking fields; eventUrl and
     * stickerEpochDay may be null and the others may not.
     */
    sealed class TimeTreeMoloco(
        open val creativeId: String,
        open val campaignId: String,
        open val requestId: String,
        open val eventUrl: String?,
        open val stickerEpochDay: Long?,
        open val stickerUrl: String,
        override val pixelImpressionRecorded: Boolean,
        open val viewableImpressionRecorded: Boolean,
        open val impressionTracks: List<String>,
        open val clickTracks: List<String>,
        open val videoTracks: Map<Float, String>
    ): AdsAdModel(pixelImpressionRecorded) {

        /**
         * Video ad with banner, video and end-card URLs on top of the shared TimeTreeMoloco
         * fields; videoTracks maps a float key to a tracking string.
         */
        data class MonthlyVideo(
            override val creativeId: String,
            override val campaignId: String,
            override val requestId: String,
            override val eventUrl: String?,
            override val stickerEpochDay: Long?,
            override val stickerUrl: String,
            override val pixelImpressionRecorded: Boolean,
            override val viewableImpressionRecorded: Boolean,
            override val impressionTracks: List<String>,
            override val clickTracks: List<String>,
            override val videoTracks: Map<Float, String>,
            val bannerUrl: String,
            val videoUrl: String,
            val endCardUrl: String
        ): TimeTreeMoloco(
            creativeId,
            campaignId,
            requestId,
            eventUrl,
            stickerEpochDay,
            stickerUrl,
            pixelImpressionRecorded,
            viewableImpressionRecorded,
            impressionTracks,
            clickTracks,
            videoTracks
        ), Parcelable {

            override fun describeContents(): Int = 0

            /**
             * Write order here is the read order in CREATOR: three ids, the nullable eventUrl, the
             * optional day, stickerUrl, both flags, the two track lists, the video-track map, then
             * the three URLs. Inserting or moving a field on one side only shifts every later
             * read.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(creativeId)
                parcel.writeString(campaignId)
                parcel.writeString(requestId)
                // writeString accepts null and readString later returns null for it, so eventUrl
                // needs no separate presence flag.
                parcel.writeString(eventUrl)
                // Presence flag followed by the value when the day is set
                val epochDay = stickerEpochDay
                // Reading the property once into a local gives the null check and writeLong the
                // same value, typed as a non-null Long in the else branch.
                if (epochDay == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(epochDay)
                }
                parcel.writeString(stickerUrl)
                parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
                parcel.writeInt(if (viewableImpressionRecorded) 1 else 0)
                // The lists are non-null, so createStringArrayList on the read side returns a list
                // and its !! holds; an empty list round-trips as empty.
                parcel.writeStringList(impressionTracks)
                parcel.writeStringList(clickTracks)
                // The map is written as a count followed by key and value pairs, e.g. two entries
                // give an int 2, then float, string, float, string. The loop follows the map's own
                // iteration order.
                parcel.writeInt(videoTracks.size)
                for ((key, value) in videoTracks) {
                    parcel.writeFloat(key)
                    parcel.writeString(value)
                }
                parcel.writeString(bannerUrl)
                parcel.writeString(videoUrl)
                parcel.writeString(endCardUrl)
            }

            companion object CREATOR : Parcelable.Creator<MonthlyVideo> {
                /**
                 * Kotlin evaluates named arguments in the order they are written, not in parameter
                 * order, so this argument list is the read sequence and must match writeToParcel
                 * line for line. Each !! throws a NullPointerException if a null string turns up
                 * where a required field is expected, such as when the parcel was written by
                 * another class.
                 */
                override fun createFromParcel(parcel: Parcel) = MonthlyVideo(
                    creativeId = parcel.readString()!!,
                    campaignId = parcel.readString()!!,
                    requestId = parcel.readString()!!,
                    eventUrl = parcel.readString(),
                    stickerEpochDay = if (parcel.readInt() == 0) null else parcel.readLong(),
                    stickerUrl = parcel.readString()!!,
                    pixelImpressionRecorded = parcel.readInt() != 0,
                    viewableImpressionRecorded = parcel.readInt() != 0,
                    impressionTracks = parcel.createStringArrayList()!!,
                    clickTracks = parcel.createStringArrayList()!!,
                    videoTracks = run {
                        // The count written before the pairs sizes the map and sets how many key
                        // and value pairs are read; zero yields an empty map.
                        val size = parcel.readInt()
                        // A LinkedHashMap keeps entries in read order, which is the order
                        // writeToParcel iterated. Its value type is nullable because readString
                        // returns String?.
                        val map = LinkedHashMap<Float, String?>(size)
                        repeat(size) {
                            // Each pair is read key first, then value, matching the writer; a key
                            // repeated in the parcel keeps only its last value.
                            map[parcel.readFloat()] = parcel.readString()
                        }
                        // The unchecked cast reuses the same map under the declared non-null value
                        // type without copying it.
                        @Suppress("UNCHECKED_CAST")
                        val tracks = map as Map<Float, String>
                        tracks
                    },
                    bannerUrl = parcel.readString()!!,
                    videoUrl = parcel.readString()!!,
                    endCardUrl = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<MonthlyVideo?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Sealed base for TimeTree's own ads. It owns the two flags, campaignId and the two tracking
     * lists as open vals that every concrete subclass overrides, while Monthly and Daily pass
     * these parameters through unchanged.
     */
    sealed class TimeTree(
        override val pixelImpressionRecorded: Boolean,
        open val viewableImpressionRecorded: Boolean,
        open val campaignId: String,
        open val impressionTracks: List<String>,
        open val clickTracks: List<String>
    ): AdsAdModel(pixelImpressionRecorded) {

        /**
         * Value holder for a sticker on a given day, used in lists by Monthly.TargetDayPlus. It is
         * Parcelable but not an AdsAdModel, and inside TargetDayPlus the bare name Sticker
         * resolves to this class.
         */
        data class Sticker(
            val epochDay: Long,
            val cacheKey: String
        ): Parcelable {
            override fun describeContents(): Int = 0

            /**
             * Writes only the two fields with no type tag, so a list of stickers can be written
             * back to back after a count and read with createFromParcel.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(epochDay)
                parcel.writeString(cacheKey)
            }

            companion object CREATOR : Parcelable.Creator<Sticker> {
                /**
                 * Reads the long before the string, in the writer's order.
                 */
                override fun createFromParcel(parcel: Parcel) = Sticker(
                    epochDay = parcel.readLong(),
                    cacheKey = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
            }
        }

        /**
         * Sealed group for monthly ads. Its parameters are plain constructor arguments, not
         * properties, so it adds no state of its own.
         */
        sealed class Monthly(
            pixelImpressionRecorded: Boolean,
            viewableImpressionRecorded: Boolean,
            campaignId: String,
            impressionTracks: List<String>,
            clickTracks: List<String>
        ): TimeTree(
            pixelImpressionRecorded,
            viewableImpressionRecorded,
            campaignId,
            impressionTracks,
            clickTracks
        ) {
            /**
             * Reminder ad tied to a calendar id and an event id, with a banner image; the tracking
             * lists default to empty when not given.
             */
            data class Reminder(
                override val pixelImpressionRecorded: Boolean,
                override val viewableImpressionRecorded: Boolean,
                override val campaignId: String,
                override val impressionTracks: List<String> = listOf(),
                override val clickTracks: List<String> = listOf(),
                val timetreeCalendarId: Long,
                val eventId: String,
                val bannerImageUrl: String
            ): Monthly(
                pixelImpressionRecorded,
                viewableImpressionRecorded,
                campaignId,
                impressionTracks,
                clickTracks
            ), Parcelable {
                override fun describeContents(): Int = 0

                /**
                 * Layout: the two flags, campaignId, the two lists, then the calendar id as a
                 * long, the event id and the banner URL, and the CREATOR below reads in the same
                 * order. The default empty lists are still written, so a round trip keeps them
                 * empty.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
                    parcel.writeInt(if (viewableImpressionRecorded) 1 else 0)
                    parcel.writeString(campaignId)
                    parcel.writeStringList(impressionTracks)
                    parcel.writeStringList(clickTracks)
                    parcel.writeLong(timetreeCalendarId)
                    parcel.writeString(eventId)
                    parcel.writeString(bannerImageUrl)
                }

                companion object CREATOR : Parcelable.Creator<Reminder> {
                    override fun createFromParcel(parcel: Parcel) = Reminder(
                        pixelImpressionRecorded = parcel.readInt() != 0,
                        viewableImpressionRecorded = parcel.readInt() != 0,
                        campaignId = parcel.readString()!!,
                        impressionTracks = parcel.createStringArrayList()!!,
                        clickTracks = parcel.createStringArrayList()!!,
                        timetreeCalendarId = parcel.readLong(),
                        eventId = parcel.readString()!!,
                        bannerImageUrl = parcel.readString()!!,
                    )

                    override fun newArray(size: Int): Array<Reminder?> = arrayOfNulls(size)
                }
            }

            /**
             * Monthly ad with banner and click URLs plus two sticker lists; rccId and requestLogId
             * travel through the parcel as required strings.
             */
            data class TargetDayPlus(
                override val pixelImpressionRecorded: Boolean,
                override val viewableImpressionRecorded: Boolean,
                override val campaignId: String,
                override val impressionTracks: List<String>,
                override val clickTracks: List<String>,
                val rccId: String,
                val bannerUrl: String,
                val clickUrl: String,
                val dateStickers: List<Sticker>,
                val mainStickers: List<Sticker>,
                val requestLogId: String
            ): Monthly(
                pixelImpressionRecorded,
                viewableImpressionRecorded,
                campaignId,
                impressionTracks,
                clickTracks
            ), Parcelable {
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
                    parcel.writeInt(if (viewableImpressionRecorded) 1 else 0)
                    parcel.writeString(campaignId)
                    parcel.writeStringList(impressionTracks)
                    parcel.writeStringList(clickTracks)
                    parcel.writeString(rccId)
                    parcel.writeString(bannerUrl)
                    parcel.writeString(clickUrl)
                    // Each sticker list is written as its size followed by the stickers
                    // themselves, with no per-item tag, e.g. two date stickers give 2, then long,
                    // string, long, string.
                    parcel.writeInt(dateStickers.size)
                    dateStickers.forEach {
                        // flags is passed unchanged to each sticker's writer.
                        it.writeToParcel(parcel, flags)
                    }
                    // The main-sticker count comes after all date stickers, so the reader must
                    // consume the whole date list before it reads this count.
                    parcel.writeInt(mainStickers.size)
                    mainStickers.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(requestLogId)
                }

                companion object CREATOR : Parcelable.Creator<TargetDayPlus> {
                    override fun createFromParcel(parcel: Parcel) = TargetDayPlus(
                        pixelImpressionRecorded = parcel.readInt() != 0,
                        viewableImpressionRecorded = parcel.readInt() != 0,
                        campaignId = parcel.readString()!!,
                        impressionTracks = parcel.createStringArrayList()!!,
                        clickTracks = parcel.createStringArrayList()!!,
                        rccId = parcel.readString()!!,
                        bannerUrl = parcel.readString()!!,
                        clickUrl = parcel.readString()!!,
                        dateStickers = (0 until parcel.readInt()).map {
                            // The range end is read once from the count, then one sticker is read
                            // per element; a count of 0 gives an empty list and reads nothing
                            // more.
                            Sticker.createFromParcel(parcel)
                        },
                        mainStickers = (0 until parcel.readInt()).map {
                            // This runs only after dateStickers is finished, because the named
                            // arguments are evaluated in written order.
                            Sticker.createFromParcel(parcel)
                        },
                        requestLogId = parcel.readString()!!
                    )

                    override fun newArray(size: Int): Array<TargetDayPlus?> = arrayOfNulls(size)
                }
            }

            /**
             * Sealed group for monthly default ads, and isDefaultAd returns true for every
             * subclass of it. Premium and Sticker always pass their own list values, so the
             * defaults here never take effect for them.
             */
            sealed class DefaultAd(
                pixelImpressionRecorded: Boolean,
                viewableImpressionRecorded: Boolean,
                campaignId: String,
                impressionTracks: List<String> = listOf(),
                clickTracks: List<String> = listOf()
            ): Monthly(
                pixelImpressionRecorded,
                viewableImpressionRecorded,
                campaignId,
                impressionTracks,
                clickTracks
            ) {

                /**
                 * Premium default ad with only the shared fields. Its parcel layout is identical
                 * to Monthly.DefaultAd.Sticker's, so the two are told apart only by which creator
                 * reads them.
                 */
                data class Premium(
                    override val pixelImpressionRecorded: Boolean,
                    override val viewableImpressionRecorded: Boolean,
                    override val campaignId: String,
                    override val impressionTracks: List<String> = listOf(),
                    override val clickTracks: List<String> = listOf()
                ): DefaultAd(
                    pixelImpressionRecorded,
                    viewableImpressionRecorded,
                    campaignId,
                    impressionTracks,
                    clickTracks
                ), Parcelable {
                    override fun describeContents(): Int = 0

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
                        parcel.writeInt(if (viewableImpressionRecorded) 1 else 0)
                        parcel.writeString(campaignId)
                        parcel.writeStringList(impressionTracks)
                        parcel.writeStringList(clickTracks)
                    }

                    companion object CREATOR : Parcelable.Creator<Premium> {
                        override fun createFromParcel(parcel: Parcel) = Premium(
                            pixelImpressionRecorded = parcel.readInt() != 0,
                            viewableImpressionRecorded = parcel.readInt() != 0,
                            campaignId = parcel.readString()!!,
                            impressionTracks = parcel.createStringArrayList()!!,
                            clickTracks = parcel.createStringArrayList()!!
                        )

                        override fun newArray(size: Int): Array<Premium?> = arrayOfNulls(size)
                    }
                }

                /**
                 * Same fields and parcel layout as Premium. This class is an ad, distinct from
                 * TimeTree.Sticker, which is a plain sticker value.
                 */
                data class Sticker(
                    override val pixelImpressionRecorded: Boolean,
                    override val viewableImpressionRecorded: Boolean,
                    override val campaignId: String,
                    override val impressionTracks: List<String> = listOf(),
                    override val clickTracks: List<String> = listOf()
                ): DefaultAd(
                    pixelImpressionRecorded,
                    viewableImpressionRecorded,
                    campaignId,
                    impressionTracks,
                    clickTracks
                ), Parcelable {
                    override fun describeContents(): Int = 0

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
                        parcel.writeInt(if (viewableImpressionRecorded) 1 else 0)
                        parcel.writeString(campaignId)
                        parcel.writeStringList(impressionTracks)
                        parcel.writeStringList(clickTracks)
                    }

                    companion object CREATOR : Parcelable.Creator<Sticker> {
                        override fun createFromParcel(parcel: Parcel) = Sticker(
                            pixelImpressionRecorded = parcel.readInt() != 0,
                            viewableImpressionRecorded = parcel.readInt() != 0,
                            campaignId = parcel.readString()!!,
                            impressionTracks = parcel.createStringArrayList()!!,
                            clickTracks = parcel.createStringArrayList()!!
                        )

                        override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Sealed group for daily ads; it adds epochDay as an open val that each daily subclass
         * overrides.
         */
        sealed class Daily(
            pixelImpressionRecorded: Boolean,
            viewableImpressionRecorded: Boolean,
            campaignId: String,
            impressionTracks: List<String>,
            clickTracks: List<String>,
            open val epochDay: Long
        ): TimeTree(
            pixelImpressionRecorded,
            viewableImpressionRecorded,
            campaignId,
            impressionTracks,
            clickTracks
        ) {

            /**
             * Daily ad with advertiser details, an image, a click URL and a main sticker URL;
             * advertiserIconUrl and mainStickerUrl may be null.
             */
            data class TargetDayPlus(
                override val pixelImpressionRecorded: Boolean,
                override val viewableImpressionRecorded: Boolean,
                override val campaignId: String,
                override val impressionTracks: List<String>,
                override val clickTracks: List<String>,
                override val epochDay: Long,
                val rccId: String,
                val advertiserIconUrl: String?,
                val advertiserName: String,
                val imageUrl: String,
                val imageRatio: Float = 0.5233333f,
                val clickUrl: String,
                val mainStickerUrl: String?,
                val requestLogId: String
            ): Daily(
                pixelImpressionRecorded = pixelImpressionRecorded,
                viewableImpressionRecorded = viewableImpressionRecorded,
                campaignId = campaignId,
                impressionTracks = impressionTracks,
                clickTracks = clickTracks,
                epochDay = epochDay
            ), Parcelable {
                override fun describeContents(): Int = 0

                /**
                 * Order: flags, campaignId, lists, epochDay, then rccId through requestLogId as
                 * declared. The nullable strings are written directly, since readString returns
                 * null for them.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
                    parcel.writeInt(if (viewableImpressionRecorded) 1 else 0)
                    parcel.writeString(campaignId)
                    parcel.writeStringList(impressionTracks)
                    parcel.writeStringList(clickTracks)
                    parcel.writeLong(epochDay)
                    parcel.writeString(rccId)
                    parcel.writeString(advertiserIconUrl)
                    parcel.writeString(advertiserName)
                    parcel.writeString(imageUrl)
                    // imageRatio is always written, so the constructor default applies only when a
                    // caller omits it, never to a value read back from a parcel.
                    parcel.writeFloat(imageRatio)
                    parcel.writeString(clickUrl)
                    parcel.writeString(mainStickerUrl)
                    parcel.writeString(requestLogId)
                }

                companion object CREATOR : Parcelable.Creator<TargetDayPlus> {
                    /**
                     * Mirrors writeToParcel field for field. Only advertiserIconUrl and
                     * mainStickerUrl are read without !!, matching the two nullable properties.
                     */
                    override fun createFromParcel(parcel: Parcel) = TargetDayPlus(
                        pixelImpressionRecorded = parcel.readInt() != 0,
                        viewableImpressionRecorded = parcel.readInt() != 0,
                        campaignId = parcel.readString()!!,
                        impressionTracks = parcel.createStringArrayList()!!,
                        clickTracks = parcel.createStringArrayList()!!,
                        epochDay = parcel.readLong(),
                        rccId = parcel.readString()!!,
                        advertiserIconUrl = parcel.readString(),
                        advertiserName = parcel.readString()!!,
                        imageUrl = parcel.readString()!!,
                        imageRatio = parcel.readFloat(),
                        clickUrl = parcel.readString()!!,
                        mainStickerUrl = parcel.readString(),
                        requestLogId = parcel.readString()!!
                    )

                    override fun newArray(size: Int): Array<TargetDayPlus?> = arrayOfNulls(size)
                }
            }

            /**
             * Sealed group for daily default ads. It overrides epochDay again and passes it up to
             * Daily, and isDefaultAd returns true for its subclasses.
             */
            sealed class DefaultAd(
                pixelImpressionRecorded: Boolean,
                viewableImpressionRecorded: Boolean,
                campaignId: String,
                impressionTracks: List<String> = listOf(),
                clickTracks: List<String> = listOf(),
                override val epochDay: Long
            ): Daily(
                pixelImpressionRecorded,
                viewableImpressionRecorded,
                campaignId,
                impressionTracks,
                clickTracks,
                epochDay
            ) {

                /**
                 * Daily default sticker ad; its parcel is the monthly default layout followed by
                 * epochDay as a trailing long.
                 */
                data class Sticker(
                    override val pixelImpressionRecorded: Boolean,
                    override val viewableImpressionRecorded: Boolean,
                    override val campaignId: String,
                    override val impressionTracks: List<String> = listOf(),
                    override val clickTracks: List<String> = listOf(),
                    override val epochDay: Long
                ): DefaultAd(
                    pixelImpressionRecorded,
                    viewableImpressionRecorded,
                    campaignId,
                    impressionTracks,
                    clickTracks,
                    epochDay
                ), Parcelable {
                    override fun describeContents(): Int = 0

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(if (pixelImpressionRecorded) 1 else 0)
                        parcel.writeInt(if (viewableImpressionRecorded) 1 else 0)
                        parcel.writeString(campaignId)
                        parcel.writeStringList(impressionTracks)
                        parcel.writeStringList(clickTracks)
                        parcel.writeLong(epochDay)
                    }

                    companion object CREATOR : Parcelable.Creator<Sticker> {
                        override fun createFromParcel(parcel: Parcel) = Sticker(
                            pixelImpressionRecorded = parcel.readInt() != 0,
                            viewableImpressionRecorded = parcel.readInt() != 0,
                            campaignId = parcel.readString()!!,
                            impressionTracks = parcel.createStringArrayList()!!,
                            clickTracks = parcel.createStringArrayList()!!,
                            epochDay = parcel.readLong()
                        )

                        override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * True exactly for subclasses of the two DefaultAd groups, which are the Monthly Premium and
     * Sticker ads and the Daily Sticker ad declared here. Empty, MonthlyVideo, Reminder and both
     * TargetDayPlus classes give false.
     */
    fun isDefaultAd() = this is TimeTree.Monthly.DefaultAd || this is TimeTree.Daily.DefaultAd

    companion object  {
        /**
         * Returns a new Empty with pixelImpressionRecorded false, so no pixel impression counts as
         * recorded yet.
         */
        fun createEmptyAd() = Empty(
            pixelImpressionRecorded = false
        )
    }
}
