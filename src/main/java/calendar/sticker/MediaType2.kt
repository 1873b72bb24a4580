/*
 * Enumerates sticker media kinds, pairing each entry with a lowercase string id.
 */
package calendar.sticker

/**
 * 스티커 미디어 타입
 */
@Suppress("EnumEntryName")
enum class MediaType(val id: String) {
    Lottie("lottie"),
    Image("image"),
    Unknown("unknown");
}
