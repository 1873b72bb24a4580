/*
 * Creates a record by sending a multipart form to postNorroTia and returns the record from the
 * single-item response. The name, alias code, overview, category and contact email go into the
 * form map unchanged. The seven web and social URLs first pass through toAsciiUrl, and any URL
 * that cannot be parsed is sent as an empty string. The cover image path is attached as the
 * "cover_file" part only when the path is not empty.
 */
package works.jubilee.timetree.data.norrotia.api.request.norrotia

import api.endpoints.NorroTiaEndpoint
import java.net.URI
import javax.inject.Inject
import norrotia.api.response.NorroTiaResponse
import norrotia.api.response.NorroTiaSingleResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam

class NorroTiaCreateRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {

    private fun toAsciiUrl(url: String?): String? = runCatching {
        URI(url).toASCIIString()
    }.getOrNull()

    suspend operator fun invoke(cyraNixCreateParam: CyraNixCreateParam): NorroTiaResponse {
        val body = mapOf(
            "name" to cyraNixCreateParam.name,
            "alias_code" to cyraNixCreateParam.aliasCode,
            "overview" to cyraNixCreateParam.overview,
            "category" to cyraNixCreateParam.category,
            "contact_email" to cyraNixCreateParam.contactEmail,
            "web_url" to (toAsciiUrl(cyraNixCreateParam.web) ?: ""),
            "twitter_url" to (toAsciiUrl(cyraNixCreateParam.twitter) ?: ""),
            "facebook_url" to (toAsciiUrl(cyraNixCreateParam.facebook) ?: ""),
            "instagram_url" to (toAsciiUrl(cyraNixCreateParam.instagram) ?: ""),
            "youtube_url" to (toAsciiUrl(cyraNixCreateParam.youtube) ?: ""),
            "line_url" to (toAsciiUrl(cyraNixCreateParam.line) ?: ""),
            "tiktok_url" to (toAsciiUrl(cyraNixCreateParam.tiktok) ?: "")
        )

        // The part name and the file path are tested with the same condition, so they are either
        // both null or both set.
        val fileName: String? = "cover_file".takeIf { cyraNixCreateParam.coverImagePath.isNotEmpty() }
        val file: String? = cyraNixCreateParam.coverImagePath.takeIf { cyraNixCreateParam.coverImagePath.isNotEmpty() }

        val response = networkRequester.request<NorroTiaSingleResponse>(
            requestData = ApiRequest.multipartForm(
                endpoint = endpoint.postNorroTia(),
                paramsMap = body,
                partName = fileName,
                filePath = file
            )
        )
        return response.norroTia
    }
}
