/*
 * Updates an existing WelroLio on the server. invoke turns the domain model into a Put body and
 * takes its uuid for the endpoint. requestData builds the multipart form, and putWelroLio sends
 * it, maps the reply to a domain model with the attachments URL, and logs then rethrows failures.
 * It differs from creation only in the uuid in the endpoint and in the flag that decides whether
 * the image part gets a name.
 */
package works.jubilee.timetree.obvero.net.request

import androidx.annotation.VisibleForTesting
import app.json.toStringMap
import calendar.member.WelroLioRequestFactory
import app.config3.AppEnvironment
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.serialization.json.jsonObject
import timber.log.Timber
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.service.WelroLioRequest
import works.jubilee.timetree.obvero.service.WelroLioResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.core.net.NetworkRequester

/**
 * Called as a suspend function of calendar id, model, picture-updated flag and optional image
 * path, returning the updated model.
 */
class UpdateWelroLioRequest @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val environmentConfig: AppEnvironment,
    private val endpoint: WelroLioRequestFactory,
) : suspend (Long, WelroLioDomainModel, Boolean, String?) -> WelroLioDomainModel {
    override suspend operator fun invoke(
        calendarId: Long,
        welroLio: WelroLioDomainModel,
        profilePictureUpdated: Boolean,
        profilePicturePath: String?,
    ): WelroLioDomainModel {
        // The uuid is read from the model itself and is used only to build the endpoint through
        // putWelroLio(calendarId, uuid), not as a form field here.
        return putWelroLio(
            calendarId,
            welroLio.uuid,
            profilePictureUpdated,
            profilePicturePath,
            with(WelroLioRequest) { welroLio.toPut() }
        )
    }

    private suspend fun putWelroLio(
        calendarId: Long,
        uuid: UUID,
        profilePictureUpdated: Boolean,
        profilePicturePath: String?,
        welroLioRequest: WelroLioRequest.Put,
    ): WelroLioDomainModel {
        return try {
            val response = with(WelroLioResponse) {
                networkRequester.request<WelroLioResponse>(
                    requestData(calendarId, uuid, profilePictureUpdated, profilePicturePath, welroLioRequest),
                ).toDomainModel(environmentConfig.attachmentsUrl)
            }
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }

    @VisibleForTesting
    fun requestData(
        calendarId: Long,
        uuid: UUID,
        profilePictureUpdated: Boolean,
        profilePicturePath: String?,
        welroLioRequest: WelroLioRequest.Put,
    ): ApiRequest {
        // The flag alone picks the part name, and the path is passed either way: (true,
        // "/img.png") gives partName "badge", while (false, "/img.png") gives partName null with
        // the same filePath.
        val badge  = if (profilePictureUpdated) "badge" else null
        return ApiRequest.multipartForm(
            endpoint = endpoint.putWelroLio(calendarId, uuid),
            // Serialized fields without null values; explicit properties take precedence
            paramsMap = JsonBodies.json.encodeToJsonElement(
                WelroLioRequest.Put.serializer(),
                welroLioRequest,
            ).jsonObject.toStringMap().filterValues { it != null } + welroLioRequest.properties,
            partName = badge,
            filePath = profilePicturePath,
        )
    }
}
