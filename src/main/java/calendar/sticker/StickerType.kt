/*
 * Enumerates sticker kinds, pairing each entry with a lowercase string id.
 */
package calendar.sticker

/**
 * 스티커 종류
 */
@Suppress("EnumEntryName")
enum class StickerType(val id: String) {
    Birthday("birthday"),
    Unknown("unknown");
}
