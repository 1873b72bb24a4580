package media

import works.jubilee.timetree.domain.sticker.model.StickerMediaType

// How a sticker's media is drawn: a Lottie animation or a still image (see MonthlySticker).
fun isLottie(mediaType: StickerMediaType): Boolean = mediaType == StickerMediaType.Lottie

fun isImage(mediaType: StickerMediaType): Boolean = mediaType == StickerMediaType.Image
