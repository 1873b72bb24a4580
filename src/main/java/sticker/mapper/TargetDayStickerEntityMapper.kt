/*
 * Maps the domain target-day sticker enums for placement, position and sticker type onto their
 * entity counterparts, and sends any value not listed to the entity's Unknown.
 */
package sticker.mapper

import calendar.sticker.TargetDayStickerEntity
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

internal fun TargetDayStickerModel.Placement.toTargetDayStickerEntityPlacement(): TargetDayStickerEntity.Placement = when (this) {
    TargetDayStickerModel.Placement.Monthly -> TargetDayStickerEntity.Placement.Monthly
    TargetDayStickerModel.Placement.Daily -> TargetDayStickerEntity.Placement.Daily
    else -> TargetDayStickerEntity.Placement.Unknown
}

/**
 * Main and Date are the only positions carried across by name.
 */
internal fun TargetDayStickerModel.Position.toTargetDayStickerEntityPosition(): TargetDayStickerEntity.Position = when (this) {
    TargetDayStickerModel.Position.Main -> TargetDayStickerEntity.Position.Main
    TargetDayStickerModel.Position.Date -> TargetDayStickerEntity.Position.Date
    else -> TargetDayStickerEntity.Position.Unknown
}

/**
 * The domain sticker type is stored as the entity's Tier; Default and Plus keep their names, and
 * everything else becomes Unknown.
 */
internal fun TargetDayStickerModel.StickerType.toTargetDayStickerEntityType(): TargetDayStickerEntity.Tier = when (this) {
    TargetDayStickerModel.StickerType.Default -> TargetDayStickerEntity.Tier.Default
    TargetDayStickerModel.StickerType.Plus -> TargetDayStickerEntity.Tier.Plus
    else -> TargetDayStickerEntity.Tier.Unknown
}
