package works.jubilee.timetree.domain.calendar

import java.io.File

sealed interface ImageSource {
    // Only an ImageFile carries a file; other sources yield null
    val file: File?
        get() = (this as? ImageFile)?.file

    /**
     * Wraps exactly one File and may be passed unboxed where the static type is ImageFile.
     */
    @JvmInline
    value class ImageFile(override val file: File) : ImageSource

    data object Remove : ImageSource
}
