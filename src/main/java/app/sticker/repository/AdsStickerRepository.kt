/*
 * Defines access to ad sticker data: a suspend fetch of sticker JSON by URL, plus observable daily
 * and monthly display info.
 */
package app.sticker.repository

import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.domain.sticker.model.AdsDailyDisplayInfo
import works.jubilee.timetree.domain.sticker.model.AdsMonthlyDisplayInfo

interface AdsStickerRepository {

    /**
     * The result is nullable, so callers must handle a missing string.
     */
    suspend fun getStickerJsonString(url: String): String?

    fun flowDailyDisplayInfo(): Flow<AdsDailyDisplayInfo>

    fun flowMonthlyDisplayInfo(): Flow<AdsMonthlyDisplayInfo>
}
