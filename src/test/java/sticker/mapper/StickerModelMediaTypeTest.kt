package sticker.mapper

import calendar.sticker.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import works.jubilee.timetree.domain.sticker.model.StickerMediaType

/** A stored sticker's media type decides how it is drawn; a type the app does not know draws as Unknown. */
class StickerModelMediaTypeTest {
    @Test
    fun storedMediaTypeMapsToTheDomainType() {
        assertEquals(StickerMediaType.Lottie, MediaType.Lottie.toStickerModelMediaType())
        assertEquals(StickerMediaType.Image, MediaType.Image.toStickerModelMediaType())
        assertEquals(StickerMediaType.Unknown, MediaType.Unknown.toStickerModelMediaType())
    }
}
