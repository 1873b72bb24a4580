package works.jubilee.timetree.domain.sticker.model

/**
 * How a sticker's asset is drawn, as the domain models carry it; the stored media type maps here
 * and anything it does not know becomes Unknown.
 */
enum class StickerMediaType {
    Lottie,
    Image,
    Unknown,
}
