/*
 * Creates a WelroLio on the server by sending it as a multipart form and returns the server's copy
 * as a domain model. The class is itself a suspend function of calendar id, model and optional
 * picture path: invoke derives the file name and a Post request, postWelroLio builds the form
 * through requestData and sends it with NetworkRequester, and the response is mapped using the
 * configured attachments URL. Cancellation is rethrown as is, while any other failure is logged
 * and rethrown.
 */
package works.jubilee.timetree.obvero.net.request

import app.buildconfig.EnvironmentConfig
import app.json.toStringMap
import java.io.File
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

class CreateWelroLioRequester @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val environmentConfig: EnvironmentConfig,
    private val endpoint: WelroLioRequests
) : suspend (Long, WelroLioDomainModel, String?) -> WelroLioDomainModel {

    private suspend fun postWelroLio(
        calendarId: Long,
        profilePictureName: String?,
        profilePicturePath: String?,
        request: WelroLioRequest.Post
    ): WelroLioDomainModel {
        try {
            val requestData =
                requestData(calendarId, profilePictureName, profilePicturePath, request)
            val response = networkRequester.request<WelroLioResponse>(
                requestData,
                null,
                typeOf<WelroLioResponse>()
            )
            return response.toDomainModel(environmentConfig.attachmentsUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other failures are only logged here; rethrowing leaves handling to the caller.
            Timber.e(e)
            throw e
        }
    }

    /**
     * Helper function that returns a request for saving a WelroLio object.
     */
    fun requestData(
        calendarId: Long,
        profilePictureName: String?,
        profilePicturePath: String?,
        welroLioRequest: WelroLioRequest.Post
    ): RequestData {
        val requestEndpoint = endpoint.postWelroLio(calendarId)
        // Despite its name this holds a JsonObject, whose fields become the form parameters.
        val jsonString = JsonStringMapper.json.encodeToJsonElement(welroLioRequest).jsonObject
        // Null values are dropped first so the non-null assertion cannot fail, e.g.
        // {"a":"x","b":null} becomes {"a":"x"}.
        val requestBodyMap: Map<String, String> =
            jsonString.toStringMap().filterValues { it != null }.mapValues { it.value!! }
        // With map plus, an entry in welroLioRequest.properties replaces a serialized field that
        // has the same key.
        val properties = requestBodyMap + welroLioRequest.properties
        // The picture always goes under the key "badge"; its name and path are null when no path
        // was given.
        return multipartFormRequestData(
            requestEndpoint,
            params = properties,
            fileKey = "badge",
            fileName = profilePictureName,
            filePath = profilePicturePath,
        )
    }

    override suspend operator fun invoke(
        calendarId: Long,
        welroLio: WelroLioDomainModel,
        profilePicturePath: String?
    ): WelroLioDomainModel {
        // The name is the last path segment, e.g. "/tmp/pic.jpg" gives "pic.jpg"; a null path
        // gives a null name.
        val profilePictureName = profilePicturePath?.let {
            File(profilePicturePath).name
        }
        val request = WelroLioRequest.toPost(welroLio)
        return postWelroLio(calendarId, profilePictureName, profilePicturePath, request)
    }
}
