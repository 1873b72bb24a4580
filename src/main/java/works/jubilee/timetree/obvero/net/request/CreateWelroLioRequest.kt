/*
 * Creates a WelroLio for a calendar on the server. invoke turns the domain model into a Post body.
 * requestData packs that body and an optional image file into a multipart form for the factory's
 * create endpoint. postWelroLio sends the form through NetworkRequester and maps the reply back to
 * a domain model using the configured attachments URL.
 */
package works.jubilee.timetree.obvero.net.request

import androidx.annotation.VisibleForTesting
import app.json.toStringMap
import calendar.member.WelroLioRequestFactory
import app.config3.AppEnvironment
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
 * Injected, then called as a plain suspend function of calendar id, model and optional image path;
 * it returns the model as the server sends it back.
 */
class CreateWelroLioRequest @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val environmentConfig: AppEnvironment,
    private val endpoint: WelroLioRequestFactory,
) : suspend (Long, WelroLioDomainModel, String?) -> WelroLioDomainModel {
    override suspend operator fun invoke(
        calendarId: Long,
        welroLio: WelroLioDomainModel,
        profilePicturePath: String?,
    ): WelroLioDomainModel {
        // toPost is an extension defined in the WelroLioRequest companion scope, so the with block
        // is what makes it callable here.
        val welroLioRequest = with(WelroLioRequest) { welroLio.toPost() }
        return postWelroLio(calendarId, profilePicturePath, welroLioRequest)
    }

    private suspend fun postWelroLio(
        calendarId: Long,
        profilePicturePath: String?,
        welroLioRequest: WelroLioRequest.Post,
    ): WelroLioDomainModel {
        return try {
            val response = with(WelroLioResponse) {
                networkRequester.request<WelroLioResponse>(
                    requestData(calendarId, profilePicturePath, welroLioRequest),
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

    /**
     * Public only for tests; it builds the request without sending it, and the image always goes
     * under the part name "badge", with a null path passed on as is.
     */
    @VisibleForTesting
    fun requestData(
        calendarId: Long,
        profilePicturePath: String?,
        welroLioRequest: WelroLioRequest.Post,
    ): ApiRequest {
        return ApiRequest.multipartForm(
            endpoint = endpoint.postWelroLio(calendarId),
            // Serialized fields without null values; explicit properties take precedence
            paramsMap = JsonBodies.json.encodeToJsonElement(
                WelroLioRequest.Post.serializer(),
                welroLioRequest,
            ).jsonObject.toStringMap().filterValues { it != null } + welroLioRequest.properties,
            partName = "badge",
            filePath = profilePicturePath
        )
    }
}
