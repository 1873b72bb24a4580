/*
 * Accepts a BirthdayStickerModel and ignores it, for places that need an item-click handler.
 */
package works.jubilee.timetree.components.sticker.ui

import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

private object NoOpItemClick : Function1<BirthdayStickerModel, Unit> {
    override fun invoke(model: BirthdayStickerModel) {}
}
