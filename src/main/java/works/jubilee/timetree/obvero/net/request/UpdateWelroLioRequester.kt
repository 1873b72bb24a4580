/*
 * Updates an existing WelroLio on the server by sending it as a multipart form and returns the
 * server's copy as a domain model. The class is a suspend function of calendar id, model, a
 * picture-changed flag and optional picture path: invoke takes the uuid from the model and builds
 * a Put request, putWelroLio builds the form through requestData and sends it with
 * NetworkRequester, and the response is mapped using the configured attachments URL. Cancellation
 * is rethrown as is, while other failures are logged and rethrown.
 */
package works.jubilee.timetree.obvero.net.request

import app.buildconfig.EnvironmentConfig
import app.json.toStringMap
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlin.reflect.typeOf
import timber.log.Timber
import welrolio.WelroLioRequests
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.service.WelroLioRequest
import works.jubilee.timetree.obvero.service.WelroLioResponse
import works.jubilee.timetree.obvero.service.WelroLioResponse.Companion.toDomainModel
import works.jubilee.timetree.core.net.JsonStringMapper
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestData
import works.jubilee.timetree.core.net.multipartFormRequestData

class UpdateWelroLioRequester @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val environmentConfig: EnvironmentConfig,
    private val endpoint: WelroLioRequests
) : suspend (Long, WelroLioDomainModel, Boolean, String?) -> WelroLioDomainModel {

    private suspend fun putWelroLio(
        calendarId: Long,
        uuid: UUID,
        profilePictureUpdated: Boolean,
        profilePictureName: String?,
        profilePicturePath: String?,
        request: WelroLioRequest.Put
    ): WelroLioDomainModel {
        try {
            val requestData = requestData(
                calendarId,
                uuid,
                profilePictureUpdated,
                profilePictureName, profilePicturePath,
                request
            )
            val response = networkRequester.request<WelroLioResponse>(
                requestData,
                null,
                typeOf<WelroLioResponse>()
            )
            return response.toDomainModel(environmentConfig.attachmentsUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Logged and rethrown, so the caller still receives the failure.
            Timber.e(e)
            throw e
        }
    }

    /**
     * Helper function that returns a request for saving a WelroLio object.
     */
    fun requestData(
        calendarId: Long,
        uuid: UUID,
        profilePictureUpdated: Boolean,
        profilePictureName: String?,
        profilePicturePath: String?,
        welroLioRequest: WelroLioRequest.Put
    ): RequestData {
        // The target endpoint depends on both the calendar and the uuid of the record being
        // updated.
        val requestEndpoint = endpoint.putWelroLio(calendarId, uuid)
        // The file key is set only when the picture changed, so with profilePictureUpdated false
        // and path "/x/p.png" the form gets key null even though name "p.png" and the path are
        // still passed.
        val imageKey = if (profilePictureUpdated) "badge" else null

        // Despite its name this holds a JsonObject, whose fields become the form parameters.
        val jsonString = JsonStringMapper.json.encodeToJsonElement(welroLioRequest).jsonObject
        // Null values are dropped so the non-null assertion cannot fail, e.g. {"a":"x","b":null}
        // becomes {"a":"x"}.
        val requestBodyMap: Map<String, String> =
            jsonString.toStringMap().filterValues { it != null }.mapValues { it.value!! }
        // Entries in welroLioRequest.properties replace serialized fields with the same key.
        val properties = requestBodyMap + welroLioRequest.properties
        return multipartFormRequestData(
            requestEndpoint,
            params = properties,
            fileKey = imageKey,
            fileName = profilePictureName,
            filePath = profilePicturePath,
        )
    }

    override suspend operator fun invoke(
        calendarId: Long,
        welroLio: WelroLioDomainModel,
        profilePictureUpdated: Boolean,
        profilePicturePath: String?
    ): WelroLioDomainModel {
        // The name is the last path segment, e.g. "/tmp/pic.jpg" gives "pic.jpg"; a null path
        // gives null.
        val profilePictureName = profilePicturePath?.let {
            File(profilePicturePath).name
        }
        val request = WelroLioRequest.toPut(welroLio)
        // The uuid comes from the model itself, so the model must carry the id of the record to
        // update.
        return putWelroLio(
            calendarId,
            welroLio.uuid,
            profilePictureUpdated,
            profilePictureName,
            profilePicturePath,
            request
        )
    }
}
