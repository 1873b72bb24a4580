/*
 * Defines the contract for the app's own ads: loading config and daily or monthly ads, recording
 * impressions, clicks, conversions, video plays, bounces and tracking URLs, and handling consent,
 * opt-out and cached ad media. Habituation data is read through Flows keyed by calendar id and
 * day, or by event id. It is written back with suspending update, delete and reminder-time calls.
 * Logging starts with createLog, which returns a String. recordLog then takes a key String and an
 * optional request id and returns a nullable view and placement pair.
 */
package ads.repository

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import app.ads5.AdsTimeTreeVideoDrawablesModel
import com.google.android.ump.ConsentForm
import domain.ads.model.AdsLogModel
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeLogParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeNorroTiaConversionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam

/**
 * TimeTree自社広告に関連する計測等を担当するI/F
 */
interface AdsTimeTreeRepository {
    /**
     * Callers must handle a null result, for example by showing no image.
     */
    suspend fun getDrawable(
        url: String
    ): Drawable?

    suspend fun getSticker(
        url: String
    ): String?

    fun flowDailyHabituations(timetreeCalendarId: Long, epochDay: Long): Flow<List<AdsTimeTreeHabituationModel>>

    /**
     * Unlike the daily flow, which emits a list, this flow can emit null for an event id.
     */
    fun flowDetailHabituation(eventId: String): Flow<AdsTimeTreeHabituationModel?>

    /**
     * ログ初期化
     */
    suspend fun createLog(
        viewLogName: String,
        placementLogPartsName: String,
        placementLogRequestId: String?
    ): String

    /**
     * ログを記録する
     */
    fun recordLog(
        key: String,
        placementLogRequestId: String?
    ): Pair<AdsLogModel.View, AdsLogModel.Placement>?

    suspend fun recordLogs(
        param: List<AdsTimeTreeLogParam>,
    )

    /**
     * カレンダー広告情報更新
     */
    suspend fun updateHabituations(adsTimeTreeHabituationModels: List<AdsTimeTreeHabituationModel>)

    suspend fun deleteHabituations(eventIds: List<String>)

    /**
     * Not suspending, unlike recordBounce, so it can be called outside a coroutine.
     */
    fun addBounce(adsTimeTreeBounceModel: AdsTimeTreeBounceModel)

    fun addNorroTiaConversion(param: AdsTimeTreeNorroTiaConversionParam)

    fun clearConfigSyncTime()

    /**
     * The nullable id matches the exceptNorroTiaId of popBounce.
     */
    fun clearNorroTiaConversion(exceptNorroTiaId: Long?)

    suspend fun clearVideoPlay(uuid: String)

    /**
     * The opt-out state is observed here as a Flow and written through the suspending setOptout.
     */
    fun flowOptout(): Flow<Boolean>

    /**
     * The result is nullable. Like the consent checks below, it needs a FragmentActivity rather
     * than a plain Context.
     */
    suspend fun getConsentForm(activity: FragmentActivity): ConsentForm?

    suspend fun getDeviceCouponIdAndHash(): Pair<String, String>?

    suspend fun getVideoDrawables(uuid: String): AdsTimeTreeVideoDrawablesModel?

    suspend fun getVideoPlay(uuid: String): AdsTimeTreeVideoPlayModel?

    suspend fun isConsentChangeable(activity: FragmentActivity): Boolean

    suspend fun isConsentReady(activity: FragmentActivity): Boolean

    suspend fun isConsentRequired(activity: FragmentActivity): Boolean

    fun isEventCreationTitle(title: String): Boolean

    fun isTargetUser(): Boolean

    fun isTargetUserJp(): Boolean

    suspend fun loadConfig(): AdsConfigModel

    suspend fun loadDailyAd(epochDay: Long): AdsAdModel

    suspend fun loadMonthlyAd(timetreeCalendarId: Long): AdsAdModel

    suspend fun migrateTimeTreeAdvertisingIdInfo(ttifa: String, optout: Boolean)

    /**
     * The exceptNorroTiaId parameter takes the same nullable id as clearNorroTiaConversion, and
     * the result may be null.
     */
    fun popBounce(type: AdsTimeTreeBounceModel.BounceType, exceptNorroTiaId: Long?): AdsTimeTreeBounceModel?

    suspend fun recordBounce(adsTimeTreeBounceModel: AdsTimeTreeBounceModel)

    suspend fun recordClick(param: AdsTimeTreeClickParam)

    suspend fun recordEventCreationConversion(param: AdsTimeTreeEventCreationConversionParam)

    suspend fun recordImpression(param: AdsTimeTreeImpressionParam)

    suspend fun recordTracking(url: String)

    suspend fun recordVideoPlay(param: AdsTimeTreeVideoPlayParam)

    fun setDailyDisplayInfo(epochDay: Long, campaignId: String?, isTargetDayAnimation: Boolean)

    /**
     * Unlike the daily variant, this adds isVideoFloated, which setMonthlyDisplayInfoVideoFloated
     * can later change on its own.
     */
    fun setMonthlyDisplayInfo(
        timetreeCalendarId: Long,
        campaignId: String?,
        isTargetDayAnimation: Boolean,
        isVideoFloated: Boolean
    )

    fun setMonthlyDisplayInfoVideoFloated(isVideoFloated: Boolean)

    suspend fun setOptout(enabled: Boolean)

    /**
     * All three drawables are nullable, so video media can be stored with any of them missing.
     */
    suspend fun setVideoDrawables(
        uuid: String,
        endCard: Drawable?,
        image: Drawable?,
        advertiserImage: Drawable?
    )

    suspend fun setVideoPlay(adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel)

    suspend fun syncConfig()

    /**
     * Both reminder updates are keyed by event id and take the completion time as a Long.
     */
    suspend fun updateDailyReminderCompletedAt(eventId: String, dailyReminderCompletedAt: Long)

    suspend fun updateMonthlyReminderCompletedAt(eventId: String, monthlyReminderCompletedAt: Long)
}
