/*
 * Names the sticker types, each paired with a string id.
 */
package app.model.sticker

enum class StickerType(val id: String) {
    Birthday("birthday"),
    Unknown("unknown");
}
