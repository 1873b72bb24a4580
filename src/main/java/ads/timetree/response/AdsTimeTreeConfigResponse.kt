/*
 * Decodes an ad configuration JSON payload into nested data classes: flags for which views may
 * show ads, a list of reserved dates, and a collection of creatives with their decorations and
 * tracker URLs. Date strings in the JSON become epoch-day Longs through EpochDaySerializer, which
 * parses with the formatter held in the companion object. Keys left out of the JSON fall back to
 * null, empty lists, or true for two of the view flags.
 */
package ads.timetree.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * The serial names on this class and its nested classes name the descriptors only; the JSON keys
 * come from the SerialName on each property.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.adstimetreeapi.response.AdsTimeTreeConfigResponse")
data class AdsTimeTreeConfigResponse(
    @SerialName("ad_showable_views")
    val adShowableViews: AdShowableViews? = null,
    @SerialName("date_specified_product")
    val dateSpecifiedProduct: DateSpecifiedProduct? = null,
    @SerialName("ad_collection")
    val adCollection: AdCollection? = null,
) {

    // Reads a "yyyy-M-d" date string and turns it into its epoch day.
    object EpochDaySerializer : JsonTransformingSerializer<Long>(Long.serializer()) {
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // toString on a string primitive keeps its JSON quotes, so they are stripped before
            // parsing; a malformed date throws and fails the whole decode.
            val date = LocalDate.parse(element.toString().removeSurrounding("\""), dateFormat)
            // A numeric primitive is returned so that the wrapped Long serializer can read it;
            // only decoding is transformed, and encoding writes the Long as a raw number.
            return JsonPrimitive(date.toEpochDay())
        }
    }

    /**
     * The first three flags have no default, so a payload missing any of them fails to decode;
     * activities and eventDetail become true when absent.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.adstimetreeapi.response.AdsTimeTreeConfigResponse.AdShowableViews")
    data class AdShowableViews(
        @SerialName("mainstreet_top")
        val monthly: Boolean,
        @SerialName("daily")
        val daily: Boolean,
        @SerialName("event_create_completed")
        val creation: Boolean,
        @SerialName("activity_top")
        val activities: Boolean = true,
        @SerialName("event_detail_top")
        val eventDetail: Boolean = true,
    )

    /**
     * Each list element goes through EpochDaySerializer on its own, so one bad date rejects the
     * whole list; the key itself is required.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.adstimetreeapi.response.AdsTimeTreeConfigResponse.DateSpecifiedProduct")
    data class DateSpecifiedProduct(
        @SerialName("reserved_dates")
        val dailyTargetDays: List<@Serializable(with = EpochDaySerializer::class) Long>,
    )

    /**
     * rid is required, while a missing monthly creative becomes null and missing dailies become an
     * empty list.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.adstimetreeapi.response.AdsTimeTreeConfigResponse.AdCollection")
    data class AdCollection(
        @SerialName("rid")
        val rid: String,
        @SerialName("monthly")
        val monthly: Creative? = null,
        @SerialName("daily")
        val dailies: List<Creative> = listOf(),
    ) {
        /**
         * rccId, campaignId, creativeId, imageUrl, clickUrl and both tracker lists have no default
         * and must be present; the advertiser fields, target date and decorations are optional.
         */
        @Serializable
        @SerialName("works.jubilee.timetree.data.adstimetreeapi.response.AdsTimeTreeConfigResponse.AdCollection.Creative")
        data class Creative(
            @SerialName("rcc_id")
            val rccId: String,
            @SerialName("campaign_id")
            val campaignId: String,
            @SerialName("creative_id")
            val creativeId: String,
            @SerialName("advertiser")
            val advertiserName: String? = null,
            @SerialName("advertiser_id")
            val advertiserId: String? = null,
            @SerialName("advertiser_pic")
            val advertiserIconUrl: String? = null,
            @SerialName("image")
            val imageUrl: String,
            @SerialName("target_date")
            @Serializable(with = EpochDaySerializer::class)
            val dailyTargetDayEpochDay: Long? = null,
            @SerialName("url")
            val clickUrl: String,
            @SerialName("monthly_decorations")
            val monthlyStickers: List<MonthlyDecoration> = listOf(),
            @SerialName("daily_decoration")
            val dailySticker: DailyDecoration? = null,
            @SerialName("imp_trackers")
            val impressionTrackers: List<String>,
            @SerialName("click_trackers")
            val clickTrackers: List<String>,
        ) {
            /**
             * display_date is required here and stored as an epoch day, unlike the optional
             * sticker URLs.
             */
            @Serializable
            @SerialName("works.jubilee.timetree.data.adstimetreeapi.response.AdsTimeTreeConfigResponse.AdCollection.Creative.MonthlyDecoration")
            data class MonthlyDecoration(
                @SerialName("display_date")
                @Serializable(with = EpochDaySerializer::class)
                val epochDay: Long,
                @SerialName("animation_url")
                val topStickerUrl: String? = null,
                @SerialName("sticker_url")
                val bottomStickerUrl: String? = null,
            )

            /**
             * Holds the same two sticker URLs as MonthlyDecoration but has no date, as a creative
             * carries at most one.
             */
            @Serializable
            @SerialName("works.jubilee.timetree.data.adstimetreeapi.response.AdsTimeTreeConfigResponse.AdCollection.Creative.DailyDecoration")
            data class DailyDecoration(
                @SerialName("animation_url")
                val topStickerUrl: String? = null,
                @SerialName("sticker_url")
                val bottomStickerUrl: String? = null,
            )
        }
    }

    companion object {
        /**
         * Built once and shared by every parse in EpochDaySerializer; M and d accept one or two
         * digits, so unpadded months and days parse.
         */
        private val dateFormat = DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US).withZone(ZoneOffset.UTC)
    }
}
