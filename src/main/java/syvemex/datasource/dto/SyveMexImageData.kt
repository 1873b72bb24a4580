/*
 * Holds a serializable record of a widget's UUID with an optional regular image and an optional
 * birthday image, each carrying a display date range. The two lookup methods filter one image each
 * against a given date, and the id listing collects whichever images are present.
 */
package syvemex.datasource.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import java.util.UUID

@Serializable
@SerialName("works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.dto.SyveMexImageData")
data class SyveMexImageData(
    @Contextual
    val widgetUuid: UUID,
    val image: Image?,
    val birthdayImage: Image?
) {
    @Serializable
    @SerialName("works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.dto.SyveMexImageData.Image")
    data class Image(
        val id: String,
        val imageFilePath: String,
        @Contextual
        val displayStartDate: LocalDate,
        @Contextual
        val displayEndDate: LocalDate,
        val updatedAt: Long,
        val createdAt: Long,
        val audioUrl: String?,
        val title: String?
    )

    // Returns the birthday image only while now lies within its display period (inclusive).
    fun findBirthdayImage(now: LocalDate): Image? {
        /**
         * A null image or a date outside the range yields null; a one-day range where start equals
         * end equals now still matches.
         */
        return birthdayImage?.takeIf {
            it.displayStartDate <= now && it.displayEndDate >= now
        }
    }

    // Returns the image only while now lies within its display period (inclusive).
    fun findImage(now: LocalDate): Image? {
        return image?.takeIf {
            it.displayStartDate <= now && it.displayEndDate >= now
        }
    }

    /**
     * The image id comes before the birthday image id, absent images are skipped, and the list is
     * empty when both are null.
     */
    fun getImageIds(): List<String> {
        return listOfNotNull(
            image?.id,
            birthdayImage?.id
        )
    }
}
