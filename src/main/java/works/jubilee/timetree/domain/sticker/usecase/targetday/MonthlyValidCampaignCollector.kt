/*
 * Collector used by MonthlyCampaignStickerFlow so each upstream monthly list is filtered before
 * the wrapped collector receives it.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * 有効で、表示情報のキャンペーンIDと一致するステッカーだけを流す
 */
class MonthlyValidCampaignCollector(
    private val collector: FlowCollector<List<TargetDayStickerModel>>,
    private val campaignId: String?,
) : FlowCollector<List<TargetDayStickerModel>> {
    /**
     * Lists left empty by filtering are still emitted; campaignId comparison is plain equality, so
     * a null campaignId keeps only stickers whose campaignId is null.
     */
    override suspend fun emit(value: List<TargetDayStickerModel>) {
        value.filter { targetDayStickerModel ->
            targetDayStickerModel.isValid
        }.filter { targetDayStickerModel ->
            targetDayStickerModel.campaignId == campaignId
        }.let { targetDayStickerModels ->
            collector.emit(targetDayStickerModels)
        }
    }
}
