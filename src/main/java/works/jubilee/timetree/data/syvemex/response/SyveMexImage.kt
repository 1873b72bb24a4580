/*
 * Holds one image entry decoded from JSON, mapping snake_case keys to properties; the ThreeTen
 * date and instant fields are contextual, so decoding needs serializers for them in the
 * serializers module.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.LocalDate as LocalDate2
/**
 * Only sound_url and title may be absent, decoding to null; every other key is required.
 */
@Serializable
data class SyveMexImage(
    val id: String,
    @Contextual
    @SerialName("display_start_date")
    val displayStartDate: LocalDate2,
    @Contextual
    @SerialName("display_end_date")
    val displayEndDate: LocalDate2,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("sound_url")
    val soundUrl: String? = null,
    val title: String? = null,
    val birthday: Boolean,
    @Contextual
    @SerialName("updated_at")
    val updatedAt: Instant2,
    @Contextual
    @SerialName("created_at")
    val createdAt: Instant2,
) {
    /**
     * An empty companion gives the type a target for companion extension functions.
     */
    companion object
}
