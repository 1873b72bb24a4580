/*
 * Reverses the entity-side enum mapping for target-day stickers and assembles the domain model
 * from a stored entity. The three private converters are applied to the entity's type, placement
 * and position when the model is built. Each falls back to the domain Unknown for values it does
 * not list.
 */
package sticker.mapper

import calendar.sticker.TargetDayStickerEntity
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * A placement stored as Unknown stays Unknown here, matching the entity mapper's fallback.
 */
private fun TargetDayStickerEntity.Placement.toPlacement(): TargetDayStickerModel.Placement = when (this) {
    TargetDayStickerEntity.Placement.Monthly -> TargetDayStickerModel.Placement.Monthly
    TargetDayStickerEntity.Placement.Daily -> TargetDayStickerModel.Placement.Daily
    else -> TargetDayStickerModel.Placement.Unknown
}

private fun TargetDayStickerEntity.Position.toPosition(): TargetDayStickerModel.Position = when (this) {
    TargetDayStickerEntity.Position.Main -> TargetDayStickerModel.Position.Main
    TargetDayStickerEntity.Position.Date -> TargetDayStickerModel.Position.Date
    else -> TargetDayStickerModel.Position.Unknown
}

/**
 * Tier becomes the domain StickerType, so Default and Plus survive a round trip through the entity
 * mapper unchanged.
 */
private fun TargetDayStickerEntity.Tier.toType(): TargetDayStickerModel.StickerType = when (this) {
    TargetDayStickerEntity.Tier.Default -> TargetDayStickerModel.StickerType.Default
    TargetDayStickerEntity.Tier.Plus -> TargetDayStickerModel.StickerType.Plus
    else -> TargetDayStickerModel.StickerType.Unknown
}

/**
 * Played and disabled states come from null checks: a non-null playedAt sets isCompleted, and a
 * non-null disabledAt sets isDisabled without keeping the time.
 */
internal fun TargetDayStickerEntity.toTargetDayStickerModel() = TargetDayStickerModel(
    campaignId = campaignId,
    epochDay = epochDay,
    requestId = requestId,
    url = stickerUrl,
    type = type.toType(),
    placement = placement.toPlacement(),
    position = position.toPosition(),
    endPlayedAt = playedAt,
    isCompleted = playedAt != null,
    isDisabled = disabledAt != null,
)
