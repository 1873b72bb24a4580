/*
 * Holds in-memory ad state: loaded drawables, sticker JSON, video play records and video drawables
 * keyed by URL or uuid, a list of bounce entries, pending view/placement log pairs, and StateFlows
 * for config and monthly/daily display info. The suspend getters and setters guard each map with
 * its own Mutex and swallow any exception except cancellation, so a failed read reports a miss as
 * null. Bounce entries and log pairs are consumed by pop methods, which return an item and remove
 * it in one call. Observers collect the StateFlows, which stay null until a setter runs.
 */
package works.jubilee.timetree.data.repository.adstimetree

import android.graphics.drawable.Drawable
import app.ads5.AdsTimeTreeVideoDrawablesModel as AdDrawables
import domain.ads.model.AdsLogModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.sticker.model.AdsDailyDisplayInfo
import works.jubilee.timetree.domain.sticker.model.AdsMonthlyDisplayInfo

/**
 * Scoped as a singleton in the injection graph, so every injected holder reads and writes the same
 * maps and flows.
 */
@Singleton
class AdsTimeTreeCache @Inject constructor() {

    /**
     * Keyed by image URL; entries are never evicted here, only overwritten by a later set for the
     * same URL.
     */
    private val drawableCache = LinkedHashMap<String, Drawable>()
    private val drawableCacheLock = Mutex()

    /**
     * Maps a sticker URL to the raw JSON text passed to setTimeTreeSticker.
     */
    private val stickerCache = LinkedHashMap<String, String>()
    private val stickerCacheLock = Mutex()

    /**
     * Kept in insertion order with the newest entry last, which popTimeTreeBounce relies on to
     * pick the most recent match.
     */
    private val bounceCaches = CopyOnWriteArrayList<AdsTimeTreeBounceModel>()

    private val videoPlayCache = LinkedHashMap<String, AdsTimeTreeVideoPlayModel>()
    private val videoPlayCacheLock = Mutex()

    /**
     * Starts null and is replaced wholesale by setConfig, which also accepts null to clear it.
     */
    private val _flowConfig = MutableStateFlow<AdsConfigModel?>(null)
    val flowConfigs: StateFlow<AdsConfigModel?> = _flowConfig.asStateFlow()
    private val _flowMonthlyDisplayInfo = MutableStateFlow<AdsMonthlyDisplayInfo?>(null)
    val flowMonthlyDisplayInfo: StateFlow<AdsMonthlyDisplayInfo?> = _flowMonthlyDisplayInfo.asStateFlow()
    private val _flowDailyDisplayInfo = MutableStateFlow<AdsDailyDisplayInfo?>(null)
    val flowDailyDisplayInfo: StateFlow<AdsDailyDisplayInfo?> = _flowDailyDisplayInfo.asStateFlow()

    /**
     * Pending log pairs keyed by a caller-chosen key; each pair is handed out once by popLog.
     */
    private val logCache = LinkedHashMap<String, Pair<AdsLogModel.View, AdsLogModel.Placement>>()

    private val videoDrawableCache = LinkedHashMap<String, AdDrawables>()
    private val videoDrawableCacheLock = Mutex()

    /**
     * Removing an unknown uuid is a no-op.
     */
    suspend fun clearVideoPlay(uuid: String) {
        try {
            videoPlayCacheLock.withLock {
                videoPlayCache.remove(uuid)
            }
        } catch (e: Exception) {
            // On the JVM the coroutine cancellation exception is this class, so rethrowing it lets
            // cancellation propagate while other failures are dropped.
            if (e is CancellationException) {
                throw e
            }
        }
    }

    suspend fun getTimeTreeDrawable(url: String): Drawable? {
        return try {
            drawableCacheLock.withLock {
                drawableCache[url]
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }

            // Any non-cancellation failure is reported the same way as a cache miss.
            null
        }
    }

    suspend fun getTimeTreeSticker(url: String): String? {
        return try {
            stickerCacheLock.withLock {
                stickerCache[url]
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }

            null
        }
    }

    suspend fun getVideoDrawables(uuid: String): AdDrawables? {
        return try {
            videoDrawableCacheLock.withLock {
                videoDrawableCache[uuid]
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }

            null
        }
    }

    suspend fun getVideoPlay(uuid: String): AdsTimeTreeVideoPlayModel? {
        return try {
            videoPlayCacheLock.withLock {
                videoPlayCache[uuid]
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }

            null
        }
    }

    /**
     * A second pop with the same key returns null, since the first call removed the pair.
     */
    fun popLog(key: String): Pair<AdsLogModel.View, AdsLogModel.Placement>? {
        return logCache.remove(key)
    }

    /**
     * Returns and removes the most recently added bounce of the given type. If
     * exceptNorroTiaId is null, any entry of that type matches; otherwise entries with that
     * norroTiaId are skipped. Returns null when nothing matches.
     */
    fun popTimeTreeBounce(type: AdsTimeTreeBounceModel.BounceType, exceptNorroTiaId: Long?): AdsTimeTreeBounceModel? {
        // Example: with entries [A(type X, norroTiaId 1), B(type X, norroTiaId 2)] and
        // exceptNorroTiaId 2, B is skipped and A is returned and removed; with exceptNorroTiaId
        // null, B is returned instead.
        val bounce = bounceCaches.findLast { bounce ->
            if (bounce.type == type) {
                if (exceptNorroTiaId == null) {
                    true
                } else if (bounce.norroTiaId == exceptNorroTiaId) {
                    false
                } else {
                    true
                }
            } else {
                false
            }
        }

        if (bounce != null) {
            bounceCaches.remove(bounce)
            return bounce
        }

        return null
    }

    fun setConfig(adsConfigModel: AdsConfigModel?) {
        _flowConfig.update { adsConfigModel }
    }

    /**
     * Replaces the whole daily info, so fields from an earlier call are not kept.
     */
    fun setDailyDisplayInfo(epochDay: Long, campaignId: String?, isTargetDayAnimation: Boolean) {
        _flowDailyDisplayInfo.update {
            AdsDailyDisplayInfo(epochDay, campaignId, isTargetDayAnimation)
        }
    }

    fun setLog(key: String, viewLog: AdsLogModel.View, placementLog: AdsLogModel.Placement) {
        logCache[key] = viewLog to placementLog
    }

    fun setMonthlyDisplayInfo(
        timetreeCalendarId: Long,
        campaignId: String?,
        isTargetDayAnimation: Boolean,
        isVideoFloated: Boolean
    ) {
        _flowMonthlyDisplayInfo.update {
            AdsMonthlyDisplayInfo(
                timetreeCalendarId = timetreeCalendarId,
                campaignId = campaignId,
                isTargetDayAnimation = isTargetDayAnimation,
                isVideoFloated = isVideoFloated
            )
        }
    }

    fun setMonthlyDisplayInfoVideoFloated(isVideoFloated: Boolean) {
        _flowMonthlyDisplayInfo.update {
            // Only the isVideoFloated flag changes; the other three fields are copied. If no
            // monthly info was set yet, the value stays null and the call has no visible effect.
            _flowMonthlyDisplayInfo.value?.let { monthlyDisplayInfo ->
                AdsMonthlyDisplayInfo(
                    monthlyDisplayInfo.timetreeCalendarId,
                    monthlyDisplayInfo.campaignId,
                    monthlyDisplayInfo.isTargetDayAnimation,
                    isVideoFloated
                )
            }
        }
    }

    fun setTimeTreeBounce(adsTimeTreeBounceModel: AdsTimeTreeBounceModel) {
        // Dropping any entry with the same uuid first keeps at most one entry per uuid and moves
        // the new one to the end, making it the most recent for popTimeTreeBounce.
        bounceCaches.removeIf { it.isSameBounceUuid(adsTimeTreeBounceModel) }
        bounceCaches.add(adsTimeTreeBounceModel)
    }

    suspend fun setTimeTreeDrawable(url: String, drawable: Drawable) {
        try {
            drawableCacheLock.withLock {
                drawableCache[url] = drawable
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
        }
    }

    suspend fun setTimeTreeSticker(url: String, jsonString: String) {
        try {
            stickerCacheLock.withLock {
                stickerCache[url] = jsonString
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
        }
    }

    /**
     * Any of the three drawables may be null; a later call for the same uuid replaces all three
     * together.
     */
    suspend fun setVideoDrawables(uuid: String, endCard: Drawable?, image: Drawable?, advertiserImage: Drawable?) {
        try {
            videoDrawableCacheLock.withLock {
                videoDrawableCache[uuid] = AdDrawables(
                    endCard = endCard,
                    image = image,
                    advertiserImage = advertiserImage
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
        }
    }

    suspend fun setVideoPlay(adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel) {
        try {
            videoPlayCacheLock.withLock {
                // Keyed by the model's own uuid, so clearVideoPlay and getVideoPlay must be called
                // with that same value.
                videoPlayCache[adsTimeTreeVideoPlayModel.uuid] = adsTimeTreeVideoPlayModel
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
        }
    }
}

/**
 * Matches bounces by uuid alone, ignoring type and norroTiaId.
 */
private fun AdsTimeTreeBounceModel.isSameBounceUuid(other: AdsTimeTreeBounceModel): Boolean {
    return uuid == other.uuid
}
