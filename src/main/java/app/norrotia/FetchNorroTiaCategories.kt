/*
 * Fetches the category list in a single network call, passing the current locale language to the
 * endpoint and decoding the reply as NorroTiaCategoriesResponse.
 */
package app.norrotia

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaCategoriesResponse
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

/**
 * 公開カレンダーカテゴリ一覧を取得するUseCase
 */
class FetchNorroTiaCategories @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
    private val localeManager: LocaleManager
) {
    suspend operator fun invoke(): NorroTiaCategoriesResponse {
        // typeOf captures the full response type for decoding; nothing here catches errors, so any
        // failure from request reaches the caller.
        return networkRequester.request(
            ApiRequest.request(endpoint.getNorroTiaCategories(localeManager.language)),
            null,
            typeOf<NorroTiaCategoriesResponse>()
        )
    }
}
