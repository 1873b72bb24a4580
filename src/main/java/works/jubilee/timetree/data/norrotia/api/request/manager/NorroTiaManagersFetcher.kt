/*
 * Loads the manager list for one NorroTia and sets each entry's badgeImageUrl before returning it.
 * Entries are rebuilt with copy, so list order is kept and the parsed objects stay unchanged.
 */
package works.jubilee.timetree.data.norrotia.api.request.manager

import app.calendar4.BadgeKind
import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaManagerListResponse
import norrotia.api.response.NorroTiaManagerResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.ui.util.BadgeImageLoader

class NorroTiaManagersFetcher @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
    private val badgeLoader: BadgeImageLoader,
) {
    suspend operator fun invoke(
        norroTiaId: Long,
    ): List<NorroTiaManagerResponse> {
        return networkRequester.request<NorroTiaManagerListResponse>(
            ApiRequest.request(endpoint.getNorroTiaManagers(norroTiaId)),
            null,
            typeOf<NorroTiaManagerListResponse>(),
        ).managers.map {
            val badge = it.badge
            // Only an image-kind badgeType with a non-null badge gets a loaded URL; reading badge
            // into a local lets the null check smart-cast it.
            if (it.badgeType == BadgeKind.IMAGE.ordinal && badge != null) {
                it.copy(badgeImageUrl = badgeLoader.getImageUrlFromBaseUrl(badge, true))
            } else {
                // Every other entry, such as an image type whose badge is null, gets an empty
                // string rather than keeping any server value.
                it.copy(badgeImageUrl = "")
            }
        }
    }
}
