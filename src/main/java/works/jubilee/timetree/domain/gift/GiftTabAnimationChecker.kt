/*
 * Decides which gift tab button animation, if any, should play now, using the stored gift config
 * JSON and the time the tab badge was last read. The first configured animation that is inside its
 * display window and new relative to that read time is returned. The shown flag in preferences is
 * then set to match, and an analytics event is logged when one is found. Any failure yields null
 * and leaves the flag untouched.
 */
package works.jubilee.timetree.domain.gift

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.GiftQuery
import works.jubilee.timetree.gift.domain.GiftTabButtonAnimations

class GiftTabAnimationChecker @Inject constructor(
    private val giftManager: GiftPreferences,
    private val currentTimeProvider: DateTimeProvider,
    private val eventLogger: EventLogger,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : GiftQuery {
    override suspend operator fun invoke(): GiftTabButtonAnimations.GiftTabButtonAnimation? {
        // Failures are collected into a Result, but cancellation is always rethrown
        val result = try {
            val currentTimeStamp = currentTimeProvider.get().toEpochMilli()
            val giftTabBadgeReadTimeStamp = giftManager.timestampOfGiftTabBadgeRead
            val animation = withContext(appCoroutineDispatchers.computation) {
                val giftTabButtonAnimations = jsonConverter.decodeFromString(
                    GiftTabButtonAnimations.serializer(),
                    giftManager.giftConfigJsonString
                )

                // For example, with published 100, unpublished 200 and now 150, a read time of 50
                // or 250 selects the animation, but a read time of 120 does not.
                giftTabButtonAnimations.animations.find { animation ->
                    val isWithinDisplayRange =
                        currentTimeStamp <= animation.unpublishedAt && animation.publishedAt <= currentTimeStamp
                    val isNewNotice =
                        giftTabBadgeReadTimeStamp > animation.unpublishedAt || animation.publishedAt > giftTabBadgeReadTimeStamp
                    isWithinDisplayRange && isNewNotice
                }
            }
            Result.success(animation)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        return result.onSuccess {
            val isAnimationShown = it != null
            giftManager.isGiftTabAnimationShown = isAnimationShown
            if (isAnimationShown){
                eventLogger.logEvent(AnalyticsEvent.GiftTabNoticeEvent)
            }
        }.getOrNull()
    }

    companion object {
        /**
         * ignoreUnknownKeys lets the config JSON carry fields that GiftTabButtonAnimations does
         * not declare without failing the decode.
         */
        private val jsonConverter = Json { ignoreUnknownKeys = true }
    }
}
