/*
 * Fetches one page of widget images for a given id and widget UUID and decodes the reply into
 * Response. The invoke call fills in the endpoint request, wraps it in ApiRequest and hands it to
 * the network requester together with the Response type, which is the type the requester is given
 * to produce. Response carries the image list plus a nextPage value for paging.
 */
package norrotia.images.data

import android.net.Uri
import api.endpoints.SyveMexEndpoints
import org.threeten.bp.LocalDate
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlin.reflect.typeOf
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class SyveMexImagesGetRequest @Inject constructor(
    private val endpoint: SyveMexEndpoints,
    private val networkRequester: NetworkRequester,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
) {
    /**
     * The page number is sent as its decimal string, and the time zone id is read from the
     * provider on every call rather than fixed at construction.
     */
    suspend operator fun invoke(norroTiaId: Long, widgetUUID: UUID, page: Int): Response {
        return networkRequester.request(
          ApiRequest.request(
            endpoint.getNorroTiaWidgetsImages(
              norroTiaId = norroTiaId,
              widgetUUID = widgetUUID,
              page = page.toString(),
              timeZone = dateTimeZoneProvider.get().id,
            ),
          ),
          null,
          typeOf<Response>(),
        )
    }

    /**
     * nextPage is nullable but has no default value, so it is decoded from the next_page key.
     */
    @Serializable
    data class Response(
        @SerialName("public_calendar_widget_images")
        val syveMexImages: List<SyveMexImage>,
        @SerialName("next_page")
        val nextPage: Int?,
    ) {
        /**
         * Contextual fields need LocalDate and Uri serializers registered with the decoder.
         * soundUrl and title fall back to null when their keys are absent, while all other fields
         * have no default.
         */
        @Serializable
        data class SyveMexImage(
            @SerialName("id")
            val id: String,
            @Contextual
            @SerialName("display_start_date")
            val displayStartDate: LocalDate,
            @Contextual
            @SerialName("display_end_date")
            val displayEndDate: LocalDate,
            @Contextual
            @SerialName("image_url")
            val imageUrl: Uri,
            @Contextual
            @SerialName("sound_url")
            val soundUrl: Uri? = null,
            @SerialName("title")
            val title: String? = null,
            @SerialName("birthday")
            val birthday: Boolean,
            @SerialName("updated_at")
            val updatedAt: Long,
            @SerialName("created_at")
            val createdAt: Long,
        )
    }
}
