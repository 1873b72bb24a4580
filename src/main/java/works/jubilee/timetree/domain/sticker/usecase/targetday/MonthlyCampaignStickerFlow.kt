/*
 * Monthly counterpart of DailyCampaignStickerFlow: a cold flow that filters each upstream sticker
 * list by validity and campaign ID.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class MonthlyCampaignStickerFlow(
    private val upstream: Flow<List<TargetDayStickerModel>>,
    private val campaignId: String?,
) : Flow<List<TargetDayStickerModel>> {
    override suspend fun collect(collector: FlowCollector<List<TargetDayStickerModel>>) {
        // Upstream is collected again on every collect call, through
        // MonthlyValidCampaignCollector.
        upstream.collect(MonthlyValidCampaignCollector(collector, campaignId))
    }
}
