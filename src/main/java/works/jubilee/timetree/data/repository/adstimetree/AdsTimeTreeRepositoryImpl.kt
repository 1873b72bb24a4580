/*
 * Implements the ad repository on top of a network source, an in-memory cache, a data store, two
 * DAOs and remote config. syncConfig fetches the config under a mutex and a timestamp and stores
 * it in the cache. loadDailyAd and loadMonthlyAd then wait for that cached config, download the
 * images and sticker JSON a candidate ad needs into the cache, and fall back through default ads
 * to an empty ad. Habituation and conversion records live in the database. View and placement logs
 * wait in the cache between createLog and recordLog. The record methods turn parameters into
 * network calls.
 */
package works.jubilee.timetree.data.repository.adstimetree

import ads2.AdsHabituationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import java.util.concurrent.CancellationException
import domain.ads.model.AdsLogModel
import app.ads5.AdsTimeTreeVideoDrawablesModel as AdDrawables
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import ads3.AppAdsLog
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.ump.ConsentForm
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.config3.BuildConfigValues
import ads2.AdsCyraNixConversionEntity as AdsTimeTreeConversionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import legacyad.ViewLogInfoProvider
import app.user.LocalUserProvider
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import ads.repository.AdsTimeTreeRepository
import ads.timetree.response.AdsTimeTreeConfigResponse
import works.jubilee.timetree.core.core.Hashes
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toEpochDay
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.adsdatastore.di.AdsDataStore
import works.jubilee.timetree.repository.ad.ConsentManager
import works.jubilee.timetree.data.adstimetreeapi.AdsRemoteDataSource
import works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.HabituationDao
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeLogParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeNorroTiaConversionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlin.random.Random

/**
 * Serves ads from the synced config and cached images, and records ad logs. Database and network
 * failures here are ignored, and cancellation is always rethrown.
 *
 * Each inner flow class below is cold: every collect subscribes to its upstream again, and each
 * value is mapped as it arrives.
 */
class AdsTimeTreeRepositoryImpl @Inject constructor(
    private val adsTimeTreeCache: AdsTimeTreeCache,
    private val adsTimeTreeApi: AdsRemoteDataSource,
    private val adsDataStore: AdsDataStore,
    private val adsHabituationDao: HabituationDao,
    private val adsCyraNixConversionDao: AdsCyraNixConversionDao,
    private val adsGdprManager: ConsentManager,
    private val localUserRepository: LocalUserProvider,
    private val legacyAdRepository: ViewLogInfoProvider,
    private val localeManager: LocaleManager,
    private val currentTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val buildConfigFields: BuildConfigValues,
    private val firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>,
    private val context: Context,
    private val applicationScope: CoroutineScope,
) : AdsTimeTreeRepository {
    // Failures other than cancellation are caught and discarded.
    private suspend fun deleteConversionsExcept(exceptNorroTiaId: Long?) {
        // With an id, every conversion except that id's is deleted. With null, all conversions are
        // deleted.
        try {
            Result.success(
                if (exceptNorroTiaId != null) {
                    adsCyraNixConversionDao.deleteExcept(exceptNorroTiaId)
                    exceptNorroTiaId
                } else {
                    adsCyraNixConversionDao.deleteAll()
                }
            )
        } catch (e: CancellationException) {
            // Cancellation is caught first and rethrown because the general Exception catch would
            // otherwise swallow it and keep a cancelled coroutine running; the same pattern
            // repeats throughout this class.
            throw e
        } catch (e: Exception) {
            Result.failure<Any>(e)
        }
    }

    /**
     * Adapts a flow of entity lists into a flow of domain model lists by handing upstream a
     * collector that wraps the downstream one; it adds no buffering and no dispatcher change.
     */
    private inner class MappedHabituationListFlow(
        private val upstream: Flow<List<AdsHabituationEntity>>,
    ) : Flow<List<AdsTimeTreeHabituationModel>> {
        override suspend fun collect(collector: FlowCollector<List<AdsTimeTreeHabituationModel>>) {
            upstream.collect(MappedHabituationListCollector(collector))
        }
    
        private inner class MappedHabituationListCollector(
            private val downstream: FlowCollector<List<AdsTimeTreeHabituationModel>>,
        ) : FlowCollector<List<AdsHabituationEntity>> {
            /**
             * The whole list is converted on every emission, so an empty list reaches downstream
             * as an empty list.
             */
            override suspend fun emit(value: List<AdsHabituationEntity>) {
                downstream.emit(value.map { it.toHabituationModel() })
            }
        }
    }

    private inner class MappedHabituationFlow(
        private val upstream: Flow<AdsHabituationEntity?>,
    ) : Flow<AdsTimeTreeHabituationModel?> {
        override suspend fun collect(collector: FlowCollector<AdsTimeTreeHabituationModel?>) {
            upstream.collect(MappedHabituationCollector(collector))
        }

        inner class MappedHabituationCollector(
            private val downstream: FlowCollector<AdsTimeTreeHabituationModel?>,
        ) : FlowCollector<AdsHabituationEntity?> {
            /**
             * A null entity, meaning no matching row, is forwarded as null rather than dropped.
             */
            override suspend fun emit(value: AdsHabituationEntity?) {
                downstream.emit(value?.toHabituationModel())
            }
        }
    }

    /**
     * Remote config keys read by the flag and title helpers below.
     */
    companion object {
        private const val KEY_ENABLE_DAILY_DEFAULT_AD = "enable_daily_default_ad"
        private const val KEY_ENABLE_NO_AD_PREMIUM = "enable_no_ad_premium"
        private const val KEY_AD_EVENT_DETAIL_DISABLED_TITLES = "ad_event_detail_disabled_titles"
    }

    /**
     * Epoch millis of the last successful config sync; null means the next syncConfig must fetch.
     * It is read and written only while configSyncLock is held.
     */
    private var configSyncedAt: Long? = null

    /**
     * Serializes syncConfig and clearConfigSyncTime, so two callers can't both fetch and a reset
     * can't land in the middle of a fetch.
     */
    private val configSyncLock = Mutex()

    private fun createAdRequestLog(
        adRequestId: String,
        ifa: String,
        lat: Boolean,
        ttifa: String,
        optout: Boolean,
    ): AdsLogModel.Request {
        // Booleans are stored as 1 or 0. Placement stays empty, and the request type marks this as
        // the config request; recordRequestResult logs the same name as the network on a fill.
        val requestUnit =
            AdsLogModel.Request.Unit(
                id = adRequestId,
                ifa = ifa,
                lat = if (lat) 1 else 0,
                ttifa = ttifa,
                optout = if (optout) 1 else 0,
                placement = "",
                requestType = "tta_configs",
                format = "native",
            )
        return AdsLogModel.Request(
            key = requestUnit.createKey(),
            user = requestUnit.createUser(),
            unit = requestUnit,
        )
    }

    /**
     * Remote config is read on every call; the value is not cached here.
     */
    private fun isDailyDefaultAdEnabled(): Boolean =
        firebaseRemoteConfigProvider.get().getBoolean(
            KEY_ENABLE_DAILY_DEFAULT_AD,
        )

    private fun isNoAdPremiumEnabled(): Boolean =
        firebaseRemoteConfigProvider.get().getBoolean(
            KEY_ENABLE_NO_AD_PREMIUM,
        )

    /**
     * Titles are split on commas without trimming. For example, the value "a, b" yields "a" and "
     * b", so a title of "b" does not match.
     */
    private fun getAdEventDetailDisabledTitles(): List<String> =
        firebaseRemoteConfigProvider
            .get()
            .getString(
                KEY_AD_EVENT_DETAIL_DISABLED_TITLES,
            ).split(",")

    /**
     * This is the daily fallback when no target ad survives, and it carries an empty campaign id.
     */
    private fun createDailyDefaultAd(epochDay: Long): AdsAdModel? =
        if (isDailyDefaultAdEnabled()) {
            AdsAdModel.TimeTree.Daily.DefaultAd.Sticker(
                false,
                false,
                campaignId = "",
                epochDay = epochDay,
            )
        } else {
            null
        }

    /**
     * Returns the first daily target ad for epochDay whose required images could be cached, or
     * null. It suspends until a non-null config is in the cache, so it waits for a syncConfig to
     * succeed.
     */
    private suspend fun findDailyTargetAd(epochDay: Long): AdsAdModel? {
        val config = adsTimeTreeCache.flowConfigs.filterNotNull().first()
        // When the config rejects this day, no candidate is examined or downloaded.
        if (!config.isDailyTargetDayPlus(epochDay)) return null
        // Every entry targeting the day is processed, downloads included, before the first
        // survivor is taken. For example, if entries A and B both target the day and A's image
        // download fails, A is dropped and B is returned.
        return config
            .dailyTargetDayPluses
            .filter { it.targetDayEpochDay == epochDay }
            .mapNotNull { targetDayPlus ->
                // キャッシュアップ
                targetDayPlus.advertiserIconUrl?.let { url ->
                    try {
                        // The advertiser icon is optional, but when a URL is present its download
                        // must succeed, or the whole candidate is skipped.
                        adsTimeTreeApi.getImageDrawable(context = context, url = url).let { drawable ->
                            adsTimeTreeCache.setTimeTreeDrawable(url = url, drawable = drawable)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // ネットワークエラー等は無視してダミーの広告を表示する
                        return@mapNotNull null
                    }
                }
                try {
                    // The main image is required. It is cached under its own URL, which
                    // getDrawable later uses as the key.
                    adsTimeTreeApi.getImageDrawable(context = context, url = targetDayPlus.imageUrl).let { drawable ->
                        adsTimeTreeCache.setTimeTreeDrawable(url = targetDayPlus.imageUrl, drawable = drawable)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // ネットワークエラー等は無視してダミーの広告を表示する
                    return@mapNotNull null
                }
                // Sticker JSON is optional: a failed download only leaves it out of the cache, and
                // the ad is still built.
                targetDayPlus.dateStickerUrl?.let { url ->
                    val dateSticker =
                        try {
                            adsTimeTreeApi.getStickerJsonString(context = context, url = url)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // ネットワークエラー等は無視する
                            null
                        }
                    if (dateSticker != null) {
                        adsTimeTreeCache.setTimeTreeSticker(url = url, jsonString = dateSticker)
                    }
                }
                targetDayPlus.mainStickerUrl?.let { url ->
                    val mainSticker =
                        try {
                            adsTimeTreeApi.getStickerJsonString(context = context, url = url)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // ネットワークエラー等は無視する
                            null
                        }
                    if (mainSticker != null) {
                        adsTimeTreeCache.setTimeTreeSticker(url = url, jsonString = mainSticker)
                    }
                }
                // requestLogId comes from the config, which ties this ad to the request log
                // written during syncConfig.
                AdsAdModel.TimeTree.Daily.TargetDayPlus(
                    false,
                    false,
                    campaignId = targetDayPlus.campaignId,
                    impressionTracks = targetDayPlus.impressionTracks,
                    clickTracks = targetDayPlus.clickTracks,
                    epochDay = epochDay,
                    rccId = targetDayPlus.rccId,
                    advertiserIconUrl = targetDayPlus.advertiserIconUrl,
                    advertiserName = targetDayPlus.advertiserName,
                    imageUrl = targetDayPlus.imageUrl,
                    clickUrl = targetDayPlus.clickUrl,
                    mainStickerUrl = targetDayPlus.mainStickerUrl,
                    requestLogId = config.requestLogId,
                )
            }.getOrNull(0)
    }

    /**
     * Returns null unless the no-ad-premium flag is on. When it is on, the premium or sticker
     * default is picked at random, about half the time each.
     */
    private fun createMonthlyDefaultAd(): AdsAdModel? =
        if (isNoAdPremiumEnabled()) {
            if (Random.nextBoolean()) {
                AdsAdModel.TimeTree.Monthly.DefaultAd.Premium(
                    false,
                    false,
                    campaignId = "",
                )
            } else {
                AdsAdModel.TimeTree.Monthly.DefaultAd.Sticker(
                    false,
                    false,
                    campaignId = "",
                )
            }
        } else {
            null
        }

    /**
     * Today is the current time converted to an epoch day in the provided zone. The first
     * habituation for this calendar and day that has no monthly completion time is chosen.
     */
    private suspend fun findMonthlyReminderAd(timetreeCalendarId: Long): AdsAdModel? {
        val currentEpochDay = currentTimeProvider.get().toEpochDay(zoneIdProvider.get())
        val habituationEntity =
            adsHabituationDao
                .selectMonthlyHabituations(
                    timetreeCalendarId = timetreeCalendarId,
                    epochDay = currentEpochDay,
                ).find { it.monthlyReminderCompletedAt == null }
                ?: return null
        // If the banner download fails, the result is null, and the safe call at the end skips
        // conversion. loadMonthlyAd then moves on to the target ad.
        return try {
            adsTimeTreeApi
                .getImageDrawable(
                    context = context,
                    url = habituationEntity.monthlyReminderImageUrl,
                ).let {
                    adsTimeTreeCache.setTimeTreeDrawable(
                        url = habituationEntity.monthlyReminderImageUrl,
                        drawable = it,
                    )
                }
            habituationEntity
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ネットワークエラー等は無視してダミーの広告を表示する
            null
        }?.toMonthlyReminder()
    }

    /**
     * Like the daily lookup, this waits for a cached config. The banner must download, and each
     * dated sticker is optional.
     */
    private suspend fun findMonthlyTargetAd(): AdsAdModel? {
        val config = adsTimeTreeCache.flowConfigs.filterNotNull().first()
        val targetDayPlus = config.monthlyTargetDayPlus ?: return null
        try {
            adsTimeTreeApi.getImageDrawable(context = context, url = targetDayPlus.imageUrl).let { drawable ->
                adsTimeTreeCache.setTimeTreeDrawable(url = targetDayPlus.imageUrl, drawable = drawable)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ネットワークエラー等は無視してダミーの広告を表示する
            return null
        }
        // キャッシュアップ
        val dateSticker = targetDayPlus.dateStickerEpochDayAndUrlPairs.mapNotNull { (epochDay, url) ->
            val dateSticker =
                try {
                    adsTimeTreeApi.getStickerJsonString(context = context, url = url)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // ネットワークエラー等は無視する
                    null
                }
            // Only pairs whose JSON was fetched become stickers, keyed by their URL. For example,
            // pairs (day 3, u1) and (day 4, u2) with u2 failing yield only Sticker(3, u1).
            if (dateSticker != null) {
                adsTimeTreeCache.setTimeTreeSticker(url = url, jsonString = dateSticker)
                AdsAdModel.TimeTree.Sticker(epochDay = epochDay, cacheKey = url)
            } else {
                null
            }
        }
        // Main stickers follow the same keep-only-fetched rule as date stickers.
        val mainSticker = targetDayPlus.mainStickerEpochDayAndUrlPairs.mapNotNull { (epochDay, url) ->
            val mainSticker =
                try {
                    adsTimeTreeApi.getStickerJsonString(context = context, url = url)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // ネットワークエラー等は無視する
                    null
                }
            if (mainSticker != null) {
                adsTimeTreeCache.setTimeTreeSticker(url = url, jsonString = mainSticker)
                AdsAdModel.TimeTree.Sticker(epochDay = epochDay, cacheKey = url)
            } else {
                null
            }
        }
        // The ad is returned even when both sticker lists end up empty, as long as the banner was
        // cached.
        return AdsAdModel.TimeTree.Monthly.TargetDayPlus(
            false,
            false,
            campaignId = targetDayPlus.campaignId,
            impressionTracks = targetDayPlus.impressionTracks,
            clickTracks = targetDayPlus.clickTracks,
            rccId = targetDayPlus.rccId,
            bannerUrl = targetDayPlus.imageUrl,
            clickUrl = targetDayPlus.clickUrl,
            dateStickers = dateSticker,
            mainStickers = mainSticker,
            requestLogId = config.requestLogId,
        )
    }

    /**
     * A non-null rid counts as a fill: haveCreative 1, network "tta_configs", no error. A null rid
     * logs 0, no network and the message "no_ad".
     */
    private fun recordRequestResult(
        requestLog: AdsLogModel.Request,
        rid: String?,
    ) {
        val errorAndMessage =
            if (rid != null) {
                1 to null
            } else {
                0 to "no_ad"
            }
        val errorCode = errorAndMessage.first
        legacyAdRepository.recordRequestLog(
            log =
                requestLog.copyResponse(
                    haveCreative = errorCode,
                    network = if (errorCode == 1) "tta_configs" else null,
                    rid = rid,
                    errorMessage = errorAndMessage.second,
                ),
        )
    }

    private fun AdsHabituationEntity.toMonthlyReminder(): AdsAdModel.TimeTree.Monthly.Reminder =
        AdsAdModel.TimeTree.Monthly.Reminder(
            false,
            false,
            campaignId = campaignId,
            timetreeCalendarId = timetreeCalendarId,
            eventId = eventId,
            bannerImageUrl = monthlyReminderImageUrl,
        )

    /**
     * Missing view switches default to enabled and missing lists to empty, so a sparse response
     * still gives a usable config. Unit and slot ids come from build config, not from the
     * response.
     */
    private fun AdsTimeTreeConfigResponse.toAdsConfigModel(
        ifa: String,
        lat: Boolean,
        ttifa: String,
        optout: Boolean,
        requestLogId: String,
    ): AdsConfigModel =
        AdsConfigModel(
            ifa = ifa,
            lat = lat,
            ttifa = ttifa,
            optout = optout,
            enableMonthly = adShowableViews?.monthly ?: true,
            enableDaily = adShowableViews?.daily ?: true,
            enableCreation = adShowableViews?.creation ?: true,
            enableActivities = adShowableViews?.activities ?: true,
            enableEventDetail = adShowableViews?.eventDetail ?: true,
            dailyTimeTreeTargetDayEpochDays = dateSpecifiedProduct?.dailyTargetDays ?: emptyList(),
            isTimeTreeTargetUser = isTargetUser(),
            isTimeTreeTargetUserJp = isTargetUserJp(),
            molocoUnitId = buildConfigFields.molocoUnitId,
            networkMonthlyUnitId = buildConfigFields.unitIdMainstreetTop,
            networkDailyUnitId = buildConfigFields.unitIdDaily,
            networkCreationUnitId = buildConfigFields.unitIdCreation,
            networkActivitiesUnitId = buildConfigFields.unitIdActivityTop,
            networkEventDetailUnitId = buildConfigFields.unitIdEventDetailTop,
            networkMonthlyAmazonSlotId = buildConfigFields.amazonMonthlySlotId,
            networkDailyAmazonSlotId = buildConfigFields.amazonDailySlotId,
            networkCreationAmazonSlotId = buildConfigFields.amazonCreationSlotId,
            networkActivitiesAmazonSlotId = buildConfigFields.amazonActivitiesSlotId,
            networkEventDetailAmazonSlotId = buildConfigFields.amazonEventDetailSlotId,
            rid = adCollection?.rid,
            monthlyTargetDayPlus =
                adCollection?.monthly?.let { monthlyTargetDayPlus ->
                    AdsConfigModel.MonthlyTargetDayPlus(
                        rccId = monthlyTargetDayPlus.rccId,
                        campaignId = monthlyTargetDayPlus.campaignId,
                        creativeId = monthlyTargetDayPlus.creativeId,
                        imageUrl = monthlyTargetDayPlus.imageUrl,
                        clickUrl = monthlyTargetDayPlus.clickUrl,
                        dateStickerEpochDayAndUrlPairs =
                            monthlyTargetDayPlus.monthlyStickers.mapNotNull {
                                // Each monthly sticker feeds two lists: its top URL becomes a date
                                // sticker and its bottom URL a main sticker. A missing URL drops
                                // the entry from that list only. For example, (day 10, top A, no
                                // bottom) and (day 11, no top, bottom B) give date [(10, A)] and
                                // main [(11, B)].
                                it.topStickerUrl?.let { url ->
                                    Pair(it.epochDay, url)
                                }
                            },
                        mainStickerEpochDayAndUrlPairs =
                            monthlyTargetDayPlus.monthlyStickers.mapNotNull {
                                it.bottomStickerUrl?.let { url ->
                                    Pair(it.epochDay, url)
                                }
                            },
                        impressionTracks = monthlyTargetDayPlus.impressionTrackers,
                        clickTracks = monthlyTargetDayPlus.clickTrackers,
                    )
                },
            dailyTargetDayPluses =
                adCollection?.dailies?.map { dailyTargetDayPlus ->
                    AdsConfigModel.DailyTargetDayPlus(
                        rccId = dailyTargetDayPlus.rccId,
                        campaignId = dailyTargetDayPlus.campaignId,
                        creativeId = dailyTargetDayPlus.creativeId,
                        targetDayEpochDay = dailyTargetDayPlus.dailyTargetDayEpochDay,
                        advertiserIconUrl = dailyTargetDayPlus.advertiserIconUrl,
                        advertiserName = dailyTargetDayPlus.advertiserName.orEmpty(),
                        imageUrl = dailyTargetDayPlus.imageUrl,
                        clickUrl = dailyTargetDayPlus.clickUrl,
                        dateStickerUrl = dailyTargetDayPlus.dailySticker?.topStickerUrl,
                        mainStickerUrl = dailyTargetDayPlus.dailySticker?.bottomStickerUrl,
                        impressionTracks = dailyTargetDayPlus.impressionTrackers,
                        clickTracks = dailyTargetDayPlus.clickTrackers,
                    )
                } ?: emptyList(),
            requestLogId = requestLogId,
        )

    /**
     * Detail reminder fields are always written as null by this conversion.
     */
    private fun AdsTimeTreeHabituationModel.toHabituationEntity(): AdsHabituationEntity =
        this.let { habituation ->
            AdsHabituationEntity(
                eventId = habituation.eventId,
                timetreeCalendarId = habituation.timetreeCalendarId,
                epochDay = habituation.epochDay,
                campaignId = habituation.campaignId,
                dailyReminderImageUrl = habituation.dailyReminderImageUrl,
                dailyReminderMessage = habituation.dailyReminderMessage,
                monthlyReminderImageUrl = habituation.monthlyReminderImageUrl,
                detailReminderImageUrl = null,
                detailReminderImageWidth = null,
                detailReminderImageHeight = null,
                detailReminderMessage = null,
                detailReminderClickUrl = null,
            )
        }

    /**
     * The Boolean optout is stored as 1 when true and 0 when false.
     */
    private fun AdsTimeTreeNorroTiaConversionParam.toConversionEntity(): AdsTimeTreeConversionEntity =
        this.let { param ->
            AdsTimeTreeConversionEntity(
                mrid = param.mrid,
                cyraNixId = param.cyraNixId,
                creativeId = param.creativeId,
                ifa = param.ifa,
                ttifa = param.ttifa,
                optout = if (param.optout) 1 else 0,
                cvName = param.cvName,
                adViewId = param.adViewId,
                placedView = param.placedView,
            )
        }

    /**
     * Each completion flag is true exactly when the matching timestamp column is set.
     */
    private fun AdsHabituationEntity.toHabituationModel(): AdsTimeTreeHabituationModel =
        AdsTimeTreeHabituationModel(
            eventId = eventId,
            timetreeCalendarId = timetreeCalendarId,
            epochDay = epochDay,
            campaignId = campaignId,
            dailyReminderImageUrl = dailyReminderImageUrl,
            dailyReminderMessage = dailyReminderMessage,
            isDailyReminderCompleted = dailyReminderCompletedAt != null,
            monthlyReminderImageUrl = monthlyReminderImageUrl,
            isMonthlyReminderCompleted = monthlyReminderCompletedAt != null,
        )

    private fun AdsTimeTreeLogParam.Placement.toPlacementLog(): AppAdsLog.RequestParamPlacement =
        AppAdsLog.RequestParamPlacement(
            adRequestId = adRequestId,
            adViewId = adViewId,
            partsName = partsName,
            position = position,
            fillTime = fillTime,
        )

    private fun AdsTimeTreeLogParam.View.toViewLog(): AppAdsLog.RequestParamView =
        AppAdsLog.RequestParamView(
            adRequestId = adRequestId,
            name = name,
            adShowable = adShowable,
            visitAt = visitAt,
            leaveAt = leaveAt,
        )

    private fun AdsTimeTreeLogParam.Request.toRequestLog(): AppAdsLog.RequestParamRequest =
        AppAdsLog.RequestParamRequest(
            adRequestId = adRequestId,
            mrid = mrid,
            haveCreative = haveCreative,
            requestedTo = requestedTo,
            placement = placement,
            sendTime = sendTime,
            receiveTime = receiveTime,
            errorMessage = errorMessage,
            errorName = errorName,
            responseNetwork = responseNetwork,
            responseFormat = responseFormat,
        )

    private fun AdsTimeTreeLogParam.User.toUserLog(): AppAdsLog.RequestParamUser =
        AppAdsLog.RequestParamUser(
            ifa = ifa,
            lat = lat,
            ttifa = ttifa,
            optout = optout,
        )

    override fun addBounce(adsTimeTreeBounceModel: AdsTimeTreeBounceModel) {
        adsTimeTreeCache.setTimeTreeBounce(adsTimeTreeBounceModel)
    }

    /**
     * Returns at once. The upsert runs on the application scope, so it outlives the caller, and a
     * failed write is dropped.
     */
    override fun addNorroTiaConversion(param: AdsTimeTreeNorroTiaConversionParam) {
        applicationScope.launch {
            try {
                adsCyraNixConversionDao.upsert(param.toConversionEntity())
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // ignore failure
            }
        }
    }

    override fun clearConfigSyncTime() {
        // Runs asynchronously and waits for the lock, so a sync in progress finishes first. The
        // reset then makes the next syncConfig fetch again.
        applicationScope.launch {
            configSyncLock.withLock {
                configSyncedAt = null
            }
        }
    }

    override fun clearNorroTiaConversion(exceptNorroTiaId: Long?) {
        applicationScope.launch {
            // Launched on the application scope, so this returns before the delete finishes.
            deleteConversionsExcept(exceptNorroTiaId)
        }
    }

    override suspend fun clearVideoPlay(uuid: String) {
        adsTimeTreeCache.clearVideoPlay(uuid = uuid)
    }

    override suspend fun createLog(
        viewLogName: String,
        placementLogPartsName: String,
        placementLogRequestId: String?,
    ): String {
        // With no local user no log is created and an empty key is returned (recordLog finds nothing under it).
        val createdAt =
            localUserRepository
                .getUserDomainModel()
                ?.createdAt ?: return ""
        val isFirst14Days = createdAt < LocalDateTime.now().minusDays(14).toInstant(org.threeten.bp.ZoneOffset.UTC).toEpochMilli()
        return AdsLogModel
            .View(
                unit =
                    AdsLogModel.View.Unit(
                        name = viewLogName,
                        adShowable = legacyAdRepository.getViewLogInfo(isFirst14Days).let { if (it) 1 else 0 },
                    ),
            ).let { view ->
                val key = view.unit.id
                // The placement is linked to the view through the view unit's id as its viewId.
                // That same id is the cache key returned for recordLog.
                val placement =
                    AdsLogModel.Placement(
                        unit =
                            AdsLogModel.Placement.Unit(
                                viewId = key,
                                partsName = placementLogPartsName,
                                requestId = placementLogRequestId,
                            ),
                    )
                adsTimeTreeCache.setLog(
                    key = key,
                    viewLog = view,
                    placementLog = placement,
                )
                key
            }
    }

    override suspend fun deleteHabituations(eventIds: List<String>) {
        try {
            // Ids are deleted in batches of at most 100; for example, 250 ids become batches of
            // 100, 100 and 50. A failure stops the remaining batches.
            eventIds.chunked(100).forEach { ids ->
                adsHabituationDao.delete(ids)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // DBへのアクセス失敗は無視する
        }
    }

    override fun flowDailyHabituations(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): Flow<List<AdsTimeTreeHabituationModel>> =
        adsHabituationDao.flowDailyHabituations(
            timetreeCalendarId = timetreeCalendarId,
            epochDay = epochDay,
        ).map { entities -> entities.map { it.toHabituationModel() } }

    override fun flowDetailHabituation(eventId: String): Flow<AdsTimeTreeHabituationModel?> =
        adsHabituationDao.flowDetailHabituation(eventId).map { it?.toHabituationModel() }

    override fun flowOptout(): Flow<Boolean> = adsDataStore.flowTimeTreeOptout()

    override suspend fun getConsentForm(activity: FragmentActivity): ConsentForm? = adsGdprManager.getConsentForm(activity)

    override suspend fun getDeviceCouponIdAndHash(): Pair<String, String>? {
        return try {
            val ifa = adsDataStore.getDeviceId()
            // The hash is MD5 of the device id with a fixed suffix appended. No pair is returned
            // if hashing yields null or reading the id throws.
            val hash = Hashes.md5(ifa + "YOUR_COUPON_HASH_SALT") ?: return null
            Pair(ifa, hash)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getDrawable(url: String): Drawable? = adsTimeTreeCache.getTimeTreeDrawable(url = url)

    override suspend fun getSticker(url: String): String? = adsTimeTreeCache.getTimeTreeSticker(url = url)

    override suspend fun getVideoDrawables(uuid: String): AdDrawables? = adsTimeTreeCache.getVideoDrawables(uuid = uuid)

    override suspend fun getVideoPlay(uuid: String): AdsTimeTreeVideoPlayModel? = adsTimeTreeCache.getVideoPlay(uuid = uuid)

    override suspend fun isConsentChangeable(activity: FragmentActivity): Boolean = adsGdprManager.isConsentChangeable(activity)

    override suspend fun isConsentReady(activity: FragmentActivity): Boolean = adsGdprManager.isConsentReady(activity)

    override suspend fun isConsentRequired(activity: FragmentActivity): Boolean = adsGdprManager.isConsentRequired(activity)

    /**
     * Exact, case-sensitive match against the comma-split remote config list.
     */
    override fun isEventCreationTitle(title: String): Boolean = getAdEventDetailDisabledTitles().contains(title)

    /**
     * True when the ISO3 country code is Japan or Korea; isTargetUserJp checks only for Japan.
     */
    override fun isTargetUser(): Boolean = localeManager.isIso3CountryCodeJp || localeManager.isIso3CountryCodeKr

    override fun isTargetUserJp(): Boolean = localeManager.isIso3CountryCodeJp

    /**
     * Suspends until a non-null config has been cached by syncConfig.
     */
    override suspend fun loadConfig(): AdsConfigModel = adsTimeTreeCache.flowConfigs.filterNotNull().first()

    override suspend fun loadDailyAd(epochDay: Long): AdsAdModel {
        // Tries the target ad first. Next comes the default sticker if remote config allows it,
        // and last an empty ad, so a model is always returned.
        return findDailyTargetAd(epochDay = epochDay)
            ?: createDailyDefaultAd(epochDay = epochDay)
            ?: AdsAdModel.createEmptyAd()
    }

    override suspend fun loadMonthlyAd(timetreeCalendarId: Long): AdsAdModel {
        // Order of preference: an open monthly reminder, then the config's target ad, then a
        // random default, then an empty ad.
        return findMonthlyReminderAd(timetreeCalendarId = timetreeCalendarId)
            ?: findMonthlyTargetAd()
            ?: createMonthlyDefaultAd()
            ?: AdsAdModel.createEmptyAd()
    }

    override suspend fun migrateTimeTreeAdvertisingIdInfo(
        ttifa: String,
        optout: Boolean,
    ) {
        // The two values are written one after the other; if the first write throws, optout is not
        // updated.
        adsDataStore.setTimeTreeIfa(ttifa)
        adsDataStore.setTimeTreeOptout(optout)
    }

    override fun popBounce(type: AdsTimeTreeBounceModel.BounceType, exceptNorroTiaId: Long?): AdsTimeTreeBounceModel? =
        adsTimeTreeCache.popTimeTreeBounce(type = type, exceptNorroTiaId = exceptNorroTiaId)

    override suspend fun recordBounce(adsTimeTreeBounceModel: AdsTimeTreeBounceModel) {
        // elapsedMsec is wall-clock now minus the bounce's createdAt. For example, a bounce
        // created at 10000 and sent at 13500 gives 3500.
        adsTimeTreeApi.postBounce(
            creativeId = adsTimeTreeBounceModel.creativeId,
            mrid = adsTimeTreeBounceModel.mrid,
            ifa = adsTimeTreeBounceModel.ifa,
            ttifa = adsTimeTreeBounceModel.ttifa,
            optout = if (adsTimeTreeBounceModel.optout) 1 else 0,
            elapsedMsec = System.currentTimeMillis() - adsTimeTreeBounceModel.createdAt,
        )
    }

    override suspend fun recordClick(param: AdsTimeTreeClickParam) {
        // optout is passed through as given here and in recordImpression and recordVideoPlay,
        // while recordBounce and recordEventCreationConversion convert it to 1 or 0.
        adsTimeTreeApi.postClick(
            creativeId = param.creativeId,
            mrid = param.mrid,
            ifa = param.ifa,
            ttifa = param.ttifa,
            optout = param.optout,
            clickedPart = param.clickedPart,
            adViewId = param.adViewId,
            placedView = param.placedView,
        )
    }

    override suspend fun recordEventCreationConversion(param: AdsTimeTreeEventCreationConversionParam) {
        // Event ids are joined with commas, so ["e1", "e2"] becomes "e1,e2" and an empty list
        // becomes an empty string.
        adsTimeTreeApi.postEventCreationConversion(
            creativeId = param.creativeId,
            mrid = param.mrid,
            ifa = param.ifa,
            ttifa = param.ttifa,
            optout = if (param.optout) 1 else 0,
            cvName = param.conversionType.id,
            calendarId = param.timetreeCalendarId,
            eventIds = param.timetreeEventIds.joinToString(","),
            adViewId = param.adViewId,
            placedView = param.placedView,
        )
    }

    override suspend fun recordImpression(param: AdsTimeTreeImpressionParam) {
        adsTimeTreeApi.postImpression(
            creativeId = param.creativeId,
            mrid = param.mrid,
            ifa = param.ifa,
            ttifa = param.ttifa,
            optout = param.optout,
            adRequestId = param.adRequestId,
            adViewId = param.adViewId,
            placedView = param.placedView,
        )
    }

    /**
     * The view and placement logs are recorded only when the cache yields a pair for key;
     * otherwise null is returned and nothing is logged. A supplied request id replaces the
     * placement's; otherwise the placement's own id is kept.
     */
    override fun recordLog(
        key: String,
        placementLogRequestId: String?,
    ): Pair<AdsLogModel.View, AdsLogModel.Placement>? =
        adsTimeTreeCache
            .popLog(key)
            ?.also { (view, placement) ->
                val updatedPlacement =
                    placementLogRequestId?.let { placement.copyRequestId(requestId = it) }
                        ?: placement
                legacyAdRepository.recordViewLog(view)
                legacyAdRepository.recordPlacementLog(updatedPlacement)
            }

    override suspend fun recordLogs(param: List<AdsTimeTreeLogParam>) {
        // Only the first User entry is used; any later ones are ignored.
        val user = param.filterIsInstance<AdsTimeTreeLogParam.User>().firstOrNull()
        val requests = param.filterIsInstance<AdsTimeTreeLogParam.Request>()
        val views = param.filterIsInstance<AdsTimeTreeLogParam.View>()
        val placements = param.filterIsInstance<AdsTimeTreeLogParam.Placement>()
        // Empty groups are sent as null rather than as empty lists. For example, [User, View,
        // View] sends the user and two views, with requests and placements null.
        adsTimeTreeApi.postLog(
            appAdsLog =
                AppAdsLog(
                    user = user?.toUserLog(),
                    requests = requests.map { it.toRequestLog() }.ifEmpty { null },
                    views = views.map { it.toViewLog() }.ifEmpty { null },
                    placements = placements.map { it.toPlacementLog() }.ifEmpty { null },
                ),
        )
    }

    override suspend fun recordTracking(url: String) {
        adsTimeTreeApi.getTracking(
            context = context,
            url = url,
        )
    }

    override suspend fun recordVideoPlay(param: AdsTimeTreeVideoPlayParam) {
        adsTimeTreeApi.postVideoPlay(
            creativeId = param.creativeId,
            mrid = param.mrid,
            ifa = param.ifa,
            ttifa = param.ttifa,
            optout = param.optout,
            adRequestId = param.adRequestId,
            playedSeconds = param.playedSeconds,
            adViewId = param.adViewId,
            placedView = param.placedView,
        )
    }

    override fun setDailyDisplayInfo(
        epochDay: Long,
        campaignId: String?,
        isTargetDayAnimation: Boolean
    ) {
        adsTimeTreeCache.setDailyDisplayInfo(
            epochDay = epochDay,
            campaignId = campaignId,
            isTargetDayAnimation = isTargetDayAnimation,
        )
    }

    override fun setMonthlyDisplayInfo(
        timetreeCalendarId: Long,
        campaignId: String?,
        isTargetDayAnimation: Boolean,
        isVideoFloated: Boolean,
    ) {
        adsTimeTreeCache.setMonthlyDisplayInfo(
            timetreeCalendarId = timetreeCalendarId,
            campaignId = campaignId,
            isTargetDayAnimation = isTargetDayAnimation,
            isVideoFloated = isVideoFloated,
        )
    }

    override fun setMonthlyDisplayInfoVideoFloated(isVideoFloated: Boolean) {
        adsTimeTreeCache.setMonthlyDisplayInfoVideoFloated(isVideoFloated = isVideoFloated)
    }

    override suspend fun setOptout(enabled: Boolean) {
        adsDataStore.setTimeTreeOptout(enabled)
    }

    override suspend fun setVideoDrawables(
        uuid: String,
        endCard: Drawable?,
        image: Drawable?,
        advertiserImage: Drawable?,
    ) {
        adsTimeTreeCache.setVideoDrawables(
            uuid = uuid,
            endCard = endCard,
            image = image,
            advertiserImage = advertiserImage,
        )
    }

    override suspend fun setVideoPlay(adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel) {
        adsTimeTreeCache.setVideoPlay(adsTimeTreeVideoPlayModel = adsTimeTreeVideoPlayModel)
    }

    override suspend fun syncConfig() {
        try {
            // The whole fetch runs while the lock is held. Concurrent callers wait, then find the
            // timestamp set and skip the fetch.
            configSyncLock.withLock {
                if (configSyncedAt == null) {
                    // The timestamp is set only once the config is cached, so a failed fetch
                    // lets a later call try again. After success, later calls skip the fetch
                    // until clearConfigSyncTime resets it.
                    val advertisingIdInfo =
                        withContext(appCoroutineDispatchers.default) {
                            // Fetching the advertising id is a blocking call, so it runs on the
                            // default dispatcher instead of the caller's.
                            AdvertisingIdClient.getAdvertisingIdInfo(context)
                        }
                    // A missing advertising id is sent as an empty string.
                    val ifa = advertisingIdInfo.id.orEmpty()
                    val lat = advertisingIdInfo.isLimitAdTrackingEnabled
                    val (ttifa, optout) =
                        try {
                            // If the stored ids can't be read, the request goes out with an empty
                            // ttifa and optout false.
                            adsDataStore.getTimeTreeIfa() to adsDataStore.getTimeTreeOptout()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            "" to false
                        }
                    // The same random id names the request log and becomes the config's
                    // requestLogId, which the target ads carry forward.
                    val uuid = UUID.randomUUID().toString()
                    val requestLog =
                        createAdRequestLog(
                            adRequestId = uuid,
                            ifa = ifa,
                            lat = lat,
                            ttifa = ttifa,
                            optout = optout,
                        )

                    // If this request or the mapping throws, nothing is logged or cached, and the
                    // outer catch swallows the error.
                    val config =
                        adsTimeTreeApi
                            .getConfig(
                                country = localeManager.country,
                                ifa = ifa,
                                lat = lat,
                                ttifa = ttifa,
                                optout = optout,
                            ).toAdsConfigModel(
                                ifa = ifa,
                                lat = lat,
                                ttifa = ttifa,
                                optout = optout,
                                requestLogId = uuid,
                            )
                    // The request outcome is logged before the config is cached; a non-null rid is
                    // what counts as a fill.
                    recordRequestResult(requestLog = requestLog, rid = config.rid)
                    adsTimeTreeCache.setConfig(adsConfigModel = config)
                    configSyncedAt = currentTimeProvider.get().toEpochMilli()
                } else {
                    // すでに同期済み
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ignore failure
        }
    }

    override suspend fun updateDailyReminderCompletedAt(
        eventId: String,
        dailyReminderCompletedAt: Long,
    ) {
        try {
            adsHabituationDao.updateDailyReminderCompletedAt(
                eventId = eventId,
                dailyReminderCompletedAt = dailyReminderCompletedAt,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // DBへのアクセス失敗は無視する
        }
    }

    override suspend fun updateHabituations(adsTimeTreeHabituationModels: List<AdsTimeTreeHabituationModel>) {
        try {
            // All models are converted first and then written in a single upsert call.
            adsTimeTreeHabituationModels.map { it.toHabituationEntity() }.let { entities ->
                adsHabituationDao.upsert(adsHabituationEntities = entities)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // DBへのアクセス失敗は無視する
        }
    }

    override suspend fun updateMonthlyReminderCompletedAt(
        eventId: String,
        monthlyReminderCompletedAt: Long,
    ) {
        try {
            adsHabituationDao.updateMonthlyReminderCompletedAt(
                eventId = eventId,
                monthlyReminderCompletedAt = monthlyReminderCompletedAt,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // DBへのアクセス失敗は無視する
        }
    }
}
