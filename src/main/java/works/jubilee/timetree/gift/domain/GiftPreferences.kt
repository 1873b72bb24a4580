/*
 * Persists the gift feature's UI state (badge and animation flags, dialog timestamps, shown event
 * titles) through SharedPreferencesHelper, and turns a cached gift config JSON string into
 * campaign models. Each persisted property reads through the helper with a default on every
 * access. isGiftDailyEventCampaignAnimated is the one property held only in memory. The
 * config-derived reads parse giftConfigJsonString again on each call and return null or false on
 * any parse failure. They yield data only once a config string has been stored.
 */
package works.jubilee.timetree.gift.domain

import campaign.CampaignCard
import campaign.GiftCampaignNotificationBadge
import campaign.GiftMemorialDayCampaign
import app.prefs.SharedPreferencesHelper
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import org.threeten.bp.Instant as Instant2
import org.json.JSONObject

@Singleton
class GiftPreferences @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    companion object {
        private const val IsGiftTabBadgeShown = "isGiftTabBadgeShown"
        private const val IsGiftTabAnimationShown = "isGiftTabAnimationShown"
        private const val TimestampOfGiftTabBadgeRead = "timestampOfGiftTabBadgeRead"
        private const val TimestampOfShownRecipientDialog = "timestampOfShownRecipientDialog"
        private const val TimestampOfShownBirthdayDialog = "timestampOfShownBirthdayDialog"
        private const val ShownDailyEventDialog = "shownDailyEventDialog"
        private const val ShownAnniversaryDialog = "shownAnniversaryDialog"

        /**
         * This literal is the stored key. Changing it would make a previously saved config
         * unreadable.
         */
        private const val GiftConfigJsonSting = "giftConfigJsonSting"
        private const val TimestampOfShownDailyEventCampaignDialog =
            "timestampOfShownDailyEventCampaignDialog"
        private const val TimestampOfDailyEventAnimationsResetDate =
            "TimestampOfDailyEventAnimationsResetDate"
        private const val TimestampOfDailyEventCampaignResetDate =
            "timestampOfDailyEventCampaignResetDate"
        private const val CountOfShownDailyEventsNotificationDialog =
            "countOfShownDailyEventsNotificationDialog"
        private const val TimestampOfGiftNotificationAlarm =
            "timestampOfGiftNotificationAlarm"
        private const val GiftShownDailyEventTitle =
            "giftShownDailyEventTitle"
        private const val GiftShownDailyAnniversaryEventTitle =
            "giftShownDailyAnniversaryEventTitle"
        /**
         * String.format fills %s with the caller's key, giving one boolean entry per key. For
         * example, key "a" becomes "giftShownMemorialDayEventCampaignDialog:a".
         */
        private const val GiftShownMemorialDayEventCampaignDialog =
            "giftShownMemorialDayEventCampaignDialog:%s"
    }

    var isGiftTabBadgeShown: Boolean
        get() = sharedPreferencesHelper.getBoolean(IsGiftTabBadgeShown, false)
        set(value) = sharedPreferencesHelper.apply(IsGiftTabBadgeShown, value)

    var isGiftTabAnimationShown: Boolean
        get() = sharedPreferencesHelper.getBoolean(IsGiftTabAnimationShown, false)
        set(value) = sharedPreferencesHelper.apply(IsGiftTabAnimationShown, value)

    /**
     * Long.MIN_VALUE means the badge was never read. isShowGiftCampaignBadge then counts it as
     * outside any period whose from is greater than Long.MIN_VALUE.
     */
    var timestampOfGiftTabBadgeRead: Long
        get() = sharedPreferencesHelper.getLong(TimestampOfGiftTabBadgeRead, Long.MIN_VALUE)
        set(value) = sharedPreferencesHelper.apply(TimestampOfGiftTabBadgeRead, value)

    var timestampOfShownRecipientDialog: Long
        get() = sharedPreferencesHelper.getLong(TimestampOfShownRecipientDialog, 0L)
        set(value) = sharedPreferencesHelper.apply(TimestampOfShownRecipientDialog, value)

    var timestampOfShownDailyEventCampaignDialog: Long
        get() = sharedPreferencesHelper.getLong(TimestampOfShownDailyEventCampaignDialog, 0L)
        set(value) = sharedPreferencesHelper.apply(TimestampOfShownDailyEventCampaignDialog, value)


    /**
     * When nothing has been saved, the default is returned. The derived readers wrap parsing in
     * runCatching, so unparsable content becomes null or false instead of throwing.
     */
    var giftConfigJsonString: String
        get() = sharedPreferencesHelper.getString(GiftConfigJsonSting, "") ?: ""
        set(value) = sharedPreferencesHelper.apply(GiftConfigJsonSting, value)


    /**
     * Parsed on each access. A missing field or wrong type in any single entry makes the whole
     * list null rather than partial. An empty array gives an empty list.
     */
    val dailyEventCampaigns: List<CampaignCard.DailyEventCampaign>?
        get() = runCatching {
            val jsonObj = JSONObject(giftConfigJsonString)
            val campaignObj = jsonObj.getJSONArray("daily_event_campaigns")

            val campaigns = mutableListOf<CampaignCard.DailyEventCampaign>()
            for (i in 0 until campaignObj.length()) {
                val obj = campaignObj.getJSONObject(i)
                campaigns.add(
                    CampaignCard.DailyEventCampaign(
                        title = obj.getString("title"),
                        message = obj.getString("message"),
                        url = obj.getString("url"),
                        animationImageUrl = obj.getString("animation_image_url"),
                        isPerfectMatching = obj.getBoolean("is_perfect_matching")
                    )
                )
            }
            campaigns
        }.getOrNull()

    var timestampOfDailyEventCampaignResetDate: Long
        get() = sharedPreferencesHelper.getLong(TimestampOfDailyEventCampaignResetDate, 0L)
        set(value) = sharedPreferencesHelper.apply(TimestampOfDailyEventCampaignResetDate, value)

    var timestampOfDailyEventAnimationsResetDate: Long
        get() = sharedPreferencesHelper.getLong(TimestampOfDailyEventAnimationsResetDate, 0L)
        set(value) = sharedPreferencesHelper.apply(TimestampOfDailyEventAnimationsResetDate, value)

    @Volatile
    var isGiftDailyEventCampaignAnimated: Boolean = false

    var countOfShownDailyEventsNotificationDialog: Int
        get() = sharedPreferencesHelper.getInt(CountOfShownDailyEventsNotificationDialog, 0)
        set(value) =
            sharedPreferencesHelper.apply(CountOfShownDailyEventsNotificationDialog, value)

    var timestampOfGiftNotificationAlarm: Long
        get() = sharedPreferencesHelper.getLong(TimestampOfGiftNotificationAlarm, 0L)
        set(value) = sharedPreferencesHelper.apply(TimestampOfGiftNotificationAlarm, value)

    /**
     * Copies the read set into a new mutable set before adding and saving it back, so the set
     * returned by the read is not changed in place. Adding a title already present leaves the set
     * as it was. If the helper returns null, nothing is written.
     */
    fun setShownDailyEvents(title: String) {
        sharedPreferencesHelper.getStringSet(GiftShownDailyEventTitle, mutableSetOf())
            ?.let {
                val newValue = it.toMutableSet()
                newValue.add(title)
                sharedPreferencesHelper.apply(GiftShownDailyEventTitle, newValue)
            }
    }

    fun setShownDailyAnniversaryEventsTitle(title: String) {
        sharedPreferencesHelper.getStringSet(GiftShownDailyAnniversaryEventTitle, mutableSetOf())
            ?.let {
                val newValue = it.toMutableSet()
                newValue.add(title)
                sharedPreferencesHelper.apply(GiftShownDailyAnniversaryEventTitle, newValue)
            }
    }

    /**
     * A null set from the helper is treated as "not shown".
     */
    fun containsShownDailyEventTitle(title: String): Boolean {
        return sharedPreferencesHelper.getStringSet(GiftShownDailyEventTitle, mutableSetOf())
            ?.contains(title) ?: false
    }

    fun containsShownDailyAnniversaryEventTitle(title: String): Boolean {
        return sharedPreferencesHelper.getStringSet(GiftShownDailyAnniversaryEventTitle,
            mutableSetOf())
            ?.contains(title) ?: false
    }

    /**
     * Removing the key makes every title count as not shown until setShownDailyEvents is called
     * again.
     */
    fun clearShownDailyEventTitle() {
        sharedPreferencesHelper.remove(GiftShownDailyEventTitle)
    }

    fun clearShownDailyAnniversaryEventsTitle() {
        sharedPreferencesHelper.remove(GiftShownDailyAnniversaryEventTitle)
    }

    /**
     * Parses every entry before matching, so one malformed entry hides all matches. When names
     * repeat, the first match in array order wins. When no name matches, first throws, and
     * runCatching turns that into null.
     */
    fun getMemorialDayCampaign(memorialday: String): GiftMemorialDayCampaign?  {
        return runCatching {
            val jsonObj = JSONObject(giftConfigJsonString)
            val campaignObj = jsonObj.getJSONArray("daily_memorialday_campaigns")

            val campaigns = mutableListOf<GiftMemorialDayCampaign>()
            for (i in 0 until campaignObj.length()) {
                val obj = campaignObj.getJSONObject(i)
                campaigns.add(
                    GiftMemorialDayCampaign(
                        anniversaryName = obj.getString("anniversary_name"),
                        url = obj.getString("url"),
                        animationImageUrl = obj.getString("animation_image_url"),
                    )
                )
            }

            campaigns.first { it.anniversaryName == memorialday }
        }.getOrNull()
    }

    /**
     * The stored long is an epoch-day count, not milliseconds. The default 0 reads as 1970-01-01.
     */
    private fun readBirthdayDate() =
        LocalDate.ofEpochDay(
            sharedPreferencesHelper.getLong(TimestampOfShownBirthdayDialog, 0L)
        )

    private fun saveBirthdayDate(value: LocalDate) {
        sharedPreferencesHelper.apply(TimestampOfShownBirthdayDialog, value.toEpochDay())
    }

    /**
     * ignoreUnknownKeys lets the same config JSON, which carries other fields such as the campaign
     * arrays, decode into the badge model. Any decode failure gives null.
     */
    private fun parseGiftConfig() = runCatching<GiftCampaignNotificationBadge> {
        Json { ignoreUnknownKeys = true }.decodeFromString(giftConfigJsonString)
    }.getOrNull()

    /**
     * True only while now lies inside the inclusive period [from, to] and the last badge read lies
     * outside it. Example: with from=100, to=200, now=150 and last=90, the result is true. Once
     * last becomes 150, it falls inside the period and the result is false. A missing or
     * unparsable config always gives false.
     */
    fun isShowGiftCampaignBadge(currentTime: Instant2): Boolean {
        val now = currentTime.toEpochMilli()
        val last = timestampOfGiftTabBadgeRead
        val giftCampaignNotificationBadge = parseGiftConfig() ?: return false
        val remote = giftCampaignNotificationBadge.period
        return (now <= remote.to && remote.from <= now).and(last > remote.to || remote.from > last)
    }


    /**
     * LocalDate.now() uses the system default time zone, so "today" changes at local midnight. A
     * dialog marked shown yesterday therefore reads as not shown.
     */
    fun isShownBirthdayDialog(): Boolean = readBirthdayDate() == LocalDate.now()

    fun setShownBirthdayDialog() = saveBirthdayDate(LocalDate.now())

    /**
     * Stores epoch day 0, which differs from today's date, so isShownBirthdayDialog returns false
     * afterward.
     */
    fun resetShownBirthdayDialog() = saveBirthdayDate(LocalDate.ofEpochDay(0L))

    fun setGiftMemorialDayEventCampaignDialogShown(key: String) {
        sharedPreferencesHelper.apply(String.format(GiftShownMemorialDayEventCampaignDialog, key), true)
    }

    /**
     * Defaults to false for any key that has never been set.
     */
    fun isGiftMemorialDayEventCampaignDialogShown(key: String): Boolean {
        return sharedPreferencesHelper.getBoolean(String.format(GiftShownMemorialDayEventCampaignDialog, key), false)
    }
}
