/*
 * Declares two read-only coroutine Flows of ad display info, one for daily and one for monthly
 * data.
 */
package app.sticker.repository

import works.jubilee.timetree.domain.sticker.model.AdsDailyDisplayInfo
import works.jubilee.timetree.domain.sticker.model.AdsMonthlyDisplayInfo

import kotlinx.coroutines.flow.Flow as Flow2

interface AdsDisplayInfoRepository {
    fun flowDailyDisplayInfo(): Flow2<AdsDailyDisplayInfo>

    fun flowMonthlyDisplayInfo(): Flow2<AdsMonthlyDisplayInfo>
}
