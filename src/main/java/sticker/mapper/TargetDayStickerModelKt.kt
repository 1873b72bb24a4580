package sticker.mapper

import app.model.sticker.TargetDayStickerEntity
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * Converts a stored target-day sticker to its domain model; isPlayed and isDisabled are derived
 * from whether playedAt and disabledAt are non-null.
 */
fun TargetDayStickerEntity.toTargetDayStickerModel(): TargetDayStickerModel {
    return TargetDayStickerModel(
        campaignId = campaignId,
        epochDay = epochDay,
        requestId = requestId,
        stickerUrl = stickerUrl,
        playedAt = playedAt,
        isPlayed = playedAt != null,
        isDisabled = disabledAt != null,
    )
}
