/*
 * Turns one ad response JSON object into an in-memory creative holding text fields, eagerly loaded
 * images, tracking URLs, video metadata, habituation entries and two optional epoch-day dates. All
 * parsing runs in the constructor, so a missing required field throws and no object is built.
 * Tracking URLs are sent only once a TimeTreeAdManager is attached through addTrackingManager or
 * adRepository. Each record method then sends its URLs and drops them, so a repeated call sends
 * nothing. release drops the loaded drawables.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import app.ads4.AdAction
import app.ads4.AdTemplate
import app.ads4.EntrySource
import app.json.optStringOrNull
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.json.JSONObject
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.util.CalendarImageHelper
import java.util.Locale

class AdCreative(
    private val context: Context,
    jsonObject: JSONObject
) {
    /**
     * Keyed by JSON field name; a key is stored only when optStringOrNull returns a non-null
     * value, so getText returns null for absent fields.
     */
    private val textAssets = mutableMapOf<String, String>()
    private val imageAssets = mutableMapOf<String, ImageAsset>()
    var adRepository: TimeTreeAdManager? = null
    /**
     * Read with getString, which throws JSONException when the key is missing and aborts
     * construction.
     */
    val requestId: String = jsonObject.getString("moloco_request_id")
    val templateType: AdTemplate
    val creativeId: String
    val impressionTracks = mutableListOf<String>()
    val clickTracks = mutableListOf<String>()
    var isClicked = false
        private set
    /**
     * Keyed by the VIDEO_TRACK_* constants from the companion object; filled only from the video
     * object's tracking section.
     */
    val videoTracks = mutableMapOf<Int, String>()
    var videoUrl: String? = null
        private set
    var videoWidth = 0
        private set
    var videoHeight = 0
        private set
    val habituations = mutableListOf<Habituation>()
    /**
     * Epoch day of target_date narrowed to Int, or null when the field is absent or empty.
     */
    var dailyFixPosition: Int? = null
        private set
    var animationEpochDay: Long? = null
        private set

    /**
     * Order matters: swapContentUrlToClickUrl and applyActionTypeCta must come after the text
     * assets and click trackers are collected, because they read and rewrite those.
     */
    init {
        val creative = jsonObject.getJSONObject("creative")
        templateType = parseTemplateType(creative)
        creativeId = creative.getString("creative_id")
        putTextAsset(creative, "title")
        putTextAsset(creative, "text")
        putTextAsset(creative, "description")
        putTextAsset(creative, "url")
        putTextAsset(creative, "cta")
        putTextAsset(creative, "action_button")
        putTextAsset(creative, "campaign_id")
        putTextAsset(creative, "template_name")
        putTextAsset(creative, "advertiser")
        putTextAsset(creative, "base_color")
        putTextAsset(creative, "action_type")
        putTextAsset(creative, "content_url")
        putTextAsset(creative, "event_url")
        putTextAsset(creative, "google_play_id")
        putTextAsset(creative, "rewrite_sponsored")
        putTextAsset(creative, "placement")
        putTextAsset(creative, "animation_url")
        putImageAsset(creative, "advertiser_pic")
        putImageAsset(creative, "image")
        collectTracks(creative, "imp_trackers", impressionTracks)
        collectTracks(creative, "click_trackers", clickTracks)
        parseHabituations(creative)
        // The end card image is looked up inside the video object, not the creative, and is stored
        // only when a video object exists.
        creative.optJSONObject("video")?.let {
            parseVideo(it)
            putImageAsset(it, "endcard_image")
        }
        parseTargetDate(creative)
        parseAnimationDate(creative)
        swapContentUrlToClickUrl()
        applyActionTypeCta()
    }

    fun addTrackingManager(adRepository: TimeTreeAdManager?) {
        this.adRepository = adRepository
    }

    /**
     * base_color is stored without a leading hash, so one is prefixed before parsing; a missing or
     * unparsable value yields 0.
     */
    val color: Int
        get() {
            val baseColor = textAssets["base_color"]
            if (baseColor != null) {
                var colorInt: Int? = null
                try {
                    colorInt = Color.parseColor("#$baseColor")
                } catch (ignore: IllegalArgumentException) {
                    // do nothing
                }
                if (colorInt != null) {
                    return colorInt
                }
            }
            return 0
        }

    fun getImage(key: String): Drawable? {
        return imageAssets[key]?.drawable
    }

    fun getText(key: String): String? {
        return textAssets[key]
    }

    fun hasVideo(): Boolean {
        return videoUrl != null
    }

    /**
     * isClicked is set even with no manager attached; in that case the click URLs are kept so a
     * later call can still send them.
     */
    fun recordClick() {
        isClicked = true
        adRepository?.let {
            for (url in clickTracks) {
                it.tracking(url)
            }
            clickTracks.clear()
        }
    }

    fun recordImpression() {
        adRepository?.let {
            for (url in impressionTracks) {
                it.tracking(url)
            }
            impressionTracks.clear()
        }
    }

    /**
     * The entry is removed only when a manager is present, so each quartile fires once; an unknown
     * type just removes nothing.
     */
    fun recordVideoTracking(type: Int) {
        adRepository?.let {
            val url = videoTracks[type]
            if (url != null) {
                it.tracking(url)
            }
            videoTracks.remove(type)
        }
    }

    /**
     * Entries stay in the map, but their drawables become null, so getImage returns null
     * afterwards.
     */
    fun release() {
        for (imageAsset in imageAssets.values) {
            imageAsset.release()
        }
    }

    /**
     * Only the Event entry source changes the call to action; unknown or other action types leave
     * any cta from the JSON untouched.
     */
    private fun applyActionTypeCta() {
        val actionType = textAssets["action_type"] ?: return
        val source = EntrySource.get(actionType) ?: return
        when (source) {
            EntrySource.Event -> {
                textAssets["cta"] = AdAction.AddEvent.id
            }
            else -> {}
        }
    }

    /**
     * Non-object array entries are skipped, but a missing created_event, daily_attendee_icon,
     * monthly_reminder_image or event_url throws and fails the whole creative; detail_image alone
     * is optional.
     */
    private fun parseHabituations(creative: JSONObject) {
        val array = creative.optJSONArray("habituation") ?: return
        val length = array.length()
        for (i in 0 until length) {
            val jsonObject = array.optJSONObject(i) ?: continue
            val createdEvent = jsonObject.getJSONObject("created_event")
            val detailImage = createdEvent.optJSONObject("detail_image")
            // All five detail_image fields are required once the object is present; getString and
            // getInt throw if any is missing.
            val detailReminder: Habituation.DetailReminder? = detailImage?.let {
                Habituation.DetailReminder(
                    imageUrl = it.getString("url"),
                    imageWidth = it.getInt("width"),
                    imageHeight = it.getInt("height"),
                    message = it.getString("cta"),
                    clickUrl = it.getString("landing_url"),
                )
            }
            habituations.add(
                Habituation(
                habituationEventUrl = jsonObject.getString("event_url"),
                habituationDailyIconUrl = createdEvent
                    .getJSONObject("daily_attendee_icon")
                    .getString("url"),
                habituationDailyMessage = createdEvent
                    .getJSONObject("daily_attendee_icon")
                    .getString("message"),
                habituationMonthlyBannerUrl = createdEvent
                    .getJSONObject("monthly_reminder_image")
                    .getString("url"),
                detailReminder = detailReminder
            ))
        }
    }

    /**
     * Without a media object videoUrl stays null, so hasVideo returns false; missing width or
     * height default to 0.
     */
    private fun parseVideo(video: JSONObject) {
        video.optJSONObject("media")?.let {
            videoUrl = it.optStringOrNull("file")
            videoWidth = it.optInt("width", 0)
            videoHeight = it.optInt("height", 0)
        }
        video.optJSONObject("tracking")?.let {
            it.optStringOrNull("firstQuartile")?.let { url ->
                videoTracks[VIDEO_TRACK_PLAY_QUARTER] = url
            }
            it.optStringOrNull("midpoint")?.let { url ->
                videoTracks[VIDEO_TRACK_PLAY_HALF] = url
            }
            it.optStringOrNull("thirdQuartile")?.let { url ->
                videoTracks[VIDEO_TRACK_PLAY_THREE_QUARTER] = url
            }
            it.optStringOrNull("complete")?.let { url ->
                videoTracks[VIDEO_TRACK_PLAY_COMPLETE] = url
            }
        }
    }

    /**
     * The pattern accepts one- or two-digit month and day; a string that does not match throws
     * DateTimeParseException out of the constructor.
     */
    private fun parseEpochDay(dateString: String): Long {
        val dayPattern = DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US)
            .withZone(ZoneOffset.UTC)
        return LocalDate.parse(dateString, dayPattern).toEpochDay()
    }

    private fun parseTemplateType(creative: JSONObject): AdTemplate {
        return AdTemplate.get(creative.getString("template_name"))
    }

    private fun putTextAsset(creative: JSONObject, key: String) {
        val value = creative.optStringOrNull(key)
        if (value != null) {
            textAssets[key] = value
        }
    }

    private fun putImageAsset(creative: JSONObject, key: String) {
        val value = creative.optStringOrNull(key)
        if (value != null) {
            imageAssets[key] = ImageAsset(context, value)
        }
    }

    private fun collectTracks(creative: JSONObject, key: String, tracks: MutableList<String>) {
        val trackers = creative.optJSONArray(key) ?: return
        val length = trackers.length()
        for (i in 0 until length) {
            tracks.add(trackers.getString(i))
        }
    }

    /**
     * When content_url is a NorroTia web or app URI, it replaces the url asset, and the previous
     * url is added to the click trackers so it is still requested on click.
     */
    private fun swapContentUrlToClickUrl() {
        val url = textAssets["content_url"] ?: return
        val uri = Uri.parse(url)
        if (TimeTreeUrls.isNorroTiaWebURI(uri) || TimeTreeUrls.isNorroTiaURI(uri)) {
            val oldUrl = textAssets["url"]
            if (oldUrl != null) {
                clickTracks.add(oldUrl)
            }
            textAssets["url"] = url
        }
    }

    /**
     * org.json optString returns an empty string for a missing key, which maps to null here.
     */
    private fun parseTargetDate(creative: JSONObject) {
        val dateString = creative.optString("target_date")
        dailyFixPosition = if (dateString.isNotEmpty()) {
            parseEpochDay(dateString).toInt()
        } else {
            null
        }
    }

    private fun parseAnimationDate(creative: JSONObject) {
        val dateString = creative.optString("animation_date")
        animationEpochDay = if (dateString.isNotEmpty()) {
            parseEpochDay(dateString)
        } else {
            null
        }
    }

    data class Habituation(
        val habituationEventUrl: String,
        val habituationDailyIconUrl: String,
        val habituationDailyMessage: String,
        val habituationMonthlyBannerUrl: String,
        val detailReminder: DetailReminder?,
    ) {
        data class DetailReminder(
            val imageUrl: String,
            val imageWidth: Int,
            val imageHeight: Int,
            val message: String,
            val clickUrl: String,
        )
    }

    /**
     * Loads the image synchronously: blockingGet waits on the calling thread, so building an
     * AdCreative waits for every image, and a load error propagates out of the constructor.
     */
    private class ImageAsset(context: Context, url: String) {
        var drawable: Drawable?
            private set

        init {
            drawable = CalendarImageHelper.loadImageDrawable(context, url).blockingGet()
        }

        fun release() {
            drawable = null
        }
    }

    /**
     * Keys for videoTracks and the argument expected by recordVideoTracking, one per tracking
     * event parsed in parseVideo.
     */
    companion object {
        const val VIDEO_TRACK_PLAY_QUARTER: Int = 3
        const val VIDEO_TRACK_PLAY_HALF: Int = 4
        const val VIDEO_TRACK_PLAY_THREE_QUARTER: Int = 5
        const val VIDEO_TRACK_PLAY_COMPLETE: Int = 6
    }
}
