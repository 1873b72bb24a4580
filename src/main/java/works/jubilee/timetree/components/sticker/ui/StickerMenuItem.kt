/*
 * Wraps a nullable birthday sticker model as one sticker menu entry.
 */
package works.jubilee.timetree.components.sticker.ui

import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

internal data class StickerMenuItem(
    val birthdayStickerModel: BirthdayStickerModel?,
)
